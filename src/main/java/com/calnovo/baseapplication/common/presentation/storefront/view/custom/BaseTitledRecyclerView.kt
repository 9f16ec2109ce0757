/*
 * Shows one titled storefront list as a horizontal row of cards with a view-all link. bind stores
 * the list and item listener in fields that the inner adapter reads on every bind, then refreshes
 * the whole adapter. A card shows a story title, or an issue's publication or issue name, with its
 * image loaded through Glide. A card click goes to the storefront item listener and a view-all
 * click goes to the Listener, each with the list's code, title and type.
 */
package com.calnovo.baseapplication.common.presentation.storefront.view.custom

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.common.presentation.shop.storefront.adapter.listener.StorefrontItemListener
import com.audiencemedia.app1976.R
import com.bumptech.glide.Glide
import com.calnovo.baseapplication.common.domain.model.BaseListEntity
import com.calnovo.baseapplication.common.domain.model.StoryEntity

class BaseTitledRecyclerView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    LinearLayout(context, attrs) {

    /**
     * Receives the bound list's code, title, type and the position that was passed to bind.
     */
    interface Listener {
        fun onViewAllClicked(code: String, listTitle: String, listType: String, position: Int)
    }

    private val title: TextView
    private val viewAll: TextView
    private val cards = CardAdapter()
    /**
     * Null until bind runs, which keeps the adapter at zero items.
     */
    private var list: BaseListEntity? = null
    private var itemListener: StorefrontItemListener? = null

    init {
        orientation = VERTICAL
        layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        LayoutInflater.from(context).inflate(R.layout.storefront_titled_list, this, true)
        title = findViewById(R.id.storefront_list_title)
        viewAll = findViewById(R.id.storefront_view_all)
        findViewById<RecyclerView>(R.id.storefront_list_items).apply {
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = cards
        }
    }

    fun bind(list: BaseListEntity, position: Int, itemListener: StorefrontItemListener, listener: Listener) {
        this.list = list
        this.itemListener = itemListener
        title.text = list.title
        // The lambda captures this list and position, so each rebind replaces the listener with
        // the new values.
        viewAll.setOnClickListener { listener.onViewAllClicked(list.code, list.title, list.type, position) }
        // The adapter reads the list field directly, so a full refresh is needed after the field
        // changes.
        cards.notifyDataSetChanged()
    }

    private inner class CardAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = list?.items?.size ?: 0

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) = object : RecyclerView.ViewHolder(
            LayoutInflater.from(parent.context).inflate(R.layout.storefront_card, parent, false)
        ) {}

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            // The local copy is what the click lambda captures, so a click uses the list bound at
            // this moment.
            val list = list ?: return
            val item = list.items[position]
            val image = holder.itemView.findViewById<ImageView>(R.id.storefront_card_image)
            // Items of any other type get no title and a null image URL.
            val (name, imageUrl) = when (item) {
                is StoryEntity -> item.title to item.imageUrl
                is IssueRecyclerItem -> (item.publicationName ?: item.issueName) to item.coverUrl
                else -> null to null
            }
            holder.itemView.findViewById<TextView>(R.id.storefront_card_title).text = name
            Glide.with(image).load(imageUrl).into(image)
            holder.itemView.setOnClickListener {
                itemListener?.onClickRecyclerItem(it, item, list.code, position, list.type, list.title)
            }
        }
    }
}
