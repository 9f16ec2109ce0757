/*
 * Counts how often content is opened and sends the user to the app review hand-off once that count
 * reaches a set number.
 */
package app.review.interactor

import android.content.Context
import android.os.Handler
import android.os.Looper
import app.navigation.AppNavigator
import com.audiencemedia.app1976.R
import javax.inject.Inject

interface ReviewInteractor {
    fun onContentOpened()
}

/** Counts openings (prefs "review"); the R.integer.review_prompt_openings-th hands off to the review screen. */
class ReviewInteractorImpl @Inject constructor(
    private val context: Context,
    private val appNavigator: AppNavigator
) : ReviewInteractor {

    override fun onContentOpened() {
        val preferences = context.getSharedPreferences("review", Context.MODE_PRIVATE)
        // The count lives in preferences, so it carries over between launches; a missing key
        // starts it at 0, so the first call stores 1.
        val openings = preferences.getInt(KEY_OPENINGS, 0) + 1
        preferences.edit().putInt(KEY_OPENINGS, openings).apply()
        // Equality rather than at-least makes the hand-off fire once: if the resource held 5, the
        // fifth call posts it and every later call only keeps counting.
        if (openings == context.resources.getInteger(R.integer.review_prompt_openings)) {
            // Posted to the main looper, so the navigation runs on the UI thread after this call
            // has returned.
            Handler(Looper.getMainLooper()).post { appNavigator.handOff(HAND_OFF_REVIEW) }
        }
    }

    companion object {
        const val HAND_OFF_REVIEW = "REVIEW_APP"
        private const val KEY_OPENINGS = "openings"
    }
}
