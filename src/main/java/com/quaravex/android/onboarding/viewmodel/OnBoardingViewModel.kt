/*
 * Runs the onboarding and account network calls for the screens that observe it, and checks form
 * input before those calls. Each validate method sets a message on the model it is given and
 * echoes that same object through its own LiveData. Each request method checks connectivity and
 * then runs one ApiService call on the io scheduler, delivering results on the main thread. A
 * call's LiveData first gets a START model, then either the server's response tagged SUCCESS or
 * ERROR, or a local ERROR model if the call fails. When offline, the LiveData gets only a
 * NETWORK_ERROR model and no request is made. Every subscription is held in compositeDisposable
 * until onCleared.
 */
package com.quaravex.android.onboarding.viewmodel

import android.app.Application
import android.net.Uri

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import com.quaravex.android.api.ApiService
import com.quaravex.android.home.model.BillRequestModel
import com.quaravex.android.home.model.BillResponseModel
import com.quaravex.android.home.model.CasesResponseModel
import com.quaravex.android.home.model.MyPaymentsResponseModel
import com.quaravex.android.home.model.ProfileRequestModel
import com.quaravex.android.home.model.VehiclesResponseModel
import com.quaravex.android.onboarding.model.AddVehicleDataModel
import com.quaravex.android.onboarding.model.ConstantResponseModel
import com.quaravex.android.onboarding.model.LoginDataModel
import com.quaravex.android.onboarding.model.LoginRequestModel
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.model.PanicRequestModel
import com.quaravex.android.onboarding.model.PaymentPlansRequestModel
import com.quaravex.android.onboarding.model.PaymentPlansResponseModel
import com.quaravex.android.onboarding.model.PaymentRequestModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpResponseModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.CompositeDisposable
import io.reactivex.schedulers.Schedulers

import java.io.File

import okhttp3.MediaType
import okhttp3.MultipartBody
import okhttp3.RequestBody

/**
 * Extends AndroidViewModel so that getApplication() supplies the Context for Pref, the network
 * check and URI path lookups without holding a screen. Validation and request methods never call
 * each other, so whatever calls validate and then a request method has to read message in between.
 */
class OnBoardingViewModel(application: Application) : AndroidViewModel(application) {

    /**
     * Holds every request subscription this class starts. Clearing it in onCleared cancels calls
     * still in flight, so their callbacks cannot write LiveData after the owner is gone.
     */
    private val compositeDisposable: CompositeDisposable = CompositeDisposable()

    /**
     * Receives the very LoginDataModel passed to validateLoginData, so observers see the caller's
     * own fields plus any message set here.
     */
    val validateLoginRequestLiveData = MutableLiveData<LoginDataModel>()
    /**
     * Can receive two values per login call: the START placeholder, then either the server object
     * or the local ERROR model.
     */
    val loginResponseLiveData = MutableLiveData<LoginResponseModel>()

    /**
     * Receives the model passed to validateOtpData, unchanged except for the blank-OTP message.
     */
    val validateOtpRequestLiveData = MutableLiveData<LoginDataModel>()
    val verifyOtpResponseLiveData = MutableLiveData<VerifyOtpResponseModel>()

    /**
     * Filled only by getConstantData, which takes no input.
     */
    val constantResponseLiveData = MutableLiveData<ConstantResponseModel>()

    /**
     * Receives the AddVehicleDataModel from validateAddVehicleData, carrying at most one message
     * because the checks stop at the first blank field.
     */
    val validateAddVehicleRequestLiveData = MutableLiveData<AddVehicleDataModel>()
    /**
     * Uses LoginResponseModel like paymentResponseLiveData, panicResponseLiveData and
     * profileResponseLiveData. Each call still has its own LiveData, so an observer only sees
     * results from the call it watches.
     */
    val addVehicleResponseLiveData = MutableLiveData<LoginResponseModel>()

    val plansResponseLiveData = MutableLiveData<PaymentPlansResponseModel>()
    val paymentResponseLiveData = MutableLiveData<LoginResponseModel>()
    val casesResponseLiveData = MutableLiveData<CasesResponseModel>()
    val vehiclesResponseLiveData = MutableLiveData<VehiclesResponseModel>()
    val panicResponseLiveData = MutableLiveData<LoginResponseModel>()
    val profileResponseLiveData = MutableLiveData<LoginResponseModel>()
    /**
     * Fed by getUserProfile and typed as VerifyOtpResponseModel, the same type as the OTP
     * response. It is separate from profileResponseLiveData, which carries updateProfile results.
     */
    val getProfileResponseLiveData = MutableLiveData<VerifyOtpResponseModel>()
    val paymentsResponseLiveData = MutableLiveData<MyPaymentsResponseModel>()
    val billResponseLiveData = MutableLiveData<BillResponseModel>()

