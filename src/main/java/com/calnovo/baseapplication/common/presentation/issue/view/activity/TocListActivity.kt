/*
 * Shows the table of contents of one issue as a staggered grid. The list is requested from the
 * injected presenter, which answers through the TocListView callbacks. onCreate runs in a fixed
 * order: inflate the binding, inject, read the issue and publication ids from the intent, set up
 * the toolbar, grid and swipe-to-refresh, then request the list. Both error callbacks empty the
 * list and show an error view whose retry repeats the same load. Story taps are passed to the
 * presenter along with both ids and the analytics list names.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.activity

import android.os.Bundle
import android.view.View
import androidx.recyclerview.widget.StaggeredGridLayoutManager
import app.ui.binding.TocListBinding
import app.core.ui.extensions.helpers.SnackbarHelper
import app.ui.binding.view.helpers.showEmptyState
import app.ui.binding.view.helpers.showProgress
import app.ui.main.common.base.di.dagger.component.TocListComponent
import app.ui.main.common.base.di.dagger.module.TocListModule
import app.ui.main.common.base.presentation.issue.TocListPresenter
import app.ui.main.common.base.presentation.issue.TocListView
import app.ui.main.common.base.presentation.issue.adapter.TocListAdapter
import app.ui.main.common.base.presentation.issue.adapter.TocListAdapter.TocListAdapterListener
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.domain.model.TocStoryEntity
import com.calnovo.baseapplication.common.domain.model.CalnovoTocStoryList
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.baseapplication.common.presentation.issue.view.custom.ForbiddenDownloadDialog
import com.calnovo.common.presentation.view.MarginItemDecoration
import com.calnovo.common.presentation.view.CalnovoToolbar
import javax.inject.Inject

class TocListActivity : BaseActivity(), TocListView, TocListAdapterListener {

  @Inject
  override lateinit var presenter: TocListPresenter

  private lateinit var tocListBinding: TocListBinding
  private lateinit var toolbar: CalnovoToolbar

  /**
   * The adapter holds this same list, so showTocList and hideTocList change it in place and then
   * notify; replacing the instance would leave the adapter showing stale items.
   */
  private val dataSet: MutableList<TocStoryEntity> = arrayListOf()
  private val adapter by lazy { TocListAdapter(this, dataSet, this) }

  /**
   * -1 is the default when the extra is missing; loadIssues treats an issueId of -1 as an
   * unexpected error and sends no request.
   */
  private var issueId = -1
  private var publicationId = -1

  override fun onCreate(savedInstanceState: Bundle?) {
    super.onCreate(savedInstanceState)
    tocListBinding = TocListBinding.inflate(layoutInflater)
    setContentView(tocListBinding.root)
    // Must run before any presenter use below, because presenter is lateinit and reading it before
    // injection throws.
    initializeInjector()
    getIntentParams()
    setupToolbar()
    setupRecyclerView()
    setupSwipeToRefresh()
    loadIssues()
    presenter.trackScreen(issueId, publicationId)
  }

  override fun onTocIssueClicked(sharedView: View, issueToc: TocStoryEntity, position: Int) {
    val listName = getString(R.string.an_screen_issue_stories_list)
    val automationName = getString(R.string.an_list_recent_issues)

    presenter.openStory(publicationId, issueId, issueToc.id, automationName, position, listName)
  }

  /**
   * Turns on both the grid progress and the refresh spinner; hideLoading only clears the spinner.
   */
  override fun showLoading(showPlaceholder: Boolean) = with(tocListBinding) {
    recyclerView.showProgress()
    swipeRefreshLayout.isRefreshing = true
  }

  override fun onNetworkError() = onError()

  override fun onUnexpectedError() = onError(unexpected = true)

  override fun hideLoading() {
    tocListBinding.swipeRefreshLayout.isRefreshing = false
  }

  override fun showProgressLoading() {
    SnackbarHelper.showLoading(this, true)
  }

  override fun hideProgressLoading() {
    SnackbarHelper.hideLoading(this)
  }

  override fun showForbiddenDownloadError(contentContainerType: Int, contentSubtype: Int) {
    ForbiddenDownloadDialog.newInstance(contentContainerType, contentSubtype)
        .show(supportFragmentManager, ForbiddenDownloadDialog.TAG)
  }

  fun initializeInjector() {
    TocListComponent.builder()
        .applicationComponent(applicationComponent)
        .activityModule(activityModule)
        .tocListModule(TocListModule(this))
        .build()
        .inject(this)
  }

  private fun getIntentParams() {
    issueId = intent.getIntExtra("EXTRA_ISSUE_ID", -1)
    publicationId = intent.getIntExtra("EXTRA_PUBLICATION_ID", -1)
  }

  override fun showTocList(issueTocInformationList: CalnovoTocStoryList) {
    // Replaces the items instead of appending, so a refresh that returns an empty items list
    // leaves the grid empty.
    dataSet.clear()
    dataSet.addAll(issueTocInformationList.items)
    adapter.notifyDataSetChanged()
  }

  private fun hideTocList() {
    dataSet.clear()
    adapter.notifyDataSetChanged()
  }

  private fun loadIssues() {
    // Removes any earlier error view before each load, whether it comes from onCreate, a swipe or
    // a retry.
    hideErrorView()
    // Example: if the activity is started without EXTRA_ISSUE_ID, issueId stays -1, so the spinner
    // stops and the unexpected error view appears; its retry reaches this same branch again.
    if (issueId != -1) {
      presenter.getIssueTocInformationList(issueId)
    } else {
      hideLoading()
      onUnexpectedError()
    }
  }

  /**
   * Both kinds of error clear the list first and then pick the view; each retry lambda calls
   * loadIssues again.
   */
  private fun onError(unexpected: Boolean = false) {
    hideTocList()
    if (unexpected) showUnexpectedErrorView(tocListBinding.viewstubErrorView.errorView, { loadIssues() })
    else showNetworkErrorView(tocListBinding.viewstubErrorView.errorView, { loadIssues() })
  }

  private fun setupRecyclerView() = with(tocListBinding.recyclerView) {
    // The column count comes from an integer resource, so it can differ by device configuration.
    layoutManager = StaggeredGridLayoutManager(
        resources.getInteger(R.integer.articles_column_count), StaggeredGridLayoutManager.VERTICAL)
    addItemDecoration(
        MarginItemDecoration(this@TocListActivity, com.calnovo.sdk.R.dimen.grid_item_margin))
    adapter = this@TocListActivity.adapter
    // The empty state shows until showTocList fills dataSet.
    showEmptyState()
  }

  private fun setupSwipeToRefresh() = with(tocListBinding.swipeRefreshLayout) {
    setColorSchemeResources(R.color.colorAccent)
    setOnRefreshListener { loadIssues() }
  }

  private fun setupToolbar() {
    // The toolbar is looked up by id on the inflated content rather than read from the binding.
    toolbar = findViewById(R.id.toolbar)
    toolbar.attachToActivity(this)
    toolbar.setDisplayHomeAsUpEnabled(true)
    toolbar.setTitleVisible(true)
    toolbar.setTitleText(getString(R.string.in_this_issue_title))
  }
}
