// Stand-in for the web service's client (com.calnovo.api): what a purchase buys.
package com.calnovo.api.webservice.model.request

enum class PurchaseMode { SINGLE_ISSUE, SUBSCRIPTION, BUNDLE }
