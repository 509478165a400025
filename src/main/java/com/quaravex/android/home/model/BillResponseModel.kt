/*
 * Wraps the bill data with a success code and error text; statusCode is mutable and starts at
 * START.
 */
package com.quaravex.android.home.model

import com.quaravex.android.utils.StatusCode

data class BillResponseModel(
    val data: BillResponseDataModel? = null,
    val success: Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
)
