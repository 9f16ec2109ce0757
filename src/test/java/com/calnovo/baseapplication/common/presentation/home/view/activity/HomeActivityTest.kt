/*
 * Starts HomeActivity under Robolectric with a tab extra and checks which fragment fills the home
 * container. It then changes the bottom navigation selection to check that the shop item swaps the
 * fragment. Choosing the profile item launches ProfileActivity instead.
 */
package com.calnovo.baseapplication.common.presentation.home.view.activity

import android.content.Intent
import app.core.common.presentation.profile.view.activity.ProfileActivity
import app.storefront.view.StorefrontFragment
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.library.view.fragment.LibraryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf

@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {

    @Test
    fun tabExtraChoosesTheTabAndProfileOpensTheProfile() {
        val intent = Intent(Intent.ACTION_MAIN).putExtra(HomeActivity.TAB_MENU_ID_EXTRA, R.id.menu_read)
        val activity = Robolectric.buildActivity(HomeActivity::class.java, intent).setup().get()
        // setup() takes the activity through create, start and resume, so the fragment chosen from
        // the extra is already attached when the container is queried.
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.home_container) is LibraryFragment)

        activity.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.menu_shop
        assertTrue(activity.supportFragmentManager.findFragmentById(R.id.home_container) is StorefrontFragment)

        activity.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId = R.id.menu_profile
        // The profile item starts another activity rather than replacing the fragment.
        assertEquals(ProfileActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        // The navigation selection stays on the shop item chosen before, so picking profile does
        // not leave the bottom bar pointing at a tab with no fragment.
        assertEquals(R.id.menu_shop, activity.findViewById<BottomNavigationView>(R.id.home_bottom_navigation).selectedItemId)
    }
}
