/*
 * Holds one case record, and the computed formattedDate property rewrites its next_hearing text
 * for display.
 */
package com.quaravex.android.home.model

import android.annotation.SuppressLint
import com.google.gson.annotations.SerializedName
import com.quaravex.android.utils.Utils
import java.text.SimpleDateFormat

data class CasesDataModel(

    @SerializedName("vehicle_no") val vehicle_no: String,
    @SerializedName("fir_no") val fir_no: String,
    @SerializedName("court_name") val court_name: String,
    @SerializedName("case_status") val case_status: String,
    @SerializedName("next_hearing") val next_hearing: String

) {
    val formattedDate: String
        @SuppressLint("SimpleDateFormat")
        get() {
            val dateTimeField = SimpleDateFormat("yyyy-MM-dd HH:mm:ss")
            val dateTimeFieldSecond = SimpleDateFormat("dd MMM yyyy hh:mm a")
            // This runs on every read, and next_hearing must match yyyy-MM-dd HH:mm:ss or parse
            // throws ParseException.
            val date = dateTimeField.parse(next_hearing)
            // The date goes through Utils.gmtToLocalDateTime and is then written with the default
            // locale as day, short month, year and 12-hour time.
            return dateTimeFieldSecond.format(Utils.gmtToLocalDateTime(date))
        }
}
