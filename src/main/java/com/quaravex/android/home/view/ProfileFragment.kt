/*
 * Shows and edits the signed-in user's profile through OnBoardingViewModel. On view creation it
 * requests the profile by the user_id saved in Pref, fills the text fields and saves the city and
 * state ids to Pref. Only a successful profile load then requests constant data. That data fills
 * the state and city spinners and preselects the saved ids. The spinner listeners record the
 * current selection in the shared state and city fields, which the save button reads to build the
 * update request. Each observer resets its LiveData to null after handling a value, so each
 * response is handled once.
 */
package com.quaravex.android.home.view

import android.content.Context
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ProgressBar
import android.widget.Spinner
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontEditText
import com.quaravex.android.home.model.ProfileRequestModel
import com.quaravex.android.onboarding.model.CityResponseDataModel
import com.quaravex.android.onboarding.model.ConstantResponseModel
import com.quaravex.android.onboarding.model.StateResponseDataModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.view.adapter.CitySpinnerArrayAdapter
import com.quaravex.android.onboarding.view.adapter.StateSpinnerArrayAdapter
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

class ProfileFragment : Fragment(),View.OnClickListener {

    private lateinit var stateArrayAdapter: StateSpinnerArrayAdapter
    private lateinit var cityArrayAdapter: CitySpinnerArrayAdapter
    /**
     * Current spinner selections, written only by the item-selected listeners set up in
     * loadConstantData and read in onClick.
     */
    private lateinit var state: StateResponseDataModel
    private lateinit var city: CityResponseDataModel

