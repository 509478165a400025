/*
 * Wraps the list of PackagesDataModel entries found under the JSON key "packages".
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

data class PaymentPlansResponseDataModel(
	@SerializedName("packages")
	val packages : List<PackagesDataModel>
)
