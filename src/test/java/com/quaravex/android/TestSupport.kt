package com.quaravex.android

import android.app.Application
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import backend.BackendServer
import com.quaravex.android.api.ApiService
import com.quaravex.android.home.model.ProfileRequestModel
import com.quaravex.android.onboarding.model.LoginRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpRequestModel
import com.quaravex.android.utils.Pref
import okhttp3.MediaType
import okhttp3.RequestBody
import org.junit.Assert.fail
import org.junit.rules.ExternalResource
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowToast
import java.io.File

/**
 * The view model factory keeps the first Application it is given; each test has an Application of its own.
 */
fun forgetEarlierApplications() {
    ViewModelProvider.AndroidViewModelFactory::class.java.getDeclaredField("sInstance").apply { isAccessible = true }.set(null, null)
}

/**
 * Starts the backend stand-in on a free loopback port and points the app's ApiService at it.
 */
fun startBackend(): BackendServer {
    forgetEarlierApplications()
    val backend = BackendServer(0, File("stubs/backend/data.json"))
    System.setProperty("quaravex.api.url", "http://127.0.0.1:${backend.port}/api/")
    return backend
}

/**
 * The backend stand-in for the length of one test.
 */
class BackendRule : ExternalResource() {
    private var backend: BackendServer? = null

    override fun before() {
        backend = startBackend()
    }

    override fun after() {
        backend?.stop()
    }
}

val app: Application get() = RuntimeEnvironment.getApplication()

/**
 * Runs the main looper until the condition holds, while the app's requests finish on other threads.
 */
fun waitUntil(what: String = "condition", condition: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 15000
    while (System.currentTimeMillis() < deadline) {
        shadowOf(Looper.getMainLooper()).idle()
        if (condition()) return
        Thread.sleep(20)
    }
    fail("Timed out waiting for $what")
}

fun waitForToast(text: String) = waitUntil("toast '$text'") { ShadowToast.getTextOfLatestToast() == text }

private fun part(value: String) = RequestBody.create(MediaType.parse("multipart/form-data"), value)

/**
 * Signs a user in through the app's API, registers the given vehicles (number to referral number)
 * in Maharashtra/Mumbai as Private Cars, and stores the user as the app does after OTP.
 */
fun signIn(mobile: String, name: String = "", vararg vehicles: Pair<String, String>): Int {
    val api = ApiService.create()
    val otp = api.login(LoginRequestModel(mobile, "")).blockingFirst().data!!.otp
    val userId = api.verifyOtp(VerifyOtpRequestModel(mobile, otp)).blockingFirst().data!!.user_id
    api.updateProfile(ProfileRequestModel(mobile, name, "", "", "11", "1", "Street 1")).blockingFirst()
    for ((vehicleNo, referral) in vehicles) {
        api.addVehicle(part("$userId"), part("1"), part("11"), part("Car"), part("Private"), part(vehicleNo),
            part("Individual"), part("Owner $vehicleNo"), part(name), part("Street 1"), part(mobile), part(referral),
            part(if (referral.isEmpty()) "2031-01-31" else ""), part(""), part(""), null, null, null).blockingFirst()
    }
    Pref.setInt(app, "user_id", userId)
    Pref.setString(app, "user_name", name)
    Pref.setString(app, "user_mobile", mobile)
    return userId
}
