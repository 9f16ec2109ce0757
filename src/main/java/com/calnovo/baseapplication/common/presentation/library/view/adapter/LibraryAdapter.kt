/*
 * Shows library items as title and subtitle rows and keeps a multi-selection by key. The selection
 * survives reloads for items still present, and the host's click callbacks decide when it changes.
 */
package com.calnovo.baseapplication.common.presentation.library.view.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryItem
import com.calnovo.sdk.DownloadState

class LibraryAdapter(
    private val onItemClicked: (LibraryItem) -> Unit,
    private val onItemLongClicked: (LibraryItem) -> Unit
) : RecyclerView.Adapter<LibraryAdapter.ViewHolder>() {

    var items: List<LibraryItem> = emptyList()
        private set

    /**
     * Keys are issueId with articleId, so an issue (null article) and its bookmarks are selected
     * apart.
     */
    private val selectedKeys = mutableSetOf<Pair<Int, Int?>>()

    val selectedItems: List<LibraryItem>
        get() = items.filter { it.key in selectedKeys }

    private val LibraryItem.key get() = issueId to articleId

    fun setItems(newItems: List<LibraryItem>) {
        items = newItems
        // Drops the keys of items gone from the new list. Example: with (5, null) and (5, 12)
        // selected and a new list holding only issue 5, (5, null) stays.
        selectedKeys.retainAll(newItems.map { it.key }.toSet())
        notifyDataSetChanged()
    }

    fun toggleSelection(item: LibraryItem) {
        // remove returns false when the key was absent, and then it is added, so one call flips
        // the state.
        if (!selectedKeys.remove(item.key)) selectedKeys.add(item.key)
        notifyDataSetChanged()
    }

    fun clearSelection() {
        selectedKeys.clear()
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        ViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.library_item, parent, false))

    override fun onBindViewHolder(holder: ViewHolder, position: Int) {
        val item = items[position]
        holder.title.text = item.title
        // Null parts are dropped, giving "subtitle · state" or just the subtitle.
        holder.subtitle.text = listOfNotNull(item.subtitle, holder.itemView.context.stateText(item)).joinToString(" · ")
        // Selected rows carry the activated state.
        holder.itemView.isActivated = item.key in selectedKeys
        holder.itemView.setOnClickListener { onItemClicked(item) }
        holder.itemView.setOnLongClickListener {
            onItemLongClicked(item)
            true
        }
    }

    /**
     * Bookmarks show no state. A download state wins over archived, so an archived, downloaded
     * issue reads as downloaded.
     */
    private fun android.content.Context.stateText(item: LibraryItem): String? = when {
        item.articleId != null -> null
        item.downloadState == DownloadState.DOWNLOADED -> getString(R.string.library_state_downloaded)
        item.downloadState == DownloadState.DOWNLOADING -> getString(R.string.library_state_downloading)
        item.downloadState == DownloadState.PAUSED -> getString(R.string.library_state_paused)
        item.archived -> getString(R.string.library_state_archived)
        else -> null
    }

    class ViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        val title: TextView = view.findViewById(R.id.library_item_title)
        val subtitle: TextView = view.findViewById(R.id.library_item_subtitle)
    }
}
