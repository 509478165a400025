/*
 * Holds a payment's status, amount, method, reference number and order id as strings.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

/**
 * Each field reads from the JSON key named in its annotation, and none has a default, so Kotlin
 * callers must pass all five.
 */
data class PaymentInfoDataModel(
	@SerializedName("pay_status")
	val pay_status: String,

	@SerializedName("pay_amount")
	val pay_amount: String,

	@SerializedName("pay_method")
	val pay_method: String,

	@SerializedName("pay_ref_no")
	val pay_ref_no: String,

	@SerializedName("order_id")
	val order_id: String,
)
