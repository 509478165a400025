/*
 * Gson maps the JSON keys otp and msg onto these two string fields.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

data class LoginResponseDataModel(
    @SerializedName("otp")
    val otp: String,
    @SerializedName("msg")
    val msg: String
) {
}
