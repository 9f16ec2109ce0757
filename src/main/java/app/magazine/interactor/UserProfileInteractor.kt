package app.magazine.interactor

import data.repository.ConfigurationRepository
import domain.repository.user.UserRepository
import javax.inject.Inject

class UserProfileInteractor @Inject constructor(
    private val userRepository: UserRepository,
    private val configurationRepository: ConfigurationRepository
) {
    /** Ends the app's session; a Gigya session is ended by the caller (see [hasGigya]). */
    fun logoutUser() = userRepository.logOut()

    fun hasGigya() = configurationRepository.hasGigya()
}
