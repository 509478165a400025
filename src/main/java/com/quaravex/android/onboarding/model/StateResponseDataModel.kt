/*
 * Holds one state read from JSON by Gson, mapping each SerializedName key to its field, with the
 * state's cities nested inside.
 */
package com.quaravex.android.onboarding.model

import com.google.gson.annotations.SerializedName

data class StateResponseDataModel (

  @SerializedName("state_id"   ) val state_id   : Int,
  @SerializedName("state_name" ) val state_name : String,
  @SerializedName("state_code" ) val state_code : String,
  @SerializedName("city_list"  ) val city_list  : List<CityResponseDataModel>

)
