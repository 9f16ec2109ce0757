/*
 * Callback for a click on a storefront item: gets the clicked view, the item, its position, and
 * the code, type and title of its list.
 */
package app.core.ui.common.presentation.shop.storefront.adapter.listener

import android.view.View
import com.calnovo.baseapplication.common.domain.model.CalnovoBaseRecyclerItem

interface StorefrontItemListener {
    fun onClickRecyclerItem(
        view: View,
        calnovoBaseRecyclerItem: CalnovoBaseRecyclerItem,
        listCode: String,
        position: Int,
        listType: String,
        listTitle: String
    )
}
