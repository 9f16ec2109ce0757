/*
 * Reads and writes the user's profile settings from three sources: resource flags fixed at build
 * time, a private SharedPreferences file, and the reader SDK's own preferences. Nothing is cached
 * here, so each read returns the latest saved value. Saves use apply, which updates memory at once
 * and writes to disk later.
 */
package app.magazine.interactor

import android.content.Context
import com.audiencemedia.app1976.R
import com.calnovo.sdk.CalnovoPro
import com.calnovo.sdk.presentation.reader.view.custom.AutoDeleteMode
import com.calnovo.sdk.presentation.reader.view.custom.ReadMode
import data.repository.resources.ResourcesRepository
import domain.repository.user.UserRepository
import javax.inject.Inject

/**
 * The user's library, download and reader preferences. Downloading over mobile data is the
 * reader's own preference, so its download engine follows it.
 */
class PreferencesInteractor @Inject constructor(
    private val context: Context,
    private val userRepository: UserRepository,
    private val resourcesRepository: ResourcesRepository
) {
    private val preferences = context.getSharedPreferences("profile_preferences", Context.MODE_PRIVATE)

    /**
     * This flag and the next come from resources, so they have no save method.
     */
    val hasDeliveryEmailNotification: Boolean
        get() = resourcesRepository.getBoolean(R.bool.has_delivery_email_notification)

    val hasMarketingEmailNotification: Boolean
        get() = resourcesRepository.getBoolean(R.bool.has_marketing_email_notification)

    /**
     * True until the user saves a choice.
     */
    val enableThumbnailNavigation: Boolean
        get() = preferences.getBoolean(KEY_THUMBNAIL_NAVIGATION, true)

    /** The reading modes the app offers, as the reader names them ("pdf", "html"). */
    val readingModes: List<String>
        get() = context.resources.getStringArray(R.array.reading_modes).toList()

    /**
     * Stored as the ReadMode's int value, with PDF's value as the default; saveDefaultReadingMode
     * writes the same form.
     */
    val defaultReadingMode: Int
        get() = preferences.getInt(KEY_DEFAULT_READING_MODE, ReadMode.PDF.value)

    fun isUserLogged() = userRepository.isUserLogged()

    /**
     * Not kept in this class's preferences file; both read and save go straight to the SDK.
     */
    fun getDownloadUsingCellular() = CalnovoPro.sdk().preferences.downloadUsingMobileData

    fun saveDownloadUsingCellular(enabled: Boolean) {
        CalnovoPro.sdk().preferences.downloadUsingMobileData = enabled
    }

    /**
     * Off until set; LibrarySyncService reads this to decide whether newly synced issues are
     * downloaded.
     */
    fun getAutomaticallyDownloadIssues() = preferences.getBoolean(KEY_AUTO_DOWNLOAD, false)

    fun saveAutomaticallyDownloadIssues(enabled: Boolean) =
        preferences.edit().putBoolean(KEY_AUTO_DOWNLOAD, enabled).apply()

    /**
     * Stored by enum name, and a missing value falls back to NEVER; a stored name that matches no
     * constant makes valueOf throw IllegalArgumentException.
     */
    fun getAutoDeleteMode(): AutoDeleteMode =
        AutoDeleteMode.valueOf(preferences.getString(KEY_AUTO_DELETE_MODE, null) ?: AutoDeleteMode.NEVER.name)

    fun saveAutoDeleteMode(mode: AutoDeleteMode) =
        preferences.edit().putString(KEY_AUTO_DELETE_MODE, mode.name).apply()

    fun saveEnableThumbnailNavigation(enabled: Boolean) =
        preferences.edit().putBoolean(KEY_THUMBNAIL_NAVIGATION, enabled).apply()

    fun saveDefaultReadingMode(mode: ReadMode) =
        preferences.edit().putInt(KEY_DEFAULT_READING_MODE, mode.value).apply()

    private companion object {
        const val KEY_AUTO_DOWNLOAD = "auto_download_issues"
        const val KEY_AUTO_DELETE_MODE = "auto_delete_mode"
        const val KEY_THUMBNAIL_NAVIGATION = "thumbnail_navigation"
        const val KEY_DEFAULT_READING_MODE = "default_reading_mode"
    }
}
