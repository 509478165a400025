/*
 * Holds a mobile number and OTP; only the message stays mutable.
 */
package com.quaravex.android.onboarding.model

data class LoginDataModel(
    val user_mobile: String = "",
    val otp: String = "",
    var message: String = ""
) {
}
