/*
 * Home screen with a bottom navigation: the selected tab's fragment replaces the container, and
 * the profile tab opens ProfileActivity instead. The starting tab can come from an intent extra,
 * on first launch and on each new intent.
 */
package com.calnovo.baseapplication.common.presentation.home.view.activity

import android.content.Intent
import android.os.Bundle
import app.core.common.presentation.profile.view.activity.ProfileActivity
import app.storefront.view.StorefrontFragment
import com.audiencemedia.app1976.R
import com.calnovo.baseapplication.common.presentation.common.view.activity.BaseActivity
import com.calnovo.baseapplication.common.presentation.library.view.fragment.LibraryFragment
import com.google.android.material.bottomnavigation.BottomNavigationView

class HomeActivity : BaseActivity() {

    private lateinit var navigation: BottomNavigationView

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.home_activity)
        navigation = findViewById(R.id.home_bottom_navigation)
        // The listener is set before selectTab, so the selection made there goes through
        // onTabSelected and loads a fragment.
        navigation.setOnNavigationItemSelectedListener { onTabSelected(it.itemId) }
        // After recreation the fragment manager restores the shown fragment, so the tab is set
        // only on a first start.
        if (savedInstanceState == null) selectTab(intent)
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        selectTab(intent)
    }

    // The storefront's screens start from the activity; their results go back to it.
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        super.onActivityResult(requestCode, resultCode, data)
        (supportFragmentManager.findFragmentById(R.id.home_container) as? StorefrontFragment)
            ?.onActivityResult(requestCode, resultCode, data)
    }

    private fun selectTab(intent: Intent) {
        // Without the extra the shop tab is chosen.
        navigation.selectedItemId = intent.getIntExtra(TAB_MENU_ID_EXTRA, R.id.menu_shop)
    }

    private fun onTabSelected(itemId: Int): Boolean {
        if (itemId == R.id.menu_profile) {
            startActivity(Intent(this, ProfileActivity::class.java))
            // Returning false leaves the profile item unselected, so the previous tab stays
            // highlighted.
            return false
        }
        val fragment = if (itemId == R.id.menu_read) LibraryFragment() else StorefrontFragment()
        // Any item other than profile or read shows a StorefrontFragment. commitNow runs the
        // replace at once, so onActivityResult finds the current fragment in the container.
        supportFragmentManager.beginTransaction().replace(R.id.home_container, fragment).commitNow()
        return true
    }

    companion object {
        const val TAB_MENU_ID_EXTRA = "TAB_MENU_ID_EXTRA"
    }
}
