/*
 * Lists payment packages in a RecyclerView and lets the user pick one. Each row's radio button
 * mirrors the isSelected flag on its PackagesDataModel. A tap on the row or on the button flips
 * that flag and, when the row becomes selected, saves the tapped position through Pref under
 * "plan". It then calls selectOnly to clear every other item and notifyDataSetChanged so all rows
 * rebind. The info button opens a dialog with the package's info_text.
 */
package com.quaravex.android.onboarding.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup

import androidx.appcompat.app.AlertDialog
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView

import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontTextView
import com.quaravex.android.databinding.ItemLayoutPackagesBinding
import com.quaravex.android.onboarding.model.PackagesDataModel
import com.quaravex.android.utils.Pref

class PlansRecyclerAdapter(private val data: List<PackagesDataModel>) :
    RecyclerView.Adapter<PlansRecyclerAdapter.PlansRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PlansRecyclerViewHolder {
        val binder: ItemLayoutPackagesBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.layout_payment_plan,
            parent,
            false
        )
        return PlansRecyclerViewHolder(binder)
    }

    override fun onBindViewHolder(vh: PlansRecyclerViewHolder, position: Int) {
        vh.bindData(data.get(position))
    }


    inner class PlansRecyclerViewHolder(val binding: ItemLayoutPackagesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            // itemView is binding.root, so the listener set in bindData replaces this empty one.
            itemView.setOnClickListener { }
        }

        fun bindData(packagesDataModel: PackagesDataModel) {

            binding.data = packagesDataModel
            binding.planTv.text = packagesDataModel.package_name
            binding.priceTv.text = "Rs. " + packagesDataModel.price.toDouble().toInt()


            binding.infoButton.setOnClickListener {
                showMessageDialog(
                    packagesDataModel.info_text,
                    binding.planTv.context
                )
            }

            // Both branches set the radio state because row views are reused; without the else
            // branch, a recycled row could stay checked for an unselected package.
            if (packagesDataModel.isSelected) {

                binding.selectRb.apply {
                    isChecked = true
                }
            } else {

                binding.selectRb.apply {
                    isChecked = false
                }
            }


            // Tapping an already selected row clears it here, but selectOnly then selects it
            // again. A tap never leaves zero plans selected unless adapterPosition is NO_POSITION
            // (-1).
            binding.root.setOnClickListener {
                if (packagesDataModel.isSelected) {


                    packagesDataModel.isSelected = false
                    binding.selectRb.apply {
                        isChecked = false
                    }

                } else {

                    packagesDataModel.isSelected = true
                    binding.selectRb.apply {
                        isChecked = true
                    }
                    // The position is stored only on the change to selected, so tapping an already
                    // selected row leaves the saved value as it was.
                    Pref.setInt(binding.infoButton.context, "plan", adapterPosition)
                }

                selectOnly(data, adapterPosition)
                // Rebinds every row so that the radio buttons of the items selectOnly cleared are
                // switched off too.
                notifyDataSetChanged()
            }
            // Repeats the row-tap logic, so a tap landing on the radio button itself selects the
            // package in the same way.
            binding.selectRb.setOnClickListener {
                if (it.id == R.id.select_rb) {

                    if (packagesDataModel.isSelected) {

                        packagesDataModel.isSelected = false
                        binding.selectRb.apply {
                            isChecked = false
                        }

                    } else {

                        packagesDataModel.isSelected = true
                        binding.selectRb.apply {
                            isChecked = true
                        }

                        Pref.setInt(binding.infoButton.context, "plan", adapterPosition)
                    }
                    selectOnly(data, adapterPosition)
                    notifyDataSetChanged()
                }

            }

        }
    }

    /**
     * Marks only index as selected and clears all others. An index outside the list clears
     * every item, and an empty list does nothing.
     */
    private fun selectOnly(data: List<PackagesDataModel>, index: Int) {
        for (i in 0..(data.size - 1)) {

            if (i == index) {

                data.get(i).isSelected = true
            } else {

                data.get(i).isSelected = false
            }
        }
    }

    private fun showMessageDialog(message: String, context: Context?) {

        // Throws if context is null; the only caller passes a view's context.
        val dialogBuilder = AlertDialog.Builder(context!!)
        val inflater = LayoutInflater.from(context)

        val dialogView = inflater.inflate(R.layout.message_dialog_layout, null)
        dialogBuilder.setView(dialogView)

        val alertDialog = dialogBuilder.create()

        // Sets the window background to transparent_shape before show(); the !! relies on create()
        // having produced a window.
        alertDialog.window!!.setBackgroundDrawableResource(R.drawable.transparent_shape)

        val messageTextView =
            dialogView.findViewById<CustomFontTextView>(R.id.message_tv)
        val okButton = dialogView.findViewById<CustomFontTextView>(R.id.ok_button)
        messageTextView.setText(message)

        // If the layout has no ok_button, the dialog can only be closed through its default cancel
        // behaviour.
        if (okButton != null) {
            okButton.setOnClickListener {
                alertDialog.dismiss()
            }
        }

        alertDialog.show()
    }
}
