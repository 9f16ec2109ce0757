/*
 * Callbacks for a lost connection and for one that is back.
 */
package com.calnovo.baseapplication.common.presentation.issue.view.custom

interface ConnectionListener {
    fun onConnectionLost()
    fun onConnectionAvailable()
}
