// Stand-in for Braintree (com.braintreepayments.api): thrown for an invalid client token.
package com.braintreepayments.api.exceptions

class InvalidArgumentException(message: String) : Exception(message)
