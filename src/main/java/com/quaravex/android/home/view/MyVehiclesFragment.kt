/*
 * Shows the signed-in user's vehicles as a vertical list, using its own fragment-scoped
 * OnBoardingViewModel obtained in onAttach. When the view is created, initViews reads the saved
 * user id, requests that user's vehicles, then subscribes to vehiclesResponseLiveData. The
 * observer maps START, SUCCESS, ERROR and NETWORK_ERROR onto the progress bar, the no-vehicle
 * label, the recycler view and toasts. It then resets the LiveData to null so the same response is
 * not handled again after re-subscribing.
 */
package com.quaravex.android.home.view

import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.home.model.VehiclesDataModel
import com.quaravex.android.home.model.VehiclesResponseModel
import com.quaravex.android.home.view.adapter.VehiclesRecyclerAdapter
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

class MyVehiclesFragment : Fragment() {

    /**
     * Assigned in onAttach, so it is ready by the time onViewCreated calls initViews. Scoping to
     * this fragment means the instance is not shared with the cases screen.
     */
    private lateinit var viewModel: OnBoardingViewModel

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }
    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_vehicles, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }


    private fun initViews() {
        // The user id comes from preferences under the "user_id" key. The fragment is attached
        // here, so context!! resolves.
        val userId = Pref.getInt(context!!, "user_id")

        viewModel.getUserVehicles(UserRequestModel(userId))

        // Subscribing after the request is fine, because LiveData delivers its latest value as
        // soon as the observer becomes active.
        observeVehiclesResponse()
    }

    private fun observeVehiclesResponse() {
        // Drops any earlier observers owned by this fragment, so repeated setup leaves exactly one
        // handler.
        viewModel.vehiclesResponseLiveData.removeObservers(this)

        viewModel.vehiclesResponseLiveData.observe(this, object : Observer<VehiclesResponseModel?> {
            override fun onChanged(result: VehiclesResponseModel?) {
                // result?.statusCode is null for the cleared value set below, so that delivery
                // matches no status and does nothing.
                when (result?.statusCode) {
                    StatusCode.START -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.VISIBLE
                    }
                    StatusCode.SUCCESS -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        // For example, an empty vehicle list reveals no_vehicle_tv and hides the
                        // recycler view, while two vehicles reverse both.
                        if (result.data!!.isEmpty()) {
                            view!!.findViewById<CustomFontTextView>(R.id.no_vehicle_tv).visibility =
                                View.VISIBLE
                            view!!.findViewById<RecyclerView>(R.id.vehicles_recycler_view).visibility =
                                View.GONE
                        } else {
                            view!!.findViewById<RecyclerView>(R.id.vehicles_recycler_view).visibility =
                                View.VISIBLE
                            view!!.findViewById<CustomFontTextView>(R.id.no_vehicle_tv).visibility =
                                View.GONE
                        }

                        // This runs whether or not the list is empty, so a new empty adapter
                        // replaces stale rows.
                        setVehiclesList(view!!.findViewById(R.id.vehicles_recycler_view), result.data!!)
                    }
                    StatusCode.ERROR -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        Utils.showToast(context!!, result.errormsg)
                    }

                    StatusCode.NETWORK_ERROR -> {
                        // Only a toast is shown. The progress bar keeps whatever visibility START
                        // gave it.
                        Utils.showToast(context!!, getString(R.string.text_no_internet))
                    }
                    else -> {}
                }
                // Consume the response so it is not delivered again on re-observe
                if (viewModel.vehiclesResponseLiveData.value != null) {
                    // Setting value must happen on the main thread, which holds inside onChanged.
                    // The null set here re-enters onChanged, which then does nothing, and the null
                    // check keeps it from writing again.
                    viewModel.vehiclesResponseLiveData.value = null
                }
            }
        })
    }

    private fun setVehiclesList(recyclerView: RecyclerView, data: List<VehiclesDataModel>) {
        // Each successful response gets a fresh top-to-bottom layout manager and a fresh adapter
        // built from that response's data.
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )

        recyclerView.adapter = VehiclesRecyclerAdapter(data)
    }



}
