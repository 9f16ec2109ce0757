/*
 * Shows table-of-contents stories in a RecyclerView, one toc_story_item row per entry of dataSet,
 * and reports each row click to the listener with the row's image view, story and position.
 */
package app.ui.main.common.base.presentation.issue.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R
import com.bumptech.glide.Glide
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity

/**
 * dataSet is held by reference, so changes made to that list show only after the adapter is
 * notified.
 */
class TocListAdapter(
    context: Context,
    private val dataSet: MutableList<TocStoryEntity>,
    private val listener: TocListAdapterListener
) : RecyclerView.Adapter<TocListAdapter.StoryViewHolder>() {

    private val inflater = LayoutInflater.from(context)

    interface TocListAdapterListener {
        fun onTocIssueClicked(sharedView: View, issueToc: TocStoryEntity, position: Int)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        StoryViewHolder(inflater.inflate(R.layout.toc_story_item, parent, false))

    override fun onBindViewHolder(holder: StoryViewHolder, position: Int) = holder.bind(dataSet[position])

    override fun getItemCount() = dataSet.size

    inner class StoryViewHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val image: ImageView = view.findViewById(R.id.toc_story_image)
        private val title: TextView = view.findViewById(R.id.toc_story_title)
        private val summary: TextView = view.findViewById(R.id.toc_story_summary)

        fun bind(story: TocStoryEntity) {
            title.text = story.title
            summary.text = story.summary
            // Glide, tied to the image view, replaces any earlier load into that recycled view.
            Glide.with(image).load(story.imageUrl).into(image)
            // The position is read at click time, so it follows moves made after binding; it is
            // RecyclerView.NO_POSITION once the row has left the adapter.
            itemView.setOnClickListener { listener.onTocIssueClicked(image, story, bindingAdapterPosition) }
        }
    }
}
