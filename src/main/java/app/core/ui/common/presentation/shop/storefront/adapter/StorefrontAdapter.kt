/*
 * Shows the storefront as one row per list entity. A list of type banner becomes a banner row that
 * hosts its banners; every other list becomes a titled list view bound to the item and view-all
 * listeners, which receives its position.
 */
package app.core.ui.common.presentation.shop.storefront.adapter

import android.content.Context
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.core.ui.common.presentation.shop.storefront.adapter.listener.StorefrontItemListener
import com.calnovo.baseapplication.common.domain.model.BaseListEntity
import com.calnovo.baseapplication.common.presentation.common.view.holder.BannerViewHolderHost
import com.calnovo.baseapplication.common.presentation.storefront.view.custom.BaseTitledRecyclerView

class StorefrontAdapter(
    private val context: Context,
    private val dataset: ArrayList<BaseListEntity>,
    private val bannerClickListener: BannerViewHolderHost.BannerClickListener,
    private val itemListener: StorefrontItemListener,
    private val viewAllListener: BaseTitledRecyclerView.Listener
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    override fun getItemCount() = dataset.size

    /**
     * Only the type "banner" picks the banner row. StorefrontPresenter maps the server type
     * "banners" to it, and any other type, such as "article", gets a titled list.
     */
    override fun getItemViewType(position: Int) = if (dataset[position].type == TYPE_BANNER) VIEW_BANNERS else VIEW_LIST

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder =
        if (viewType == VIEW_BANNERS) BannerViewHolderHost(parent, bannerClickListener)
        else object : RecyclerView.ViewHolder(BaseTitledRecyclerView(context)) {}

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val list = dataset[position]
        if (holder is BannerViewHolderHost) holder.bind(list.banners)
        else (holder.itemView as BaseTitledRecyclerView).bind(list, position, itemListener, viewAllListener)
    }

    companion object {
        const val TYPE_BANNER = "banner"
        private const val VIEW_BANNERS = 1
        private const val VIEW_LIST = 2
    }
}
