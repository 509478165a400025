/*
 * Holds a pdf_url string, which is empty by default.
 */
package com.quaravex.android.home.model

class BillResponseDataModel(
    val pdf_url: String = ""
)
