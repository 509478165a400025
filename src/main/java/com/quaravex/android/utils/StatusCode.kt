package com.quaravex.android.utils

/**
 * The stages of a request that the view model posts on its LiveData.
 */
enum class StatusCode {
    START,
    SUCCESS,
    ERROR,
    NETWORK_ERROR
}
