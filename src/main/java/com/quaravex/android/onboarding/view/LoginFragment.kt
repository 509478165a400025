/*
 * Reads a mobile number, sends it to OnBoardingViewModel for validation, and reacts to the view
 * model's two LiveData streams. The validated model comes back through
 * validateLoginRequestLiveData, and only a model with an empty message starts login. Login
 * progress then arrives on loginResponseLiveData as status codes that drive the progress bar and
 * toasts, and on success open OtpFragment with the number. The view model must be set in onAttach
 * before onViewCreated registers the observers.
 */
package com.quaravex.android.onboarding.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontEditText
import com.quaravex.android.onboarding.model.LoginDataModel
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

/**
 * Handles its own clicks, so initViews sets the fragment itself as the login button's listener.
 */
class LoginFragment : Fragment(), View.OnClickListener {

    /**
     * Scoped to the fragment, so the same instance and its LiveData values outlive each rebuild of
     * the fragment's view.
     */
    private lateinit var viewModel: OnBoardingViewModel

    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.login_button -> {
                // The text is read as typed at click time, and the other two LoginDataModel
                // arguments are sent as empty strings.
                val mobileNumber =
                    requireView().findViewById<CustomFontEditText>(R.id.mobile_edit_text).text.toString()
                viewModel.validateLoginData(
                    LoginDataModel(
                        mobileNumber,
                        "",
                        ""
                    )
                )
            }
        }
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_login, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        observeLoginFormData()
        observeLoginResponse()
    }

    private fun initViews() {
        requireView().findViewById<CustomFontButton>(R.id.login_button).setOnClickListener(this)
    }


    private fun observeLoginFormData() {
        // onViewCreated runs again each time the view is rebuilt, so old observers are cleared
        // first; otherwise a second observer would call login twice for one tap.
        viewModel.validateLoginRequestLiveData.removeObservers(this)
        viewModel.validateLoginRequestLiveData.observe(
            this,
            object : Observer<LoginDataModel> {
                override fun onChanged(model: LoginDataModel?) {
                    model?.let {
                        // An empty message means validation passed and the model goes to login;
                        // any other message is shown as a toast and nothing is sent.
                        if (model.message == "") {
                            viewModel.login(model)
                        } else {
                            Utils.showToast(requireContext(), model.message)
                        }
                    }
                }
            })
    }

    private fun observeLoginResponse() {
        viewModel.loginResponseLiveData.removeObservers(this)
        viewModel.loginResponseLiveData.observe(
            this,
            object : Observer<LoginResponseModel> {
                override fun onChanged(model: LoginResponseModel?) {
                    model?.statusCode?.let {
                        when (it) {
                            StatusCode.START -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                    View.VISIBLE
                            }
                            StatusCode.SUCCESS -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                    View.GONE
                                // The number is read again from the edit text, not from the
                                // validated model.
                                val bundle = Bundle()
                                bundle.putString(
                                    "user_mobile",
                                    requireView().findViewById<CustomFontEditText>(R.id.mobile_edit_text).text.toString()
                                )
                                val otpFragment = OtpFragment()
                                otpFragment.arguments = bundle
                                val fragmentTransaction =
                                    activity?.supportFragmentManager?.beginTransaction()
                                // Using replace with addToBackStack lets Back pop OtpFragment and
                                // rebuild this fragment's view, which re-runs onViewCreated.
                                fragmentTransaction?.replace(R.id.frame_layout, otpFragment)
                                fragmentTransaction?.addToBackStack("OtpFragment")
                                fragmentTransaction?.commit()
                            }
                            StatusCode.ERROR -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility =
                                    View.GONE
                                Utils.showToast(requireContext(), model.errormsg)
                            }
                            // Unlike the ERROR branch, this branch leaves the progress bar as it
                            // was.
                            StatusCode.NETWORK_ERROR -> {
                                Utils.showToast(
                                    requireContext(),
                                    getString(R.string.text_no_internet)
                                )
                            }
                        }
                    }

                    // Clearing the value stops a re-registered observer from replaying the last
                    // SUCCESS and opening OtpFragment again after Back. Setting null calls
                    // onChanged once more with null; that call skips the when, finds the value
                    // already null and stops, so the guard prevents an endless loop.
                    if (viewModel.loginResponseLiveData.value != null)
                        viewModel.loginResponseLiveData.value = null
                }
            })
    }
}
