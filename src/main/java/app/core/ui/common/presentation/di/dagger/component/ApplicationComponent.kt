/*
 * Declares the app-wide objects that screens and dependent components may ask for; Dagger
 * assembles them from ApplicationModule and MagazineDataModule. A dependent component such as
 * StorefrontComponent sees only the types listed here, so anything its injected classes need from
 * the app level must have a method in this interface.
 */
package app.core.ui.common.presentation.di.dagger.component

import app.api.repository.NewsstandsApiRepository
import app.core.common.data.reader.configuration.ReaderConfigurationRepository
import app.core.common.domain.sharing.SharingRepositoryInteractor
import app.core.ui.common.presentation.di.dagger.module.ApplicationModule
import app.database.repository.NewsstandsDatabaseRepository
import app.library.data.LibraryRepository
import app.magazine.data.sdk.CalnovoSdkRepository
import app.magazine.di.MagazineDataModule
import app.magazine.interactor.NewsstandsInteractor
import app.magazine.interactor.PreferencesInteractor
import app.magazine.interactor.RecommendationsInteractor
import app.magazine.interactor.SettingsInteractor
import app.magazine.interactor.UserProfileInteractor
import app.navigation.AppNavigator
import app.review.interactor.ReviewInteractor
import app.sharing.domain.repository.SharingRepository
import app.support.navigation.ZendeskNavigator
import com.calnovo.baseapplication.common.presentation.profile.model.mapping.DeviceMetadataMapper
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.api.webservice.CalnovoWebService
import core.coroutines.CoroutineDispatchers
import dagger.Component
import data.repository.ConfigurationRepository
import data.repository.resources.ResourcesRepository
import domain.repository.RegionsRepository
import domain.repository.user.UserRepository

/**
 * The app-wide objects. Unscoped: ApplicationModule keeps one instance of each itself, so the
 * screen components that depend on this one need no scope.
 */
@Component(modules = [ApplicationModule::class, MagazineDataModule::class])
interface ApplicationComponent {
    /**
     * The methods from here through calnovoSdkRepository return the cached lazy fields of
     * ApplicationModule.
     */
    fun configurationRepository(): ConfigurationRepository
    fun resourcesRepository(): ResourcesRepository
    fun userRepository(): UserRepository
    fun regionsRepository(): RegionsRepository
    fun calnovoAnalyticsRepository(): CalnovoAnalyticsRepository
    fun appNavigator(): AppNavigator
    fun coroutineDispatchers(): CoroutineDispatchers
    fun readerConfigurationRepository(): ReaderConfigurationRepository
    fun sharingRepository(): SharingRepository
    fun sharingRepositoryInteractor(): SharingRepositoryInteractor
    fun calnovoWebService(): CalnovoWebService
    fun calnovoSdkRepository(): CalnovoSdkRepository
    /**
     * From here on, except zendeskNavigator, ApplicationModule has no provider for these types.
     * Dagger must find a binding in MagazineDataModule or an injectable constructor, or the build
     * fails.
     */
    fun newsstandsDatabaseRepository(): NewsstandsDatabaseRepository
    fun newsstandsApiRepository(): NewsstandsApiRepository
    fun recommendationsInteractor(): RecommendationsInteractor
    fun reviewInteractor(): ReviewInteractor
    fun settingsInteractor(): SettingsInteractor
    fun preferencesInteractor(): PreferencesInteractor
    fun userProfileInteractor(): UserProfileInteractor
    fun newsstandsInteractor(): NewsstandsInteractor
    /**
     * Resolved through ApplicationModule, which takes the navigator from Dagger's binding for
     * ZendeskNavigatorImpl instead of a field.
     */
    fun zendeskNavigator(): ZendeskNavigator
    fun deviceMetadataMapper(): DeviceMetadataMapper
    fun libraryRepository(): LibraryRepository
}
