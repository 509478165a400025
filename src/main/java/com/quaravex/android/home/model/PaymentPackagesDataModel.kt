/*
 * Describes one paid vehicle package parsed by Gson from the SerializedName keys; price and
 * duration stay Strings.
 */
package com.quaravex.android.home.model

import com.google.gson.annotations.SerializedName

/**
 * Gson sets fields reflectively, so a missing JSON key can leave one null despite its non-null
 * type.
 */
data class PaymentPackagesDataModel(
    @SerializedName("vehicle_no")
    val vehicle_no: String,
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
    @SerializedName("payment_id")
    val payment_id: String,
    @SerializedName("invoice_no")
    val invoice_no: String
)
