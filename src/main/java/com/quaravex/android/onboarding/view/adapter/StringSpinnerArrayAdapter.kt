/*
 * Shows plain strings in a Spinner, using one TextView row layout for both the closed spinner and
 * its drop-down, with caller-supplied gravity. The list is kept here instead of being given to
 * ArrayAdapter, so getCount and getItem read it directly.
 */
package com.quaravex.android.onboarding.view.adapter

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.TextView

import com.quaravex.android.R

class StringSpinnerArrayAdapter(
    context: Context,
    resource: Int,
    textId: Int,
    private val data: List<String>,
    val gravity: Int
) : ArrayAdapter<String>(context, resource, textId) {

    /**
     * Inflates a new row on every call, ignoring convertView, so each view starts without text
     * from another position.
     */
    override fun getView(position: Int, convertView: View?, parent: ViewGroup?): View {

        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)

        view.findViewById<TextView>(R.id.state_spinner_text_view).apply {
            text = getItem(position)
            // The qualified this is needed because inside apply an unqualified gravity would
            // resolve to the TextView's own gravity property.
            setGravity(this@StringSpinnerArrayAdapter.gravity)
        }

        return view
    }

    override fun getDropDownView(position: Int, convertView: View?, parent: ViewGroup?): View {
        val view = LayoutInflater.from(context).inflate(R.layout.state_spinner_item_layout, null)

        view.findViewById<TextView>(R.id.state_spinner_text_view).apply {
            text = getItem(position)
            setGravity(this@StringSpinnerArrayAdapter.gravity)
        }

        return view
    }

    /**
     * Required because the superclass was built with no objects, so its list is empty and would
     * otherwise yield zero items.
     */
    override fun getCount(): Int {
        return data.size
    }

    override fun getItem(position: Int): String {
        return data.get(position)
    }
}
