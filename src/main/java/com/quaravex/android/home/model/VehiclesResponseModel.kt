/*
 * Holds a vehicle-list result: nullable records, a success code defaulting to -1, error text and a
 * mutable status.
 */
package com.quaravex.android.home.model

import com.quaravex.android.utils.StatusCode

data class VehiclesResponseModel(
        val data: List<VehiclesDataModel>?=null,
        val success : Int =-1,
        val errormsg : String="",
        var statusCode: StatusCode = StatusCode.START
)
