/*
 * Wraps a list of case records with a success code, error text and a mutable statusCode that
 * starts at START.
 */
package com.quaravex.android.home.model

import com.quaravex.android.utils.StatusCode

data class CasesResponseModel(
    val data: List<CasesDataModel>? = null,
    val success: Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
)
