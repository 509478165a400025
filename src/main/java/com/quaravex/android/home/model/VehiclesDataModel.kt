/*
 * Holds one vehicle record deserialized by Gson from snake_case JSON keys and turns its stored
 * date strings into display text. Each helper parses a field with the "yyyy-MM-dd HH:mm:ss"
 * pattern, then either counts whole days until that moment or reformats it through
 * Utils.gmtToLocalDateTime. Any failure ends in "NA", so callers always get a string.
 */
package com.quaravex.android.home.model

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import com.quaravex.android.utils.Utils
import java.text.SimpleDateFormat
import java.util.Date
import java.util.concurrent.TimeUnit

data class VehiclesDataModel
    constructor(
        @SerializedName("vehicle_no") val vehicle_no: String,
        @SerializedName("state_id") val state_id: String,
        @SerializedName("district_id") val district_id: String,
        @SerializedName("state_name") val state_name: String,
        @SerializedName("state_code") val state_code: String,
        @SerializedName("district_name") val district_name: String,
        @SerializedName("vehicle_class") val vehicle_class: String,
        @SerializedName("vehicle_type") val vehicle_type: String,
        @SerializedName("owner_type") val owner_type: String,
        @SerializedName("rc_holder_name") val rc_holder_name: String,
        @SerializedName("contact_no") val contact_no: String,
        @SerializedName("driver_name") val driver_name : String,
        @SerializedName("address") val address: String,
        @SerializedName("payment_status") val payment_status : String,
        @SerializedName("pack_start_date") val pack_start_date : String,
        @SerializedName("pack_end_date") val pack_end_date : String,
        @SerializedName("insurance_end_date") val insurance_end_date : String,
        @SerializedName("level") val level : String,
        @SerializedName("level_name") val level_name : String,
        @SerializedName("next_court_date") val next_court_date : String,
        @SerializedName("ref_points") val ref_points : String,
        @SerializedName("ref_dscr") val ref_dscr : String
    ){

    // Both timestamps use the same pattern and the default time zone, so Utils.getCurrentDateTime
    // must return that pattern too, or parsing throws and the result is "NA".
    @SuppressLint("SimpleDateFormat")
    fun getDaysPickUpDate(): String {
        try {
            if(pack_end_date.isNotEmpty()) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                val endDate: Date = dateFormat.parse(pack_end_date)
                val now: Date = dateFormat.parse(Utils.getCurrentDateTime())

                // A positive difference means the pack end is still ahead and a negative one means
                // it has passed.
                val different: Long = endDate.getTime() - now.getTime()
                println("Days: " + TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS))

                // TimeUnit conversion truncates toward zero: 2 days 23 hours ahead gives "2 Days",
                // 1 day 12 hours past gives "-1 Days", and anything under 24 hours either way
                // gives "0 Days".
                return TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS).toString() + " Days"
            }
        } catch (e: Exception) {
        }
        // An empty field or an exception from parsing lands here.
        return "NA"
    }

    // Uses the same day count as getDaysPickUpDate, with the same truncation and "NA" cases, but
    // reads insurance_end_date.
    @SuppressLint("SimpleDateFormat")
    fun getDaysInsuranceDate(): String {
        try {
            if(insurance_end_date.isNotEmpty()) {
                val dateFormat = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")

                val endDate: Date = dateFormat.parse(insurance_end_date)
                val now: Date = dateFormat.parse(Utils.getCurrentDateTime())

                val different: Long = endDate.getTime() - now.getTime()
                println("Days: " + TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS))

                return TimeUnit.DAYS.convert(different, TimeUnit.MILLISECONDS).toString() + " Days"
            }
        } catch (e: Exception) {
        }
        return "NA"
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedDate():String{
        try {
            if(pack_end_date.isNotEmpty()) {
                val dateSend = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val displayFormat = SimpleDateFormat("dd MMM yyyy")
                // The parsed date goes through Utils.gmtToLocalDateTime before display. The month
                // abbreviation from "MMM" follows the device's default locale.
                return displayFormat.format(Utils.gmtToLocalDateTime(dateSend.parse(pack_end_date)!!))
            }
        } catch (e: Exception) {
        }
        return "NA"
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedInsDate():String{
        try {
            if(insurance_end_date.isNotEmpty()) {
                val dateSend = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
                val displayFormat = SimpleDateFormat("dd MMM yyyy")
                return displayFormat.format(Utils.gmtToLocalDateTime(dateSend.parse(insurance_end_date)!!))
            }
        } catch (e: Exception) {
        }
        return "NA"
    }

    @SuppressLint("SimpleDateFormat")
    fun getFormattedHearingDate():String{
        try {
            // There is no emptiness check here. An empty next_court_date makes parse throw, and
            // the catch still yields "NA".
            val dateSend =
                SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            // Numeric day/month/year, unlike the "dd MMM yyyy" form of the other two formatters.
            val displayFormat = SimpleDateFormat("dd/MM/yyyy")
            return displayFormat.format(Utils.gmtToLocalDateTime(dateSend.parse(next_court_date)!!))
        } catch (e: Exception) {
        }
        return "NA"
    }
}
