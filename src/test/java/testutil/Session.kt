package testutil

import android.content.Context
import domain.repository.user.UserRepositoryImpl

/** Writes the session the way UserRepository keeps it (the user id is the e-mail). */
fun signIn(context: Context, email: String) {
    context.getSharedPreferences(UserRepositoryImpl.PREFERENCES, Context.MODE_PRIVATE).edit()
        .putString(UserRepositoryImpl.KEY_USER_ID, email)
        .putString(UserRepositoryImpl.KEY_EMAIL, email)
        .commit()
}
