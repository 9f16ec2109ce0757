/*
 * Supplies the app-wide objects to ApplicationComponent from a single application instance. Each
 * object sits in a lazy field that is built on first request, and the provider methods return
 * those fields. Dagger calls unscoped providers on every request, but repeat calls still return
 * the same instance. Some objects are built from others, so a first request may build a short
 * chain.
 */
package app.core.ui.common.presentation.di.dagger.module

import android.content.Context
import app.core.common.data.reader.configuration.ReaderConfigurationRepository
import app.core.common.domain.sharing.SharingRepositoryInteractor
import app.core.common.domain.sharing.SharingRepositoryInteractorImpl
import app.core.common.presentation.application.BaseApplication
import app.magazine.data.sdk.CalnovoSdkRepository
import app.magazine.data.sdk.CalnovoSdkRepositoryImpl
import app.navigation.AppNavigator
import app.navigation.AppNavigatorImpl
import app.sharing.domain.repository.SharingRepository
import app.sharing.domain.repository.SharingRepositoryImpl
import app.support.navigation.ZendeskNavigator
import app.support.navigation.ZendeskNavigatorImpl
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepository
import com.calnovo.analytics.domain.repository.CalnovoAnalyticsRepositoryImpl
import com.calnovo.api.webservice.CalnovoWebService
import core.coroutines.CoroutineDispatchers
import dagger.Module
import dagger.Provides
import data.repository.ConfigurationRepository
import data.repository.ConfigurationRepositoryImpl
import data.repository.resources.ResourcesRepository
import data.repository.resources.ResourcesRepositoryImpl
import domain.repository.RegionsRepository
import domain.repository.RegionsRepositoryImpl
import domain.repository.user.UserRepository
import domain.repository.user.UserRepositoryImpl

/**
 * One instance of each app-wide object, made on first use.
 */
@Module
class ApplicationModule(private val application: BaseApplication) {

    /**
     * Kotlin's default lazy is synchronized, so two threads asking at the same moment still get
     * one instance.
     */
    private val resources by lazy { ResourcesRepositoryImpl(application) }
    /**
     * Configuration and analytics are built on resources, so asking for either one first also
     * creates resources.
     */
    private val configuration by lazy { ConfigurationRepositoryImpl(resources) }
    private val user by lazy { UserRepositoryImpl(application) }
    private val regions by lazy { RegionsRepositoryImpl(application) }
    private val analytics by lazy { CalnovoAnalyticsRepositoryImpl(resources) }
    private val navigator by lazy { AppNavigatorImpl(application) }
    private val dispatchers by lazy { CoroutineDispatchers() }
    private val readerConfiguration by lazy { ReaderConfigurationRepository(application) }
    /**
     * Chain example: asking for sharingRepositoryInteractor first builds resources, then
     * configuration, then sharing, then the interactor.
     */
    private val sharing by lazy { SharingRepositoryImpl(application, configuration) }
    private val sharingInteractor by lazy { SharingRepositoryInteractorImpl(sharing) }
    private val webService by lazy { CalnovoWebService(application) }
    private val sdkRepository by lazy { CalnovoSdkRepositoryImpl() }

    /**
     * The same application object is bound as both Context and BaseApplication.
     */
    @Provides fun context(): Context = application
    @Provides fun application(): BaseApplication = application
    @Provides fun resourcesRepository(): ResourcesRepository = resources
    @Provides fun configurationRepository(): ConfigurationRepository = configuration
    @Provides fun userRepository(): UserRepository = user
    @Provides fun regionsRepository(): RegionsRepository = regions
    @Provides fun calnovoAnalyticsRepository(): CalnovoAnalyticsRepository = analytics
    @Provides fun appNavigator(): AppNavigator = navigator
    @Provides fun coroutineDispatchers(): CoroutineDispatchers = dispatchers
    @Provides fun readerConfigurationRepository(): ReaderConfigurationRepository = readerConfiguration
    @Provides fun sharingRepository(): SharingRepository = sharing
    @Provides fun sharingRepositoryInteractor(): SharingRepositoryInteractor = sharingInteractor
    @Provides fun calnovoWebService(): CalnovoWebService = webService
    @Provides fun calnovoSdkRepository(): CalnovoSdkRepository = sdkRepository
    /**
     * Not cached in a field: the argument comes from Dagger's own binding for ZendeskNavigatorImpl
     * and is returned under its interface type.
     */
    @Provides fun zendeskNavigator(navigator: ZendeskNavigatorImpl): ZendeskNavigator = navigator
}
