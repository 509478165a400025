package com.quaravex.android

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Intent
import android.graphics.Bitmap
import android.net.ConnectivityManager
import android.net.Uri
import android.view.View
import android.widget.EditText
import android.widget.Spinner
import android.widget.TextView
import com.quaravex.android.api.ApiService
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.model.LoginRequestModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.view.AddVehicleFragment
import com.quaravex.android.onboarding.view.LoginFragment
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.onboarding.view.OtpFragment
import com.quaravex.android.onboarding.view.PaymentPlansFragment
import com.quaravex.android.utils.Pref
import okhttp3.MediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowDatePickerDialog
import org.robolectric.shadows.ShadowToast
import java.io.File

@RunWith(RobolectricTestRunner::class)
class OnboardingTest {
    @get:Rule
    val backend = BackendRule()

    private fun launch(data: String? = null): OnBoardingActivity {
        val intent = Intent(app, OnBoardingActivity::class.java).putExtra("data", data)
        return Robolectric.buildActivity(OnBoardingActivity::class.java, intent).setup().get()
    }

    private fun OnBoardingActivity.screen() = supportFragmentManager.findFragmentById(R.id.frame_layout)

    private fun Activity.type(id: Int, text: String) = findViewById<EditText>(id).setText(text)

    private fun Activity.click(id: Int) = findViewById<View>(id).performClick()

    private fun openOtpScreen(mobile: String): OnBoardingActivity {
        val activity = launch()
        activity.type(R.id.mobile_edit_text, mobile)
        activity.click(R.id.login_button)
        waitUntil("OTP screen") { activity.screen() is OtpFragment }
        return activity
    }

    /** The OTP the user receives: a fresh one, as a resend draws it. */
    private fun receivedOtp(mobile: String) =
        ApiService.create().login(LoginRequestModel(mobile, "")).blockingFirst().data!!.otp

    @Test
    fun loginRefusesABlankNumber() {
        launch().click(R.id.login_button)
        waitForToast("Mobile Number must not be blank")
    }

    @Test
    fun loginOpensTheOtpScreenWithTheNumber() {
        val activity = openOtpScreen("9000000001")
        assertEquals("9000000001", activity.screen()!!.arguments!!.getString("user_mobile"))
    }

    @Test
    fun loginWithoutNetworkShowsTheNoInternetText() {
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        val activity = launch()
        activity.type(R.id.mobile_edit_text, "9000000001")
        activity.click(R.id.login_button)
        waitForToast(app.getString(R.string.text_no_internet))
    }

    @Test
    fun otpScreenRefusesBlankAndWrongOtpsResendsAndGoesBack() {
        val activity = openOtpScreen("9000000002")
        activity.click(R.id.verify_button)
        waitForToast("OTP must not be blank")
        activity.type(R.id.otp_edit_text, "12345")
        activity.click(R.id.verify_button)
        waitForToast("Invalid OTP")
        activity.click(R.id.resend_otp_tv)
        waitForToast("OTP sent to 9000000002")
        activity.click(R.id.back_to_login_tv)
        waitUntil("login screen") { activity.screen() is LoginFragment }
    }

    @Test
    fun rightOtpOfANewUserStoresItAndOpensAddVehicleWithoutBackArrow() {
        val activity = openOtpScreen("9000000003")
        activity.type(R.id.otp_edit_text, receivedOtp("9000000003"))
        activity.click(R.id.verify_button)
        waitUntil("add-vehicle screen") { activity.screen() is AddVehicleFragment }
        assertTrue(Pref.getInt(app, "user_id") > 0)
        assertEquals("9000000003", Pref.getString(app, "user_mobile", ""))
        assertEquals(View.INVISIBLE, activity.findViewById<View>(R.id.img_back).visibility)
    }

    @Test
    fun rightOtpOfAUserWithVehiclesOpensHome() {
        signIn("9000000004", "Asha", "MH01AB1234" to "")
        Pref.setInt(app, "user_id", 0)
        val activity = openOtpScreen("9000000004")
        activity.type(R.id.otp_edit_text, receivedOtp("9000000004"))
        activity.click(R.id.verify_button)
        waitUntil("home") { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals(HomeActivity::class.java.name, shadowOf(activity).nextStartedActivity.component!!.className)
        assertEquals("Asha", Pref.getString(app, "user_name", ""))
    }

    private fun attachDocument(activity: OnBoardingActivity, button: Int, label: Int, image: File) {
        activity.click(button)
        val request = shadowOf(activity).nextStartedActivityForResult
        assertEquals(Intent.ACTION_GET_CONTENT, request.intent.action)
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, Intent().setData(Uri.fromFile(image)))
        waitUntil("document name") { activity.findViewById<TextView>(label).text.endsWith(".jpg") }
    }

