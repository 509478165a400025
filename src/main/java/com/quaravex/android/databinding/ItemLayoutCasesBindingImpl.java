/*
 * Fills a cases row from a CasesDataModel: three text views show the FIR and vehicle numbers, the
 * court name, and the next date. setData stores the model, sets dirty bit 0x1, fires a property
 * change and requests a rebind. executeBindings later takes and clears the dirty bits under the
 * lock, and if either bit in 0x3 is set it reads the model's getters, builds the labelled strings
 * and writes them. The constructor maps four views, clears their tags, and calls invalidateAll, so
 * a first pass runs even before any model is set.
 */
package com.quaravex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.adapters.TextViewBindingAdapter;

import com.quaravex.android.BR;
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.home.model.CasesDataModel;

public class ItemLayoutCasesBindingImpl extends ItemLayoutCasesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        // Both are null, so there are no included layouts and no id-to-slot table for mapBindings.
        sViewsWithIds = null;
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CustomFontTextView mboundView1;
    @NonNull
    private final CustomFontTextView mboundView2;
    @NonNull
    private final CustomFontTextView mboundView3;

    public ItemLayoutCasesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // mapBindings fills a four-slot array: slot 0 is the root LinearLayout and slots 1 to 3
        // are the text views, in the order executeBindings writes them.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 4, sIncludes, sViewsWithIds));
    }
    private ItemLayoutCasesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
        );
        this.mboundView0 = (LinearLayout) bindings[0];
        // The tag is cleared once the view has been mapped; setRootTag then ties the root view to
        // this binding.
        this.mboundView0.setTag(null);
        this.mboundView1 = (CustomFontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Replaces the all-ones initial flags with 0x2 and requests a rebind, so the first pass
        // writes all three views whether or not a model is set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 is the full-invalidate bit; it shares the 0x3 mask with the data bit, so
                // either bit triggers a refresh.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            // Any set bit, including the all-ones starting value, counts as pending.
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        // BR.data is the layout's data variable. Any other id returns false, and a value of the wrong
        // type throws ClassCastException.
        if (BR.data == variableId) {
            setData((CasesDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable CasesDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            // OR sets only the data bit and keeps any pending invalidate bit.
            mDirtyFlags |= 0x1L;
        }
        // BR.data names the @Bindable mData field.
        notifyPropertyChanged(BR.data);
        super.requestRebind();
    }

    @Override
    protected boolean onFieldChange(int localFieldId, Object object, int fieldId) {
        return false;
    }

    @Override
    protected void executeBindings() {
        long dirtyFlags = 0;
        synchronized(this) {
            dirtyFlags = mDirtyFlags;
            // Flags are copied and reset together under the lock, so a setData call made during
            // this pass sets a fresh bit and causes another pass.
            mDirtyFlags = 0;
        }
        java.lang.String dataVehicle_no = null;
        java.lang.String javaLangStringCourtName = null;
        java.lang.String textViewNextDate = null;
        java.lang.String dataFir_no = null;
        CasesDataModel Data = mData;
        java.lang.String textViewFIR = null;
        java.lang.String textViewFIRSpacing = null;
        java.lang.String textViewFIRVehicleNo = null;
        java.lang.String dataCourt_name = null;
        java.lang.String dataFormattedDate = null;

        // Example: fir_no 12 and vehicle_no AB1 produce FIR No : 12, then five spaces, then AB1 in
        // the first view; formattedDate is prefixed with Next Date and one space, with no colon.
        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all four values stay null, and Java string concatenation then
                // shows the word null after each label, e.g. Court Name : null.
                if (Data != null) {
                    // read data.vehicle_no
                    dataVehicle_no = Data.getVehicle_no();
                    // read data.court_name
                    dataCourt_name = Data.getCourt_name();
                    // read data.formattedDate
                    dataFormattedDate = Data.getFormattedDate();
                    // read data.fir_no
                    dataFir_no = Data.getFir_no();
                }

                    // read ("Court Name : ") + (data.court_name)
                    javaLangStringCourtName = ("Court Name : ") + (dataCourt_name);

                    // read ("Next Date ") + (data.formattedDate)
                    textViewNextDate = ("Next Date ") + (dataFormattedDate);

                    // read ("FIR No : ") + (data.fir_no)
                    textViewFIR = ("FIR No : ") + (dataFir_no);

                // read (("FIR No : ") + (data.fir_no)) + ("     ")
                textViewFIRSpacing = (textViewFIR) + ("     ");
                // read ((("FIR No : ") + (data.fir_no)) + ("     ")) + (data.vehicle_no)
                textViewFIRVehicleNo = (textViewFIRSpacing) + (dataVehicle_no);
        }
        if ((dirtyFlags & 0x3L) != 0) {
            // The combined FIR and vehicle line goes to the first text view, the court name to the
            // second, and the date to the third.
            TextViewBindingAdapter.setText(this.mboundView1, textViewFIRVehicleNo);
            TextViewBindingAdapter.setText(this.mboundView2, javaLangStringCourtName);
            TextViewBindingAdapter.setText(this.mboundView3, textViewNextDate);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
