/*
 * Connects the app to the CalnovoPro reader SDK. It assembles a reader configuration from
 * repository settings, initializes the SDK with API settings read from resources, and points the
 * SDK's download notifications at app screens. A single lazily created
 * CalnovoConfiguration.Builder is the shared state: addAnalyticTracker adds trackers to it and
 * initializeReader calls build() on it, so trackers have to be added first. Conversion-box and
 * paywall clicks inside the reader come back through listener objects made by the nested factory;
 * each click opens the magazine profile screen and then logs a click event with analytics
 * parameters.
 */
package app.reader.integration

import android.content.Context
import android.content.Intent
import com.google.firebase.ml.naturallanguage.FirebaseNaturalLanguage
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.baseapplication.common.presentation.issue.view.activity.MagazineProfileActivity
import com.audiencemedia.app1976.R
import com.calnovo.sdk.CalnovoApiConfiguration
import com.calnovo.sdk.CalnovoConfiguration
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.CalnovoProPreferences
import com.calnovo.sdk.domain.model.external.ArticleInformation
import com.calnovo.sdk.domain.model.external.PreviewArticleInformation
import app.core.analytics.tracking.main.AnalyticsTracker
import app.analytics.tracking.core.trackers.ArticleTracker
import app.core.common.domain.sharing.SharingRepositoryInteractor
import app.core.common.data.reader.configuration.ReaderConfigurationRepository
import app.core.common.presentation.application.BaseApplication
import app.core.common.presentation.issue.model.IssueRecyclerItem
import app.core.common.presentation.profile.view.activity.ProfileActivity
import app.core.reader.domain.facade.ReaderFacade
import app.util.text.encoding.asRemoteValue
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository
import domain.repository.user.UserRepository
import app.sharing.listener.SharingListener

