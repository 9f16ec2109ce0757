// Stand-in for the web service's client (com.calnovo.api): the promotion attached to a subscription offer.
package com.calnovo.api.webservice.model

enum class PromotionType { None, FreeTrialOffer, SinglePaymentIntroductoryOffer, RecurrentPaymentIntroductoryOffer }
