/*
 * Feeds a Spinner with vehicles, showing each one's vehicle_no in a state_spinner_item_layout row
 * with the gravity the caller passes in. The list is never handed to the ArrayAdapter superclass,
 * so getCount and getItem are overridden to read it directly. getView and getDropDownView build
 * identical rows for the closed spinner and its dropdown.
 */
package com.quaravex.android.home.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView
import com.quaravex.android.R
import com.quaravex.android.home.model.VehiclesDataModel

class VehiclesSpinnerArrayAdapter(context: Context, resource: Int, textId: Int, private val data: List<VehiclesDataModel>, val gravity: Int)
    : ArrayAdapter<VehiclesDataModel>(context, resource, textId) {

    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        // A new view is inflated on every call instead of using convertView, so each row shown is
        // a separate view.
        val view: View = LayoutInflater.from(this.context).inflate(R.layout.state_spinner_item_layout, null)
        val textView: TextView = view.findViewById<TextView>(R.id.state_spinner_text_view)
        textView.text = getItem(position).vehicle_no
        textView.gravity = this.gravity
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view: View = LayoutInflater.from(this.context).inflate(R.layout.state_spinner_item_layout, null)
        val textView: TextView = view.findViewById<TextView>(R.id.state_spinner_text_view)
        textView.text = getItem(position).vehicle_no
        textView.gravity = this.gravity
        return view
    }

    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): VehiclesDataModel {
        return data[position]
    }
}
