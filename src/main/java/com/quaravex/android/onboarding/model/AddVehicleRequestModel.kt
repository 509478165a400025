/*
 * Holds one add-vehicle request as a single immutable value. Every property defaults to zero or an
 * empty string, so callers pass only the fields they have, and dates such as insurance_end_date
 * stay plain strings.
 */
package com.quaravex.android.onboarding.model

data class AddVehicleRequestModel(
    val user_id:Int = 0,
    val state_id:Int = 0,
    val district_id:Int = 0,
    val vehicle_class:String = "",
    val vehicle_type:String = "",
    val vehicle_no:String = "",
    val owner_type:String = "",
    val rc_holder_name:String = "",
    val user_name:String = "",
    val user_address:String = "",

        val user_mobile:String = "",
        val ref_vehicleno:String = "",
        val insurance_end_date:String = "",
        val cmp_name:String = "",
        val gst_no:String = "",
        val dl_front:String = "",
        val dl_back:String = "",
        val insurance_front:String = "",
    )
