package app.core.common.data.reader.configuration

import android.content.Context
import androidx.core.content.ContextCompat
import com.audiencemedia.app1976.R
import javax.inject.Inject

/** The reader's settings, from the app's resources ("reader_*"). */
class ReaderConfigurationRepository @Inject constructor(private val context: Context) {

    private fun bool(id: Int) = context.resources.getBoolean(id)
    private fun text(id: Int): String? = context.getString(id).ifEmpty { null }
    private fun int(id: Int) = context.resources.getInteger(id)
    private fun long(id: Int) = int(id).toLong()
    private fun color(id: Int) = ContextCompat.getColor(context, id)

    fun shouldShowAds() = bool(R.bool.reader_show_ads)
    fun isVolumeReaderEnabled() = bool(R.bool.reader_volume_reader)
    fun getRssUrl() = text(R.string.reader_rss_url)
    fun isTextBasedArticlesAllowed() = bool(R.bool.reader_text_based_articles)
    fun getArticleShareUrl() = text(R.string.reader_article_share_url)
    fun getFont() = text(R.string.reader_font)
    fun getFontSize() = int(R.integer.reader_font_size)
    fun getMultimediaBorderColor() = color(R.color.reader_multimedia_border)
    fun getGalleryBorderColor() = color(R.color.reader_gallery_border)
    fun getSocialBarDividerColor() = color(R.color.reader_social_bar_divider)
    fun getAsideLeftBorderColor() = color(R.color.reader_aside_left_border)
    fun getWebBackButtonColor() = color(R.color.reader_web_back_button)
    fun getPodcastLinkButtonView() = bool(R.bool.reader_podcast_link_button_view)
    fun getPodcastLinkButtonText() = text(R.string.reader_podcast_link_button_text)
    fun getPodcastLinkButtonColor() = color(R.color.reader_podcast_link_button)
    fun getPodcastLinkButtonPosition() = int(R.integer.reader_podcast_link_button_position)
    fun isFullArticleBarEnabled() = bool(R.bool.reader_full_article_bar)
    fun isFullArticleBarABTestingEnabled() = bool(R.bool.reader_full_article_bar_ab_testing)
    fun getFullArticleBarBackgroundColor() = color(R.color.reader_full_article_bar_background)
    fun getFullArticleBarTextColor() = color(R.color.reader_full_article_bar_text)
    fun isPageTransitionEnabled() = bool(R.bool.reader_page_transition)
    fun isPageTransitionTrailEffectEnabled() = bool(R.bool.reader_page_transition_trail_effect)
    fun getPageTransitionInitialEffectDurationMillis() = long(R.integer.reader_page_transition_initial_effect_duration)
    fun isHighlightArticleEnabled() = bool(R.bool.reader_highlight_article)
    fun isHighLightArticleInlineCallToActionVisible() = bool(R.bool.reader_highlight_article_cta_visible)
    fun getHighLightArticleInlineCallToActionLabel() = text(R.string.reader_highlight_article_cta_label)
    fun getHighlightArticleBuildExperiment() = bool(R.bool.reader_highlight_article_build_experiment)
    fun getHighlightArticleAppearanceDelayMillis() = long(R.integer.reader_highlight_article_appearance_delay)
    fun getHighlightArticleImpressionDelayMillis() = long(R.integer.reader_highlight_article_impression_delay)
    fun getHighlightArticleDisappearanceDelayMillis() = long(R.integer.reader_highlight_article_disappearance_delay)
    fun getPaywallCallToActionLabel() = text(R.string.reader_paywall_cta_label)
    fun isPublicationReaderGroupTrackerEnabled() = bool(R.bool.reader_publication_group_tracker)
}
