/*
 * Shows state names from a list of StateResponseDataModel in a Spinner, using one TextView row
 * layout for both the closed spinner and its drop-down, with caller-supplied gravity. The list is
 * kept here rather than passed to ArrayAdapter, so getCount and getItem read it directly, and both
 * view methods get their item through getItem.
 */
package com.quaravex.android.onboarding.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.quaravex.android.R
import com.quaravex.android.onboarding.model.StateResponseDataModel

class StateSpinnerArrayAdapter(
    context: Context,
    resource: Int,
    textId: Int,
    private val data: List<StateResponseDataModel>,
    val gravity: Int
) :
    ArrayAdapter<StateResponseDataModel>(context, resource, textId) {


    /**
     * A fresh row is inflated on each call and convertView is ignored, so no text from another
     * position carries over.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)
        val stateSpinnerTextView =
            view.findViewById<TextView>(R.id.state_spinner_text_view)
        stateSpinnerTextView.text = getItem(position).state_name
        stateSpinnerTextView.gravity = gravity
        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)
        val stateSpinnerTextView =
            view.findViewById<TextView>(R.id.state_spinner_text_view)
        stateSpinnerTextView.text = getItem(position).state_name
        stateSpinnerTextView.gravity = gravity
        return view
    }


    /**
     * Needed because the superclass received no objects; its own list is empty, so without this
     * override the spinner would show nothing.
     */
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): StateResponseDataModel {
        return data.get(position)
    }
}
