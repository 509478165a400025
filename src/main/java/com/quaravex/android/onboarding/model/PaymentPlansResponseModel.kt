/*
 * Bundles optional plan data with a success code defaulting to -1, an error message and a status.
 */
package com.quaravex.android.onboarding.model

import com.quaravex.android.utils.StatusCode

/**
 * Only statusCode is a var, so it can change after the object is built.
 */
data class PaymentPlansResponseModel(
	val data: PaymentPlansResponseDataModel? = null,
	val success : Int = -1,
	val errormsg : String = "",
	var statusCode: StatusCode = StatusCode.START
)
