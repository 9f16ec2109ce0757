package app.support.navigation

import android.net.Uri
import app.core.common.presentation.application.BaseApplication
import app.navigation.AppNavigator
import com.calnovo.baseapplication.common.presentation.profile.model.DeviceMetadata
import com.calnovo.baseapplication.common.presentation.profile.model.mapping.DeviceMetadataMapper
import javax.inject.Inject

/**
 * Opens the web help centre at the account URL in the browser; the app and the device go along
 * as query values. The SDK ids (app id, OAuth client) are not needed by the web pages.
 */
class ZendeskNavigatorImpl @Inject constructor(
    private val application: BaseApplication,
    private val appNavigator: AppNavigator,
    private val deviceMetadataMapper: DeviceMetadataMapper
) : ZendeskNavigator {

    override fun navigateToHelp(
        labelResId: Int,
        accountUrlResId: Int,
        appNameResId: Int,
        appIdResId: Int,
        oauthClientIdResId: Int,
        categoryArrayResId: Int,
        showContactUsResId: Int,
        deviceMetadata: DeviceMetadata
    ) = open(
        accountUrlResId, HELP_PATH, deviceMetadata, mapOf(
            "label" to application.getString(labelResId),
            "categories" to application.resources.getStringArray(categoryArrayResId).joinToString(",")
        )
    )

    override fun navigateToContactUs(
        accountUrlResId: Int,
        appNameResId: Int,
        appIdResId: Int,
        oauthClientIdResId: Int,
        deviceMetadata: DeviceMetadata
    ) = open(accountUrlResId, CONTACT_PATH, deviceMetadata, emptyMap())

    /**
     * Reads the account URL from resources, adds the path and the query values, then opens the
     * result through the app navigator.
     */
    private fun open(accountUrlResId: Int, path: String, deviceMetadata: DeviceMetadata, values: Map<String, String>) {
        // appendEncodedPath adds the path as written, so the slashes in hc/requests/new stay path
        // separators and are not escaped.
        val uri = Uri.parse(application.getString(accountUrlResId)).buildUpon().appendEncodedPath(path)
        (values + deviceMetadataMapper.mapDeviceMetadataToQueryParams(deviceMetadata))
            .forEach { (key, value) -> uri.appendQueryParameter(key, value) }
        // Query keys and values were escaped by appendQueryParameter before the URL is turned into
        // a string.
        appNavigator.navigateToUrl(uri.build().toString())
    }

    private companion object {
        const val HELP_PATH = "hc"
        const val CONTACT_PATH = "hc/requests/new"
    }
}
