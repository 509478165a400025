/*
 * Carries a vehicle class and vehicle type, both defaulting to empty strings.
 */
package com.quaravex.android.onboarding.model

data class PaymentPlansRequestModel(
	val vehicle_class : String = "",
	val vehicle_type : String = ""
)
