/*
 * Displays the shop storefront: the fragment injects its presenter, builds a recycler view over a
 * mutable list, asks the presenter to load, and receives lists, loading state and errors back
 * through the StorefrontView callbacks. Clicks on cards and banners go to the presenter and are
 * also reported to AnalyticsTracker as a map of string parameters, while "view all" clicks only go
 * to the presenter. The order of setup matters: onActivityCreated injects the component before it
 * creates the adapter and starts the first load. Activity results for purchase, issue profile and
 * view-all screens trigger a reload, and every result is also passed to the subscription dialog
 * that a deep link can open.
 */
package app.storefront.view

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import android.util.Log
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.app.AppCompatActivity
import app.core.analytics.tracking.main.AnalyticsTracker
import app.core.kit.view.extensions.RecyclerViewStates
import com.google.android.material.snackbar.Snackbar
import app.core.ui.extensions.helpers.SnackbarHelper
import app.ui.binding.StorefrontBinding
import app.core.ui.common.presentation.base.fragment.BaseBindingFragment
import app.core.ui.common.presentation.di.dagger.component.DaggerStorefrontComponent
import app.core.ui.common.presentation.di.dagger.module.FragmentModule
import app.core.ui.common.presentation.di.dagger.module.StorefrontModule
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.common.presentation.shop.storefront.StorefrontPresenter
import app.core.ui.common.presentation.shop.storefront.StorefrontView
import app.core.ui.common.presentation.shop.storefront.adapter.StorefrontAdapter
import app.core.ui.common.presentation.shop.storefront.adapter.listener.StorefrontItemListener
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.domain.model.BaseBanner
import com.calnovo.baseapplication.common.domain.model.BaseListEntity
import com.calnovo.baseapplication.common.domain.model.CampaignIssueListBannerEntity
import com.calnovo.baseapplication.common.domain.model.CategoryBannerEntity
import com.calnovo.baseapplication.common.domain.model.DeepLinkBannerEntity
import com.calnovo.baseapplication.common.domain.model.IssueListBannerEntity
import com.calnovo.baseapplication.common.domain.model.ProductBannerEntity
import com.calnovo.baseapplication.common.domain.model.StoryEntity
import com.calnovo.baseapplication.common.domain.model.UrlBannerEntity
import com.calnovo.baseapplication.common.domain.model.CalnovoBaseRecyclerItem
import com.calnovo.baseapplication.common.presentation.common.view.holder.BannerViewHolderHost
import com.calnovo.baseapplication.common.presentation.issue.view.custom.ConnectionListener
import com.calnovo.baseapplication.common.presentation.issue.view.custom.MultiSubscriptionDialog
import com.calnovo.baseapplication.common.presentation.storefront.view.custom.BaseTitledRecyclerView
import javax.inject.Inject

