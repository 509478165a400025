/*
 * Wraps an optional constants payload with a success code, error text and status.
 */
package com.quaravex.android.onboarding.model

import com.quaravex.android.utils.StatusCode

data class ConstantResponseModel(
    val data:ConstantResponseDataModel? = null,
    val success:Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
) {
}
