/*
 * Gathers account and device facts for the settings screen: the user's email, metadata about the
 * app, OS and device, connectivity, and whether a contact URL is configured.
 */
package app.magazine.interactor

import android.content.Context
import android.net.ConnectivityManager
import android.os.Build
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.profile.model.DeviceMetadata
import data.repository.resources.ResourcesRepository
import domain.repository.user.UserRepository
import javax.inject.Inject

data class UserInformation(val email: String?)

class SettingsInteractor @Inject constructor(
    private val context: Context,
    private val userRepository: UserRepository,
    private val resourcesRepository: ResourcesRepository
) {

    fun getUserInformation() = UserInformation(userRepository.getEmail())

    fun getDeviceMetadata(): DeviceMetadata {
        // The login state is read once, so user id and email are either both filled or both null.
        val isUserLogged = userRepository.isUserLogged()
        // A null versionName is sent as an empty string; the device model joins manufacturer and
        // model with a space.
        return DeviceMetadata(
            appName = resourcesRepository.getString(R.string.application_name),
            appVersion = context.packageManager.getPackageInfo(context.packageName, 0).versionName.orEmpty(),
            osVersion = Build.VERSION.RELEASE,
            deviceModel = "${Build.MANUFACTURER} ${Build.MODEL}",
            userId = if (isUserLogged) userRepository.getUserId() else null,
            email = if (isUserLogged) userRepository.getEmail() else null
        )
    }

    /**
     * With no active network the safe call yields null, which isn't true, so the result is false.
     */
    fun isConnectedToInternet() =
        context.getSystemService(ConnectivityManager::class.java).activeNetworkInfo?.isConnected == true

    /**
     * False when the contact URL resource is set to an empty string.
     */
    fun hasContactUsUrl() = resourcesRepository.getString(R.string.contact_us_url).isNotEmpty()
}