    /**
     * Only blank mobile is checked. The message field is assigned here but never reset, so a model
     * reused after a failed check still carries the earlier text even once the mobile is filled.
     */
    fun validateLoginData(data: LoginDataModel) {
        if (data.user_mobile.isNullOrBlank()) {
            data.message = "Mobile Number must not be blank"
        }
        // Setting value is a main-thread LiveData write, so this method has to be called from the
        // main thread.
        validateLoginRequestLiveData.value = data
    }

    /**
     * Sends the mobile together with the token stored under "firebase_token" in Pref, read at call
     * time rather than cached.
     */
    fun login(data: LoginDataModel) {
        val responseModel = LoginResponseModel()
        val requestModel = LoginRequestModel(
            data.user_mobile,
            Pref.getString(getApplication(), "firebase_token", "")!!
        )
        // The connectivity check comes first. When it fails, the else branch publishes
        // NETWORK_ERROR at once and observers never get a START value for this attempt.
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().login(requestModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Publishes the empty placeholder so observers can show progress before
                        // the response arrives.
                        responseModel.statusCode = StatusCode.START
                        loginResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            // Publishes the server's own object, not responseModel, so the fields
                            // the server returned reach the observer.
                            loginResponseLiveData.value = response
                        },
                        {
                            // Reuses the placeholder that carried START, now marked ERROR. It
                            // carries no server fields, and the throwable itself is dropped.
                            responseModel.statusCode = StatusCode.ERROR
                            loginResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            loginResponseLiveData.value = responseModel
        }
    }

    /**
     * Checks only the OTP. The mobile sent by verifyOtp comes from the same LoginDataModel, so it
     * has to still hold the number used for login.
     */
    fun validateOtpData(data: LoginDataModel) {
        if (data.otp.isNullOrBlank()) {
            data.message = "OTP must not be blank"
        }
        validateOtpRequestLiveData.value = data
    }

