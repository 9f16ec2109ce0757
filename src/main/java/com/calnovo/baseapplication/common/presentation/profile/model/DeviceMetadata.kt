/*
 * Holds app, OS and device details plus the optional user id and email.
 */
package com.calnovo.baseapplication.common.presentation.profile.model

data class DeviceMetadata(
    val appName: String,
    val appVersion: String,
    val osVersion: String,
    val deviceModel: String,
    val userId: String?,
    val email: String?
)
