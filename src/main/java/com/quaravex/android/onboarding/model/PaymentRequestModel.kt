/*
 * Pairs a vehicle number and plan id with a required PaymentInfoDataModel.
 */
package com.quaravex.android.onboarding.model

data class PaymentRequestModel(
		val vehicle_no: String = "",
		val pay_plan_id: String = "",
		val payment_info: PaymentInfoDataModel
)
