/*
 * Holds the list of PaymentPackagesDataModel entries read from the JSON key packages.
 */
package com.quaravex.android.home.model

import com.google.gson.annotations.SerializedName

class MyPaymentsResponseDataModel(
    @SerializedName("packages")
    val packages: List<PaymentPackagesDataModel>
)
