/*
 * Wraps an optional login payload with a success code defaulting to -1 and a mutable status.
 */
package com.quaravex.android.onboarding.model

import com.quaravex.android.utils.StatusCode

data class LoginResponseModel(
    val data:LoginResponseDataModel? = null,
    val success:Int = -1,
    val errormsg: String = "",
    var statusCode: StatusCode = StatusCode.START
) {
}
