/*
 * Feeds an array of ResourcesDataModel items to a RecyclerView in array order, one row per
 * element, each built from item_layout_resources and filled from the element at its position.
 */
package com.quaravex.android

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.databinding.ItemLayoutResourcesBinding

class ResourcesRecyclerAdapter(private val data: Array<ResourcesDataModel>) :
    RecyclerView.Adapter<ResourcesRecyclerAdapter.ResourcesRecyclerViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ResourcesRecyclerViewHolder {
        // The inflated row is not attached here; RecyclerView attaches it when the holder is used.
        val binding = DataBindingUtil.inflate<ItemLayoutResourcesBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_resources,
            parent,
            false
        )
        return ResourcesRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: ResourcesRecyclerViewHolder, position: Int) {
        // getItemCount bounds position to 0 until data.size, so this index stays in range.
        holder.bindData(data[position])
    }

    inner class ResourcesRecyclerViewHolder(val binding: ItemLayoutResourcesBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: ResourcesDataModel) {
            binding.data = data
            binding.nameTv.text = data.name
        }
    }
}
