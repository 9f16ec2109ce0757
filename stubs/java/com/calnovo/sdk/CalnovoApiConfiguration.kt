// Stand-in for the reader SDK (com.calnovo.sdk): the API credentials and ids the SDK is started with.
package com.calnovo.sdk

data class CalnovoApiConfiguration(
    val clientId: String,
    val clientSecret: String,
    val newsstandId: Int,
    val applicationId: Int,
    val projectId: Int,
    val host: String
)
