/*
 * Lists payment packages in a RecyclerView, numbers each row, and passes download taps back to the
 * screen through PaymentsListener. Each holder gets its binding once in onCreateViewHolder. When a
 * holder is reused for another row, bindData sets the model, the serial number and the click
 * handler again.
 */
package com.quaravex.android.home.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.databinding.ItemLayoutPaymentsBinding
import com.quaravex.android.home.model.PaymentPackagesDataModel

class MyPaymentsRecyclerAdapter(
    private val data: List<PaymentPackagesDataModel>,
    val listener: PaymentsListener
) :
    RecyclerView.Adapter<MyPaymentsRecyclerAdapter.PaymentsRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): PaymentsRecyclerViewHolder {
        val binding: ItemLayoutPaymentsBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_payments, parent, false
        )
        return PaymentsRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: PaymentsRecyclerViewHolder, position: Int) {
        holder.bindData(data[position])
    }

    inner class PaymentsRecyclerViewHolder(val binding: ItemLayoutPaymentsBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { }
        }

        fun bindData(paymentPackagesDataModel: PaymentPackagesDataModel) {
            binding.data = paymentPackagesDataModel
            // Serial numbers start at one, so adapter position 0 shows 1 and position 4 shows 5.
            binding.srNoTv.text = (adapterPosition + 1).toString()

            binding.downloadTv.setOnClickListener {
                // adapterPosition is read when the tap happens, not at bind time. The listener
                // gets the holder's current position and looks up the package itself.
                listener.downloadBill(adapterPosition)
            }
        }
    }

    interface PaymentsListener {
        fun downloadBill(position: Int)
    }
}