class ReaderIntegration(
    private val application: BaseApplication,
    private val userManagerRepository: UserRepository,
    private val readerConfigurationRepository: ReaderConfigurationRepository,
    private val configurationRepository: ConfigurationRepository,
    private val resourcesRepository: ResourcesRepository,
    private val sharingRepositoryInteractor: SharingRepositoryInteractor,
    private val firebaseNaturalLanguage: FirebaseNaturalLanguage? = null
) : ReaderFacade {

    /**
     * The builder is created on first access, by either addAnalyticTracker or initializeReader.
     * The factory reads every repository value at that moment, so later changes to reader settings
     * do not reach this builder. The same instance is kept afterwards, which lets trackers pile up
     * on it before the final build().
     */
    val readerConfiguration: CalnovoConfiguration.Builder by lazy { ReaderConfigurationFactory(this).build() }

    /**
     * Call this before initializeReader. build() is called there on this same builder, so only
     * trackers added before then are part of the configuration passed to CalnovoPro.initialize.
     */
    override fun addAnalyticTracker(tracker: ArticleTracker) {
        // The first call here also triggers the lazy factory run, so the configuration values are
        // read now rather than at initialization time.
        this.readerConfiguration.addTracker(tracker)
    }

    override fun initializeReader() {
        // CalnovoPro.initialize must run before any CalnovoPro.sdk() call below.
        CalnovoPro.initialize(
            application,
            getCalnovoApiConfiguration(),
            readerConfiguration.build(),
            firebaseNaturalLanguage
        )
        // Completed, error, progress and no-internet download notifications all lead to the home
        // screen's read tab; only the paused-on-mobile-data case goes to the profile screen. Each
        // getter access creates a new Intent, so every setter receives its own instance.
        CalnovoPro.sdk().engine
            .setDownloadCompletedPendingIntent(libraryIntent)
        CalnovoPro.sdk().engine
            .setDownloadErrorPendingIntent(libraryIntent)
        CalnovoPro.sdk().engine
            .setDownloadProgressPendingIntent(libraryIntent)
        CalnovoPro.sdk().engine
            .setDownloadPausedMobileDataPendingIntent(profileIntent)
        CalnovoPro.sdk().engine
            .setDownloadPausedNoInternetPendingIntent(libraryIntent)
    }

    /**
     * A custom getter, so a fresh Intent is built on every read instead of one shared object. The
     * extra holds R.id.menu_read as the menu id that HomeActivity should select.
     */
    private val libraryIntent: Intent
        get() = Intent(application, HomeActivity::class.java).apply {
            putExtra(HomeActivity.TAB_MENU_ID_EXTRA, R.id.menu_read)
        }

    /**
     * Also rebuilt on each read; it carries no extras.
     */
    private val profileIntent: Intent
        get() {
            return Intent(application, ProfileActivity::class.java)
        }

    // Chooses the share listener from the sharing settings, the sharing domain and Branch.io availability.
    private fun getShareArticleListener(): SharingListener? {
        // Both sharing flags must be on for any listener. A non-empty domain with hasBranchIo()
        // false gives the domain listener. An empty domain gives the default listener whatever
        // hasBranchIo() returns. A non-empty domain with hasBranchIo() true falls to null, as does
        // either flag being off. The configured share listener is then null.
        return when {
            configurationRepository.isSharingEnabled() && configurationRepository.isArticleSharingEnabled() &&
                    configurationRepository.getSharingDomain().isNotEmpty() && !configurationRepository.hasBranchIo() -> {
                sharingRepositoryInteractor.getSharingRepository().getDomainSharingListener()
            }
            configurationRepository.isSharingEnabled() && configurationRepository.isArticleSharingEnabled() &&
                    configurationRepository.getSharingDomain().isEmpty() -> sharingRepositoryInteractor.getSharingRepository().getDefaultSharingListener()
            else -> null
        }
    }

    /**
     * Resources and the newsstand id are read on every call; the only caller is initializeReader,
     * which passes the result straight to CalnovoPro.initialize. Argument order follows the
     * CalnovoApiConfiguration constructor: two strings run through asRemoteValue, then the
     * newsstand id, the application and project ints, and the host.
     */
    private fun getCalnovoApiConfiguration(): CalnovoApiConfiguration {
        return CalnovoApiConfiguration(
            resourcesRepository.getString(R.string.zenith_client_id).asRemoteValue(),
            resourcesRepository.getString(R.string.zenith_client_secret).asRemoteValue(),
            userManagerRepository.getNewsstandId(),
            resourcesRepository.getInt(R.integer.zenith_application_id),
            resourcesRepository.getInt(R.integer.zenith_project_id),
            resourcesRepository.getString(R.string.zenith_host)
        )
    }

    /**
     * Uses CalnovoPro.sdk(), so initializeReader must already have run. The archive_this_issue
     * label is the same resource the factory passes to setThankYouCallbackBehavior.
     */
    override fun setThankYouCallbackAction(action: (CalnovoProPreferences.IssueViewIdentifier) -> Unit) {
        CalnovoPro.sdk().preferences.setThankYouForReadingButtonAction(
            R.string.archive_this_issue,
            action,
            R.string.archived_successfully
        )
    }

    /**
     * Serves both click listeners; the name is kept even for the paywall path.
     */
    private fun startMagazineProfileFromConvertBox(
        issueId: Int,
        publicationId: Int,
        openReader: Boolean
    ) {
        // The IssueRecyclerItem carries only the issue and publication ids; its other three fields
        // are null.
        val intent = Intent(application, MagazineProfileActivity::class.java).apply {
            putExtra(MagazineProfileActivity.EXTRA_ISSUE_VIEW, IssueRecyclerItem(issueId, publicationId, null, null, null))
            // The open-reader extra is only put when openReader is true; otherwise the Intent has
            // no such extra at all.
            if (openReader) {
                putExtra(MagazineProfileActivity.EXTRA_OPEN_READER, true)
            }
            // The Intent is started from the application context, not an Activity, and Android
            // requires FLAG_ACTIVITY_NEW_TASK in that case.
            flags = Intent.FLAG_ACTIVITY_NEW_TASK
        }
        application.startActivity(intent)
    }

    /**
     * Builds one click-CTA event whose parameter names and event name all come from string
     * resources. Every value is sent as a string, with booleans written as "true" or "false".
     */
    private fun trackClickCTAArticleReader(
        publicationId: Int,
        issueId: Int,
        articleId: Int,
        articleName: String,
        publicationName: String,
        sourceScreen: String,
        openReader: Boolean,
        paywall: Boolean,
        featuredArticle: Boolean
    ) {
        val trackMap = HashMap<String, String>()
        trackMap[resourcesRepository.getString(R.string.an_param_publication_id)] = publicationId.toString()
        trackMap[resourcesRepository.getString(R.string.an_param_issue_id)] = issueId.toString()
        trackMap[resourcesRepository.getString(R.string.an_param_article_id)] = articleId.toString()
        trackMap[resourcesRepository.getString(R.string.an_param_article_name)] = articleName
        trackMap[resourcesRepository.getString(R.string.an_param_publication_name)] = publicationName
        trackMap[resourcesRepository.getString(R.string.an_param_source_screen)] = sourceScreen

        // The destination screen follows openReader. For example, a paywall click passes false, so
        // the issue profile screen name is recorded, matching the screen
        // startMagazineProfileFromConvertBox opens without the reader extra.
        if (openReader) {
            trackMap[resourcesRepository.getString(R.string.an_param_dest_screen)] =
                resourcesRepository.getString(R.string.an_screen_issue_reader)
        } else {
            trackMap[resourcesRepository.getString(R.string.an_param_dest_screen)] =
                resourcesRepository.getString(R.string.an_screen_issue_profile)
        }

        trackMap[resourcesRepository.getString(R.string.an_param_paywall)] = paywall.toString()
        trackMap[resourcesRepository.getString(R.string.an_param_featured_article)] = featuredArticle.toString()

        AnalyticsTracker.trackEvent(resourcesRepository.getString(R.string.an_click_cta), trackMap)
    }

    /**
     * Being an inner class, it reads readerConfigurationRepository and getShareArticleListener
     * from the enclosing instance directly. It also keeps the passed readerIntegration so the
     * listeners can reach the enclosing class's private methods.
     */
    inner class ReaderConfigurationFactory(
        private val readerIntegration: ReaderIntegration
    ) {

        /**
         * Returns the builder unbuilt, so trackers can still be added and initializeReader decides
         * when build() runs. Each repository getter is called once per build(). The share listener
         * may be null, as getShareArticleListener allows. Both click listeners receive this
         * factory as their route back to ReaderIntegration.
         */
        fun build(): CalnovoConfiguration.Builder =
            CalnovoConfiguration.Builder()
                .setThankYouCallbackBehavior(R.string.archive_this_issue)
                .setShowTableOfContentAds(readerConfigurationRepository.shouldShowAds())
                .setShowTopPlayerBar(false)
                .setEnableVolumeReader(readerConfigurationRepository.isVolumeReaderEnabled())
                .setRssUrl(readerConfigurationRepository.getRssUrl())
                .setEnableTopTextButtons(false)
                .setEnableTextBasedReader(readerConfigurationRepository.isTextBasedArticlesAllowed())
                .setShareLink(readerConfigurationRepository.getArticleShareUrl())
                .setShareListener(getShareArticleListener())
                .setFont(readerConfigurationRepository.getFont())
                .setFontSize(readerConfigurationRepository.getFontSize())
                .setMultimediaTopBorder(readerConfigurationRepository.getMultimediaBorderColor())
                .setGalleryTopBorder(readerConfigurationRepository.getGalleryBorderColor())
                .setSocialBarDividerColor(readerConfigurationRepository.getSocialBarDividerColor())
                .setAsideLeftBorderColor(readerConfigurationRepository.getAsideLeftBorderColor())
                .setWebBackButtonColor(readerConfigurationRepository.getWebBackButtonColor())
                .setPodcastLinkButtonView(readerConfigurationRepository.getPodcastLinkButtonView())
                .setPodcastLinkButtonText(readerConfigurationRepository.getPodcastLinkButtonText())
                .setPodcastLinkButtonColor(readerConfigurationRepository.getPodcastLinkButtonColor())
                .setPodcastLinkButtonPosition(readerConfigurationRepository.getPodcastLinkButtonPosition())
                .setSubscribeToGetFullArticleBarEnabled(readerConfigurationRepository.isFullArticleBarEnabled())
                .setSubscribeToGetFullArticleBarAbTestingEnabled(readerConfigurationRepository.isFullArticleBarABTestingEnabled())
                .setSubscribeToGetFullArticleBarBackgroundColor(readerConfigurationRepository.getFullArticleBarBackgroundColor())
                .setSubscribeToGetFullArticleBarTextColor(readerConfigurationRepository.getFullArticleBarTextColor())
                .setConversionBoxListener(ConversionBoxClickListener(this))
                .setPaywallButtonClickListener(PaywallButtonClickListener(this))
                .setPageTransitionEnabled(readerConfigurationRepository.isPageTransitionEnabled())
                .setPageTransitionTrailEffect(readerConfigurationRepository.isPageTransitionTrailEffectEnabled())
                .setPageTransitionInitialEffectDurationInMillis(readerConfigurationRepository.getPageTransitionInitialEffectDurationMillis())
                .setHighlightArticleEnabled(readerConfigurationRepository.isHighlightArticleEnabled())
                .setHighlightArticleCallToActionVisible(readerConfigurationRepository.isHighLightArticleInlineCallToActionVisible())
                .setHighlightArticleCallToActionLabel(readerConfigurationRepository.getHighLightArticleInlineCallToActionLabel())
                .setEnableHighlightArticleBuildExperiment(readerConfigurationRepository.getHighlightArticleBuildExperiment())
                .setHighlightArticleAppearanceDelayMillis(readerConfigurationRepository.getHighlightArticleAppearanceDelayMillis())
                .setHighlightArticleImpressionDelayMillis(readerConfigurationRepository.getHighlightArticleImpressionDelayMillis())
                .setHighlightArticleDisappearanceDelayMillis(readerConfigurationRepository.getHighlightArticleDisappearanceDelayMillis())
                .setPaywallCallToActionLabel(readerConfigurationRepository.getPaywallCallToActionLabel())
                .setEnableAutomaticPublicationGroupTracker(readerConfigurationRepository.isPublicationReaderGroupTrackerEnabled())

        /**
         * Handles taps on the reader's conversion box. The caller decides openReader, and the same
         * value drives both the profile Intent and the tracked destination screen.
         */
        inner class ConversionBoxClickListener(
            private val readerConfigurationFactory: ReaderConfigurationFactory
        ) : CalnovoConfiguration.ConversionBoxListener {

            // Navigation happens before tracking. The paywall flag is fixed to false here, and
            // featuredArticle comes from the article information.
            override fun onConversionBoxClicked(
                context: Context?,
                information: ArticleInformation,
                openReader: Boolean
            ) {
                readerConfigurationFactory.readerIntegration.startMagazineProfileFromConvertBox(
                    information.issueId,
                    information.publicationId,
                    openReader
                )
                readerConfigurationFactory.readerIntegration.trackClickCTAArticleReader(
                    information.publicationId,
                    information.issueId,
                    information.id,
                    information.title,
                    information.publicationName,
                    readerConfigurationFactory.readerIntegration.resourcesRepository.getString(
                        R.string.an_screen_article_reader
                    ),
                    openReader,
                    false,
                    information.isFeaturedArticle
                )
            }
        }

        /**
         * Handles the paywall conversion button, which takes only preview information and no
         * openReader flag.
         */
        inner class PaywallButtonClickListener(
            private val readerConfigurationFactory: ReaderConfigurationFactory
        ) : CalnovoConfiguration.PaywallConversionButtonListener {

            override fun onPaywallConversionButtonClicked(
                context: Context?,
                information: PreviewArticleInformation
            ) {
                // The profile screen always opens without the open-reader extra on this path.
                readerConfigurationFactory.readerIntegration.startMagazineProfileFromConvertBox(
                    information.issueId, information.publicationId, false)
                // The event is always recorded with the issue profile as destination, paywall true
                // and featuredArticle false, and uses the same article-reader source screen as the
                // conversion box.
                readerConfigurationFactory.readerIntegration.trackClickCTAArticleReader(
                    information.publicationId,
                    information.issueId,
                    information.id,
                    information.title,
                    information.publicationName,
                    readerConfigurationFactory.readerIntegration.resourcesRepository.getString(
                        R.string.an_screen_article_reader
                    ),
                    openReader = false,
                    paywall = true,
                    featuredArticle = false
                )
            }
        }
    }

}
