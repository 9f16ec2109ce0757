/*
 * Screen side of the table of contents; it exposes its TocListPresenter, and showTocList receives
 * the stories, as an empty list when none came back.
 */
package app.ui.main.common.base.presentation.issue

import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList

interface TocListView {
    val presenter: TocListPresenter
    fun showLoading(showPlaceholder: Boolean)
    fun hideLoading()
    fun onNetworkError()
    fun onUnexpectedError()
    fun showProgressLoading()
    fun hideProgressLoading()
    fun showForbiddenDownloadError(contentContainerType: Int, contentSubtype: Int)
    fun showTocList(issueTocInformationList: CalnovoTocStoryList)
}
