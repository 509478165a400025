/*
 * Holds a single payment_id string, which is empty by default.
 */
package com.quaravex.android.home.model

data class BillRequestModel(
    val payment_id: String = ""
)
