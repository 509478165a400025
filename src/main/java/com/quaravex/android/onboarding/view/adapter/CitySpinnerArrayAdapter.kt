/*
 * Shows district names from a list of CityResponseDataModel in a Spinner, using the same single
 * TextView row for the closed spinner and its drop-down, with caller-supplied gravity. The list is
 * kept here instead of being handed to ArrayAdapter, so getCount and getItem are overridden to
 * read it, and both view methods get their item through getItem.
 */
package com.quaravex.android.onboarding.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.quaravex.android.R
import com.quaravex.android.onboarding.model.CityResponseDataModel

class CitySpinnerArrayAdapter(
    context: Context,
    resource: Int,
    textId: Int,
    private val data: List<CityResponseDataModel>,
    val gravity: Int
) :
    ArrayAdapter<CityResponseDataModel>(context, resource, textId) {
    /**
     * A new row is inflated on every call and convertView is left unused, so the returned view
     * carries no text from another position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)
        val stateSpinnerTextView =
            view.findViewById<TextView>(R.id.state_spinner_text_view)
        stateSpinnerTextView.text = getItem(position).district_name
        stateSpinnerTextView.gravity = gravity
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)
        val stateSpinnerTextView =
            view.findViewById<TextView>(R.id.state_spinner_text_view)
        stateSpinnerTextView.text = getItem(position).district_name
        stateSpinnerTextView.gravity = gravity
        return view
    }

    /**
     * Needed because the superclass was built with no objects, so its own list stays empty and the
     * spinner would otherwise report zero items.
     */
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): CityResponseDataModel {
        return data.get(position)
    }
}
