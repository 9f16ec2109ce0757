/*
 * Opens the support pages: a help centre narrowed by a label and categories, and a contact form.
 * Each Int argument is a resource id, and the device metadata is passed as a model.
 */
package app.support.navigation

import com.calnovo.baseapplication.common.presentation.profile.model.DeviceMetadata

interface ZendeskNavigator {
    fun navigateToHelp(
        labelResId: Int,
        accountUrlResId: Int,
        appNameResId: Int,
        appIdResId: Int,
        oauthClientIdResId: Int,
        categoryArrayResId: Int,
        showContactUsResId: Int,
        deviceMetadata: DeviceMetadata
    )

    fun navigateToContactUs(
        accountUrlResId: Int,
        appNameResId: Int,
        appIdResId: Int,
        oauthClientIdResId: Int,
        deviceMetadata: DeviceMetadata
    )
}
