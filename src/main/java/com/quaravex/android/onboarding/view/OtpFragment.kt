/*
 * Runs the one-time-code step of onboarding for the mobile number passed in the fragment
 * arguments. A tap on verify sends the typed code to the view model. The view model's verdict
 * comes back on validateOtpRequestLiveData, whose observer then calls verifyOtp. The verify result
 * arrives on verifyOtpResponseLiveData and decides where the user goes next. Resend calls login
 * again, and its result is shown through loginResponseLiveData. Each observer clears its LiveData
 * after handling a value, so a stored response is not acted on a second time when the observer
 * attaches again.
 */
package com.quaravex.android.onboarding.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontEditText
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.model.LoginDataModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

/**
 * One onClick handles all three clickable views, which initViews registers, by switching on the
 * view id.
 */
class OtpFragment : Fragment(), View.OnClickListener {

    /**
     * Set only in initViews, so reading it before onViewCreated throws
     * UninitializedPropertyAccessException.
     */
    private lateinit var user_mobile: String
    private lateinit var viewModel: OnBoardingViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Passing the fragment as the scope gives this fragment instance its own view model, not
        // one shared with the hosting activity.
        viewModel = ViewModelProviders.of(this)
                .get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        return inflater.inflate(R.layout.fragment_otp, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeVerifyOtpFormData()
        observeVerifyOtpResponse()
        observeLoginResponse()
    }

    private fun initViews() {
        // The fragment must be created with a Bundle holding "user_mobile"; without it, the view
        // setup fails with NullPointerException.
        user_mobile = arguments?.getString("user_mobile") ?: throw NullPointerException()

        val verifyOtpButton: CustomFontButton = requireView().findViewById(R.id.verify_button)
        verifyOtpButton.setOnClickListener(this)

        val backToLogin: CustomFontTextView = requireView().findViewById(R.id.back_to_login_tv)
        backToLogin.setOnClickListener(this)

        val resendOtp: CustomFontTextView = requireView().findViewById(R.id.resend_otp_tv)
        resendOtp.setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.verify_button -> {
                val otp_edit_text: CustomFontEditText = requireView().findViewById(R.id.otp_edit_text)
                val otp = otp_edit_text.text.toString()
                // The raw text is not checked here; the outcome arrives asynchronously through
                // observeVerifyOtpFormData rather than as a return value.
                viewModel.validateOtpData(LoginDataModel(user_mobile, otp, ""))
            }
            R.id.back_to_login_tv -> {
                val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
                transaction?.replace(R.id.frame_layout, LoginFragment())
                // Because of the back-stack entry, pressing Back on the login screen comes back to
                // this OTP screen.
                transaction?.addToBackStack("LoginFragment")
                transaction?.commit()
            }
            R.id.resend_otp_tv -> {
                // Reuses the login call with the same number and empty other fields; progress and
                // result are shown by observeLoginResponse.
                viewModel.login(LoginDataModel(user_mobile, "", ""))
            }
        }
    }

    private fun observeVerifyOtpFormData() {
        // Observers are tied to the fragment, not its view, so a recreated view would stack an
        // extra observer on each onViewCreated; removing first keeps exactly one.
        viewModel.validateOtpRequestLiveData.removeObservers(this)
        viewModel.validateOtpRequestLiveData.observe(this, Observer { response ->
            if (null != response) {
                // An empty message means the code passed validation and goes on to verifyOtp. Any
                // other text is the reason it failed and is shown as a toast.
                if (response.message == "") {
                    viewModel.verifyOtp(response)
                } else {
                    Utils.showToast(context!!, response.message)
                }
            }
        })
    }

    private fun observeVerifyOtpResponse() {
        viewModel.verifyOtpResponseLiveData.removeObservers(this)
        viewModel.verifyOtpResponseLiveData.observe(this, Observer { response ->
            if (null != response) {
                when (response.statusCode) {
                    StatusCode.START -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.VISIBLE
                    }
                    StatusCode.SUCCESS -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.GONE
                        // On SUCCESS, data is expected to be non-null; the !! throws if it is not.
                        // The stored values outlive this screen through Pref.
                        Pref.setInt(context!!, "user_id", response.data!!.user_id)
                        Pref.setString(context!!, "user_name", response.data!!.user_name)
                        Pref.setString(context!!, "user_mobile", response.data!!.user_mobile)

                        // A user with 0 vehicles is sent to AddVehicleFragment with "data" set to
                        // "no_back"; with 1 or more vehicles, HomeActivity opens.
                        if (response.data!!.user_vehicles == 0) {
                            val bundle =  Bundle()
                            bundle.putString("data", "no_back")
                            val addVehicleFragment = AddVehicleFragment()
                            addVehicleFragment.arguments = bundle

                            val transaction: FragmentTransaction? = activity?.supportFragmentManager?.beginTransaction()
                            transaction?.replace(R.id.frame_layout, addVehicleFragment)
                            transaction?.addToBackStack("AddVehicleFragment")
                            transaction?.commit()
                        } else {
                            val intent = Intent(context, HomeActivity::class.java)
                            startActivity(intent)
                            // Finishing keeps Back on home from returning to the OTP and login screens.
                            activity?.finish()
                        }
                    }
                    // Both ERROR and SUCCESS hide the progress bar that START made visible.
                    StatusCode.ERROR -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.GONE
                        Utils.showToast(context!!, response.errormsg)
                    }
                    StatusCode.NETWORK_ERROR -> {
                        Utils.showToast(context!!, getString(R.string.text_no_internet))
                    }
                    else -> {
                    }
                }
            }
            // Setting null calls this observer again with null, which the null check skips.
            // Without this step, the last response would be delivered again when the observer
            // re-attaches, which could repeat navigation.
            if (viewModel.verifyOtpResponseLiveData.value != null) {
                viewModel.verifyOtpResponseLiveData.value = null
            }
        })
    }

    private fun observeLoginResponse() {
        viewModel.loginResponseLiveData.removeObservers(this)
        // Follows the same START, SUCCESS, ERROR and NETWORK_ERROR pattern as the verify observer,
        // but only shows a toast and never navigates.
        viewModel.loginResponseLiveData.observe(this, Observer { response ->
            if (null != response) {
                when (response.statusCode) {
                    StatusCode.START -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.VISIBLE
                    }
                    StatusCode.SUCCESS -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.GONE
                        Utils.showToast(context!!, response.errormsg)
                    }
                    StatusCode.ERROR -> {
                        val progress_bar: ProgressBar = requireView().findViewById(R.id.progress_bar)
                        progress_bar.visibility = View.GONE
                        Utils.showToast(context!!, response.errormsg)

                    }
                    StatusCode.NETWORK_ERROR -> {
                        Utils.showToast(context!!, getString(R.string.text_no_internet))
                    }
                    else -> {
                    }
                }
            }
            // Cleared for the same reason as the verify response, so an old resend toast is not
            // shown again when this observer re-attaches.
            if (viewModel.loginResponseLiveData.value != null) {
                viewModel.loginResponseLiveData.value = null
            }
        })
    }
}
