/*
 * Contracts between the profile navigation-list and sync-library presenters and their views. The
 * presenters receive lifecycle, refresh and click events. The views show items, loading and
 * errors, and start or stop the library sync.
 */
package app.profile.view

import android.util.SparseArray

interface NavigationListContract {
    fun onViewCreated()
    fun onRefresh()
    fun trackClick(analyticsId: Int, params: SparseArray<String>? = null)
}

interface NavigationListView {
    val sourceScreen: String
    fun setup(items: List<ProfileItem?>)
    fun showLoading()
    fun hideLoading()
    fun stopLibrarySync()
    fun onUnexpectedError()
    fun onNetworkError()
}

interface SyncLibraryContract {
    fun goToFaqsAndHelp()
    fun goToLibrary()
    fun startLibrarySync()
}

interface SyncLibraryView {
    fun onNetworkError()
    fun launchSyncService()
}
