/*
 * Loads the signed-in user's payments through an OnBoardingViewModel, lists them, and for a row's
 * download request fetches that payment's bill, keeps a PDF copy in a folder on external storage,
 * then offers to view or share it. initViews sends the payments request and attaches two
 * observers. The payments observer stores paymentPackages and builds the adapter, whose
 * downloadBill callback records selectedPosition, checks the storage permission and asks the view
 * model for the bill. The bill observer either shows the dialog at once or queues a BatchDownload
 * and waits for Callback's completion broadcast. paymentPackages must be filled by a successful
 * payments response before any download, since openDownload, billName and shareBill all index it
 * with selectedPosition.
 */
package com.quaravex.android.home.view

import android.Manifest
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageManager
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.StrictMode
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.app.AlertDialog
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.lifecycle.Observer
import androidx.lifecycle.ViewModelProviders
import androidx.localbroadcastmanager.content.LocalBroadcastManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.home.model.BillRequestModel
import com.quaravex.android.home.model.BillResponseModel
import com.quaravex.android.home.model.MyPaymentsResponseModel
import com.quaravex.android.home.model.PaymentPackagesDataModel
import com.quaravex.android.home.view.adapter.MyPaymentsRecyclerAdapter
import com.quaravex.android.onboarding.model.UserRequestModel
import com.quaravex.android.onboarding.viewmodel.OnBoardingViewModel
import com.quaravex.android.utils.BatchDownload
import com.quaravex.android.utils.Pref
import com.quaravex.android.utils.StatusCode
import com.quaravex.android.utils.Utils
import java.io.File
import java.util.ArrayList

/**
 * As the adapter's PaymentsListener, the fragment gets downloadBill with the position of the
 * tapped row.
 */
class MyPaymentsFragment : Fragment(), MyPaymentsRecyclerAdapter.PaymentsListener {
    private lateinit var paymentPackages: List<PaymentPackagesDataModel>
    /**
     * Kept in a field so that the row chosen before a permission prompt is still known in
     * onRequestPermissionsResult, and so billName and shareBill name the same file.
     */
    private var selectedPosition: Int = 0
    private lateinit var viewModel: OnBoardingViewModel
    /**
     * Request code passed to requestPermissions and matched again in onRequestPermissionsResult.
     */
    val REQUEST_ID_MULTIPLE_PERMISSIONS = 101
    /**
     * Holds the pdf_url of the latest successful bill response; the download-complete broadcast
     * reads it to open the dialog.
     */
    private var fileName: String = ""
    /**
     * A single receiver instance, so every unregisterReceiver call removes the same object that
     * registerReceiver added.
     */
    private val callback = Callback()

