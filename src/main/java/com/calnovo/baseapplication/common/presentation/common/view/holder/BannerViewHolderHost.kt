/*
 * A list row whose item view is a horizontal RecyclerView built in code. bind copies the banners
 * into the holder's own list and refreshes the inner adapter. That adapter shows each banner as a
 * fixed-size ImageView loaded with Glide and reports taps to the BannerClickListener.
 */
package com.calnovo.baseapplication.common.presentation.common.view.holder

import android.view.ViewGroup
import android.widget.ImageView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R
import com.bumptech.glide.Glide
import com.calnovo.baseapplication.common.domain.model.BaseBanner

class BannerViewHolderHost(parent: ViewGroup, private val listener: BannerClickListener) :
    RecyclerView.ViewHolder(RecyclerView(parent.context)) {

    interface BannerClickListener {
        fun onBannerClickedListener(bannerItem: BaseBanner)
    }

    /**
     * The holder's own copy of the banners; the inner adapter reads it, so it changes only through
     * bind.
     */
    private val banners = mutableListOf<BaseBanner>()

    init {
        (itemView as RecyclerView).apply {
            layoutParams = RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
            layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            adapter = BannerAdapter()
        }
    }

    fun bind(items: List<BaseBanner>) {
        // Clear then addAll copies the items, so later changes to the caller's list are not shown
        // until the next bind.
        banners.clear()
        banners.addAll(items)
        (itemView as RecyclerView).adapter?.notifyDataSetChanged()
    }

    private inner class BannerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = banners.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val res = parent.resources
            val image = ImageView(parent.context).apply {
                // Every banner gets the same size from the dimension resources; the placeholder
                // colour shows until Glide fills the image.
                layoutParams = ViewGroup.LayoutParams(
                    res.getDimensionPixelSize(R.dimen.storefront_banner_width),
                    res.getDimensionPixelSize(R.dimen.storefront_banner_height)
                )
                scaleType = ImageView.ScaleType.CENTER_CROP
                setBackgroundResource(R.color.storefront_placeholder)
            }
            return object : RecyclerView.ViewHolder(image) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            val banner = banners[position]
            val image = holder.itemView as ImageView
            Glide.with(image).load(banner.imageUrl).into(image)
            // The listener is set on each bind, so a recycled view reports the banner it shows
            // now.
            image.setOnClickListener { listener.onBannerClickedListener(banner) }
        }
    }
}
