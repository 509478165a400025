/*
 * Pairs a mobile number with an OTP; both default to empty.
 */
package com.quaravex.android.onboarding.model

data class VerifyOtpRequestModel (
    val user_mobile: String = "",
    val otp: String = ""
)
