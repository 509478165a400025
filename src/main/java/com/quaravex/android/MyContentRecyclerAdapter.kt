/*
 * Adapts an array of ResourcesDataModel items for a grid: the array size is the item count, each
 * new holder inflates item_layout_my_content, and each bind writes the element at that position
 * into the holder's binding.
 */
package com.quaravex.android

import android.view.LayoutInflater
import android.view.ViewGroup
import androidx.databinding.DataBindingUtil
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.databinding.ItemLayoutMyContentBinding

class MyContentRecyclerAdapter(private val data: Array<ResourcesDataModel>) :
    RecyclerView.Adapter<MyContentRecyclerAdapter.MyContentRecyclerViewHolder>() {
    override fun getItemCount(): Int {
        return data.size
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MyContentRecyclerViewHolder {
        // attachToParent is false because RecyclerView attaches the returned row view itself.
        val binding = DataBindingUtil.inflate<ItemLayoutMyContentBinding>(
            LayoutInflater.from(parent.context),
            R.layout.item_layout_my_content,
            parent,
            false
        )
        return MyContentRecyclerViewHolder(binding)
    }

    override fun onBindViewHolder(holder: MyContentRecyclerViewHolder, position: Int) {
        // Position always lies within 0 until data.size, since getItemCount reports that size.
        holder.bindData(data[position])
    }

    inner class MyContentRecyclerViewHolder(val binding: ItemLayoutMyContentBinding) :
        RecyclerView.ViewHolder(binding.root) {

        fun bindData(data: ResourcesDataModel) {
            binding.data = data
            binding.nameTv.text = data.name
        }
    }
}
