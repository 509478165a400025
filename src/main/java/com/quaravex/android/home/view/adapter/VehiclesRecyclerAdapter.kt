/*
 * Lists vehicles in a RecyclerView and shows either a detail section or a pay-now section for each
 * row, depending on the model's payment_status. Tapping pay now opens OnBoardingActivity with the
 * vehicle's class, type and number as extras, along with a fixed "data" extra of "payment_plans".
 * No list state is shared between rows, since each bind reads only its own model.
 */
package com.quaravex.android.home.view.adapter

import android.content.Intent
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.databinding.ItemLayoutVehiclesBinding
import com.quaravex.android.home.model.VehiclesDataModel
import com.quaravex.android.onboarding.view.OnBoardingActivity

class VehiclesRecyclerAdapter(private val data: List<VehiclesDataModel>) :
    RecyclerView.Adapter<VehiclesRecyclerAdapter.VehiclesRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): VehiclesRecyclerViewHolder {
        val binding: ItemLayoutVehiclesBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_vehicles, parent, false
        )
        return VehiclesRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: VehiclesRecyclerViewHolder, position: Int) {
        holder.bindData(data[position])
    }

    inner class VehiclesRecyclerViewHolder(val binding: ItemLayoutVehiclesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { }
        }

        fun bindData(vehiclesDataModel: VehiclesDataModel) {
            binding.data = vehiclesDataModel

            // Only the exact string "1" counts as paid, and any other value, including null, shows
            // the pay-now section. Both branches set both visibilities, so a recycled holder never
            // keeps the previous row's layout.
            if (vehiclesDataModel.payment_status == "1") {
                binding.detailLl.visibility = View.VISIBLE
                binding.payNowLl.visibility = View.GONE
            } else {
                binding.detailLl.visibility = View.GONE
                binding.payNowLl.visibility = View.VISIBLE
            }

            binding.payNowTv.setOnClickListener {
                // The lambda captures this bind's model, so rebinding the holder replaces the
                // listener with one that carries the new vehicle. Starting from the view's own
                // context means the adapter needs no Activity reference.
                val intent = Intent(binding.payNowTv.context, OnBoardingActivity::class.java)
                intent.putExtra("data", "payment_plans")
                intent.putExtra("vehicle_class", vehiclesDataModel.vehicle_class)
                intent.putExtra("vehicle_type", vehiclesDataModel.vehicle_type)
                intent.putExtra("vehicle_no", vehiclesDataModel.vehicle_no)
                binding.payNowTv.context.startActivity(intent)
            }
        }
    }
}
