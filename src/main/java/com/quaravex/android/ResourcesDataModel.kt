/*
 * One dashboard label; Gson maps a JSON "name" key onto name.
 */
package com.quaravex.android

import com.google.gson.annotations.SerializedName

data class ResourcesDataModel(
    @SerializedName("name") val name: String
)
