/*
 * Declares the app's HTTP endpoints as a Retrofit interface and builds an implementation of it.
 * Every endpoint sends an x-api-key header with a default value that callers may override, and
 * returns an RxJava Observable of a model that Gson parses from the JSON response. Thirteen
 * endpoints post a JSON body, getConstantData sends no body, and addVehicle sends multipart form
 * fields with up to three files. create sets up a logging OkHttp client, the Rx call adapter and
 * the Gson converter on a base URL, and Retrofit turns each method call into a request against
 * that URL.
 */
package com.quaravex.android.api

import com.quaravex.android.home.model.BillRequestModel
import com.quaravex.android.home.model.BillResponseModel
import com.quaravex.android.home.model.CasesResponseModel
import com.quaravex.android.home.model.MyPaymentsResponseModel
import com.quaravex.android.home.model.ProfileRequestModel
import com.quaravex.android.home.model.VehiclesResponseModel
import com.quaravex.android.onboarding.model.ConstantResponseModel
import com.quaravex.android.onboarding.model.LoginRequestModel
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.model.PanicRequestModel
import com.quaravex.android.onboarding.model.PaymentPlansRequestModel
import com.quaravex.android.onboarding.model.PaymentPlansResponseModel
import com.quaravex.android.onboarding.model.PaymentRequestModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpResponseModel

import io.reactivex.Observable

import okhttp3.MultipartBody
import okhttp3.OkHttpClient
import okhttp3.RequestBody
import okhttp3.logging.HttpLoggingInterceptor

import retrofit2.Retrofit
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory
import retrofit2.converter.gson.GsonConverterFactory
import retrofit2.http.Body
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.POST
import retrofit2.http.Part

/**
 * With the call adapter from create, each Observable is cold and runs its request synchronously on
 * the subscribing thread, so callers must subscribe on a background scheduler rather than the
 * Android main thread.
 */
interface ApiService {
    /**
     * LoginResponseModel is also the result of updateProfile, makePayment, needHelp and
     * addVehicle, so a change to its fields affects all five calls.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("sendotp.php")
    fun login(
      @Body loginRequestModel: LoginRequestModel,
            @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<LoginResponseModel>

    /**
     * getUserProfile returns the same VerifyOtpResponseModel, so the two calls share one parsing
     * shape.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("verifyotp.php")
    fun verifyOtp(
            @Body otpRequestModel: VerifyOtpRequestModel,
            @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<VerifyOtpResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-payment-plans.php")
    fun getPaymentPlans(@Body paymentPlansRequestModel: PaymentPlansRequestModel,
                        @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<PaymentPlansResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("update-profile.php")
    fun updateProfile(@Body profileRequestModel: ProfileRequestModel,
                      @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<LoginResponseModel>

    /**
     * getUserVehicles, getCaseList, getUserProfile and getUserPayments all post the same
     * UserRequestModel body and differ only in path and response type.
     */
    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-user-vehicles.php")
    fun getUserVehicles(@Body userRequestModel: UserRequestModel,
                        @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<VehiclesResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-case-list.php")
    fun getCaseList(@Body userRequestModel: UserRequestModel,
                    @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<CasesResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-user-profile.php")
    fun getUserProfile(@Body userRequestModel: UserRequestModel,
                       @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<VerifyOtpResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("purchase-plan.php")
    fun makePayment(@Body paymentRequestModel: PaymentRequestModel,
                    @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<LoginResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-user-payments.php")
    fun getUserPayments(@Body userRequestModel: UserRequestModel,
                    @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<MyPaymentsResponseModel>

    /**
     * This is the only GET and the only call without a request model, so the key header is all
     * that identifies the caller.
     */
    @GET("get-constant-data.php")
    @Headers("Content-Type: application/json;charset=utf-8")
    fun getConstantData(
                           @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<ConstantResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("penic.php")
    fun needHelp(@Body panicRequestModel: PanicRequestModel,
                 @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<LoginResponseModel>


    /**
     * Each text field is a named RequestBody part, and the three file parameters carry their own
     * part names, so they have no name in the annotation. Retrofit skips a null part, so any of
     * the three files may be left out.
     */
    @Multipart
    @POST("add-vehicle.php")
    fun addVehicle(
      @Part("user_id") user_id: RequestBody,
      @Part("state_id") state_id: RequestBody,
      @Part("district_id") district_id: RequestBody,
      @Part("vehicle_class") vehicle_class: RequestBody,
      @Part("vehicle_type") vehicle_type: RequestBody,
      @Part("vehicle_no") vehicle_no: RequestBody,
      @Part("owner_type") owner_type: RequestBody,
      @Part("rc_holder_name") rc_holder_name: RequestBody,
      @Part("user_name") user_name: RequestBody,
      @Part("user_address") user_address: RequestBody,
      @Part("user_mobile") user_mobile: RequestBody,
      @Part("ref_vehicleno") ref_vehicleno: RequestBody,
      @Part("insurance_end_date") insurance_end_date: RequestBody,
      @Part("cmp_name") cmp_name: RequestBody,
      @Part("gst_no") gst_no: RequestBody,
      @Part dl_front: MultipartBody.Part?,
      @Part rc_front: MultipartBody.Part?,
      @Part insurance_front: MultipartBody.Part?,
      @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<LoginResponseModel>

    /**
     * This posts to the same get-bill.php path with the same body and response type as
     * getUserPaymentBill, so the two calls send identical requests.
     */
    @POST("get-bill.php")
    @Headers("Content-Type: application/json;charset=utf-8")
    fun downloadFile(@Body billRequestModel: BillRequestModel,
                     @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<BillResponseModel>

    @Headers("Content-Type: application/json;charset=utf-8")
    @POST("get-bill.php")
    fun getUserPaymentBill(@Body billRequestModel: BillRequestModel,
                           @Header("x-api-key") token: String = "YOUR_API_KEY"): Observable<BillResponseModel>


    companion object {
        // Each call builds a new OkHttpClient and Retrofit instance, so separate ApiService
        // instances do not share a connection pool.
        fun create(): ApiService {
            val logging = HttpLoggingInterceptor()
            // BASIC logs only the request and response lines, never the x-api-key header or the
            // payloads with numbers, OTPs and profile data.
            logging.level = HttpLoggingInterceptor.Level.BASIC

            // addInterceptor installs an application interceptor, so the logger sees each call
            // once, without the extra hops of redirects or retries.
            val client = OkHttpClient.Builder()
                    .addInterceptor(logging)
                    .build()

            // Retrofit requires the base URL to end with a slash, and relative paths resolve
            // against it, so sendotp.php is appended after the api/ segment. Setting the
            // quaravex.api.url system property replaces the default host.
            val retrofit = Retrofit.Builder()
                    .client(client)
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .baseUrl(System.getProperty("quaravex.api.url", "https://www.api-host.example/api/"))
                    .build()
            // Retrofit validates the annotations of each method when that method is first called,
            // so a malformed declaration fails at call time, not here.
            return retrofit.create(ApiService::class.java)
        }
    }
}
