/*
 * Shows one issue's profile screen as the view of MagazineProfilePresenter. onCreate injects the
 * presenter through MagazineProfileComponent, wires each button to a presenter method and starts
 * the presenter with the intent's extras. The presenter then calls the show and open methods here
 * to fill the screen, run store purchases and move to other screens. presenter.stop in onDestroy
 * ends that cycle.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.activity

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.MenuItem
import android.view.View
import android.widget.Button
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.annotation.StringRes
import androidx.appcompat.app.AlertDialog
import app.core.base.common.presentation.issue.model.ProductPurchaseView
import app.core.billing.StoreBillingClient
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.ui.extensions.helpers.SnackbarHelper
import app.ui.main.common.base.di.dagger.component.MagazineProfileComponent
import app.ui.main.common.base.di.dagger.module.MagazineProfileModule
import app.ui.main.common.base.presentation.issue.MagazineProfilePresenter
import app.ui.main.common.base.presentation.issue.MagazineProfileView
import com.audiencemedia.app1976.R
import com.bumptech.glide.Glide
import com.calnovo.api.webservice.model.response.IssueItemDto
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.baseapplication.common.presentation.issue.view.custom.ForbiddenDownloadDialog
import com.calnovo.common.presentation.view.CalnovoToolbar
import com.google.android.material.snackbar.Snackbar
import javax.inject.Inject

class MagazineProfileActivity : BaseActivity(), MagazineProfileView {

    @Inject
    lateinit var presenter: MagazineProfilePresenter

    /**
     * Built on the first purchase only, bound to this activity.
     */
    private val storeBillingClient by lazy { StoreBillingClient(this) }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.magazine_profile)
        // Injection must finish before any presenter call below; MagazineProfileModule is given
        // this activity.
        MagazineProfileComponent.builder()
            .applicationComponent(applicationComponent)
            .activityModule(activityModule)
            .magazineProfileModule(MagazineProfileModule(this))
            .build()
            .inject(this)
        findViewById<CalnovoToolbar>(R.id.toolbar).apply {
            attachToActivity(this@MagazineProfileActivity)
            // The up arrow arrives as android.R.id.home, which onOptionsItemSelected turns into
            // finish.
            setDisplayHomeAsUpEnabled(true)
        }
        // Each tap only forwards to the presenter, which decides what to show or open.
        onClick(R.id.magazine_read) { presenter.onReadClicked() }
        onClick(R.id.magazine_buy) { presenter.onBuyClicked() }
        onClick(R.id.magazine_subscribe) { presenter.onSubscribeClicked() }
        onClick(R.id.magazine_cancel_download) { presenter.onCancelDownloadClicked() }
        onClick(R.id.magazine_share) { presenter.onShareClicked() }
        onClick(R.id.magazine_more_info) { presenter.onMoreInfoClicked() }
        onClick(R.id.magazine_category) { presenter.onCategoryClicked() }
        onClick(R.id.magazine_view_all) { presenter.onViewAllClicked() }
        // The issue extra is required, and the !! throws if it is absent. A missing source screen
        // becomes an empty string, and a missing reader flag becomes false.
        presenter.start(
            intent.getParcelableExtra(EXTRA_ISSUE_VIEW)!!,
            intent.getStringExtra(EXTRA_SOURCE_SCREEN).orEmpty(),
            intent.getBooleanExtra(EXTRA_OPEN_READER, false)
        )
    }

    override fun onDestroy() {
        // The presenter is stopped before the activity's own teardown.
        presenter.stop()
        super.onDestroy()
    }

    override fun onOptionsItemSelected(item: MenuItem): Boolean {
        // Only the up arrow is handled here; other items get the default handling.
        if (item.itemId != android.R.id.home) return super.onOptionsItemSelected(item)
        finish()
        return true
    }

    override fun showLoading(show: Boolean) = SnackbarHelper.showLoading(this, show)

    override fun showLoadError(isNetworkError: Boolean) {
        val errorView = findViewById<View>(R.id.magazine_error_view)
        // Both branches retry with presenter.load; BaseActivity hides the error view before the
        // retry runs.
        if (isNetworkError) showNetworkErrorView(errorView) { presenter.load() }
        else showUnexpectedErrorView(errorView) { presenter.load() }
    }

    override fun showIssue(issue: IssueItemDto, canSubscribe: Boolean) {
        findViewById<CalnovoToolbar>(R.id.toolbar).setTitleText(issue.publicationName)
        Glide.with(this).load(issue.coverUrl).into(findViewById(R.id.magazine_cover))
        findViewById<TextView>(R.id.magazine_issue_name).text = issue.name
        findViewById<TextView>(R.id.magazine_publication_name).text = issue.publicationName
        findViewById<TextView>(R.id.magazine_category).text = issue.category
        // A free issue shows the get label and hides the buy button, while a paid one shows read
        // and buy. Subscribe shows only when canSubscribe is true.
        findViewById<Button>(R.id.magazine_read).setText(if (issue.isFree) R.string.magazine_get else R.string.magazine_read)
        findViewById<View>(R.id.magazine_buy).visibility = if (issue.isFree) View.GONE else View.VISIBLE
        findViewById<View>(R.id.magazine_subscribe).visibility = if (canSubscribe) View.VISIBLE else View.GONE
    }

    /**
     * Each story becomes a card; its index goes to onStoryClicked along with the story.
     */
    override fun showStories(stories: List<TocStoryEntity>) =
        showCards(R.id.magazine_stories_section, R.id.magazine_stories, R.layout.toc_story_item, stories) { card, story, position ->
            card.findViewById<TextView>(R.id.toc_story_title).text = story.title
            card.findViewById<TextView>(R.id.toc_story_summary).text = story.summary
            Glide.with(this).load(story.imageUrl).into(card.findViewById<ImageView>(R.id.toc_story_image))
            card.setOnClickListener { presenter.onStoryClicked(story, position) }
        }

    override fun showRecommendations(recommendations: List<IssueRecyclerItem>) = showCards(
        R.id.magazine_recommendations_section, R.id.magazine_recommendations, R.layout.magazine_recommendation_item,
        recommendations
    ) { card, issue, position ->
        card.findViewById<TextView>(R.id.magazine_recommendation_name).text = issue.issueName
        Glide.with(this).load(issue.coverUrl).into(card.findViewById<ImageView>(R.id.magazine_recommendation_cover))
        card.setOnClickListener { presenter.onRecommendationClicked(issue, position) }
    }

    override fun showDownloadRunning(running: Boolean) {
        findViewById<View>(R.id.magazine_cancel_download).visibility = if (running) View.VISIBLE else View.GONE
    }

    override fun openPurchaseConfirmation(product: ProductPurchaseView) = startActivity(
        Intent(this, PurchaseConfirmationActivity::class.java).putExtra(ProductPurchaseView.EXTRA_PRODUCT_PURCHASE, product)
    )

    /**
     * The first argument of the result callback is ignored; only the paid flag picks the message.
     */
    override fun launchStorePurchase(productId: String) = storeBillingClient.launchPurchase(productId) { _, paid ->
        showMessage(if (paid) R.string.magazine_purchase_done else R.string.magazine_purchase_not_completed)
    }

    override fun openTocList(issueId: Int, publicationId: Int) = startActivity(
        Intent(this, TocListActivity::class.java).putExtra("EXTRA_ISSUE_ID", issueId).putExtra("EXTRA_PUBLICATION_ID", publicationId)
    )

    override fun openIssueProfile(issue: IssueRecyclerItem) =
        startActivity(intent(this, issue, getString(R.string.an_screen_issue_profile)))

    override fun showMoreInfo(description: String) {
        // With a null listener, the OK button just closes the dialog.
        AlertDialog.Builder(this).setTitle(R.string.magazine_more_info).setMessage(description)
            .setPositiveButton(android.R.string.ok, null).show()
    }

    override fun showForbiddenDownloadError(contentContainerType: Int, contentSubtype: Int) =
        ForbiddenDownloadDialog.newInstance(contentContainerType, contentSubtype)
            .show(supportFragmentManager, ForbiddenDownloadDialog.TAG)

    override fun showMessage(@StringRes message: Int) {
        // makeSnackbar may return null, and then nothing is shown; the maximum line count comes
        // from resources.
        SnackbarHelper.makeSnackbar(this, getString(message), Snackbar.LENGTH_LONG, resources.getInteger(R.integer.snackbar_max_lines))?.show()
    }

    /**
     * The view must exist in magazine_profile; a missing id makes setOnClickListener fail on null.
     */
    private fun onClick(id: Int, action: () -> Unit) = findViewById<View>(id).setOnClickListener { action() }

    /**
     * Rebuilds a section on each call: old cards are removed, and one card per item is inflated,
     * added and bound with its index. The section is hidden when the list is empty. For three
     * stories the container ends with three cards at positions 0, 1 and 2; for none the section is
     * GONE.
     */
    private fun <T> showCards(sectionId: Int, containerId: Int, layoutId: Int, items: List<T>, bind: (View, T, Int) -> Unit) {
        val container = findViewById<LinearLayout>(containerId)
        container.removeAllViews()
        items.forEachIndexed { position, item ->
            bind(LayoutInflater.from(this).inflate(layoutId, container, false).also(container::addView), item, position)
        }
        findViewById<View>(sectionId).visibility = if (items.isEmpty()) View.GONE else View.VISIBLE
    }

    companion object {
        const val EXTRA_ISSUE_VIEW = "EXTRA_ISSUE_VIEW"
        const val EXTRA_OPEN_READER = "EXTRA_OPEN_READER"
        const val EXTRA_SOURCE_SCREEN = "EXTRA_SOURCE_SCREEN"

        /**
         * Puts only the issue and the source screen; the reader flag is left out, so onCreate
         * reads it as false.
         */
        fun intent(context: Context, issue: IssueRecyclerItem, sourceScreen: String): Intent =
            Intent(context, MagazineProfileActivity::class.java).putExtra(EXTRA_ISSUE_VIEW, issue)
                .putExtra(EXTRA_SOURCE_SCREEN, sourceScreen)
    }
}
