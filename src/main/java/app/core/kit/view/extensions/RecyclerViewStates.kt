/*
 * Swaps a list's adapter for a fixed placeholder adapter and back, keeping the real adapter in a
 * view tag. Call setup once, then show and hide around each load.
 */
package app.core.kit.view.extensions

import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R

/** Ghost mode: grey placeholder rows stand in for a list's adapter while it loads. */
object RecyclerViewStates {

    private const val GHOST_ROWS = 4

    /**
     * Must run after the real adapter is attached and before the first hideGhostMode; otherwise
     * the tag holds null and hiding leaves the list with no adapter.
     */
    fun setupGhostMode(recyclerView: RecyclerView) {
        recyclerView.setTag(R.id.ghost_mode_adapter, recyclerView.adapter)
    }

    /** Only over an empty list: rows on screen stay while they reload. */
    fun showGhostMode(recyclerView: RecyclerView) {
        val adapter = recyclerView.adapter
        // A null adapter counts as empty, and a ghost adapter that is already shown is left in
        // place.
        if (adapter !is GhostAdapter && (adapter?.itemCount ?: 0) == 0) recyclerView.adapter = GhostAdapter()
    }

    fun hideGhostMode(recyclerView: RecyclerView) {
        if (recyclerView.adapter is GhostAdapter) {
            // Restores whatever setupGhostMode stored; lists that are not in ghost mode are left
            // untouched.
            recyclerView.adapter = recyclerView.getTag(R.id.ghost_mode_adapter) as RecyclerView.Adapter<*>?
        }
    }

    private class GhostAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
        override fun getItemCount() = GHOST_ROWS

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            // Each placeholder is a bare full-width View with a fixed row height, a bottom gap and
            // the placeholder colour; binding has nothing to fill.
            val row = View(parent.context).apply {
                layoutParams = ViewGroup.MarginLayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT,
                    resources.getDimensionPixelSize(R.dimen.storefront_ghost_row_height)
                ).apply { bottomMargin = resources.getDimensionPixelSize(R.dimen.storefront_ghost_row_margin) }
                setBackgroundResource(R.color.storefront_placeholder)
            }
            return object : RecyclerView.ViewHolder(row) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) = Unit
    }
}