    override fun downloadBill(position: Int) {
        selectedPosition = position

        // Runtime permissions exist only from API 23; on older devices the manifest grant is
        // enough and the download starts straight away.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            // A false result means a prompt was started; the download then resumes from
            // onRequestPermissionsResult instead of here.
            if (checkAndRequestPermissions(context!!)) {
                openDownload(position)
            }
        } else {
            openDownload(position)
        }
    }

    private fun openDownload(position: Int) {
        // An empty list leaves nothing to fetch, so no bill request is sent.
        if (paymentPackages.isNotEmpty()) {
            val paymentId = paymentPackages[position].payment_id
            viewModel.getUserPaymentBill(BillRequestModel(paymentId))
        }
    }

    /**
     * Returns true only when WRITE_EXTERNAL_STORAGE is already granted; otherwise it starts the
     * prompt and returns false.
     */
    private fun checkAndRequestPermissions(context: Context): Boolean {
        val permissionWrite = ContextCompat.checkSelfPermission(
            context,
            Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
        val listPermissionsNeeded = ArrayList<String>()

        if (permissionWrite != PackageManager.PERMISSION_GRANTED) {
            listPermissionsNeeded.add(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        }
        if (listPermissionsNeeded.isNotEmpty()) {
            // Fragment.requestPermissions sends the answer to this fragment's own
            // onRequestPermissionsResult.
            requestPermissions(
                listPermissionsNeeded.toTypedArray(),
                REQUEST_ID_MULTIPLE_PERMISSIONS
            )
            return false
        }
        return true
    }

    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        if (requestCode == REQUEST_ID_MULTIPLE_PERMISSIONS) {
            // The permission state is checked again instead of reading grantResults; on denial
            // nothing further happens and no message is shown.
            if (ContextCompat.checkSelfPermission(
                    context!!,
                    Manifest.permission.WRITE_EXTERNAL_STORAGE
                ) == PackageManager.PERMISSION_GRANTED
            ) {
                openDownload(selectedPosition)
            }
        }
    }

    override fun onAttach(context: Context?) {
        super.onAttach(context)
        // ViewModelProviders.of(this) scopes the view model to this fragment rather than to its
        // activity.
        viewModel = ViewModelProviders.of(this).get(OnBoardingViewModel::class.java)
    }

    override fun onCreateView(
        inflater: LayoutInflater, container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.fragment_my_payments, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initViews()
    }

    private fun initViews() {
        val userId = Pref.getInt(context!!, "user_id")
        // The response reaches the fragment through LiveData, which keeps its latest value, so
        // attaching the observers after sending the request still delivers it.
        viewModel.getUserPayments(UserRequestModel(userId))

        observePaymentsResponse()
        observePaymentBillResponse()

    }

    private fun observePaymentsResponse() {
        // Clearing earlier observers first means a second onViewCreated does not stack a duplicate
        // observer on the same owner.
        viewModel.paymentsResponseLiveData.removeObservers(this)
        viewModel.paymentsResponseLiveData.observe(this, object :
            Observer<MyPaymentsResponseModel> {
            override fun onChanged(response: MyPaymentsResponseModel?) {
                // A null response, such as the reset value written below, has no status code and
                // falls to the empty else branch.
                when (response?.statusCode){
                    StatusCode.START ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE


                    }
                    StatusCode.SUCCESS ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        // Replaces the list that later download positions index into.
                        paymentPackages = response!!.data!!.packages
                        if(paymentPackages.isEmpty()){
                            requireView().findViewById<CustomFontTextView>(R.id.no_payments_tv).visibility = View.VISIBLE
                            requireView().findViewById<LinearLayout>(R.id.ll_payments).visibility = View.GONE
                        } else {
                            requireView().findViewById<LinearLayout>(R.id.ll_payments).visibility = View.VISIBLE
                            requireView().findViewById<CustomFontTextView>(R.id.no_payments_tv).visibility = View.GONE
                        }
                        // A new adapter is built on every success, bound to this list and to this
                        // fragment as listener.
                        setPaymentsList(requireView().findViewById(R.id.payments_recycler_view), paymentPackages)

                    }
                    StatusCode.ERROR ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        Utils.showToast(context!!,response!!.errormsg)
                    }
                    // Unlike the ERROR branch, this one leaves the progress bar's visibility as it
                    // was.
                    StatusCode.NETWORK_ERROR ->{
                        Utils.showToast(context!!,getString(R.string.text_no_internet))
                    }
                    else -> {}
                }

                // Resetting to null after handling means an observer attached later receives null
                // instead of replaying this result.
                if (viewModel.paymentsResponseLiveData.value != null) {
                    viewModel.paymentsResponseLiveData.value = null
                }

            }


        })
    }

    private fun observePaymentBillResponse() {
        viewModel.billResponseLiveData.removeObservers(this)
        viewModel.billResponseLiveData.observe(this, object :
            Observer<BillResponseModel> {
            override fun onChanged(response: BillResponseModel?) {
                when (response?.statusCode){
                    StatusCode.START ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE


                    }
                    StatusCode.SUCCESS ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        // Saved for the download-complete broadcast, which arrives later and has
                        // no access to this response.
                        fileName = response!!.data!!.pdf_url

                        //open or share pdf
                        val root = Environment.getExternalStorageDirectory()
                        // Bills are kept in a "QuaraVex" folder at the root of external storage;
                        // mkdir creates just that one level.
                        val destinationDir = File(root, "QuaraVex")
                        if (!destinationDir.exists()) {
                            destinationDir.mkdir()
                        }
                        // The local copy is named by billName plus ".pdf". If a file with that
                        // name exists, it counts as already downloaded and goes straight to the
                        // dialog.
                        val file = File(destinationDir, billName() + ".pdf")
                        if(file.exists()){

                            showShareDialog(fileName)
                        } else {
                            val requests = ArrayList<BatchDownload.Request>()
                            // billName() is read now, while selectedPosition still points at the
                            // row whose bill was requested.
                            requests.add(BatchDownload.Request(response.data!!.pdf_url, billName(), destinationDir))
                            val filter = IntentFilter()
                            filter.addAction("com.quaravex.android.batchdownload.ACTION_CALCULATING")
                            filter.addAction("com.quaravex.android.batchdownload.ACTION_ERROR")
                            filter.addAction("com.quaravex.android.batchdownload.ACTION_PROGRESS")
                            filter.addAction("com.quaravex.android.batchdownload.ACTION_FILE_DOWNLOADED")
                            filter.addAction("com.quaravex.android.batchdownload.ACTION_COMPLETE")
                            // The receiver is registered before the request is queued, so
                            // broadcasts sent as soon as the download starts are not lost. It is
                            // unregistered first, so a second download does not register it twice.
                            LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(callback)
                            LocalBroadcastManager.getInstance(activity!!).registerReceiver(callback, filter)

                            BatchDownload.getInstance(activity!!).add(requests)


                            // The SUCCESS branch hid the progress bar above; it is shown again and
                            // stays until the ACTION_COMPLETE broadcast hides it.
                            requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.VISIBLE

                        }
                    }
                    StatusCode.ERROR ->{
                        requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE
                        Utils.showToast(context!!,response!!.errormsg)
                    }
                    StatusCode.NETWORK_ERROR ->{
                        Utils.showToast(context!!,getString(R.string.text_no_internet))
                    }
                    else -> {}
                }

                if (viewModel.billResponseLiveData.value != null) {
                    viewModel.billResponseLiveData.value = null
                }

            }


        })

    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Broadcasts of a download that ends after the screen is left find no view to update.
        LocalBroadcastManager.getInstance(activity!!).unregisterReceiver(callback)
    }

    private fun setPaymentsList(recyclerView: RecyclerView, data: List<PaymentPackagesDataModel>) {
        recyclerView.layoutManager = LinearLayoutManager(recyclerView.context, RecyclerView.VERTICAL, false)
        recyclerView.adapter = MyPaymentsRecyclerAdapter(data,this)
    }

    /**
     * An inner class, so it can read fileName and reach the fragment's view. Only ACTION_COMPLETE
     * changes the screen; the other actions only print. ACTION_CANCELLED is not in the filter this
     * receiver is registered with, so that branch is not reached through it.
     */
    private inner class Callback : BroadcastReceiver() {
        override fun onReceive(context: Context, intent: Intent) {
            if (intent.action == "com.quaravex.android.batchdownload.ACTION_CALCULATING") {
                println("Calculating...")


            } else if (intent.action == "com.quaravex.android.batchdownload.ACTION_ERROR") {
                println("Error: " + intent.getStringExtra("com.quaravex.android.batchdownload.EXTRA_ERROR_URL"))

            } else if (intent.action == "com.quaravex.android.batchdownload.ACTION_CANCELLED") {
                println("Cancelled")

            } else if (intent.action == "com.quaravex.android.batchdownload.ACTION_PROGRESS") {
                val b = intent.extras
                // The multiplication happens on Long values before conversion; for example, 512 of
                // 2048 bytes gives 51200 / 2048 = 25 percent.
                val p = (b!!.getLong("com.quaravex.android.batchdownload.EXTRA_TOTAL_DOWNLOADED", 0L) * 100 / b.getLong("com.quaravex.android.batchdownload.EXTRA_TOTAL_BYTES", 0L)).toInt()
                System.out.println("Downloading...." + p)

            } else if (intent.action == "com.quaravex.android.batchdownload.ACTION_FILE_DOWNLOADED") {
                println("File Downloaded")


            } else if (intent.action == "com.quaravex.android.batchdownload.ACTION_COMPLETE") {
                requireView().findViewById<ProgressBar>(R.id.progress_bar).visibility = View.GONE

                println("Download Complete")
               // Uses the URL stored by the bill observer, so View opens the remote address while
               // Share sends the local copy.
               showShareDialog(fileName)

            }
        }
    }

    /**
     * Builds a dialog with View and Share buttons, each of which dismisses the dialog before
     * acting.
     */
    private fun showShareDialog(url:String) {
        val builder = AlertDialog.Builder(context!!)
        val inflater = LayoutInflater.from(context!!)

        val dialogView = inflater.inflate(R.layout.share_view_dialog_layout, null)
        builder.setView(dialogView)


        val alertDialog = builder.create()
        // The transparent background lets the shape drawn by the dialog layout itself show instead
        // of the default frame.
        alertDialog.window.setBackgroundDrawableResource(R.drawable.transparent_shape)


        //retrieve all view elements
        val viewButton = dialogView.findViewById<CustomFontTextView>(R.id.view_button)
        val shareButton = dialogView.findViewById<CustomFontTextView>(R.id.share_button)

        // A layout without one of these ids leaves that button without a click handler instead of
        // failing.
        if (viewButton != null) {
            viewButton.setOnClickListener {
                alertDialog.dismiss()
                openFile(url)

            }
        }
        if (shareButton != null) {
            shareButton.setOnClickListener {
                alertDialog.dismiss()
                shareBill()

            }
        }
        alertDialog.show()

    }

    private fun openFile(pdf_url: String) {
        val intent = Intent(Intent.ACTION_VIEW)
        // The URL is the intent data whether or not it contains ".pdf"; ACTION_VIEW with no data
        // has no activity to handle it.
        intent.data = Uri.parse(pdf_url)
        // NEW_TASK lets the viewer start as its own task.
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        activity!!.startActivity(intent)
    }

    /**
     * The local bill of the selected payment is named from its vehicle number and payment id, so
     * each payment of a vehicle has a file of its own.
     */
    private fun billName() = paymentPackages.get(selectedPosition).vehicle_no + "_" + paymentPackages.get(selectedPosition).payment_id

    /**
     * Rebuilds the same folder and file name that the bill observer used, so it depends on
     * selectedPosition being unchanged since that download; if the file does not exist, nothing is
     * sent.
     */
    private fun shareBill() {
        val root = Environment.getExternalStorageDirectory()
        val destinationDir = File(root, "QuaraVex")
        if (!destinationDir.exists()) {
            destinationDir.mkdir()
        }
        val file = File(destinationDir, billName() + ".pdf")
        val builder = StrictMode.VmPolicy.Builder()
        // Installing a policy built with no options replaces the process's VM policy with one that
        // has no checks enabled, before a file Uri is placed in the intent.
        StrictMode.setVmPolicy(builder.build());
        if(file.exists()){

            val uri = Uri.fromFile(file)
            val intentShareFile = Intent()
            // The file name is billName() plus ".pdf", so the Uri always contains ".pdf" and this
            // branch is always taken.
            if (uri.toString().contains(".pdf")) {
                intentShareFile.action = Intent.ACTION_SEND
                intentShareFile.putExtra(Intent.EXTRA_STREAM, uri)
                intentShareFile.type = "application/pdf"
            }
            // NEW_TASK is added whether or not the send action was set, and the intent is started
            // directly without a chooser.
            intentShareFile.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
            activity!!.startActivity(intentShareFile)

        }
    }

}
