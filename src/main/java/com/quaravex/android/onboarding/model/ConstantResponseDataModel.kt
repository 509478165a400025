/*
 * Groups the option lists from one Gson-mapped response (vehicle types, classes, owner types and
 * states) with three message strings.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

class ConstantResponseDataModel(
    @SerializedName("vehicle_type")
    val vehicle_type : List<String>

    ,@SerializedName("vehicle_class")
    val vehicle_class : List<String>

    ,@SerializedName("owner_type")
    val owner_type : List<String>,
    @SerializedName("state")
    val state : List<StateResponseDataModel>,
    val quick_help:String = "",
    val share_msg:String = "",
    val emergency_msg:String
)
