// Stand-in for the reader SDK (com.calnovo.sdk): the reader's configuration, built once and kept by CalnovoPro.
package com.calnovo.sdk

import android.content.Context
import com.calnovo.sdk.analytics.ReaderTracker
import com.calnovo.sdk.domain.model.external.ArticleInformation
import com.calnovo.sdk.domain.model.external.PreviewArticleInformation
import com.calnovo.sdk.share.ArticleShareListener

class CalnovoConfiguration internal constructor() {
    var thankYouCallbackBehavior = 0
    var showTableOfContentAds = false
    var showTopPlayerBar = false
    var enableVolumeReader = false
    var rssUrl: String? = null
    var enableTopTextButtons = false
    var enableTextBasedReader = false
    var shareLink: String? = null
    var shareListener: ArticleShareListener? = null
    var font: String? = null
    var fontSize = 0
    var multimediaTopBorder = 0
    var galleryTopBorder = 0
    var socialBarDividerColor = 0
    var asideLeftBorderColor = 0
    var webBackButtonColor = 0
    var podcastLinkButtonView = false
    var podcastLinkButtonText: String? = null
    var podcastLinkButtonColor = 0
    var podcastLinkButtonPosition = 0
    var subscribeToGetFullArticleBarEnabled = false
    var subscribeToGetFullArticleBarAbTestingEnabled = false
    var subscribeToGetFullArticleBarBackgroundColor = 0
    var subscribeToGetFullArticleBarTextColor = 0
    var conversionBoxListener: ConversionBoxListener? = null
    var paywallButtonClickListener: PaywallConversionButtonListener? = null
    var pageTransitionEnabled = false
    var pageTransitionTrailEffect = false
    var pageTransitionInitialEffectDurationInMillis = 0L
    var highlightArticleEnabled = false
    var highlightArticleCallToActionVisible = false
    var highlightArticleCallToActionLabel: String? = null
    var enableHighlightArticleBuildExperiment = false
    var highlightArticleAppearanceDelayMillis = 0L
    var highlightArticleImpressionDelayMillis = 0L
    var highlightArticleDisappearanceDelayMillis = 0L
    var paywallCallToActionLabel: String? = null
    var enableAutomaticPublicationGroupTracker = false
    var trackers: List<ReaderTracker> = emptyList()

    interface ConversionBoxListener {
        fun onConversionBoxClicked(context: Context?, information: ArticleInformation, openReader: Boolean)
    }

    interface PaywallConversionButtonListener {
        fun onPaywallConversionButtonClicked(context: Context?, information: PreviewArticleInformation)
    }

    class Builder {
        private val c = CalnovoConfiguration()
        private val trackers = ArrayList<ReaderTracker>()

        fun addTracker(tracker: ReaderTracker) = apply { trackers.add(tracker) }
        fun build(): CalnovoConfiguration = c.also { it.trackers = trackers.toList() }

        fun setThankYouCallbackBehavior(labelRes: Int) = apply { c.thankYouCallbackBehavior = labelRes }
        fun setShowTableOfContentAds(v: Boolean) = apply { c.showTableOfContentAds = v }
        fun setShowTopPlayerBar(v: Boolean) = apply { c.showTopPlayerBar = v }
        fun setEnableVolumeReader(v: Boolean) = apply { c.enableVolumeReader = v }
        fun setRssUrl(v: String?) = apply { c.rssUrl = v }
        fun setEnableTopTextButtons(v: Boolean) = apply { c.enableTopTextButtons = v }
        fun setEnableTextBasedReader(v: Boolean) = apply { c.enableTextBasedReader = v }
        fun setShareLink(v: String?) = apply { c.shareLink = v }
        fun setShareListener(v: ArticleShareListener?) = apply { c.shareListener = v }
        fun setFont(v: String?) = apply { c.font = v }
        fun setFontSize(v: Int) = apply { c.fontSize = v }
        fun setMultimediaTopBorder(color: Int) = apply { c.multimediaTopBorder = color }
        fun setGalleryTopBorder(color: Int) = apply { c.galleryTopBorder = color }
        fun setSocialBarDividerColor(color: Int) = apply { c.socialBarDividerColor = color }
        fun setAsideLeftBorderColor(color: Int) = apply { c.asideLeftBorderColor = color }
        fun setWebBackButtonColor(color: Int) = apply { c.webBackButtonColor = color }
        fun setPodcastLinkButtonView(v: Boolean) = apply { c.podcastLinkButtonView = v }
        fun setPodcastLinkButtonText(v: String?) = apply { c.podcastLinkButtonText = v }
        fun setPodcastLinkButtonColor(color: Int) = apply { c.podcastLinkButtonColor = color }
        fun setPodcastLinkButtonPosition(v: Int) = apply { c.podcastLinkButtonPosition = v }
        fun setSubscribeToGetFullArticleBarEnabled(v: Boolean) = apply { c.subscribeToGetFullArticleBarEnabled = v }
        fun setSubscribeToGetFullArticleBarAbTestingEnabled(v: Boolean) = apply { c.subscribeToGetFullArticleBarAbTestingEnabled = v }
        fun setSubscribeToGetFullArticleBarBackgroundColor(color: Int) = apply { c.subscribeToGetFullArticleBarBackgroundColor = color }
        fun setSubscribeToGetFullArticleBarTextColor(color: Int) = apply { c.subscribeToGetFullArticleBarTextColor = color }
        fun setConversionBoxListener(v: ConversionBoxListener?) = apply { c.conversionBoxListener = v }
        fun setPaywallButtonClickListener(v: PaywallConversionButtonListener?) = apply { c.paywallButtonClickListener = v }
        fun setPageTransitionEnabled(v: Boolean) = apply { c.pageTransitionEnabled = v }
        fun setPageTransitionTrailEffect(v: Boolean) = apply { c.pageTransitionTrailEffect = v }
        fun setPageTransitionInitialEffectDurationInMillis(v: Long) = apply { c.pageTransitionInitialEffectDurationInMillis = v }
        fun setHighlightArticleEnabled(v: Boolean) = apply { c.highlightArticleEnabled = v }
        fun setHighlightArticleCallToActionVisible(v: Boolean) = apply { c.highlightArticleCallToActionVisible = v }
        fun setHighlightArticleCallToActionLabel(v: String?) = apply { c.highlightArticleCallToActionLabel = v }
        fun setEnableHighlightArticleBuildExperiment(v: Boolean) = apply { c.enableHighlightArticleBuildExperiment = v }
        fun setHighlightArticleAppearanceDelayMillis(v: Long) = apply { c.highlightArticleAppearanceDelayMillis = v }
        fun setHighlightArticleImpressionDelayMillis(v: Long) = apply { c.highlightArticleImpressionDelayMillis = v }
        fun setHighlightArticleDisappearanceDelayMillis(v: Long) = apply { c.highlightArticleDisappearanceDelayMillis = v }
        fun setPaywallCallToActionLabel(v: String?) = apply { c.paywallCallToActionLabel = v }
        fun setEnableAutomaticPublicationGroupTracker(v: Boolean) = apply { c.enableAutomaticPublicationGroupTracker = v }
    }
}
