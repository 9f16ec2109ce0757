/*
 * Picks the drawable that represents a region from its country code.
 */
package domain.repository

import android.content.Context
import androidx.annotation.DrawableRes
import com.audiencemedia.app1976.R
import javax.inject.Inject

interface RegionsRepository {
    @DrawableRes
    fun getRegionIcon(country: String, language: String): Int
}

/** The drawable "flag_<country>" if the app has one, else ic_region. */
class RegionsRepositoryImpl @Inject constructor(private val context: Context) : RegionsRepository {
    override fun getRegionIcon(country: String, language: String): Int {
        // For country "FR" this looks up the drawable flag_fr; getIdentifier returns 0 when none
        // exists.
        val flag = context.resources.getIdentifier("flag_" + country.lowercase(), "drawable", context.packageName)
        // An empty country always gets the fallback icon.
        return if (country.isNotEmpty() && flag != 0) flag else R.drawable.ic_region
    }
}
