/*
 * Carries one district entry mapped from Gson keys that match its property names: the district id
 * and name, plus its series strings split into private and commercial lists.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

data class CityResponseDataModel(
    @SerializedName("district_id")
    val district_id: Int, @SerializedName("district_name")
    val district_name: String,
    @SerializedName("private_series")
    val private_series: List<String>,
    @SerializedName("commercial_series")
    val commercial_series: List<String>
)