    private lateinit var viewModel: OnBoardingViewModel

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The ViewModel is scoped to this fragment and fetched in onAttach, so it exists before
        // onViewCreated starts requests and observers.
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View?
            = inflater.inflate(R.layout.fragment_profile, container, false)

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        initViews()
        // The update observer is attached here, before any save click, so START and result values
        // from updateProfile reach the progress bar and toasts.
        observeUpdateProfileResponse()
    }

    private fun initViews() {
        // view is non-null here because initViews runs only from onViewCreated.
        view!!.findViewById<CustomFontButton>(R.id.save_button).setOnClickListener(this)

        // The observer is attached right after the request; LiveData passes its current value to a
        // newly active observer, so a response posted in between is still handled.
        viewModel.getUserProfile(UserRequestModel(Pref.getInt(requireContext(), "user_id")))
        observeUserProfileResponse()
    }

    private fun observeUserProfileResponse() {
        // Removing this fragment's observers first keeps a repeat call from registering a second
        // observer that would handle each response twice.
        viewModel.getProfileResponseLiveData.removeObservers(this)
        viewModel.getProfileResponseLiveData.observe(this, Observer { profileResponseModel ->
            when (profileResponseModel?.statusCode) {
                // A null value, including the reset below, has a null statusCode and falls to the
                // empty else branch.
                StatusCode.START -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                }
                StatusCode.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

                    requireView().findViewById<CustomFontEditText>(R.id.name_et).setText(profileResponseModel.data!!.user_name)
                    requireView().findViewById<CustomFontEditText>(R.id.company_name_et).setText(profileResponseModel.data!!.cmp_name)
                    requireView().findViewById<CustomFontEditText>(R.id.gst_no_et).setText(profileResponseModel.data!!.gst_no)
                    requireView().findViewById<CustomFontEditText>(R.id.address_et).setText(profileResponseModel.data!!.user_adrs)

                    // The ids are stored as strings and read back with toIntOrNull when the
                    // spinners fill, to preselect the saved state and city.
                    Pref.setString(requireContext(), "user_city", profileResponseModel.data!!.user_city)
                    Pref.setString(requireContext(), "user_state", profileResponseModel.data!!.user_state)

                    // Constants are requested only after the profile succeeds, so the saved city
                    // and state are in Pref before the spinners are populated.
                    viewModel.getConstantData()
                    observeConstantResponse()
                }
                StatusCode.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    Utils.showToast(requireContext(), profileResponseModel.errormsg)
                }
                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(requireContext(), getString(R.string.text_no_internet))
                }
                else -> {}
            }
            // Setting null delivers null to this same observer, which lands in else and then sees
            // null here, so the guard stops the reset from repeating.
            if (viewModel.getProfileResponseLiveData.value != null) {
                viewModel.getProfileResponseLiveData.value = null
            }
        })
    }

    private fun observeUpdateProfileResponse() {
        viewModel.profileResponseLiveData.removeObservers(this)
        viewModel.profileResponseLiveData.observe(this, Observer { loginResponseModel ->
            when (loginResponseModel?.statusCode) {
                StatusCode.START -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                }
                StatusCode.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    // On success the toast shows the server message carried in errormsg.
                    Utils.showToast(requireContext(), loginResponseModel.errormsg)

                    // The name saved to Pref is the field's current text, not a value from the
                    // response.
                    Pref.setString(requireContext(), "user_name", requireView().findViewById<CustomFontEditText>(R.id.name_et).text.toString())
                }
                StatusCode.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    Utils.showToast(requireContext(), loginResponseModel.errormsg)
                }
                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(requireContext(), getString(R.string.text_no_internet))
                }
                else -> {}
            }
            if (viewModel.profileResponseLiveData.value != null) {
                viewModel.profileResponseLiveData.value = null
            }
        })
    }

    private fun observeConstantResponse() {
        viewModel.constantResponseLiveData.removeObservers(this)
        viewModel.constantResponseLiveData.observe(this, Observer { constantResponseModel ->
            when (constantResponseModel?.statusCode) {
                StatusCode.START -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                }
                StatusCode.SUCCESS -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    // Only SUCCESS rebuilds the spinners; after an ERROR or NETWORK_ERROR they
                    // keep whatever adapters they had.
                    loadConstantData(constantResponseModel)
                }
                StatusCode.ERROR -> {
                    requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                    Utils.showToast(requireContext(), constantResponseModel.errormsg)
                }
                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(requireContext(), getString(R.string.text_no_internet))
                }
                else -> {}
            }
            if (viewModel.constantResponseLiveData.value != null) {
                viewModel.constantResponseLiveData.value = null
            }
        })
    }

    /**
     * Builds the state spinner, preselects the saved state, then wires the listeners. The state
     * listener reloads the city spinner, and the city listener records the chosen city against the
     * current state.
     */
    private fun loadConstantData(constantResponse: ConstantResponseModel) {
        // load state data
        stateArrayAdapter = StateSpinnerArrayAdapter(
            requireContext(),
            R.layout.state_spinner_item_layout,
            R.id.state_spinner_text_view,
            constantResponse.data!!.state,
            Gravity.LEFT
        )
        requireView().findViewById<Spinner>(R.id.state_spinner).adapter = stateArrayAdapter

        // an empty or non-numeric saved id counts as no selection
        val savedState = Pref.getString(requireContext(), "user_state", "")?.toIntOrNull() ?: 0
        // For example, a saved "12" parses to 12, and the state whose state_id is 12 is selected;
        // a saved "" parses to 0 and nothing is preselected.
        if (savedState > 0)
            selectState(
                constantResponse.data!!.state,
                savedState,
                requireView().findViewById<Spinner>(R.id.state_spinner)
            )

        // load city data
        requireView().findViewById<Spinner>(R.id.state_spinner)?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Falls back to the first state, which throws if the state list is empty.
                state = constantResponse.data!!.state[0]
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Spinner also reports its initial or preselected position once laid out, so this
                // runs for the saved state and swaps in its city list.
                state = constantResponse.data!!.state[position]
                loadCity(constantResponse.data!!.state[position].city_list)
            }
        }

        // The first fill always uses state 0's cities, even when a saved state was selected. The
        // state listener replaces this list once it reports.
        loadCity(constantResponse.data!!.state[0].city_list)
        requireView().findViewById<Spinner>(R.id.city_spinner)?.onItemSelectedListener = object :
            AdapterView.OnItemSelectedListener {
            override fun onNothingSelected(parent: AdapterView<*>?) {
                // Reads the state field, so it fails if the state listener has not assigned state
                // yet.
                city = state.city_list[0]
            }

            override fun onItemSelected(
                parent: AdapterView<*>?,
                view: View?,
                position: Int,
                id: Long
            ) {
                // Position indexes state.city_list, which matches the city adapter only once the
                // state listener has called loadCity for that same state.
                city = state.city_list[position]
            }
        }
    }

    /**
     * A new adapter is built on every call, so each state change resets the city spinner before
     * the saved city is looked for in the new list.
     */
    private fun loadCity(city_list: List<CityResponseDataModel>) {
        cityArrayAdapter = CitySpinnerArrayAdapter(
            requireContext(),
            R.layout.state_spinner_item_layout,
            R.id.state_spinner_text_view,
            city_list,
            Gravity.LEFT
        )
        requireView().findViewById<Spinner>(R.id.city_spinner).adapter = cityArrayAdapter

        // an empty or non-numeric saved id counts as no selection
        val savedCity = Pref.getString(requireContext(), "user_city", "")?.toIntOrNull() ?: 0
        // The saved city is selected only if its district_id appears in this state's list;
        // otherwise the spinner stays at its default position.
        if (savedCity > 0)
            selectCity(
                city_list,
                savedCity,
                requireView().findViewById<Spinner>(R.id.city_spinner)
            )
    }

    private fun selectState(
        state_list: List<StateResponseDataModel>,
        state_id: Int,
        state_spinner: Spinner
    ) {
        // The loop does not stop at a match, so with duplicate ids the last matching index is
        // selected; with no match setSelection is never called.
        for (i in 0 until state_list.size) {
            if (state_list[i].state_id == state_id) state_spinner.setSelection(i)
        }
    }

    private fun selectCity(
        city_list: List<CityResponseDataModel>,
        district_id: Int,
        city_spinner: Spinner
    ) {
        // Matching is on district_id, the same id that onClick sends as the city.
        for (i in 0 until city_list.size) {
            if (city_list[i].district_id == district_id) city_spinner.setSelection(i)
        }
    }

    /**
     * state and city are only assigned by the spinner listeners, so save sends nothing until the
     * constants have loaded and a selection has been reported.
     */
    override fun onClick(v: View?) {
        when(v?.id) {
            R.id.save_button -> {
                if (!::state.isInitialized || !::city.isInitialized) return
                // City and state go out as their numeric ids converted to strings, alongside the
                // current text of each field and the mobile number stored in Pref.
                viewModel.updateProfile(ProfileRequestModel(
                    Pref.getString(requireContext(), "user_mobile", "")!!,
                    requireView().findViewById<CustomFontEditText>(R.id.name_et).text.toString(),
                    requireView().findViewById<CustomFontEditText>(R.id.company_name_et).text.toString(),
                    requireView().findViewById<CustomFontEditText>(R.id.gst_no_et).text.toString(),
                    city.district_id.toString(),
                    state.state_id.toString(),
                    requireView().findViewById<CustomFontEditText>(R.id.address_et).text.toString()
                ))
            }
        }
    }
}
