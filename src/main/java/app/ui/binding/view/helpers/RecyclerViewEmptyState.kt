package app.ui.binding.view.helpers

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R

/** Marks a load as running: the empty state stays hidden until the adapter's data next changes. */
fun RecyclerView.showProgress() {
    setTag(R.id.recycler_view_loading, true)
    updateEmptyState()
}

/** Shows @id/empty_state_view (in the list's parent) while the adapter is empty and no load runs. */
fun RecyclerView.showEmptyState() {
    adapter?.registerAdapterDataObserver(object : RecyclerView.AdapterDataObserver() {
        override fun onChanged() {
            setTag(R.id.recycler_view_loading, null)
            updateEmptyState()
        }

        override fun onItemRangeInserted(positionStart: Int, itemCount: Int) = onChanged()

        override fun onItemRangeRemoved(positionStart: Int, itemCount: Int) = onChanged()
    })
    updateEmptyState()
}

private fun RecyclerView.updateEmptyState() {
    val emptyView = (parent as? View)?.findViewById<View>(R.id.empty_state_view) ?: return
    val empty = getTag(R.id.recycler_view_loading) == null && (adapter?.itemCount ?: 0) == 0
    emptyView.visibility = if (empty) View.VISIBLE else View.GONE
}
