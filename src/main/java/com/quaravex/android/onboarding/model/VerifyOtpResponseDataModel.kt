/*
 * Holds the user profile returned after an OTP check, with Gson filling each field from the JSON
 * key named in its SerializedName annotation.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

/**
 * Only user_id and user_vehicles are numbers; every other field is read as text.
 */
data class VerifyOtpResponseDataModel (
    @SerializedName("user_id"     )val user_id      : Int,
    @SerializedName("user_name"   )val user_name    : String,
    @SerializedName("user_mobile" )val user_mobile  : String,
    @SerializedName("user_city"   )val user_city    : String,
    @SerializedName("user_state" )val user_state    : String,
    @SerializedName("user_adrs"   )val user_adrs    : String,
    @SerializedName("cmp_name" )val cmp_name    : String,
    @SerializedName("gst_no"      )val gst_no       : String,
    @SerializedName("user_vehicles")val user_vehicles: Int
)
