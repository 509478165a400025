/*
 * Shows the dashboard: five fixed groups of labels, read from string resources and wrapped in
 * ResourcesDataModel items, each fill one RecyclerView. onCreate inflates the layout before
 * initViews looks up the views, and initViews passes each group to setListItems or setGridItems,
 * which choose both the layout manager and the adapter class.
 */
package com.quaravex.android

import android.os.Bundle
import androidx.appcompat.app.AppCompatActivity
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView

class DashboardActivity : AppCompatActivity() {
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run before initViews, whose findViewById lookups search this layout; without it
        // they find nothing and the helper calls fail.
        setContentView(R.layout.activity_dashboard)
        initViews()
    }

    /**
     * Array order is display order, since each index becomes an adapter position.
     */
    private fun initViews() {
        // resources
        val resourcesModels = arrayOf<ResourcesDataModel>(
            ResourcesDataModel(getString(R.string.text_test_series)),
            ResourcesDataModel(getString(R.string.text_report_card))
        )

        // subjects
        val subjectsModels = arrayOf<ResourcesDataModel>(
            ResourcesDataModel(getString(R.string.text_physics)),
            ResourcesDataModel(getString(R.string.text_chemistry)),
            ResourcesDataModel(getString(R.string.text_mathematics)),
            ResourcesDataModel(getString(R.string.text_biology)),
            ResourcesDataModel(getString(R.string.text_computer_science)),
            ResourcesDataModel(getString(R.string.text_add_remove))
        )

        // my content
        val myContentModels = arrayOf<ResourcesDataModel>(
            ResourcesDataModel(getString(R.string.text_my_orders)),
            ResourcesDataModel(getString(R.string.text_offline_content))
        )

        // miscellaneous
        val miscellaneousModels = arrayOf<ResourcesDataModel>(
            ResourcesDataModel(getString(R.string.text_news)),
            ResourcesDataModel(getString(R.string.text_contact_us)),
            ResourcesDataModel(getString(R.string.text_wallet)),
            ResourcesDataModel(getString(R.string.text_refer)),
            ResourcesDataModel(getString(R.string.text_homework)),
        )

        // featured
        val featuredModels = arrayOf<ResourcesDataModel>(
            ResourcesDataModel(getString(R.string.text_sample_papers)),
            ResourcesDataModel(getString(R.string.text_common_ques)),
            ResourcesDataModel(getString(R.string.text_learning)),
            ResourcesDataModel(getString(R.string.text_help_us)),
            ResourcesDataModel(getString(R.string.text_rate_us)),
            ResourcesDataModel(getString(R.string.text_video_updates)),
            ResourcesDataModel(getString(R.string.text_test_gen))
        )

        // resources
        val resourceRecyclerView = findViewById<RecyclerView>(R.id.resources_recycler_view)
        // Resources and subjects go through the list helper, so each item gets its own row.
        setListItems(resourceRecyclerView, resourcesModels)

        // subjects
        val subjectsRecyclerView = findViewById<RecyclerView>(R.id.subjects_recycler_view)
        setListItems(subjectsRecyclerView, subjectsModels)

        // my content
        val myContentRecyclerView = findViewById<RecyclerView>(R.id.my_content_recycler_view)
        // Three columns per row: the two my-content items leave one cell empty, the five
        // miscellaneous items fill rows of three and two, and the seven featured items fill rows
        // of three, three and one.
        setGridItems(myContentRecyclerView, myContentModels)

        // miscellaneous
        val miscellaneousRecyclerView =
            findViewById<RecyclerView>(R.id.miscellaneous_recycler_view)
        setGridItems(miscellaneousRecyclerView, miscellaneousModels)

        // featured
        val featuredRecyclerView =
            findViewById<RecyclerView>(R.id.featured_recycler_view)
        setGridItems(featuredRecyclerView, featuredModels)
    }

    /**
     * One item per row, top to bottom; false keeps the first array element at the top rather than
     * reversing the order.
     */
    private fun setListItems(recyclerView: RecyclerView, data: Array<ResourcesDataModel>) {
        recyclerView.layoutManager = LinearLayoutManager(
            recyclerView.context, RecyclerView.VERTICAL,
            false
        )
        recyclerView.adapter = ResourcesRecyclerAdapter(data)
    }

    /**
     * Three items per row, left to right, drawn with the my-content item layout rather than the
     * resources one.
     */
    private fun setGridItems(recyclerView: RecyclerView, data: Array<ResourcesDataModel>) {
        recyclerView.layoutManager = GridLayoutManager(recyclerView.context, 3)
        recyclerView.adapter = MyContentRecyclerAdapter(data)
    }
}