    /**
     * Builds the request from two fields of one model. The result goes to
     * verifyOtpResponseLiveData, whose type is shared with getProfileResponseLiveData.
     */
    fun verifyOtp(data: LoginDataModel) {
        val responseModel = VerifyOtpResponseModel()
        val requestModel = VerifyOtpRequestModel(
            data.user_mobile,
            data.otp
        )
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().verifyOtp(requestModel)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        // Runs on the calling thread for the same reason as in login, before the
                        // io work starts.
                        responseModel.statusCode = StatusCode.START
                        verifyOtpResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            verifyOtpResponseLiveData.value = response
                        },
                        {
                            // Any error the call emits ends here as a field-less ERROR model.
                            responseModel.statusCode = StatusCode.ERROR
                            verifyOtpResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            verifyOtpResponseLiveData.value = responseModel
        }
    }

    /**
     * Needs no input, so calling it again simply repeats the fetch and emits START followed by a
     * new result on constantResponseLiveData.
     */
    fun getConstantData() {
        val responseModel = ConstantResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getConstantData()
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        constantResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                // The server object is tagged in place, so
                                // constantResponseLiveData holds the parsed response itself.
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            constantResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            constantResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            constantResponseLiveData.value = responseModel
        }
    }


    /**
     * Reads a profile for the given UserRequestModel. Results go to getProfileResponseLiveData,
     * not profileResponseLiveData, which belongs to updateProfile.
     */
    fun getUserProfile(data: UserRequestModel) {
        val responseModel = VerifyOtpResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getUserProfile(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        getProfileResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            getProfileResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            getProfileResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            getProfileResponseLiveData.value = responseModel
        }
    }

    /**
     * The checks run in a fixed order and the first blank field wins. Example: vehicle_no filled,
     * rc_holder_name blank and user_name blank gives "RC Holder Name must not be blank". State,
     * district, class, type, dates and images are not checked.
     */
    fun validateAddVehicleData(data: AddVehicleDataModel) {
        if (data.vehicle_no.isNullOrBlank()) {
            data.message = "Vehicle Registration No must not be blank"
        } else if (data.rc_holder_name.isNullOrBlank()) {
            data.message = "RC Holder Name must not be blank"
        } else if (data.user_name.isNullOrBlank()) {
            data.message = "User Name must not be blank"
        } else if (data.user_address.isNullOrBlank()) {
            data.message = "User Address must not be blank"
        } else if (data.user_mobile.isNullOrBlank()) {
            data.message = "Mobile Number must not be blank"
        }
        // The model is published whether or not a message was set, so observers tell pass from
        // fail by message alone.
        validateAddVehicleRequestLiveData.value = data
    }

    /**
     * Sends the vehicle as a multipart request. Each field becomes its own text part and up to
     * three images become optional file parts.
     */
    fun addVehicle(data: AddVehicleDataModel) {

        // The numeric ids are turned into text with toString, because each multipart part body
        // here is built from a String.
        val user_id = RequestBody.create(MediaType.parse("multipart/form-data"), data.user_id.toString())
        val state_id = RequestBody.create(MediaType.parse("multipart/form-data"), data.state_id.toString())
        val district_id = RequestBody.create(MediaType.parse("multipart/form-data"), data.district_id.toString())
        // String fields are wrapped as they are, so a blank value is sent as an empty part rather
        // than left out.
        val vehicle_class = RequestBody.create(MediaType.parse("multipart/form-data"), data.vehicle_class)
        val vehicle_type = RequestBody.create(MediaType.parse("multipart/form-data"), data.vehicle_type)
        val vehicle_no = RequestBody.create(MediaType.parse("multipart/form-data"), data.vehicle_no)
        val owner_type = RequestBody.create(MediaType.parse("multipart/form-data"), data.owner_type)
        val rc_holder_name = RequestBody.create(MediaType.parse("multipart/form-data"), data.rc_holder_name)
        val user_name = RequestBody.create(MediaType.parse("multipart/form-data"), data.user_name)
        val user_address = RequestBody.create(MediaType.parse("multipart/form-data"), data.user_address)
        val user_mobile = RequestBody.create(MediaType.parse("multipart/form-data"), data.user_mobile)
        val ref_vehicle_number = RequestBody.create(MediaType.parse("multipart/form-data"), data.ref_vehicleno)
        val expiry_date = RequestBody.create(MediaType.parse("multipart/form-data"), data.insurance_end_date)
        val cmp_name = RequestBody.create(MediaType.parse("multipart/form-data"), data.cmp_name)
        val gst_no = RequestBody.create(MediaType.parse("multipart/form-data"), data.gst_no)

        // An image part stays null when its source string is empty, and that null is passed on to
        // ApiService.addVehicle unchanged.
        var rc_frontBody: MultipartBody.Part? = null
        if (data.dl_front.isNotEmpty() && data.dl_front.length > 0) {
            // The stored string is a content URI. Utils.getPath turns it into a filesystem path so
            // that a File can be opened for upload.
            val file = File(Utils.getPath(getApplication(), Uri.parse(data.dl_front)))
            // OkHttp's file body reads the file only when the request body is written, so building
            // it here does no disk read yet.
            val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
            // The server receives file.name, the last segment of the resolved path, as the
            // upload's file name.
            rc_frontBody =
                MultipartBody.Part.createFormData("rc_front", file.name, requestFile)
        }
        var dl_front: MultipartBody.Part? = null
        if (data.dl_back.isNotEmpty() && data.dl_back.length > 0) {
            val file = File(Utils.getPath(getApplication(), Uri.parse(data.dl_back)))
            val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
            dl_front =
                MultipartBody.Part.createFormData("dl_front", file.name, requestFile)
        }
        var insurance_front: MultipartBody.Part? = null
        if (data.insurance_front.isNotEmpty() && data.insurance_front.length > 0) {
            val file = File(Utils.getPath(getApplication(), Uri.parse(data.insurance_front)))
            val requestFile = RequestBody.create(MediaType.parse("image/*"), file)
            insurance_front =
                MultipartBody.Part.createFormData("insurance_front", file.name, requestFile)
        }

        // Created after all parts are built, so the parts and files are prepared even when the
        // offline branch below ends up being taken.
        val responseModel =
            LoginResponseModel()
        // Connectivity is checked only after the bodies are prepared. When offline, they are
        // discarded and only NETWORK_ERROR is published.
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().addVehicle(
                    user_id,
                    state_id,
                    district_id,
                    vehicle_class,
                    vehicle_type,
                    vehicle_no,
                    owner_type,
                    rc_holder_name,
                    user_name,
                    user_address,
                    user_mobile,
                    ref_vehicle_number,
                    expiry_date,
                    cmp_name,
                    gst_no,
                    rc_frontBody,
                    dl_front,
                    insurance_front
                )
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        addVehicleResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            addVehicleResponseLiveData.value = response
                        },
                        {
                            // An upload that fails, for example on a file read error while writing
                            // the body, also lands here as a plain ERROR model.
                            responseModel.statusCode = StatusCode.ERROR
                            addVehicleResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            addVehicleResponseLiveData.value = responseModel
        }

    }

    /**
     * Takes a ready request model as given and publishes to plansResponseLiveData, with the same
     * START, then SUCCESS or ERROR sequence.
     */
    fun getPaymentPlans(data: PaymentPlansRequestModel) {
        val responseModel = PaymentPlansResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getPaymentPlans(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        plansResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            plansResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            plansResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            plansResponseLiveData.value = responseModel
        }
    }

    /**
     * Submits the payment request as given, with no local validation. The outcome uses
     * LoginResponseModel, published on paymentResponseLiveData.
     */
    fun makePayment(data: PaymentRequestModel) {
        val responseModel = LoginResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().makePayment(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        paymentResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            // This carries the server's reply to the payment. The separate ERROR
                            // path below is reached only when the call itself fails.
                            paymentResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            paymentResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            paymentResponseLiveData.value = responseModel
        }
    }

    /**
     * Calls ApiService.getCaseList for the given user and publishes to casesResponseLiveData.
     */
    fun getCasesList(data: UserRequestModel) {
        val responseModel = CasesResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getCaseList(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        casesResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            casesResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            casesResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            casesResponseLiveData.value = responseModel
        }
    }

    /**
     * Loads the user's vehicles. Calling it again, for example after addVehicle succeeds, emits
     * START again before the new list arrives.
     */
    fun getUserVehicles(data: UserRequestModel) {
        val responseModel = VehiclesResponseModel()

        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getUserVehicles(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        vehiclesResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            vehiclesResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            vehiclesResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            vehiclesResponseLiveData.value = responseModel
        }

    }

    /**
     * Sends a PanicRequestModel through ApiService.needHelp. When offline, no request is sent;
     * observers get only NETWORK_ERROR on panicResponseLiveData.
     */
    fun needHelp(data: PanicRequestModel) {
        val responseModel = LoginResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().needHelp(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        panicResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            panicResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            panicResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            panicResponseLiveData.value = responseModel
        }
    }

    /**
     * Sends profile changes, and results go to profileResponseLiveData. Reading the profile back
     * is a separate call, getUserProfile.
     */
    fun updateProfile(data: ProfileRequestModel) {
        val responseModel = LoginResponseModel()

        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().updateProfile(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        profileResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            profileResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            profileResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            profileResponseLiveData.value = responseModel
        }
    }

    /**
     * Fetches the user's payment history into paymentsResponseLiveData. getUserPaymentBill fetches
     * a single bill.
     */
    fun getUserPayments(data: UserRequestModel) {
        val responseModel = MyPaymentsResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getUserPayments(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        paymentsResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            paymentsResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            paymentsResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            paymentsResponseLiveData.value = responseModel
        }
    }

    /**
     * Requests one bill via BillRequestModel. Overlapping calls share billResponseLiveData, so an
     * observer sees whichever result arrives last.
     */
    fun getUserPaymentBill(data: BillRequestModel) {
        val responseModel = BillResponseModel()
        if (Utils.isNetworkAvailable(getApplication())) {
            compositeDisposable.add(
                ApiService.create().getUserPaymentBill(data)
                    .subscribeOn(Schedulers.io())
                    .observeOn(AndroidSchedulers.mainThread())
                    .doOnSubscribe {
                        responseModel.statusCode = StatusCode.START
                        billResponseLiveData.value = responseModel
                    }
                    .subscribe(
                        { response ->
                            if (response.success == 1) {
                                response.statusCode = StatusCode.SUCCESS
                            } else if (response.success == 0) {
                                response.statusCode = StatusCode.ERROR
                            }
                            billResponseLiveData.value = response
                        },
                        {
                            responseModel.statusCode = StatusCode.ERROR
                            billResponseLiveData.value = responseModel
                        }
                    )
            )
        } else {
            responseModel.statusCode = StatusCode.NETWORK_ERROR
            billResponseLiveData.value = responseModel
        }
    }

    /**
     * Called when the owner is finished with this ViewModel. Clearing disposes every subscription
     * still held, which cancels pending calls.
     */
    override fun onCleared() {
        super.onCleared()
        // dispose() is never called on this container in this class, so isDisposed stays false and
        // clear() always runs here.
        if (!compositeDisposable.isDisposed) {
            compositeDisposable.clear()
        }
    }
}
