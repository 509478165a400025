package kotlinx.android.synthetic.main.fragment_payment_plan

import android.widget.ProgressBar
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import com.quaravex.android.R
import com.quaravex.android.customview.CustomFontButton

/**
 * The views of fragment_payment_plan that PaymentPlansFragment uses by name.
 */
val Fragment.make_payment_button: CustomFontButton get() = requireView().findViewById(R.id.make_payment_button)
val Fragment.progress_bar: ProgressBar get() = requireView().findViewById(R.id.progress_bar)
val Fragment.plans_recycler_view: RecyclerView get() = requireView().findViewById(R.id.plans_recycler_view)
