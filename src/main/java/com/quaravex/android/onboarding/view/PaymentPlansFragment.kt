/*
 * Loads the payment plans for a vehicle, shows them in a two-column grid and starts a payment
 * activity for the chosen plan. After the view is created, the fragment reads its arguments,
 * registers a LiveData observer and then requests plans from the view model. The observer reacts
 * to each status code. On success it marks the first plan as selected, saves index 0 under the
 * "plan" preference and fills the grid. Pressing the pay button reads that saved index and passes
 * the plan's price and id, random order and customer ids, and the vehicle number to
 * PaytmPaymentActivity.
 */
package com.quaravex.android.onboarding.view

import android.content.Context
import android.content.Intent
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView

import com.quaravex.android.R
import com.quaravex.android.onboarding.model.PackagesDataModel
import com.quaravex.android.onboarding.model.PaymentPlansRequestModel
import com.quaravex.android.onboarding.model.PaymentPlansResponseModel
import com.quaravex.android.onboarding.view.adapter.PlansRecyclerAdapter
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.paytm.PaytmPaymentActivity
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

import kotlinx.android.synthetic.main.fragment_payment_plan.*

import java.security.SecureRandom
import java.util.Random

class PaymentPlansFragment : Fragment(), View.OnClickListener {

    /**
     * Source of the order and customer ids built in randomBetween.
     */
    var random: Random = SecureRandom()
    private lateinit var plans: List<PackagesDataModel>
    private lateinit var vehicle_class: String
    private lateinit var vehicle_type: String
    private lateinit var vehicle_no: String
    /**
     * orderId and custid are assigned only in payTmPayment, on each payment attempt.
     */
    private lateinit var orderId: String
    private lateinit var custid: String
    private lateinit var viewModel: OnBoardingViewModel

    override fun onClick(view: View?) {

        when (view?.getId()) {

            R.id.make_payment_button -> {

                // The index saved when plans load, used to pick the plan to charge. Until plans
                // have loaded there is none to pick.
                val position = Pref.getInt(context!!, "plan")

                // plans is assigned only when a SUCCESS response arrives, so the isInitialized
                // check keeps a press before then from throwing.
                if (::plans.isInitialized && !plans.isEmpty()) {
                    payTmPayment(plans.get(position).price, plans.get(position).package_id)

                } else
                    Utils.showToast(context!!, "Please select a plan!!")

            }

        }

    }

    private fun payTmPayment(paymentAmount: String, packageId: String) {

        // With these bounds the id falls in 10000000..999999998, so it is always 8 or 9 digits
        // long.
        orderId = randomBetween(10000000, 999999999)
        custid = randomBetween(10000000, 999999999)

        val intent = Intent(context, PaytmPaymentActivity::class.java)

        intent.putExtra("orderid", orderId)
        intent.putExtra("custid", custid)
        intent.putExtra("orderAmount", paymentAmount)
        intent.putExtra("vehicleNo", vehicle_no)
        intent.putExtra("packageId", packageId)

        startActivity(intent)

    }

    fun randomBetween(min: Int, max: Int): String {
        // nextInt excludes its bound, so the result is in min..max-1. For example, (5, 8) gives 5,
        // 6 or 7. max must be greater than min, or nextInt throws IllegalArgumentException.
        return (random.nextInt(max - min) + min).toString()
    }

    private fun moveForward() {

        // The safe calls make this do nothing when the fragment has no activity. The back-stack
        // entry lets Back return to this screen.
        val fm = activity?.supportFragmentManager
        val ft = fm?.beginTransaction()
        ft?.replace(R.id.frame_layout, ThankuFragment())
        ft?.addToBackStack("ThankuFragment")
        ft?.commit()

    }


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // The view model is scoped to this fragment and is created here, before onViewCreated uses
        // it.
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {

        return inflater.inflate(R.layout.fragment_payment_plan, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        observePaymentPlansResponse()
        // initViews must run first because the request reads vehicle_class. The observer is
        // registered before the request so that it sees the START state.
        viewModel.getPaymentPlans(PaymentPlansRequestModel(vehicle_class, vehicle_type))

    }


    private fun initViews() {

        // Each !! throws if the fragment was created without that argument.
        vehicle_class = arguments?.getString("vehicle_class")!!
        vehicle_type = arguments?.getString("vehicle_type")!!
        vehicle_no = arguments?.getString("vehicle_no")!!

        make_payment_button.setOnClickListener(this)

    }


    private fun observePaymentPlansResponse() {

        // Clears earlier observers so that a recreated view does not handle each response twice.
        viewModel.plansResponseLiveData.removeObservers(this)
        viewModel.plansResponseLiveData.observe(this, object : Observer<(PaymentPlansResponseModel)> {

            override fun onChanged(plansResponseModel: PaymentPlansResponseModel?) {

                // A null value, such as the one set at the end of this method, falls through to
                // the else branch and does nothing.
                when (plansResponseModel?.statusCode) {

                    StatusCode.START -> {
                        progress_bar.setVisibility(View.VISIBLE)
                    }

                    StatusCode.SUCCESS -> {
                        progress_bar.setVisibility(View.GONE)

                        // plans is assigned before the emptiness check, so an empty result leaves
                        // it initialized but empty, and onClick rejects it.
                        plans = plansResponseModel.data!!.packages
                        if (plans.isEmpty())
                            Utils.showToast(context!!, "No Plan Available!!")

                        else {
                            // Index 0 here matches the preference written on the next line, so the
                            // highlighted plan is the one that gets charged.
                            plans = selectOnly(plansResponseModel!!.data!!.packages, 0)
                            Pref.setInt(context!!, "plan", 0)
                            setPlansList(plans_recycler_view, plans)
                        }
                    }


                    StatusCode.ERROR -> {
                        progress_bar.setVisibility(View.GONE)
                        Utils.showToast(context!!, plansResponseModel.errormsg)
                    }

                    StatusCode.NETWORK_ERROR -> {
                        Utils.showToast(context!!, getString(R.string.text_no_internet))
                    }

                    else -> {}
                }

                // Clear the handled response so it is not delivered again
                if (viewModel.plansResponseLiveData.value != null)
                    // Setting null calls onChanged again, and that call reaches the no-op else
                    // branch.
                    viewModel.plansResponseLiveData.value = null
            }

        })

    }

    /**
     * Marks only the item at position as selected, changing the given items in place, and returns
     * the same list.
     */
    private fun selectOnly(
        packages: List<PackagesDataModel>,
        position: Int
    ): List<PackagesDataModel> {

        // For an empty list the range 0..-1 is empty, so the loop does not run.
        for (i in 0..packages.size - 1) {
            if (i == position)
                packages[i].isSelected = true

            else
                packages[i].isSelected = false
        }

        return packages
    }

    private fun setPlansList(recyclerView: RecyclerView, data: List<PackagesDataModel>) {

        // The grid has two columns and uses the passed view's context.
        plans_recycler_view.layoutManager = GridLayoutManager(recyclerView.context, 2)
        plans_recycler_view.adapter = PlansRecyclerAdapter(data)


    }

}
