/*
 * Exposes the app's feature switches and the sharing domain. The implementation reads a boolean or
 * string resource through ResourcesRepository on every call, with no caching.
 */
package data.repository

import com.audiencemedia.app1976.R
import data.repository.resources.ResourcesRepository
import javax.inject.Inject

/**
 * Each method reads one switch on its own; no method checks another.
 */
interface ConfigurationRepository {
    fun isSocialLoginEnabled(): Boolean
    fun hasGigya(): Boolean
    fun isGoogleIapSupported(): Boolean
    fun isAmazonIapSupported(): Boolean
    fun isOtherIapSupported(): Boolean
    fun isAutoDownloadEnabled(): Boolean
    fun isGiapMigrationEnabled(): Boolean
    fun isFavoritesEnabled(): Boolean
    fun isInternationalStoreEnabled(): Boolean
    fun isExternalLinkEnabled(): Boolean
    /**
     * Unlike the others, true here means the feature is off.
     */
    fun isNewsstandsDisabled(): Boolean
    fun isRecommendationsEnabled(): Boolean
    fun isSharingEnabled(): Boolean
    fun isArticleSharingEnabled(): Boolean
    /**
     * The only setting that is not a boolean; it is read as a string resource.
     */
    fun getSharingDomain(): String
    fun hasBranchIo(): Boolean
}

/** Every setting from the app's resources. */
class ConfigurationRepositoryImpl @Inject constructor(
    private val resources: ResourcesRepository
) : ConfigurationRepository {
    /**
     * Each override reads the resource named after its method, so adding a switch needs a new
     * resource as well as a new interface method and override.
     */
    override fun isSocialLoginEnabled() = resources.getBoolean(R.bool.social_login_enabled)
    override fun hasGigya() = resources.getBoolean(R.bool.gigya_enabled)
    override fun isGoogleIapSupported() = resources.getBoolean(R.bool.google_iap_supported)
    override fun isAmazonIapSupported() = resources.getBoolean(R.bool.amazon_iap_supported)
    override fun isOtherIapSupported() = resources.getBoolean(R.bool.other_iap_supported)
    override fun isAutoDownloadEnabled() = resources.getBoolean(R.bool.auto_download_enabled)
    override fun isGiapMigrationEnabled() = resources.getBoolean(R.bool.giap_migration_enabled)
    override fun isFavoritesEnabled() = resources.getBoolean(R.bool.favorites_enabled)
    override fun isInternationalStoreEnabled() = resources.getBoolean(R.bool.international_store_enabled)
    override fun isExternalLinkEnabled() = resources.getBoolean(R.bool.external_link_enabled)
    /**
     * Returns newsstands_disabled without negating it.
     */
    override fun isNewsstandsDisabled() = resources.getBoolean(R.bool.newsstands_disabled)
    override fun isRecommendationsEnabled() = resources.getBoolean(R.bool.recommendations_enabled)
    override fun isSharingEnabled() = resources.getBoolean(R.bool.sharing_enabled)
    override fun isArticleSharingEnabled() = resources.getBoolean(R.bool.article_sharing_enabled)
    /**
     * The string resource is returned as it is.
     */
    override fun getSharingDomain() = resources.getString(R.string.sharing_domain)
    override fun hasBranchIo() = resources.getBoolean(R.bool.branch_io_enabled)
}
