/*
 * Groups seven profile strings as a data class; any field left out defaults to empty.
 */
package com.quaravex.android.home.model

data class ProfileRequestModel(
    val user_mobile: String = "",
    val user_name: String = "",
    val cmp_name: String = "",
    val gst_no: String = "",
    val user_city: String = "",
    val user_state: String = "",
    val user_adrs: String = ""
)
