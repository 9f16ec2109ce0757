/*
 * Reads and clears the signed-in user's session from private shared preferences.
 */
package domain.repository.user

import android.content.Context
import com.audiencemedia.app1976.R
import javax.inject.Inject

interface UserRepository {
    fun isUserLogged(): Boolean
    fun getUserId(): String
    fun getEmail(): String?
    fun getNewsstandId(): Int
    fun logOut()
}

/** The session in the SharedPreferences file "user_session". */
class UserRepositoryImpl @Inject constructor(private val context: Context) : UserRepository {

    /**
     * Looked up through getSharedPreferences on every access; the key names are in the companion
     * object.
     */
    private val preferences
        get() = context.getSharedPreferences(PREFERENCES, Context.MODE_PRIVATE)

    /**
     * Signed in means a non-empty stored user id; a missing key reads as empty.
     */
    override fun isUserLogged() = getUserId().isNotEmpty()

    override fun getUserId(): String = preferences.getString(KEY_USER_ID, null).orEmpty()

    override fun getEmail(): String? = preferences.getString(KEY_EMAIL, null)

    /**
     * Falls back to the default_newsstand_id integer resource when no id is stored.
     */
    override fun getNewsstandId() =
        preferences.getInt(KEY_NEWSSTAND_ID, context.resources.getInteger(R.integer.default_newsstand_id))

    override fun logOut() {
        // Keeps the newsstand id. apply writes to disk asynchronously, but later reads through
        // getSharedPreferences already see the removal.
        preferences.edit().remove(KEY_USER_ID).remove(KEY_EMAIL).apply()
    }

    companion object {
        const val PREFERENCES = "user_session"
        const val KEY_USER_ID = "user_id"
        const val KEY_EMAIL = "email"
        const val KEY_NEWSSTAND_ID = "newsstand_id"
    }
}
