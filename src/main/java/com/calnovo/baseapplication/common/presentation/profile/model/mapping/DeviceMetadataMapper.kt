/*
 * Turns device metadata into query parameters or an email footer. Both are built from one ordered
 * key map, so the keys always appear in the same order.
 */
package com.calnovo.baseapplication.common.presentation.profile.model.mapping

import com.calnovo.baseapplication.common.presentation.profile.model.DeviceMetadata
import javax.inject.Inject

class DeviceMetadataMapper @Inject constructor() {

    /**
     * Drops null or empty values, so a signed-out user gives no user_id or email keys; orEmpty
     * only narrows the type to non-null.
     */
    fun mapDeviceMetadataToQueryParams(deviceMetadata: DeviceMetadata): Map<String, String> =
        entries(deviceMetadata).filterValues { !it.isNullOrEmpty() }.mapValues { it.value.orEmpty() }

    /**
     * Keeps every key after two leading newlines; a null value prints as empty, e.g. "user_id: ".
     */
    fun mapDeviceMetadataToEmailContent(deviceMetadata: DeviceMetadata): String =
        entries(deviceMetadata).entries.joinToString("\n", prefix = "\n\n") { "${it.key}: ${it.value.orEmpty()}" }

    private fun entries(deviceMetadata: DeviceMetadata) = with(deviceMetadata) {
        linkedMapOf(
            "app_name" to appName,
            "app_version" to appVersion,
            "os_version" to osVersion,
            "device_model" to deviceModel,
            "user_id" to userId,
            "email" to email
        )
    }
}