class StorefrontFragment :
    BaseBindingFragment<StorefrontBinding>(),
    StorefrontView,
    BannerViewHolderHost.BannerClickListener,
    StorefrontItemListener,
    BaseTitledRecyclerView.Listener,
    DialogInterface.OnCancelListener,
    ConnectionListener{

    /**
     * Set by setupComponent during onActivityCreated. Reading it earlier throws
     * UninitializedPropertyAccessException, which is why refresh checks isInitialized first.
     */
    @Inject
    override lateinit var presenter: StorefrontPresenter
    private var adapter: StorefrontAdapter? = null
    /**
     * This is the same list instance the adapter receives in initRecyclerView, so
     * loadStorefrontLists changes it in place instead of building a new adapter. It is null until
     * initRecyclerView runs, so the safe calls on it do nothing before then.
     */
    private var dataset: MutableList<BaseListEntity>? = null

    /**
     * Assigned only in onSubscriptionDeeplinkOpened. While it is null, onActivityResult and
     * onPurchaseCompleted skip the dialog.
     */
    private var multisubscriptionDialog: MultiSubscriptionDialog? = null

    /**
     * Clears all three loading indicators: the swipe spinner, the ghost placeholders, and the
     * snackbar loading indicator. The snackbar indicator is hidden only when the host is an
     * AppCompatActivity.
     */
    override fun hideLoading() {
        withBinding {
            swipeRefreshLayout.let {
                if (it.isRefreshing) it.isRefreshing = false
            }
            RecyclerViewStates.hideGhostMode(recyclerView)
            (activity as? AppCompatActivity)?.let {
                SnackbarHelper.hideLoading(it)
            }
        }
    }

    /**
     * Replaces the whole content by clearing the shared list, refilling it, and redrawing every
     * row with notifyDataSetChanged. Loading and error states are cleared first so the new lists
     * are not hidden behind them.
     */
    override fun loadStorefrontLists(storefrontEntity: List<BaseListEntity>) {
        onPreDraw()
        dataset?.clear()
        dataset?.addAll(storefrontEntity)
        adapter?.notifyDataSetChanged()
    }

    /**
     * The error view is hidden first so that it does not cover the placeholder rows.
     */
    override fun showGhostMode() {
        hideErrorView()
        RecyclerViewStates.showGhostMode(binding.recyclerView)
    }

    /**
     * The branch is chosen by the listType string. "article" items are cast to StoryEntity, while
     * "recommendation" and every other type are cast to IssueRecyclerItem, so an item of the wrong
     * class for its list type throws ClassCastException.
     */
    override fun onClickRecyclerItem(
        view: View,
        calnovoBaseRecyclerItem: CalnovoBaseRecyclerItem,
        listCode: String,
        position: Int,
        listType: String,
        listTitle: String
    ) {
        // Both ids are taken as strings for every branch and are used only for the analytics
        // event.
        val publicationId = calnovoBaseRecyclerItem.publicationId.toString()
        val issueId = calnovoBaseRecyclerItem.issueId.toString()

        when (listType) {
            "article" -> {
                val storyEntity = calnovoBaseRecyclerItem as StoryEntity
                presenter.onClickStoryItem(storyEntity)
                // Only article clicks send a real article id. The null override keeps listTitle as
                // the recorded list name.
                trackClickStorefrontCard(
                    listCode,
                    publicationId,
                    issueId,
                    storyEntity.id.toString(),
                    position,
                    listType,
                    listTitle,
                    null
                )
            }
            "recommendation" -> {
                val entityRecycler = calnovoBaseRecyclerItem as IssueRecyclerItem
                presenter.onClickRecommendationItem(view, entityRecycler, getString(R.string.an_value_open_issue_profile_source_screen_shop))
                // Recommendation clicks record an empty article id, so the key is present with an
                // empty value. The fixed recommended-issues string replaces listTitle as the list
                // name.
                trackClickStorefrontCard(listCode, publicationId, issueId, "", position, listType, listTitle, getString(R.string.an_list_recommended_issues))
            }
            else -> {
                val entityRecycler = calnovoBaseRecyclerItem as IssueRecyclerItem
                presenter.onClickIssueItem(view, entityRecycler, getString(R.string.an_value_open_issue_profile_source_screen_shop))
                // Ordinary issue clicks record an empty article id and keep listTitle as the list
                // name.
                trackClickStorefrontCard(listCode, publicationId, issueId, "", position, listType, listTitle, null)
            }
        }
    }

    /**
     * The presenter handles the click first, and then the event is sent. The banner id is always
     * recorded, and the type and destination come from whichever type checks match. These are
     * separate ifs rather than else-ifs, so a banner matching no listed type sends only its id.
     * Issue-list and campaign banners share the same type value, and campaign banners also add a
     * campaign id. A null targetResource or campaignCode is recorded as an empty string.
     */
    override fun onBannerClickedListener(bannerItem: BaseBanner) {
        presenter.onClickBannerItem(bannerItem)

        val extra = HashMap<String, String>()

        extra[getString(com.calnovo.sdk.R.string.an_param_banner_id)] = bannerItem.getId().toString()

        if (bannerItem is CategoryBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type1)
            extra[getString(R.string.an_param_banner_dest_screen)] = bannerItem.targetResource ?: ""
        }

        if (bannerItem is IssueListBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type3)
            extra[getString(R.string.an_param_banner_dest_screen)] = bannerItem.targetResource ?: ""
        }

        if (bannerItem is CampaignIssueListBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type3)
            extra[getString(R.string.an_param_banner_dest_screen)] = bannerItem.targetResource ?: ""
            extra[getString(com.calnovo.sdk.R.string.an_param_banner_campaign_id)] = bannerItem.campaignCode  ?: ""
        }

        if (bannerItem is UrlBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type4)
            extra[getString(R.string.an_param_banner_dest_screen)] = bannerItem.targetResource ?: ""
        }

        if (bannerItem is ProductBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type2)
            // Product banners record a fixed product-page screen name instead of a target
            // resource.
            extra[getString(R.string.an_param_banner_dest_screen)] = getString(R.string.an_screen_product_page)
        }

        if (bannerItem is DeepLinkBannerEntity) {
            extra[getString(R.string.an_param_banner_type)] = getString(R.string.an_param_banner_type5)
            // Deep-link banners record destScreen as it is, with no empty-string fallback.
            extra[getString(R.string.an_param_banner_dest_screen)] = bannerItem.destScreen
        }


        AnalyticsTracker.trackEvent(getString(R.string.an_click_banner_top), extra)
    }

    override fun onViewAllClicked(code: String, listTitle: String, listType: String, position: Int) {
        presenter.onViewAllClicked(code, listTitle, listType, position)
    }

    /**
     * Does nothing when the fragment is detached. With no rows on screen, a full-screen network
     * error view offers a retry; otherwise the content stays and a snackbar offers the retry. Both
     * retries reload the entire storefront. The snackbar uses the same unexpected-error text as
     * onUnexpectedError.
     */
    override fun onNetworkError() {
        if (context != null) {
            if (binding.recyclerView.childCount == 0) {
                showNetworkErrorView(View.OnClickListener { presenter.loadStorefront() })
            } else {
                showSnackbar(getString(R.string.unexpected_error),
                    getString(R.string.retry),
                    View.OnClickListener { presenter.loadStorefront() })
            }
        }
    }

    /**
     * Follows the same pattern as onNetworkError: the full-screen error view is shown only when no
     * rows are displayed, and a snackbar with a reload action appears otherwise.
     */
    override fun onUnexpectedError() {
        if (context != null) {
            if (binding.recyclerView.childCount == 0) {
                showUnexpectedErrorView(View.OnClickListener { presenter.loadStorefront() })
            } else {
                showSnackbar(getString(R.string.unexpected_error),
                    getString(R.string.retry),
                    View.OnClickListener { presenter.loadStorefront() })
            }
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Lets the fragment take part in the host's options menu.
        setHasOptionsMenu(true)
    }

    override fun attachBinding(
        list: MutableList<StorefrontBinding>,
        layoutInflater: LayoutInflater,
        container: ViewGroup?,
        attachToRoot: Boolean
    ) {
        // Adds one inflated binding to the list that the base class supplies.
        list.add(StorefrontBinding.inflate(layoutInflater, container, attachToRoot))
    }

    /**
     * Injection must come before presenter.loadStorefront, and the adapter and swipe listener are
     * in place before any results can arrive.
     */
    override fun onActivityCreated(savedInstanceState: Bundle?) {
        super.onActivityCreated(savedInstanceState)
        setupComponent()
        initRecyclerView()
        initSwipeToRefresh()
        presenter.loadStorefront()
    }

    private fun initRecyclerView() {
        dataset = mutableListOf()
        // The cast succeeds because mutableListOf creates an ArrayList on the JVM. The fragment
        // passes itself three times as the adapter's listeners.
        adapter = StorefrontAdapter(requireContext(), dataset as ArrayList<BaseListEntity>, this, this, this)
        withBinding {
            recyclerView.adapter = adapter
            // Prepares the recycler view so that showGhostMode and hideGhostMode can later toggle
            // the placeholders.
            RecyclerViewStates.setupGhostMode(recyclerView)
        }
    }

    private fun initSwipeToRefresh() {
        withBinding {
            swipeRefreshLayout.setOnRefreshListener { refresh() }
            swipeRefreshLayout.setColorSchemeResources(R.color.colorAccent)
        }
    }

    /**
     * Called both by the swipe gesture and by onConnectionAvailable. It does nothing until the
     * presenter has been injected.
     */
    fun refresh() {
        if (::presenter.isInitialized) {
            presenter.onSwipedToRefresh()
        }
    }

    private fun onPreDraw() {
        hideLoading()
        hideErrorView()
    }

    private fun setupComponent() {
        DaggerStorefrontComponent.builder()
            .applicationComponent(applicationComponent())
            .fragmentModule(FragmentModule(this))
            .storefrontModule(StorefrontModule(this))
            .build()
            .inject(this)
    }

    /**
     * Builds the parameter map for a card click. For example, position 3 is stored as "3", and the
     * source screen is always the storefront string.
     */
    private fun trackClickStorefrontCard(listCode: String,
                                         publicationId: String,
                                         issueId: String,
                                         articleId: String?,
                                         position: Int,
                                         listType: String,
                                         listTitle: String,
                                         listNameOverride: String?) {
        val extra = HashMap<String, String>()
        extra[getString(R.string.an_param_publication_id)] = publicationId
        extra[getString(com.calnovo.sdk.R.string.an_param_list_id)] = listCode
        extra[getString(R.string.an_param_issue_id)] = issueId
        // The article id key is left out only when articleId is null; an empty string is still
        // recorded.
        if(articleId != null)
            extra[getString(R.string.an_param_article_id)] = articleId
        extra[getString(R.string.an_param_clicked_card_position)] = position.toString()
        extra[getString(R.string.an_param_clicked_list_name)] = listTitle
        extra[getString(R.string.an_param_clicked_card_type)] = listType
        extra[getString(com.calnovo.sdk.R.string.an_param_source_screen)] = getString(R.string.an_storefront)
        // The override is applied after listTitle has been written, so it replaces listTitle under
        // the same key.
        listNameOverride?.let {
            extra[getString(R.string.an_param_clicked_list_name)] = it
        }
        AnalyticsTracker.trackEvent(getString(R.string.an_click_storefront_card), extra)
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)

        // Reloads only for the purchase, issue profile and view-all requests, and only when the
        // result is RESULT_OK, 1000 or 1001. Every result is still passed to the subscription dialog
        // below, whether or not the storefront reloads.
        if (resultCode == Activity.RESULT_OK || resultCode == 1000 || resultCode == 1001) {
            // Any other request code with a success-like result causes no reload here.
            when (requestCode) {
                StorefrontPresenter.REQUEST_PURCHASE, StorefrontPresenter.REQUEST_ISSUE_PROFILE,
                StorefrontPresenter.REQUEST_VIEW_ALL -> {
                    presenter.loadStorefront()
                }
            }
        }

        multisubscriptionDialog?.onActivityResult(requestCode, resultCode, data)
    }

    /**
     * Shows a long snackbar with no action, and only while an activity is attached. The safe call
     * on show is there because makeSnackbar can return null.
     */
    override fun showMagazineSubscriptionError() {
        activity?.let {
            SnackbarHelper.makeSnackbar(it,
                getString(R.string.unexpected_error),
                Snackbar.LENGTH_LONG,
                resources.getInteger(R.integer.snackbar_max_lines),
                null,
                null)?.show()
        }
    }

    /**
     * Stores the dataset under "recyclers_dataset", and a null dataset is stored as null. The cast
     * depends on every element being Parcelable at runtime.
     */
    override fun onSaveInstanceState(outState: Bundle) {
        outState.putParcelableArrayList("recyclers_dataset",
            dataset as java.util.ArrayList<out Parcelable>?
        )
        super.onSaveInstanceState(outState)
    }

    /**
     * Cancelling the loading dialog tells the presenter to stop loading.
     */
    override fun onCancel(dialogInterface: DialogInterface) {
        presenter.onLoadingCancelled()
    }

    /**
     * The error view always comes from the view stub in the binding.
     */
    override fun getErrorView(): View = binding.viewstubErrorView.errorView

    /**
     * The error view is fixed by the binding, so the argument is ignored.
     */
    override fun setErrorView(errorView: View) {
    }

    /**
     * Uses the same storefront analytics string as the source screen in card-click events.
     */
    override val sourceScreen: String
        get() = getString(R.string.an_storefront)

    /**
     * Dismisses the dialog only if it is currently added to a fragment manager.
     */
    override fun onPurchaseCompleted() {
        multisubscriptionDialog?.apply {
            if (isAdded) {
                dismissDialog()
            }
        }
    }

    /**
     * Losing the connection leaves the current content as it is.
     */
    override fun onConnectionLost() {
    }

    /**
     * A reconnect triggers the same guarded refresh as a swipe.
     */
    override fun onConnectionAvailable() {
        refresh()
    }

    override fun onResume() {
        super.onResume()
        // Records a screen view every time the fragment resumes, not only the first time.
        trackScreen()
    }

    /**
     * Network failures while fetching a story use the network-error text.
     */
    override fun onGetStoryNetworkError(storyEntity: StoryEntity) {
        val message = getString(R.string.network_error)
        onGetStoryError(storyEntity, message, null)
    }

    /**
     * Other story failures use the generic unexpected-error text.
     */
    override fun onGetStoryUnexpectedError(storyEntity: StoryEntity) {
        val message = getString(R.string.unexpected_error)
        onGetStoryError(storyEntity, message, null)
    }

    /**
     * Logs with the throwable when one is given, although both callers here pass null. The UI
     * steps run only while the fragment is attached: they turn off loading and show a snackbar
     * whose retry calls onClickStoryItem again for the same story.
     */
    fun onGetStoryError(storyEntity: StoryEntity, message: String, throwable: Throwable?) {
        if (throwable != null) {
            Log.e(TAG, "Story request error", throwable)
        } else {
            Log.e(TAG, "Story request error")
        }

        context?.let {
            showLoading(false)
            showSnackbar(message, getString(R.string.retry), View.OnClickListener { _ ->
                presenter.onClickStoryItem(storyEntity)
            }, 2)
        }
    }

    override fun getViewContext(): Context? {
        return context
    }

    /**
     * The loading indicator is shown or hidden only when the host is an AppCompatActivity;
     * otherwise nothing happens.
     */
    override fun showLoading(state: Boolean) {
        (activity as? AppCompatActivity)?.let {
            SnackbarHelper.showLoading(it, state)
        }
    }

    /**
     * Each deep link creates a new dialog and replaces the stored reference, so results and
     * purchase completion go to the latest dialog.
     */
    override fun onSubscriptionDeeplinkOpened(subscriptionType: Int) {
        multisubscriptionDialog = MultiSubscriptionDialog.newInstance(null, subscriptionType, null, null)
        multisubscriptionDialog?.show(requireFragmentManager(), MultiSubscriptionDialog.TAG)
    }

    /**
     * The params are ignored; the screen is always logged as the storefront within the shop.
     */
    override fun trackScreen(vararg params: String) {
        AnalyticsTracker.trackScreen(
            getString(R.string.an_shop),
            getString(
                R.string.an_storefront)
        )
    }
}
