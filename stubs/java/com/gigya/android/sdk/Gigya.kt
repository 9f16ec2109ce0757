// Stand-in for the Gigya sign-in SDK (com.gigya.android.sdk): keeps the social sign-in session; logout() clears it.
package com.gigya.android.sdk

import android.util.Log

class Gigya private constructor() {
    @Volatile
    var session: String? = null

    fun logout() {
        session = null
        Log.i("Gigya", "Session cleared")
    }

    companion object {
        private val instance = Gigya()

        @JvmStatic
        fun getInstance(): Gigya = instance
    }
}
