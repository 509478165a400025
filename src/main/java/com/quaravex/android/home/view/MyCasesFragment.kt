/*
 * Shows the signed-in user's cases as a vertical list, backed by an OnBoardingViewModel that is
 * created in onAttach. Once the view exists, initViews reads the stored user id, asks the view
 * model for that user's cases, and then observes casesResponseLiveData. Each status code the
 * observer receives toggles the progress bar, the empty-state label and the recycler view, or
 * shows a toast. After handling a non-null response, the observer writes null back into the
 * LiveData, so a later re-observe does not replay it.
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
import com.quaravex.android.home.model.CasesDataModel
import com.quaravex.android.home.model.CasesResponseModel
import com.quaravex.android.home.view.adapter.CasesRecyclerAdapter
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

class MyCasesFragment : Fragment() {

    /**
     * ViewModelProviders.of(this) scopes this view model to this fragment. It is assigned in
     * onAttach, which runs before onViewCreated first uses it.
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
        return inflater.inflate(R.layout.fragment_my_cases, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        // The id is read from preferences under the "user_id" key. context is non-null here
        // because onViewCreated only runs while the fragment is attached.
        val userId = Pref.getInt(context!!, "user_id")
        viewModel.getCasesList(UserRequestModel(userId))

        // The observer is registered after the request starts. LiveData hands its current value to
        // a newly active observer, so a response posted in between is still delivered.
        observeCasesResponse()
    }

    private fun observeCasesResponse() {
        // Removes observers this fragment registered earlier, so that calling this again does not
        // stack duplicate handlers for the same response.
        viewModel.casesResponseLiveData.removeObservers(this)

        viewModel.casesResponseLiveData.observe(this, object : Observer<CasesResponseModel?> {
            override fun onChanged(result: CasesResponseModel?) {
                // A null result, including the null written back at the end of this method,
                // matches no branch and falls into the empty else.
                when (result?.statusCode) {
                    StatusCode.START -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.VISIBLE
                    }
                    StatusCode.SUCCESS -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        // For example, zero cases shows the no-cases label and hides the list,
                        // while three cases show the list and hide the label.
                        if (result.data!!.isEmpty()) {
                            view!!.findViewById<CustomFontTextView>(R.id.no_cases_tv).visibility =
                                View.VISIBLE
                            view!!.findViewById<RecyclerView>(R.id.cases_recycler_view).visibility =
                                View.GONE
                        } else {
                            view!!.findViewById<RecyclerView>(R.id.cases_recycler_view).visibility =
                                View.VISIBLE
                            view!!.findViewById<CustomFontTextView>(R.id.no_cases_tv).visibility =
                                View.GONE
                        }

                        // The adapter is set in both branches, so an empty result still replaces
                        // any list shown before.
                        setCasesList(view!!.findViewById(R.id.cases_recycler_view), result.data!!)
                    }
                    StatusCode.ERROR -> {
                        view!!.findViewById<ProgressBar>(R.id.progress_bar).visibility =
                            View.GONE
                        Utils.showToast(context!!, result.errormsg)
                    }

                    // Unlike ERROR, this branch leaves the progress bar's visibility as it was.
                    StatusCode.NETWORK_ERROR -> {
                        Utils.showToast(context!!, getString(R.string.text_no_internet))
                    }
                    else -> {}
                }
                // Consume the response so it is not delivered again on re-observe
                if (viewModel.casesResponseLiveData.value != null) {
                    // Writing null triggers onChanged once more with a null result, which lands in
                    // the empty else branch. The check on value stops that second call from
                    // writing again.
                    viewModel.casesResponseLiveData.value = null
                }
            }
        })
    }

    private fun setCasesList(recyclerView: RecyclerView, data: List<CasesDataModel>) {
        // A new vertical, non-reversed layout manager and a new adapter are built for each
        // successful response rather than updating the existing ones.
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context,
            RecyclerView.VERTICAL,
            false
        )

        recyclerView.adapter = CasesRecyclerAdapter(data)
    }

}
