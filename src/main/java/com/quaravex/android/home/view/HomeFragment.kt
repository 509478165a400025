/*
 * Drives the home screen: it loads the user's cases, vehicles, app constants and profile through
 * OnBoardingViewModel, and it tracks the device location so that a help request can carry
 * coordinates. onAttach creates the view model. onViewCreated wires the click handlers, fires the
 * four requests, registers their LiveData observers and builds the Google API client, which
 * onStart then connects. Once connected, and once location permission is granted, fused location
 * updates keep mLatitude and mLongitude current for the panic request. The vehicles response fills
 * the spinner and selects the first vehicle, and every selection re-renders the payment, referral,
 * insurance, court and image rows through loadData.
 */
package com.quaravex.android.home.view

import android.Manifest
import android.annotation.SuppressLint
import android.content.Context
import android.content.DialogInterface
import android.content.Intent
import android.content.pm.PackageManager
import android.location.Location
import android.location.LocationManager
import android.os.Bundle
import android.provider.Settings
import android.util.Log
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.app.AlertDialog
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.google.android.gms.common.ConnectionResult
import com.google.android.gms.common.api.GoogleApiClient
import com.google.android.gms.location.LocationListener
import com.google.android.gms.location.LocationRequest
import com.google.android.gms.location.LocationServices
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.home.model.CasesResponseModel
import com.quaravex.android.home.model.VehiclesDataModel
import com.quaravex.android.home.model.VehiclesResponseModel
import com.quaravex.android.home.view.adapter.VehiclesSpinnerArrayAdapter
import com.quaravex.android.onboarding.model.ConstantResponseModel
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.model.PanicRequestModel
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.model.VerifyOtpResponseModel
import com.quaravex.android.onboarding.view.OnBoardingActivity
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

import de.hdodenhof.circleimageview.CircleImageView

