/*
 * Carries a vehicle number and latitude/longitude as strings, each defaulting to empty.
 */
package com.quaravex.android.onboarding.model

data class PanicRequestModel(
	val vehicle_no : String = "",
	val lat : String = "",
	val lng : String = ""
)
