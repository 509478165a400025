/*
 * Wraps an OTP check result; only statusCode is mutable, starting at START.
 */
package com.quaravex.android.onboarding.model

import com.quaravex.android.utils.StatusCode

data class VerifyOtpResponseModel (
    val data: VerifyOtpResponseDataModel? = null,
    val success: Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
)
