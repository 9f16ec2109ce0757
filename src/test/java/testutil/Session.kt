package testutil

import android.content.Context

/** Writes the session the way UserRepository keeps it (file "user_session"; the user id is the e-mail). */
fun signIn(context: Context, email: String) {
    context.getSharedPreferences("user_session", Context.MODE_PRIVATE).edit()
        .putString("user_id", email)
        .putString("email", email)
        .commit()
}
