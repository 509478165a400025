/*
 * Holds a payments reply; success defaults to -1 and the mutable statusCode starts at START.
 */
package com.quaravex.android.home.model

import com.quaravex.android.utils.StatusCode

data class MyPaymentsResponseModel(
    val data: MyPaymentsResponseDataModel? = null,
    val success: Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
)
