/*
 * Wraps a single user id for a request, defaulting to 0.
 */
package com.quaravex.android.onboarding.model

data class UserRequestModel (
    val user_id: Int = 0
)