    @Test
    fun addVehicleFillsTheFormValidatesAndUploadsWithDocuments() {
        val userId = signIn("9000000005", "Ravi")
        val activity = launch("add_vehicle")
        val states = activity.findViewById<Spinner>(R.id.state_spinner)
        val cities = activity.findViewById<Spinner>(R.id.city_spinner)
        waitUntil("constants") { states.adapter?.count == 2 }
        assertEquals(2, activity.findViewById<Spinner>(R.id.v_type_spinner).adapter.count)
        assertEquals(3, activity.findViewById<Spinner>(R.id.v_class_spinner).adapter.count)
        assertEquals(2, activity.findViewById<Spinner>(R.id.owner_type_spinner).adapter.count)
        assertEquals("Mumbai", (cities.adapter.getView(0, null, cities) as TextView).text)
        states.setSelection(1)
        waitUntil("cities of the chosen state") { (cities.adapter.getView(0, null, cities) as TextView).text == "Bengaluru" }

        val date = activity.findViewById<TextView>(R.id.insurance_date_tv)
        activity.click(R.id.insurance_date_tv)
        val picker = ShadowDatePickerDialog.getLatestDialog() as DatePickerDialog
        picker.updateDate(2031, 0, 31)
        picker.getButton(DatePickerDialog.BUTTON_POSITIVE).performClick()
        waitUntil("picked date") { date.text.toString() == "2031-01-31" }
        activity.click(R.id.remove_date_iv)
        assertEquals("", date.text.toString())
        date.text = "2031-01-31"

        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        val image = File(app.cacheDir, "photo.png")
        image.outputStream().use { Bitmap.createBitmap(2400, 1600, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, it) }
        attachDocument(activity, R.id.upload_front_button, R.id.license_front_image_tv, image)
        attachDocument(activity, R.id.upload_back_button, R.id.license_back_image_tv, image)
        attachDocument(activity, R.id.upload_insurance_button, R.id.insurance_image_tv, image)

        activity.click(R.id.next_button)
        waitForToast("Vehicle Registration No must not be blank")
        activity.type(R.id.v_reg_no_et, "KA01CD5678")
        activity.type(R.id.rc_holder_name_et, "Ravi Kumar")
        activity.click(R.id.next_button)
        waitForToast("User Name must not be blank")
        activity.type(R.id.driver_name_et, "Ravi")
        activity.type(R.id.driver_address_et, "MG Road")
        activity.type(R.id.driver_contact_no_et, "9000000005")
        activity.click(R.id.next_button)
        waitUntil("payment plans") { activity.screen() is PaymentPlansFragment }
        assertEquals("KA01CD5678", activity.screen()!!.arguments!!.getString("vehicle_no"))

        val vehicle = ApiService.create().getUserVehicles(UserRequestModel(userId)).blockingFirst().data!!.single()
        assertEquals("Karnataka", vehicle.state_name)
        assertEquals("Bengaluru", vehicle.district_name)
        assertEquals("2031-01-31 00:00:00", vehicle.insurance_end_date)
        val raw = OkHttpClient().newCall(Request.Builder().url(System.getProperty("quaravex.api.url") + "get-user-vehicles.php")
            .post(RequestBody.create(MediaType.parse("application/json"), "{\"user_id\":$userId}")).build()).execute().body()!!.string()
        for (part in listOf("rc_front", "dl_front", "insurance_front")) {
            val path = Regex("\"$part\":\"([^\"]+)\"").find(raw)!!.groupValues[1]
            assertTrue(File(path).length() in 1..512 * 1024)
        }
    }

    @Test
    fun addVehicleToastsACancelledOrFailedPickAndTheServersRefusal() {
        signIn("9000000007", "Ravi", "MH01AB1234" to "")
        val activity = launch("add_vehicle")
        waitUntil("constants") { activity.findViewById<Spinner>(R.id.state_spinner).adapter?.count == 2 }
        shadowOf(app).grantPermissions(android.Manifest.permission.CAMERA,
            android.Manifest.permission.READ_EXTERNAL_STORAGE, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        activity.click(R.id.upload_front_button)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_CANCELED, null)
        waitForToast("Task Cancelled")
        activity.click(R.id.upload_front_button)
        shadowOf(activity).receiveResult(shadowOf(activity).nextStartedActivityForResult.intent, Activity.RESULT_OK,
            Intent().setData(Uri.fromFile(File(app.cacheDir, "missing.png"))))
        waitUntil("picker error") { ShadowToast.getTextOfLatestToast().contains("missing.png") }
        assertEquals("", activity.findViewById<TextView>(R.id.license_front_image_tv).text.toString())

        activity.type(R.id.v_reg_no_et, "MH01AB1234")
        activity.type(R.id.rc_holder_name_et, "Ravi Kumar")
        activity.type(R.id.driver_name_et, "Ravi")
        activity.type(R.id.driver_address_et, "MG Road")
        activity.type(R.id.driver_contact_no_et, "9000000007")
        activity.click(R.id.next_button)
        waitForToast("Vehicle MH01AB1234 is already registered")
    }

    @Test
    fun addVehicleFromTheDrawerHasABackArrowThatCloses() {
        signIn("9000000006")
        val activity = launch("add_vehicle")
        assertEquals(View.VISIBLE, activity.findViewById<View>(R.id.img_back).visibility)
        activity.click(R.id.img_back)
        assertTrue(activity.isFinishing)
    }
}
