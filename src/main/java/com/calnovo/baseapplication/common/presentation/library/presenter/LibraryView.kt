/*
 * Callbacks from LibraryPresenter: loaded items, a failure, a finished bulk action and a download
 * change.
 */
package com.calnovo.baseapplication.common.presentation.library.presenter

import com.calnovo.baseapplication.common.presentation.library.view.model.LibraryItem

interface LibraryView {
    fun showItems(items: List<LibraryItem>)
    fun showError()
    fun onBulkActionDone()
    fun onLibraryChanged()
}
