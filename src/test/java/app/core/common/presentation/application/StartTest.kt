/*
 * Checks under Robolectric that the application sets up the SDK and that the home screen opens on
 * the shop tab.
 */
package app.core.common.presentation.application

import org.robolectric.RuntimeEnvironment
import app.storefront.view.StorefrontFragment
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.home.view.activity.HomeActivity
import com.calnovo.sdk.CalnovoPro
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class StartTest {

    @Test
    fun appStartsWithTheReaderSetUpAndTheShopTabShown() {
        val app = RuntimeEnvironment.getApplication() as BaseApplication
        // The SDK must hold this application instance, which shows it was set up at start.
        assertEquals(app, CalnovoPro.sdk().application)

        // setup drives the activity through create, start and resume, so its views and fragments
        // exist.
        val home = Robolectric.buildActivity(HomeActivity::class.java).setup().get()
        assertEquals(R.id.menu_shop, home.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId)
        assertTrue(home.supportFragmentManager.findFragmentById(R.id.home_container) is StorefrontFragment)
        // The application tracks the resumed activity as the current one.
        assertEquals(home, app.currentActivity)
    }
}
