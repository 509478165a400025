/*
 * Shows the payment confirmation screen. It reads transaction details from the fragment arguments,
 * builds a payment request and passes it to the view model's makePayment. It then follows the view
 * model's payment response to show or hide a progress bar, show errors as toasts, or fill in the
 * date, amount and order id. The response observer is registered before the request is sent. The
 * dashboard button finishes the host activity and opens the home screen.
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
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.home.view.HomeActivity
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.model.PaymentInfoDataModel
import com.quaravex.android.onboarding.model.PaymentRequestModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

class ThankuFragment : Fragment(),View.OnClickListener {

    /**
     * Scoped to this fragment and set in onAttach, so it exists before initViews runs from
     * onViewCreated.
     */
    private lateinit var viewModel: OnBoardingViewModel
    private lateinit var trans_date: String
    private lateinit var trans_amount: String
    private lateinit var order_id: String
    private lateinit var trans_id: String
    private lateinit var vehicle_no: String
    private lateinit var package_id: String

    override fun onClick(v: View?) {
        when(v?.id){
            R.id.got_to_dashboard_button ->{
                   moveForward()
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.fragment_thanku, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews(savedInstanceState)
    }

    private fun initViews(savedInstanceState: Bundle?) {

        view!!.findViewById<CustomFontButton>(R.id.got_to_dashboard_button).setOnClickListener(this)

        // Every key is required: if the arguments bundle or any key is missing, the !! throws a
        // NullPointerException here.
        trans_date = arguments?.getString("TXNDATE")!!
        trans_amount = arguments?.getString("TXNAMOUNT")!!
        order_id = arguments?.getString("ORDERID")!!
        trans_id = arguments?.getString("TXNID")!!
        vehicle_no = arguments?.getString("vehicleNo")!!
        package_id= arguments?.getString("packageId")!!

        observePaymentResponse()

        // The status "Paid" and the gateway "Paytm" are fixed values. Only the amount, transaction
        // id and order id come from the arguments.
        val data = PaymentInfoDataModel("Paid", trans_amount, "Paytm", trans_id, order_id)
        val request = PaymentRequestModel(vehicle_no, package_id, data)
        // A view restored after a turn shows the payment that was already sent, so it is sent once.
        if (savedInstanceState == null) viewModel.makePayment(request)
    }

    private fun observePaymentResponse() {
        // Observers are tied to the fragment, not to its view, so existing ones are removed first.
        // Otherwise a recreated view would stack a second observer and handle each state twice.
        viewModel.paymentResponseLiveData.removeObservers(this)
        viewModel.paymentResponseLiveData.observe(this, object : Observer<LoginResponseModel> {
            override fun onChanged(t: LoginResponseModel?) {
                when (t?.statusCode) {
                    StatusCode.START -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                    }
                    StatusCode.ERROR -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        Utils.showToast(context!!, t.errormsg)
                    }
                    // Unlike ERROR, this branch leaves the progress bar as it is.
                    StatusCode.NETWORK_ERROR -> {
                        Utils.showToast(context!!,getString(R.string.text_no_internet))
                    }
                    StatusCode.SUCCESS -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        view!!.findViewById<CustomFontTextView>(R.id.payment_date_tv).text = trans_date
                        view!!.findViewById<CustomFontTextView>(R.id.payment_amount_tv).text = trans_amount
                        view!!.findViewById<CustomFontTextView>(R.id.payment_id_tv).text = order_id
                    }
                    else -> {}
                }
                // Clearing the handled value stops a later observer from replaying an old state.
                // Setting null calls onChanged again with null, which goes to else and then skips
                // this reset because the value is already null.
                if (viewModel.paymentResponseLiveData.value != null)
                    viewModel.paymentResponseLiveData.value=null
            }
        })
        
    }


    private fun moveForward() {
        // The activity is finished first, and the fragment's context is still usable for
        // startActivity on the next line.
        activity!!.finish()
        startActivity(Intent(context, HomeActivity::class.java))
     
    }
}