class HomeFragment : Fragment(), View.OnClickListener,GoogleApiClient.ConnectionCallbacks,
        GoogleApiClient.OnConnectionFailedListener,LocationListener {

    /**
     * Created in onAttach, so it is ready before onViewCreated uses it. It is shared by every
     * request and observer in this fragment.
     */
    private lateinit var viewModel: OnBoardingViewModel
    /**
     * Assigned only when the vehicles response has a non-empty list. The spinner listener indexes
     * into it by position.
     */
    private lateinit var vehiclesDataModels: List<VehiclesDataModel>
    private lateinit var vehiclesSpinnerArrayAdapter: VehiclesSpinnerArrayAdapter
    /**
     * The vehicle whose details are on screen. It stays uninitialized while no vehicle has loaded,
     * which is why the help and share paths check isInitialized before reading it.
     */
    private lateinit var vehiclesDataModel : VehiclesDataModel

    companion object {
        /**
         * Log tag used by the connection callbacks.
         */
        private var TAG = "HomeFragment"
    }

    /**
     * Set each time isLocationEnabled runs. It holds the same system service as mLocationManager.
     */
    private var locationManager: LocationManager? = null
    /**
     * Request code passed with both permission requests.
     */
    private val MY_PERMISSIONS_REQUEST_LOCATION = 99
    private var mLocationManager: LocationManager? = null
    private var mLocationRequest: LocationRequest? = null
    /**
     * Both intervals are in milliseconds, so updates are asked for every 2000 ms and accepted no
     * faster than that.
     */
    private val UPDATE_INTERVAL: Long = 2000  /* 2 sec */
    private val FASTEST_INTERVAL: Long = 2000 /* 2 sec */
    /**
     * Built in checkLocationInit from onViewCreated. onStart connects it only when it is non-null,
     * so this build must happen before onStart runs.
     */
    private var mGoogleApiClient: GoogleApiClient? = null
    private var mLocation: Location? = null
    /**
     * Coordinates kept as text for PanicRequestModel. They stay "0.0" until a last-known location
     * or an update arrives.
     */
    private var  mLatitude: String = "0.0"
    private var  mLongitude : String = "0.0"
    /**
     * Filled from the constants response. Until it arrives, sharing sends an empty text and the
     * emergency dialog shows an empty message.
     */
    private var  shareMsg : String = ""
    private var emergencyMsg : String = ""

    /**
     * Reports true when at least one provider is on. For example, GPS off and network on gives
     * !(true && false), which is true. Only both off gives false.
     */
    private fun isLocationEnabled(): Boolean {
        locationManager =
                context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        return !(!locationManager!!.isProviderEnabled(LocationManager.GPS_PROVIDER) && !locationManager!!.isProviderEnabled(
                LocationManager.NETWORK_PROVIDER))
    }

    /**
     * Dispatches by view id for the five views that initViews registers. Any other id, or a null
     * view, does nothing.
     */
    override fun onClick(v: View?) {
        when (v?.id) {
            R.id.need_help_button -> {
                showEmergencyDialog(emergencyMsg)
            }

            // Swaps MyVehiclesFragment into the activity's frame_layout container and pushes it on
            // the back stack, so Back returns to this screen. The action bar title is set before
            // the transaction.
            R.id.linear_vehicles -> {
                (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.text_my_vehicles)
                val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                fragmentTransaction?.replace(R.id.frame_layout,MyVehiclesFragment())
                fragmentTransaction?.addToBackStack("MyVehiclesFragment")
                fragmentTransaction?.commit()
            }

            R.id.linear_cases ->{
                (activity as AppCompatActivity).supportActionBar?.title = getString(R.string.text_my_cases)
                val fragmentTransaction = activity?.supportFragmentManager?.beginTransaction()
                fragmentTransaction?.replace(R.id.frame_layout,MyCasesFragment())
                fragmentTransaction?.addToBackStack("MyCasesFragment")
                fragmentTransaction?.commit()
            }

            R.id.invite_friends_ll -> {
                shareApp()
            }

            // Opens OnBoardingActivity on its payment plans screen with the current vehicle's
            // class, type and number. It reads vehiclesDataModel directly, so it depends on a
            // vehicle having been loaded.
            R.id.pay_now_tv ->{
                val intent = Intent(context!!,OnBoardingActivity::class.java)
                intent.putExtra("data","payment_plans")
                intent.putExtra("vehicle_class", vehiclesDataModel.vehicle_class)
                intent.putExtra("vehicle_type", vehiclesDataModel.vehicle_type)
                intent.putExtra("vehicle_no", vehiclesDataModel.vehicle_no)
                startActivity(intent)
            }

        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // Scoped to this fragment, so the instance survives configuration changes of this fragment
        // but is not shared with other fragments.
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_home, container, false)
    }

    /**
     * Order matters: initViews and loadDataSpinner look views up through the view property, which
     * is set once onCreateView has returned, and checkLocationInit must run before onStart so that
     * the client exists to be connected.
     */
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
        loadDataSpinner()
        checkLocationInit()
    }

    /**
     * Builds the client with this fragment as its connection and failure listener. It then checks
     * the location settings, and shows the enable-location dialog when both providers are off.
     */
    private fun checkLocationInit() {
        mGoogleApiClient = GoogleApiClient.Builder(context!!)
                .addConnectionCallbacks(this)
                .addOnConnectionFailedListener(this)
                .addApi(LocationServices.API).build()

        mLocationManager = context!!.getSystemService(Context.LOCATION_SERVICE) as LocationManager
        checkLocation()
    }

    @SuppressLint("MissingPermission")
    override fun onConnected(connectionHint: Bundle?) {
        // A grant of either fine or coarse permission lets updates start. When neither is granted,
        // only fine location is requested, through this fragment so that the answer comes back to
        // onRequestPermissionsResult, and the method returns.
        if (ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                    arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
            )
            return
        }
        // Asks for continuous updates, then reads the last known fix. When that fix is null, the
        // coordinates keep their previous values until onLocationChanged delivers one.
        startLocationUpdates()
        mLocation = LocationServices.FusedLocationApi.getLastLocation(mGoogleApiClient)
        if (mLocation == null) {
            startLocationUpdates()
        }

        if (mLocation != null) {
            mLatitude = mLocation!!.latitude.toString()
            mLongitude = mLocation!!.longitude.toString()
        }
    }

    /**
     * Reconnects right away. On the next connection onConnected runs again and requests updates
     * again.
     */
    override fun onConnectionSuspended(i: Int) {
        Log.i(TAG, "Connection Suspended")
        mGoogleApiClient!!.connect()
    }

    /**
     * Only logs the error code. Location then stays at its previous values, initially "0.0".
     */
    override fun onConnectionFailed(connectionResult: ConnectionResult) {
        Log.i(TAG, "Connection failed. Error: " + connectionResult.errorCode)
    }

    override fun onStart() {
        super.onStart()
        if (mGoogleApiClient != null) {
            mGoogleApiClient!!.connect()
        }
    }

    /**
     * Disconnecting here stops the fused updates tied to this client while the fragment is not
     * visible, and onStart connects it again.
     */
    override fun onStop() {
        super.onStop()
        if (mGoogleApiClient!!.isConnected) {
            mGoogleApiClient!!.disconnect()
        }
    }

    /**
     * Requests high-accuracy fixes, with this fragment as the listener, so results land in
     * onLocationChanged. Without a fine or coarse grant it asks for fine location and returns
     * without subscribing. onRequestPermissionsResult restarts it after a grant.
     */
    @SuppressLint("MissingPermission")
    protected fun startLocationUpdates() {
        // Create the location request to start receiving updates
        mLocationRequest = LocationRequest.create()
                .setPriority(LocationRequest.PRIORITY_HIGH_ACCURACY)
                .setInterval(UPDATE_INTERVAL)
                .setFastestInterval(FASTEST_INTERVAL)

        // Request location updates
        if (ContextCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_FINE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED && ActivityCompat.checkSelfPermission(
                        context!!,
                        Manifest.permission.ACCESS_COARSE_LOCATION
                ) !=
                PackageManager.PERMISSION_GRANTED
        ) {
            requestPermissions(
                    arrayOf<String>(Manifest.permission.ACCESS_FINE_LOCATION),
                    MY_PERMISSIONS_REQUEST_LOCATION
            )
            return
        }
        LocationServices.FusedLocationApi.requestLocationUpdates(
                mGoogleApiClient,
                mLocationRequest,
                this
        )
    }

    /**
     * Stores each fix as text. For example, latitude 12.97 becomes "12.97", ready for the next
     * help request.
     */
    override fun onLocationChanged(location: Location) {
        mLatitude = location.latitude.toString()
        mLongitude = location.longitude.toString()
    }

    /**
     * Shows the settings prompt when both providers are off, then returns whether location is
     * enabled.
     */
    private fun checkLocation(): Boolean {
        if (!isLocationEnabled())
            showAlert()
        return isLocationEnabled()
    }

    /**
     * The positive button opens the system location settings screen. Cancel only closes the
     * dialog, so location stays off and the coordinates stay at their defaults.
     */
    private fun showAlert() {
        val dialog =
            AlertDialog.Builder(context!!)
        dialog.setTitle("Enable Location")
            .setMessage("Your Locations Settings is set to 'Off'.\nPlease Enable Location to " + "use this app")
            .setPositiveButton("Location Settings",
                DialogInterface.OnClickListener { dialogInterface, which ->
                    val myIntent = Intent(Settings.ACTION_LOCATION_SOURCE_SETTINGS)
                    startActivity(myIntent)
                })
            .setNegativeButton("Cancel", DialogInterface.OnClickListener { dialogInterface, which ->
            })
        dialog.show()
    }

    /**
     * Only the first entry of grantResults is inspected, and any request code is handled the same
     * way. An empty result array or a denial shows the toast.
     */
    override fun onRequestPermissionsResult(
            requestCode: Int, permissions: Array<String>,
            grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)

        if (grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
            if (ContextCompat.checkSelfPermission(
                            activity!!,
                            Manifest.permission.ACCESS_FINE_LOCATION
                    ) ==
                    PackageManager.PERMISSION_GRANTED
            ) {
                // The client is only built here when none exists, so a grant never creates a
                // second client. One that connected before the grant starts its updates now.
                if (mGoogleApiClient == null) {
                    checkLocationInit()

                } else if (mGoogleApiClient!!.isConnected) {
                    startLocationUpdates()
                }
            }

        } else {
            Toast.makeText(context, "Please Accept Location Permission", Toast.LENGTH_LONG).show()
        }
    }

    /**
     * Each selection replaces the current vehicle and re-renders its details. Positions refer to
     * vehiclesDataModels, which is assigned together with the adapter in observeVehiclesResponse.
     */
    private fun loadDataSpinner(){
        view!!.findViewById<Spinner>(R.id.vehicles_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener{
            override fun onNothingSelected(parent: AdapterView<*>?) {

            }

            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                vehiclesDataModel = vehiclesDataModels[position]
                loadData(vehiclesDataModel)
            }

        }
    }

    /**
     * Each lookup is force-unwrapped, so the fragment_home layout must contain all five ids. The
     * requests go out before the observers are registered. LiveData hands its latest value to a
     * new active observer, so a result that is already set is still delivered, though only the
     * latest one per stream.
     */
    private fun initViews() {
        view?.findViewById<CustomFontButton>(R.id.need_help_button)!!.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.linear_vehicles)!!.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.linear_cases)!!.setOnClickListener(this)
        view?.findViewById<LinearLayout>(R.id.invite_friends_ll)!!.setOnClickListener(this)
        view?.findViewById<CustomFontTextView>(R.id.pay_now_tv)!!.setOnClickListener(this)

        // The user id comes from Pref under "user_id". The same key feeds the vehicles and profile
        // requests.
        val userRequestModel = UserRequestModel(Pref.getInt(
            context!!,
            "user_id"))
        viewModel.getCasesList(
            userRequestModel
        )

        viewModel.getUserVehicles(UserRequestModel(Pref.getInt(
            context!!,
            "user_id")))
        viewModel.getConstantData()

        viewModel.getUserProfile(UserRequestModel(Pref.getInt(
            context!!,
            "user_id")))

        observeCasesResponse()
        observeVehiclesResponse()
        observePanicResponse()
        observeConstantResponse()
        observeUserProfileResponse()
    }

    /**
     * The observers below share one pattern. START shows the shared progress bar. SUCCESS hides it
     * and applies the data. ERROR hides it and reports errormsg. NETWORK_ERROR shows the
     * no-internet toast. Calling removeObservers first keeps a second registration from adding a
     * duplicate observer.
     */
    private fun observeCasesResponse() {
        viewModel.casesResponseLiveData.removeObservers(this)
        viewModel.casesResponseLiveData.observe(this, Observer<CasesResponseModel> {
            when (it?.statusCode) {
                StatusCode.START -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }

                StatusCode.SUCCESS -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    // Shows the number of cases. For example, a list of 3 cases sets the text to
                    // "3".
                    view?.findViewById<CustomFontTextView>(R.id.case_count_tv)!!.text = it.data!!.size.toString()
                }

                StatusCode.ERROR -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    Utils.showToast(context!!, it.errormsg)
                }

                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(context!!, getString(R.string.text_no_internet))
                }
                else -> {}
            }

            // Clearing the value stops an old response from being replayed to a later observer.
            // Setting null notifies this observer again. That call reaches the else branch, since
            // it?.statusCode is null, and the null check then stops any further reset.
            if (viewModel.casesResponseLiveData.value != null) {
                viewModel.casesResponseLiveData.value = null
            }
        })
    }

    private fun observeVehiclesResponse() {
        viewModel.vehiclesResponseLiveData.removeObservers(this)
        viewModel.vehiclesResponseLiveData.observe(this, Observer<VehiclesResponseModel> {
            when (it?.statusCode) {
                StatusCode.START -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }

                StatusCode.SUCCESS -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    // The count is the size of the vehicle list, for example "2" for two vehicles.
                    view?.findViewById<CustomFontTextView>(R.id.vehicles_count_tv)!!.text = it.data!!.size.toString()
                    vehiclesSpinnerArrayAdapter = VehiclesSpinnerArrayAdapter(
                        context!!,
                        R.layout.state_spinner_item_layout,
                        R.id.state_spinner_text_view,
                        it.data!!,
                        Gravity.LEFT
                    )
                    // An empty list leaves the spinner without this adapter and the current
                    // vehicle uninitialized, so the detail rows keep their layout defaults.
                    if(!it.data!!.isEmpty()) {
                        view?.findViewById<Spinner>(R.id.vehicles_spinner)!!.adapter = vehiclesSpinnerArrayAdapter
                        vehiclesDataModels = it.data!!
                        // The first vehicle is shown by default until the user picks another one
                        // in the spinner.
                        vehiclesDataModel = vehiclesDataModels[0]
                        loadData(vehiclesDataModel)
                    }
                }

                StatusCode.ERROR -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    Utils.showToast(context!!, it.errormsg)
                }

                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(context!!, getString(R.string.text_no_internet))
                }
                else -> {}
            }

            if (viewModel.vehiclesResponseLiveData.value != null) {
                viewModel.vehiclesResponseLiveData.value = null
            }
        })
    }

    private fun observeConstantResponse() {
        viewModel.constantResponseLiveData.removeObservers(this)
        viewModel.constantResponseLiveData.observe(this, Observer<ConstantResponseModel> {
            when (it?.statusCode) {
                StatusCode.START -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }

                StatusCode.SUCCESS -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    // Prefixes the quick help number, so "9876543210" is shown as
                    // "+91-9876543210".
                    view?.findViewById<CustomFontTextView>(R.id.quick_help_tv)!!.text = "+91-"+it.data!!.quick_help
                    // The share and emergency texts are kept for later clicks. shareApp fills in
                    // the vehicle placeholder and showEmergencyDialog shows the emergency text.
                    shareMsg = it.data!!.share_msg
                    emergencyMsg = it.data!!.emergency_msg
                }

                StatusCode.ERROR -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    Utils.showToast(context!!, it.errormsg)
                }

                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(context!!, getString(R.string.text_no_internet))
                }
                else -> {}
            }

            if (viewModel.constantResponseLiveData.value != null) {
                viewModel.constantResponseLiveData.value = null
            }
        })
    }

    private fun observeUserProfileResponse() {
        viewModel.getProfileResponseLiveData.removeObservers(this)
        viewModel.getProfileResponseLiveData.observe(this, Observer<VerifyOtpResponseModel> {
            when (it?.statusCode) {
                StatusCode.START -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }

                StatusCode.SUCCESS -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    // Stores the profile's user name in Pref under "user_name". Nothing on this
                    // screen is updated from it.
                    Pref.setString(context!!,"user_name", it.data!!.user_name)
                }

                StatusCode.ERROR -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    Utils.showToast(context!!, it.errormsg)
                }

                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(context!!, getString(R.string.text_no_internet))
                }
                else -> {}
            }

            if (viewModel.getProfileResponseLiveData.value != null) {
                viewModel.getProfileResponseLiveData.value = null
            }
        })
    }

    /**
     * The outcome of the help request sent from showEmergencyDialog. Unlike the other observers,
     * both success and error are shown in a message dialog rather than a toast.
     */
    private fun observePanicResponse() {
        viewModel.panicResponseLiveData.removeObservers(this)
        viewModel.panicResponseLiveData.observe(this, Observer<LoginResponseModel> {
            when (it?.statusCode) {
                StatusCode.START -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.VISIBLE
                }

                StatusCode.SUCCESS -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    showMessageDialog(it.data!!.msg)
                }

                StatusCode.ERROR -> {
                    view?.findViewById<ProgressBar>(R.id.progress_bar)!!.visibility = View.GONE
                    showMessageDialog(it.errormsg)
                }

                StatusCode.NETWORK_ERROR -> {
                    Utils.showToast(context!!, getString(R.string.text_no_internet))
                }
                else -> {}
            }

            if (viewModel.panicResponseLiveData.value != null) {
                viewModel.panicResponseLiveData.value = null
            }
        })
    }

    /**
     * Renders one vehicle into the detail rows. Each row is shown or hidden from its own field, so
     * switching vehicles in the spinner fully overwrites the previous vehicle's state.
     */
    private fun loadData(vehiclesDataModel: VehiclesDataModel) {
        // The due text is set before the payment branch decides whether it is visible.
        view?.findViewById<CustomFontTextView>(R.id.payment_due_in_tv)!!.text = vehiclesDataModel.getDaysPickUpDate()

        // Formats the points with a suffix, so ref_points 5 shows "5 Points".
        view?.findViewById<CustomFontTextView>(R.id.referral_points_tv)!!.text = "${vehiclesDataModel.ref_points} Points"

        /////payment details
        if (vehiclesDataModel.payment_status == "1") {
            view?.findViewById<LinearLayout>(R.id.pay_now_ll)!!.visibility = View.GONE
            view?.findViewById<CustomFontTextView>(R.id.payment_due_in_tv)!!.visibility = View.VISIBLE
        } else {
            view?.findViewById<LinearLayout>(R.id.pay_now_ll)!!.visibility = View.VISIBLE
            view?.findViewById<CustomFontTextView>(R.id.payment_due_in_tv)!!.visibility = View.GONE
        }


        // An empty description hides its text view. Otherwise the view is shown and filled with
        // the description.
        if (vehiclesDataModel.ref_dscr.isEmpty()) {
            view?.findViewById<CustomFontTextView>(R.id.referral_desc_tv)!!.visibility = View.GONE
        } else {
            view?.findViewById<CustomFontTextView>(R.id.referral_desc_tv)!!.visibility = View.VISIBLE
            view?.findViewById<CustomFontTextView>(R.id.referral_desc_tv)!!.text = vehiclesDataModel.ref_dscr

        }

        /////Insurance details

        if (vehiclesDataModel.insurance_end_date.trim() == "00:00:00") {
            view?.findViewById<LinearLayout>(R.id.insurance_due_in_ll)!!.visibility = View.GONE
            view?.findViewById<View>(R.id.line_view_2)!!.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.line_view_2)!!.visibility = View.VISIBLE

            view?.findViewById<LinearLayout>(R.id.insurance_due_in_ll)!!.visibility = View.VISIBLE
            view?.findViewById<CustomFontTextView>(R.id.insurance_due_in_tv)!!.text = vehiclesDataModel.getDaysInsuranceDate()
        }

        ////////court details
        if (vehiclesDataModel.next_court_date.trim().isEmpty()) {
            view?.findViewById<LinearLayout>(R.id.next_hearing_date_ll)!!.visibility = View.GONE
            view?.findViewById<View>(R.id.line_view_3)!!.visibility = View.GONE
        } else {
            view?.findViewById<View>(R.id.line_view_3)!!.visibility = View.VISIBLE
            view?.findViewById<LinearLayout>(R.id.next_hearing_date_ll)!!.visibility = View.VISIBLE
            view?.findViewById<CustomFontTextView>(R.id.next_hearing_date_tv)!!.text =
                    vehiclesDataModel.getFormattedHearingDate()
        }

        // An empty level hides the image. A non-empty value shows it and is handed to Utils.setImage.
        if(vehiclesDataModel.level.isEmpty()) {
            view?.findViewById<CircleImageView>(R.id.vehicle_image_view)!!.visibility = View.GONE
        }else{
            view?.findViewById<CircleImageView>(R.id.vehicle_image_view)!!.visibility = View.VISIBLE
            Utils.setImage(context!!,vehiclesDataModel.level,view?.findViewById<CircleImageView>(R.id.vehicle_image_view)!!)

        }
    }

    /**
     * Builds a custom dialog with a single OK button that only dismisses it. The local view
     * shadows the fragment's view, so the lookups below search the dialog layout.
     */
    private fun showMessageDialog(message : String){
        val dialog = AlertDialog.Builder(context!!)
        val view = LayoutInflater.from(context!!).inflate(R.layout.message_dialog_layout, null)
        dialog.setView(view)
        val alertDialog = dialog.create()
        // window is read after create(), when the dialog has a window. The transparent background
        // lets the layout's own shape show instead of the default dialog frame.
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_shape)

        val message_tv = view.findViewById<CustomFontTextView>(R.id.message_tv)
        val ok_button = view.findViewById<CustomFontTextView>(R.id.ok_button)
        message_tv.text = message

        ok_button?.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
        })

        alertDialog.show()
    }

    /**
     * Shows the emergency text with Cancel and OK. Only OK sends the help request, and Cancel just
     * dismisses the dialog.
     */
    private fun showEmergencyDialog(message : String){
        val dialog = AlertDialog.Builder(context!!)
        val view = LayoutInflater.from(context!!).inflate(R.layout.emergency_dialog_layout, null)
        dialog.setView(view)
        val alertDialog = dialog.create()
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_shape)

        val cancel_button = view.findViewById<CustomFontTextView>(R.id.cancel_button)
        val ok_button = view.findViewById<CustomFontTextView>(R.id.ok_button)
        val message_tv = view.findViewById<CustomFontTextView>(R.id.message_tv)
        message_tv.text = message

        // The dialog is dismissed before the request, and the result arrives through
        // observePanicResponse. The request carries the selected vehicle's number, empty while no
        // vehicle is loaded, and the latest stored coordinates.
        ok_button?.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
            viewModel.needHelp(
                PanicRequestModel(if (::vehiclesDataModel.isInitialized) vehiclesDataModel.vehicle_no else "",mLatitude,mLongitude))
        })

        cancel_button?.setOnClickListener(View.OnClickListener {
            alertDialog.dismiss()
        })

        alertDialog.show()
    }

    /**
     * Shares through the system chooser, using text/plain with the subject string as both the
     * subject and the chooser title.
     */
    private fun shareApp() {
        val postTitle = getString(R.string.text_subject)
        // The local value shadows the field. The "{VehicleNo}" placeholder becomes the selected
        // vehicle's number, so "Track {VehicleNo}" with vehicle AB12 becomes "Track AB12", or an
        // empty one while no vehicle is loaded. Every occurrence is replaced, and text without the
        // placeholder is sent unchanged.
        val shareMsg = shareMsg.replace("{VehicleNo}",if (::vehiclesDataModel.isInitialized) vehiclesDataModel.vehicle_no else "")
        val sharingIntent = Intent(Intent.ACTION_SEND)
        sharingIntent.type = "text/plain"
        sharingIntent.putExtra(Intent.EXTRA_SUBJECT, postTitle)
        sharingIntent.putExtra(Intent.EXTRA_TEXT, shareMsg)
        activity!!.startActivity(Intent.createChooser(sharingIntent, postTitle))
    }
}
