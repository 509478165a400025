/*
 * Collects a vehicle registration form and sends it to OnBoardingViewModel twice: first for
 * validation, then for submission. On success it opens PaymentPlansFragment with the vehicle
 * class, type and number. onViewCreated wires the click handlers, observes and requests the
 * constant lists, then observes the validation and submission results. The constant response fills
 * the state, city, vehicle type, class and owner type spinners and seeds each selection field with
 * the first entry of its list; spinner listeners and image picker callbacks then keep those fields
 * current. The three upload buttons share one permission path, and imageSelected remembers which
 * picker to open once the permission result arrives.
 */
package com.quaravex.android.onboarding.view

import android.app.Activity
import android.app.DatePickerDialog
import android.content.Context
import android.content.pm.PackageManager
import android.os.Build
import android.os.Bundle
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.AdapterView
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.Spinner
import android.widget.Toast

import androidx.appcompat.widget.AppCompatImageView
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders

import com.github.dhaval2404.imagepicker.ImagePicker
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton
import com.quaravex.android.customview.CustomFontEditText
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.onboarding.model.AddVehicleDataModel
import com.quaravex.android.onboarding.model.CityResponseDataModel
import com.quaravex.android.onboarding.model.ConstantResponseModel
import com.quaravex.android.onboarding.model.LoginResponseModel
import com.quaravex.android.onboarding.model.StateResponseDataModel
import com.quaravex.android.onboarding.view.adapter.CitySpinnerArrayAdapter
import com.quaravex.android.onboarding.view.adapter.StateSpinnerArrayAdapter
import com.quaravex.android.onboarding.view.adapter.StringSpinnerArrayAdapter
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils

import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

/**
 * Acts as its own View.OnClickListener, so every clickable view set up in initViews is handled by
 * the single when in onClick.
 */
