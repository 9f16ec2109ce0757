/*
 * Shows a list of ProfileItem rows in a RecyclerView, and every row uses the one profile_row
 * layout. setItems replaces the whole list and redraws it. Each bind resets the recycled row views
 * and fills the title, subtitle and icon through show. It then shows the switch or the radio
 * options only for the row kinds that use them. A row click runs the item's action, its listener
 * or a switch toggle, and the user's choices are written back into the item's mutable isChecked or
 * selectedOptionId so that a later bind shows them again.
 */
package app.profile.view

import android.graphics.Typeface
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.RecyclerView
import com.audiencemedia.app1976.R

class ProfileItemsAdapter : RecyclerView.Adapter<ProfileItemsAdapter.RowHolder>() {

    /**
     * Replaced only as a whole by setItems; rows are read from it by position in onBindViewHolder.
     */
    private var items: List<ProfileItem> = emptyList()

    fun setItems(newItems: List<ProfileItem>) {
        items = newItems
        // Redraws every row, because the new list is not compared with the old one.
        notifyDataSetChanged()
    }

    override fun getItemCount() = items.size

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int) =
        RowHolder(LayoutInflater.from(parent.context).inflate(R.layout.profile_row, parent, false))

    override fun onBindViewHolder(holder: RowHolder, position: Int) = holder.bind(items[position])

    class RowHolder(view: View) : RecyclerView.ViewHolder(view) {
        private val icon: ImageView = view.findViewById(R.id.profile_row_icon)
        private val title: TextView = view.findViewById(R.id.profile_row_title)
        private val subtitle: TextView = view.findViewById(R.id.profile_row_subtitle)
        private val switch: SwitchCompat = view.findViewById(R.id.profile_row_switch)
        private val options: RadioGroup = view.findViewById(R.id.profile_row_options)

        fun bind(item: ProfileItem) {
            // The holder is recycled, so the previous row's switch listener is cleared first;
            // otherwise setting isChecked below would call that old item's listener.
            switch.setOnCheckedChangeListener(null)
            // Drops the radio buttons of whatever DeleteDownloadsSection this holder showed
            // before, so the buttons never pile up over binds.
            options.removeAllViews()
            // Only a TitleSection gets a bold title; every other kind resets it to normal, since
            // the holder may have shown a title before.
            title.setTypeface(null, if (item is TitleSection) Typeface.BOLD else Typeface.NORMAL)
            var click: (() -> Unit)? = null
            when (item) {
                is ActionItem -> {
                    show(item.title, item.subtitle, item.icon)
                    // Wrapped so the action gets the row's context only when the row is tapped; a
                    // null action leaves click null and the row not clickable.
                    click = item.action?.let { action -> { action(itemView.context) } }
                }
                is TitleSection -> show(item.title, null)
                is SyncLibrarySection -> {
                    show(item.title, item.description)
                    click = item.clickListener
                }
                is AutoDownloadSection -> {
                    show(item.title, item.description)
                    switch.isChecked = item.isChecked
                    // Writing the new state back into the item keeps it when this row scrolls away
                    // and is bound again.
                    switch.setOnCheckedChangeListener { _, checked ->
                        item.isChecked = checked
                        item.autoDownloadListener(checked)
                    }
                    // A tap anywhere on the row toggles the switch, and the toggle runs the
                    // listener above, so both taps end the same way.
                    click = switch::toggle
                }
                is DeleteDownloadsSection -> {
                    show(item.title, item.description)
                    bindOptions(item)
                }
            }
            switch.visibility = if (item is AutoDownloadSection) View.VISIBLE else View.GONE
            options.visibility = if (item is DeleteDownloadsSection) View.VISIBLE else View.GONE
            // A null click removes any listener left from the previous item. isClickable is set
            // after this because setOnClickListener makes the view clickable.
            itemView.setOnClickListener(click?.let { View.OnClickListener { click() } })
            itemView.isClickable = click != null
        }

        private fun show(text: String, description: String?, profileIcon: ProfileIcon? = null) {
            title.text = text
            subtitle.text = description
            // A null or empty description hides the subtitle; a TitleSection always passes null.
            subtitle.visibility = if (description.isNullOrEmpty()) View.GONE else View.VISIBLE
            val iconRes = when (profileIcon) {
                is ProfileIcon.DrawableIcon -> profileIcon.drawableRes
                is ProfileIcon.NewsstandIcon -> profileIcon.regionIcon
                null -> null
            }
            // Hidden when there is no icon; the old image stays set but is not seen.
            iconRes?.let(icon::setImageResource)
            icon.visibility = if (iconRes == null) View.GONE else View.VISIBLE
        }

        /** The menu's items (by item id) or the listed options (by value). */
        private fun bindOptions(section: DeleteDownloadsSection) {
            // A menu resource wins over options, so options is ignored whenever menu is set. The
            // menu is inflated into a PopupMenu that is never shown, only to read each item's
            // title and id in menu order.
            val choices = section.menu?.let { menuRes ->
                val menu = PopupMenu(itemView.context, options).apply { inflate(menuRes) }.menu
                (0 until menu.size()).map { menu.getItem(it).let { item -> item.title.toString() to item.itemId } }
            } ?: section.options.map { it.name to it.value }
            choices.forEach { (label, optionId) ->
                options.addView(RadioButton(itemView.context).apply {
                    // Each button gets a fresh id so that the RadioGroup can track the checked
                    // button and keep a single choice.
                    id = View.generateViewId()
                    text = label
                    // Checked only when its menu id or option value equals selectedOptionId; if no
                    // choice matches, no button starts checked.
                    isChecked = optionId == section.selectedOptionId
                    setOnClickListener {
                        // Stored before the listener runs, so a rebind after this click shows the
                        // new choice.
                        section.selectedOptionId = optionId
                        section.deleteDownloadsAutoListener(optionId)
                    }
                })
            }
        }
    }
}
