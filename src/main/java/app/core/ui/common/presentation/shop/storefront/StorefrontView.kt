/*
 * Callbacks the storefront presenter uses to update its screen, plus the presenter and
 * source-screen name that it reads back.
 */
package app.core.ui.common.presentation.shop.storefront

import android.content.Context
import com.calnovo.baseapplication.common.domain.model.BaseListEntity
import com.calnovo.baseapplication.common.domain.model.StoryEntity

interface StorefrontView {
    val presenter: StorefrontPresenter
    val sourceScreen: String

    /**
     * true before a story opens, false once it has opened.
     */
    fun showLoading(state: Boolean)
    fun hideLoading()
    fun showGhostMode()
    fun loadStorefrontLists(storefrontEntity: List<BaseListEntity>)
    fun onNetworkError()
    fun onUnexpectedError()
    fun showMagazineSubscriptionError()
    fun onPurchaseCompleted()
    /**
     * Both receive the story that failed to open.
     */
    fun onGetStoryNetworkError(storyEntity: StoryEntity)
    fun onGetStoryUnexpectedError(storyEntity: StoryEntity)
    fun onSubscriptionDeeplinkOpened(subscriptionType: Int)
    fun getViewContext(): Context?
    fun trackScreen(vararg params: String)
}