class AddVehicleFragment : Fragment(), View.OnClickListener {
    /**
     * Holds the "data" fragment argument; only the value "add_vehicle" makes the back arrow
     * visible.
     */
    private lateinit var data: String
    /**
     * Assigned in onAttach, so it exists before onViewCreated calls getConstantData and registers
     * observers on its LiveData.
     */
    private lateinit var viewModel: OnBoardingViewModel
    private lateinit var stateArrayAdapter: StateSpinnerArrayAdapter
    private lateinit var vTypeArrayAdapter: StringSpinnerArrayAdapter
    private lateinit var vClassArrayAdapter: StringSpinnerArrayAdapter
    private lateinit var ownerTypeArrayAdapter: StringSpinnerArrayAdapter
    private lateinit var seriesArrayAdapter: StringSpinnerArrayAdapter
    private lateinit var cityArrayAdapter: CitySpinnerArrayAdapter
    /**
     * Passed to requestPermissions and compared in onRequestPermissionsResult to recognise this
     * fragment's own permission request.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 101
    /**
     * Which upload was tapped last: 1 front, 2 back, 3 insurance; 0 until any upload button is
     * pressed, in which case no picker is reopened.
     */
    private var imageSelected: Int = 0
    /**
     * These three start empty, are seeded from index 0 of the constant lists on SUCCESS and are
     * overwritten by the spinner listeners.
     */
    private var vehicle_class: String = ""
    private var vehicle_type: String = ""
    private var owner_type: String = ""
    /**
     * Copied from state and city only when next_button is handled, not when the spinners change.
     */
    private var state_id: Int = 0
    private var district_id: Int = 0
    /**
     * Picker result URIs as strings, sent as dl_front, dl_back and insurance_front; each stays
     * empty until its picker returns RESULT_OK.
     */
    private var mImageUri1: String = ""
    private var mImageUri2: String = ""
    private var mImageUri3: String = ""
    /**
     * Both lateinit and first assigned by the constant SUCCESS branch, which must run before
     * next_button is handled, since reading an unassigned lateinit throws.
     */
    private lateinit var state: StateResponseDataModel
    private lateinit var city: CityResponseDataModel


    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // ViewModelProviders.of(this) scopes the view model to this fragment, so it survives
        // configuration changes together with its LiveData values.
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
            inflater: LayoutInflater, container: ViewGroup?,
            savedInstanceState: Bundle?
    ): View? {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        return inflater.inflate(R.layout.fragment_add_vehicle, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // Click handlers and arguments are read first, the constant observer is registered before
        // the request, and the two form observers only receive values after next_button.
        initViews()
        observeConstantResponse()
        viewModel.getConstantData()
        observeAddVehicleFormData()
        observeAddVehicleResponse()
    }

    private fun initViews() {

        requireView().findViewById<ImageView>(R.id.img_back).setOnClickListener(this)
        requireView().findViewById<CustomFontButton>(R.id.next_button).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.select_date_iv).setOnClickListener(this)

        // Precondition: the host must pass a "data" string argument; the !! throws
        // NullPointerException if it is missing.
        data = arguments?.getString("data")!!
        if(data == "add_vehicle"){
            requireView().findViewById<ImageView>(R.id.img_back).visibility = View.VISIBLE
        }else{
            // INVISIBLE rather than GONE keeps the arrow's space in the layout so the header does
            // not shift.
            requireView().findViewById<ImageView>(R.id.img_back).visibility = View.INVISIBLE
        }
        requireView().findViewById<CustomFontButton>(R.id.upload_back_button).setOnClickListener(this)
        requireView().findViewById<CustomFontButton>(R.id.upload_front_button).setOnClickListener(this)
        requireView().findViewById<CustomFontButton>(R.id.upload_insurance_button).setOnClickListener(this)
        requireView().findViewById<AppCompatImageView>(R.id.remove_date_iv).setOnClickListener(this)
        requireView().findViewById<CustomFontTextView>(R.id.insurance_date_tv).setOnClickListener(this)
    }

    override fun onClick(v: View?) {
        // A null view matches no branch, so the click is ignored.
        when (v?.id) {
            R.id.img_back -> {
                // Finishes the whole host activity rather than popping this fragment from the back
                // stack.
                activity?.finish()
            }
            R.id.insurance_date_tv, R.id.select_date_iv -> {
                // Today's date sets the picker's initial position, and the same Calendar is reused
                // by the listener to hold the picked date.
                val c = Calendar.getInstance()
                val year = c.get(Calendar.YEAR)
                val month = c.get(Calendar.MONTH)
                val day = c.get(Calendar.DAY_OF_MONTH)

                val dpd = DatePickerDialog(
                        activity as Context,
                        DatePickerDialog.OnDateSetListener { view, mYear, monthOfYear, dayOfMonth ->
                            c.set(Calendar.YEAR, mYear)
                            // monthOfYear is zero-based like Calendar.MONTH, so it is stored
                            // unchanged; index 2 is later formatted as "03".
                            c.set(Calendar.MONTH, monthOfYear)
                            c.set(Calendar.DAY_OF_MONTH, dayOfMonth)
                            updateDateInView(c)
                        }, year, month, day
                )

                dpd.show()
            }
            R.id.remove_date_iv -> {
                var insurance_date_tv: CustomFontTextView = requireView().findViewById(R.id.insurance_date_tv)
                // After clearing, next_button sends an empty insurance_end_date.
                insurance_date_tv.text = ""
            }
            R.id.next_button -> {
                // The user id comes from Pref under the key "user_id".
                val user_id: Int = Pref.getInt(context!!, "user_id")
                state_id = state.state_id
                district_id = city.district_id
                // Every field is read as raw text with no trimming or checks here; checking is
                // left to validateAddVehicleData.
                var vNumberEditText: CustomFontEditText = requireView().findViewById(R.id.v_reg_no_et)
                val vNumber: String = vNumberEditText.text.toString()
                var rcHolderNameEditText: CustomFontEditText = requireView().findViewById(R.id.rc_holder_name_et)
                val rcHolderName: String = rcHolderNameEditText.text.toString()
                var driverNameEditText: CustomFontEditText = requireView().findViewById(R.id.driver_name_et)
                val driverName: String = driverNameEditText.text.toString()
                var driverAddressEditText: CustomFontEditText = requireView().findViewById(R.id.driver_address_et)
                val driverAddress: String = driverAddressEditText.text.toString()
                var driverContactNoEditText: CustomFontEditText = requireView().findViewById(R.id.driver_contact_no_et)
                val driverContactNo: String = driverContactNoEditText.text.toString()
                var refCodeEditText: CustomFontEditText = requireView().findViewById(R.id.ref_code_et)
                val refCode: String = refCodeEditText.text.toString()
                var dateTextView: CustomFontTextView = requireView().findViewById(R.id.insurance_date_tv)
                // Either a yyyy-MM-dd string from updateDateInView or empty if no date was picked
                // or it was removed.
                val policyDate: String = dateTextView.text.toString()
                var companyNameEditText: CustomFontEditText = requireView().findViewById(R.id.company_name_et)
                val companyName: String = companyNameEditText.text.toString()
                var gstNoEditText: CustomFontEditText = requireView().findViewById(R.id.gst_no_et)
                val gstNo: String = gstNoEditText.text.toString()

                // message starts empty; the result is delivered through
                // validateAddVehicleRequestLiveData to observeAddVehicleFormData, which treats an
                // empty message as a pass.
                viewModel.validateAddVehicleData(

                        AddVehicleDataModel(

                                user_id = user_id, state_id = state_id, district_id = district_id, vehicle_class = vehicle_class, vehicle_type = vehicle_type, vehicle_no = vNumber,

                                owner_type = owner_type, rc_holder_name = rcHolderName, user_name = driverName, user_address = driverAddress,
                                user_mobile = driverContactNo, ref_vehicleno = refCode, insurance_end_date = policyDate, cmp_name = companyName, gst_no = gstNo,
                                dl_front = mImageUri1, dl_back = mImageUri2, insurance_front = mImageUri3, message = ""
                        )

                )
            }
            R.id.upload_front_button -> {
                // Set before the permission check so onRequestPermissionsResult can open the same
                // picker if a permission dialog has to be shown.
                imageSelected = 1
                // Runtime permissions exist only from API 23 (M); on older versions the manifest
                // grants apply and the picker opens directly.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    // A false result means the permission request was just started; the picker is
                    // then opened from onRequestPermissionsResult.
                    if (checkAndRequestPermissions(context!!)) {
                        openImagePicker1()
                    }
                } else {
                    openImagePicker1()
                }
            }
            R.id.upload_back_button -> {
                // Same flow as the front upload, for the back image and openImagePicker2.
                imageSelected = 2
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkAndRequestPermissions(context!!)) {
                        openImagePicker2()
                    }
                } else {
                    openImagePicker2()
                }
            }
            R.id.upload_insurance_button -> {
                // Same flow again, for the insurance image and openImagePicker3.
                imageSelected = 3
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                    if (checkAndRequestPermissions(context!!)) {
                        openImagePicker3()
                    }
                } else {
                    openImagePicker3()
                }
            }
        }
    }

    private fun updateDateInView(c: Calendar) {
        val myFormat = "yyyy-MM-dd"
        // Locale.US keeps the digits and format fixed regardless of the device locale, giving for
        // example "2030-03-09" style strings.
        val sdf = SimpleDateFormat(myFormat, Locale.US)
        var insurance_date_tv: CustomFontTextView = requireView().findViewById(R.id.insurance_date_tv)
        insurance_date_tv.setText(sdf.format(c.getTime()))
    }

    /**
     * Returns true only when nothing needs requesting; otherwise it starts one combined request
     * for the missing permissions and returns false.
     */
    private fun checkAndRequestPermissions(context: Context): Boolean {
        val storagePermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.READ_EXTERNAL_STORAGE)
        val cameraPermission = ContextCompat.checkSelfPermission(context, android.Manifest.permission.CAMERA)
        // Camera is added before storage, so a request lacking both asks for them in that order.
        val listPermissionsNeeded = ArrayList<String>()
        if (cameraPermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.CAMERA)
        }
        if (storagePermission != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (!listPermissionsNeeded.isEmpty()) {
            // Fragment.requestPermissions routes the answer to this fragment's
            // onRequestPermissionsResult, not only to the activity.
            requestPermissions(listPermissionsNeeded.toTypedArray(), REQUEST_ID_MULTIPLE_PERMISSIONS)
            return false
        }
        return true
    }

    /**
     * grantResults is not read; the current camera and write-storage grants are checked again, and
     * if either is denied nothing opens until the user taps an upload button again.
     */
    override fun onRequestPermissionsResult(requestCode: Int, permissions: Array<String>, grantResults: IntArray) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            val cameraPermission = ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.CAMERA)
            val writeExternalStoragePermission = ContextCompat.checkSelfPermission(context!!, android.Manifest.permission.WRITE_EXTERNAL_STORAGE)
            if (cameraPermission == PackageManager.PERMISSION_GRANTED && writeExternalStoragePermission == PackageManager.PERMISSION_GRANTED) {
                // imageSelected picks the picker that was pending when the request started; a
                // value of 0 opens none.
                if (imageSelected == 1) {
                    openImagePicker1()
                } else if (imageSelected == 2) {
                    openImagePicker2()
                } else if (imageSelected == 3) {
                    openImagePicker3()
                }
            }
        }
    }

    private fun observeConstantResponse() {
        // Removing earlier observers first prevents a second observer on the same LiveData when
        // the view is recreated while the fragment instance lives on.
        viewModel.constantResponseLiveData.removeObservers(this)
        viewModel.constantResponseLiveData.observe(this,
                Observer<ConstantResponseModel> { t ->
                    t?.apply {
                        // Inside apply, statusCode, data and errormsg refer to the response, so
                        // data here is the response payload and not the fragment's data field.
                        when (statusCode) {
                            StatusCode.START -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                            }
                            StatusCode.SUCCESS -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                // Seeds the defaults from index 0 of each list, and the city from
                                // the first state's first city; an empty list throws here.
                                state = data?.state?.get(0) as StateResponseDataModel
                                city = state.city_list.get(0)
                                vehicle_class = data?.vehicle_class?.get(0) as String
                                vehicle_type = data?.vehicle_type?.get(0) as String
                                owner_type = data?.owner_type?.get(0) as String
                                // Spinners are built after the defaults are set, so their
                                // listeners then overwrite the seeded values.
                                loadConstantData(t)
                            }
                            StatusCode.ERROR -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                Utils.showToast(context!!, errormsg)
                            }
                            StatusCode.NETWORK_ERROR -> {
                                Utils.showToast(context!!, getString(R.string.text_no_internet))
                            }
                        }
                    }

                    // Clears the value after handling so a later re-registered observer does not
                    // replay an old response; this runs on the main thread, as LiveData.setValue
                    // requires.
                    if (viewModel.constantResponseLiveData.value != null) viewModel.constantResponseLiveData.value = null
                })
    }

    private fun loadConstantData(constantResponse: ConstantResponseModel) {

        // The company/GST row stays hidden until the vehicle type listener makes it visible.
        requireView().findViewById<LinearLayout>(R.id.linear_company_gst).visibility = View.GONE

        val stateList = constantResponse.data!!.state
        stateArrayAdapter = StateSpinnerArrayAdapter(context!!, R.layout.state_spinner_item_layout, R.id.state_spinner_text_view, stateList, Gravity.LEFT)
        requireView().findViewById<Spinner>(R.id.state_spinner).setAdapter(stateArrayAdapter)
        // A Spinner reports its initial position 0 to onItemSelected after layout, so this
        // listener also runs once without user action and rebuilds the city list.
        requireView().findViewById<Spinner>(R.id.state_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // state is updated before loadCity so the city listener, which indexes
                // state.city_list, reads the list of the newly chosen state.
                state = constantResponse.data!!.state.get(position)
                loadCity(constantResponse.data!!.state.get(position).city_list)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                state = constantResponse.data!!.state.get(0)
            }
        }
        // Fills the city spinner with the first state's cities right away, so it has content
        // before any state selection callback runs.
        loadCity(constantResponse.data!!.state.get(0).city_list)
        requireView().findViewById<Spinner>(R.id.city_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                // position indexes state.city_list, which matches because the city adapter was
                // built from that same list in loadCity.
                city = state.city_list.get(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                city = state.city_list.get(0)
            }
        }
        vTypeArrayAdapter = StringSpinnerArrayAdapter(context!!,
                R.layout.state_spinner_item_layout, R.id.state_spinner_text_view,
                constantResponse.data!!.vehicle_type, Gravity.LEFT)
        requireView().findViewById<Spinner>(R.id.v_type_spinner).setAdapter(vTypeArrayAdapter)
        // A selection replaces the seeded vehicle_type and shows the company/GST row hidden above.
        requireView().findViewById<Spinner>(R.id.v_type_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                vehicle_type = constantResponse.data!!.vehicle_type.get(position)
                if (vehicle_type == "Private") {
                    requireView().findViewById<LinearLayout>(R.id.linear_company_gst).visibility = View.VISIBLE
                } else {
                    requireView().findViewById<LinearLayout>(R.id.linear_company_gst).visibility = View.VISIBLE
                }
            }

            override fun onNothingSelected(parent: AdapterView<*>?) {
                vehicle_type = constantResponse.data!!.vehicle_type.get(0)
            }
        }
        vClassArrayAdapter = StringSpinnerArrayAdapter(context!!,
                R.layout.state_spinner_item_layout, R.id.state_spinner_text_view,
                constantResponse.data!!.vehicle_class, Gravity.LEFT)
        requireView().findViewById<Spinner>(R.id.v_class_spinner).setAdapter(vClassArrayAdapter)
        // Like the type listener, each pick stores the list entry at position, and
        // onNothingSelected falls back to index 0.
        requireView().findViewById<Spinner>(R.id.v_class_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                vehicle_class = constantResponse.data!!.vehicle_class.get(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                vehicle_class = constantResponse.data!!.vehicle_class.get(0)
            }
        }
        ownerTypeArrayAdapter = StringSpinnerArrayAdapter(context!!,
                R.layout.state_spinner_item_layout, R.id.state_spinner_text_view,
                constantResponse.data!!.owner_type, Gravity.LEFT)
        requireView().findViewById<Spinner>(R.id.owner_type_spinner).setAdapter(ownerTypeArrayAdapter)
        // Owner type follows the same rule: position indexes constantResponse.data.owner_type
        // directly.
        requireView().findViewById<Spinner>(R.id.owner_type_spinner)?.onItemSelectedListener = object : AdapterView.OnItemSelectedListener {
            override fun onItemSelected(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
                owner_type = constantResponse.data!!.owner_type.get(position)
            }
            override fun onNothingSelected(parent: AdapterView<*>?) {
                owner_type = constantResponse.data!!.owner_type.get(0)
            }
        }
        // Built from the first state's first city's private_series.
        seriesArrayAdapter = StringSpinnerArrayAdapter(context!!,
                R.layout.state_spinner_item_layout, R.id.state_spinner_text_view,
                constantResponse.data!!.state.get(0).city_list.get(0).private_series, Gravity.LEFT)
    }

    private fun loadCity(city_list: List<CityResponseDataModel>) {
        // A new adapter is built on every state change and replaces the previous one, so the city
        // spinner returns to its first entry.
        cityArrayAdapter = CitySpinnerArrayAdapter(context!!, R.layout.state_spinner_item_layout, R.id.state_spinner_text_view, city_list, Gravity.LEFT)
        requireView().findViewById<Spinner>(R.id.city_spinner).setAdapter(cityArrayAdapter)
    }

    private fun observeAddVehicleFormData() {
        // Same observer reset as the constant observer, so each validation result is handled only
        // once per registration.
        viewModel.validateAddVehicleRequestLiveData.removeObservers(this)
        viewModel.validateAddVehicleRequestLiveData.observe(this,
                Observer<AddVehicleDataModel> { t ->
                    t?.apply {
                        // An empty message means validation passed and the vehicle is submitted;
                        // otherwise the message is shown as a toast and nothing is sent.
                        if (t.message == "") {
                            // The submission result arrives through addVehicleResponseLiveData and
                            // is handled in observeAddVehicleResponse.
                            viewModel.addVehicle(t)
                        } else {
                            Utils.showToast(context!!, t.message)
                        }
                    }
                })
    }

    /*add vehicle response*/
    private fun observeAddVehicleResponse() {
        // Removes earlier observers first, for the same reason as in observeConstantResponse.
        viewModel.addVehicleResponseLiveData.removeObservers(this)
        viewModel.addVehicleResponseLiveData.observe(this,
                Observer<LoginResponseModel> { t ->
                    t?.apply {
                        when (statusCode) {
                            StatusCode.START -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE
                            }
                            StatusCode.SUCCESS -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                var vNumberEditText: CustomFontEditText = requireView().findViewById(R.id.v_reg_no_et)
                                val vNumber: String = vNumberEditText.text.toString()
                                // The argument Bundle for the next fragment. The registration
                                // number is re-read from the field at success time.
                                val bundle = Bundle()
                                // vehicle_class and vehicle_type are the spinner values current
                                // when the success arrives, not necessarily those sent.
                                bundle.putString("vehicle_class", vehicle_class)
                                bundle.putString("vehicle_type", vehicle_type)
                                bundle.putString("vehicle_no", vNumber)

                                val fragment = PaymentPlansFragment()
                                fragment.setArguments(bundle)
                                // replace plus addToBackStack lets Back return to this form; with
                                // no activity attached, the null-safe calls skip navigation.
                                val transaction = activity?.supportFragmentManager?.beginTransaction()
                                transaction?.replace(R.id.frame_layout, fragment)
                                transaction?.addToBackStack("PaymentPlansFragment")
                                transaction?.commit()
                            }
                            StatusCode.ERROR -> {
                                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                                Utils.showToast(context!!, errormsg)
                            }
                            StatusCode.NETWORK_ERROR -> {
                                Utils.showToast(context!!, getString(R.string.text_no_internet))
                            }
                        }
                    }
                    // Clears the handled response so returning to this fragment does not replay
                    // SUCCESS and navigate to the payment plans again.
                    if (viewModel.addVehicleResponseLiveData.value != null) viewModel.addVehicleResponseLiveData.value = null
                })
    }

    private fun openImagePicker1() {
        // The image is compressed to about 512 KB and scaled to fit within 1080×1080 before the
        // callback receives the result code and Intent.
        ImagePicker.with(this).compress(512).maxResultSize(1080, 1080).start { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data?.data
                // The URI string is stored for submission, while the file name is only shown in
                // the label below.
                mImageUri1 = fileUri.toString()
                val file = ImagePicker.getFile(data)!!
                var front_image_textview: CustomFontTextView = requireView().findViewById(R.id.license_front_image_tv)
                front_image_textview.setText(file.name)
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                // An error shows the library's message, and any other result code, such as a back
                // press, shows "Task Cancelled" with no field changed.
                Toast.makeText(context, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openImagePicker2() {
        // Same as openImagePicker1, but stores mImageUri2 and labels license_back_image_tv.
        ImagePicker.with(this).compress(512).maxResultSize(1080, 1080).start { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data?.data
                mImageUri2 = fileUri.toString()
                val file = ImagePicker.getFile(data)!!
                var back_image_textview: CustomFontTextView = requireView().findViewById(R.id.license_back_image_tv)
                back_image_textview.setText(file.name)
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(context, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

    private fun openImagePicker3() {
        // Same as openImagePicker1, but stores mImageUri3 and labels insurance_image_tv.
        ImagePicker.with(this).compress(512).maxResultSize(1080, 1080).start { resultCode, data ->
            if (resultCode == Activity.RESULT_OK) {
                val fileUri = data?.data
                mImageUri3 = fileUri.toString()
                val file = ImagePicker.getFile(data)!!
                var insurance_image_textview: CustomFontTextView = requireView().findViewById(R.id.insurance_image_tv)
                insurance_image_textview.setText(file.name)
            } else if (resultCode == ImagePicker.RESULT_ERROR) {
                Toast.makeText(context, ImagePicker.getError(data), Toast.LENGTH_SHORT).show()
            } else {
                Toast.makeText(context, "Task Cancelled", Toast.LENGTH_SHORT).show()
            }
        }
    }

}
