/*
 * Shows a fixed list of CasesDataModel rows in a RecyclerView. Each holder inflates the
 * item_layout_cases data-binding layout once, and binding a row only hands its model to the
 * binding, so the layout's own expressions fill in the views. The list passed to the constructor
 * is only read, so the row count is its size.
 */
package com.quaravex.android.home.view.adapter

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.databinding.ItemLayoutCasesBinding
import com.quaravex.android.home.model.CasesDataModel

class CasesRecyclerAdapter(private val data: List<CasesDataModel>) :
    RecyclerView.Adapter<CasesRecyclerAdapter.CasesRecyclerViewHolder>() {

    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): CasesRecyclerViewHolder {
        val binding: ItemLayoutCasesBinding = DataBindingUtil.inflate(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_cases, parent, false)
        return CasesRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: CasesRecyclerViewHolder, position: Int) {
        // The position indexes straight into the list, because RecyclerView only asks for
        // positions below getItemCount.
        holder.bindData(data[position])
    }

    inner class CasesRecyclerViewHolder(val binding: ItemLayoutCasesBinding) : RecyclerView.ViewHolder(binding.root) {

        init {
            itemView.setOnClickListener { }
        }

        fun bindData(data: CasesDataModel) {
            binding.data = data
        }
    }
}
