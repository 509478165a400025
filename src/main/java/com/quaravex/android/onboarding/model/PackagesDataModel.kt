/*
 * Describes one package through Gson-mapped string fields, such as price, duration and vehicle
 * class, plus a selection flag.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

/**
 * Only isSelected is mutable and lacks a SerializedName key; it defaults to false.
 */
data class PackagesDataModel(
    @SerializedName("package_id")
    val package_id: String,
    @SerializedName("package_name")
    val package_name: String,
    @SerializedName("duration")
    val duration: String,
    @SerializedName("price")
    val price: String,
    @SerializedName("vehicle_type")
    val vehicle_type: String,
    @SerializedName("vehicle_class")
    val vehicle_class: String,
    @SerializedName("info_text")
    val info_text: String,
    var isSelected: Boolean = false
)
