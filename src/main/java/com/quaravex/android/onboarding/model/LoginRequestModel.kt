/*
 * Pairs a mobile number with a Firebase token, both defaulting to empty.
 */
package com.quaravex.android.onboarding.model

data class LoginRequestModel(
    val user_mobile: String = "",
    val firebase_token: String = ""
) {
}
