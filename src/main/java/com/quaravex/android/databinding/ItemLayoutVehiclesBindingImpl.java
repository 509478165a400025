/*
 * Fills a vehicle list row from a VehiclesDataModel. setData stores the model, marks bit 0x1 and
 * requests a rebind, while invalidateAll sets bit 0x2 instead. executeBindings later takes and
 * clears these bits under a lock; if either bit is set, it reads the model's fields, builds the
 * display strings and writes them into seven text views. The constructor finds all eleven views
 * once and ends with invalidateAll, so a row is filled even before any model is set.
 */
package com.quaravex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.BR;
import com.quaravex.android.R;

public class ItemLayoutVehiclesBindingImpl extends ItemLayoutVehiclesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        // Views with ids get slots 8 to 10, while slots 0 to 7 are the root and the seven text
        // views, which gives the 11 slots requested from mapBindings.
        sViewsWithIds.put(R.id.detail_ll, 8);
        sViewsWithIds.put(R.id.pay_now_ll, 9);
        sViewsWithIds.put(R.id.pay_now_tv, 10);
    }
    // views
    @NonNull
    private final android.widget.LinearLayout mboundView0;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView1;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView2;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView3;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView4;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView5;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView6;
    @NonNull
    private final com.quaravex.android.customview.CustomFontTextView mboundView7;

    public ItemLayoutVehiclesBindingImpl(@Nullable androidx.databinding.DataBindingComponent bindingComponent, @NonNull View root) {
        this(bindingComponent, root, mapBindings(bindingComponent, root, 11, sIncludes, sViewsWithIds));
    }
    private ItemLayoutVehiclesBindingImpl(androidx.databinding.DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // A local field count of 0 means no observable fields are tracked, consistent with
        // onFieldChange returning false.
        super(bindingComponent, root, 0
            , (android.widget.LinearLayout) bindings[8]
            , (android.widget.LinearLayout) bindings[9]
            , (com.quaravex.android.customview.CustomFontTextView) bindings[10]
            );
        this.mboundView0 = (android.widget.LinearLayout) bindings[0];
        // Each bound view's tag is cleared after the view has been placed in the array.
        this.mboundView0.setTag(null);
        this.mboundView1 = (com.quaravex.android.customview.CustomFontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (com.quaravex.android.customview.CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (com.quaravex.android.customview.CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        this.mboundView4 = (com.quaravex.android.customview.CustomFontTextView) bindings[4];
        this.mboundView4.setTag(null);
        this.mboundView5 = (com.quaravex.android.customview.CustomFontTextView) bindings[5];
        this.mboundView5.setTag(null);
        this.mboundView6 = (com.quaravex.android.customview.CustomFontTextView) bindings[6];
        this.mboundView6.setTag(null);
        this.mboundView7 = (com.quaravex.android.customview.CustomFontTextView) bindings[7];
        this.mboundView7.setTag(null);
        setRootTag(root);
        // Sets bit 0x2 and schedules the first pass, which fills the text views even if no model
        // has been set by then.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // Assignment, not OR: a full refresh replaces any pending bits, since
                // executeBindings treats 0x1 and 0x2 alike.
                mDirtyFlags = 0x2L;
        }
        requestRebind();
    }

    @Override
    public boolean hasPendingBindings() {
        synchronized(this) {
            if (mDirtyFlags != 0) {
                return true;
            }
        }
        return false;
    }

    @Override
    public boolean setVariable(int variableId, @Nullable Object variable)  {
        boolean variableSet = true;
        if (BR.data == variableId) {
            setData((com.quaravex.android.home.model.VehiclesDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable com.quaravex.android.home.model.VehiclesDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            // OR keeps any pending 0x2 refresh; notifyPropertyChanged then tells observers of this
            // binding that data changed.
            mDirtyFlags |= 0x1L;
        }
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
            // Snapshot and reset under the lock, so a setData from another thread after this point
            // leaves its bit for the next pass.
            dirtyFlags = mDirtyFlags;
            mDirtyFlags = 0;
        }
        com.quaravex.android.home.model.VehiclesDataModel data = mData;
        java.lang.String dataVehicleNo = null;
        java.lang.String ownerNameText = null;
        java.lang.String vehicleTypeClassText = null;
        java.lang.String districtStateText = null;
        java.lang.String dataDaysPickUpDate = null;
        java.lang.String dataFormattedDate = null;
        java.lang.String insuranceDueText = null;

        // Either the data bit or the refresh bit leads to a full recompute of every string, since
        // there is no per-field tracking.
        if ((dirtyFlags & 0x3L) != 0) {
                java.lang.String dataDistrictName = null;
                java.lang.String dataVehicleType = null;
                java.lang.String dataRcHolderName = null;
                java.lang.String dataFormattedInsDate = null;
                java.lang.String dataVehicleClass = null;
                java.lang.String dataStateName = null;
                java.lang.String dataDaysInsuranceDate = null;

                // With a null model every getter value stays null, and string concatenation then
                // writes the literal text null, giving for example "Owner Name : null" and
                // "null/null".
                if (data != null) {
                    dataDistrictName = data.getDistrict_name();
                    dataVehicleType = data.getVehicle_type();
                    dataDaysPickUpDate = data.getDaysPickUpDate();
                    dataFormattedDate = data.getFormattedDate();
                    dataVehicleNo = data.getVehicle_no();
                    dataRcHolderName = data.getRc_holder_name();
                    dataFormattedInsDate = data.getFormattedInsDate();
                    dataVehicleClass = data.getVehicle_class();
                    dataStateName = data.getState_name();
                    dataDaysInsuranceDate = data.getDaysInsuranceDate();
                }
                // "district/state"
                districtStateText = dataDistrictName + "/" + dataStateName;
                ownerNameText = "Owner Name : " + dataRcHolderName;
                // "Vehicle : type class"
                vehicleTypeClassText = "Vehicle : " + dataVehicleType + " " + dataVehicleClass;
                // "Insurance due in days on date"
                insuranceDueText = "Insurance due in " + dataDaysInsuranceDate + " on " + dataFormattedInsDate;
        }
        // batch finished
        if ((dirtyFlags & 0x3L) != 0) {
            // Views 1 to 7 receive, in order, the vehicle number, owner line, vehicle line,
            // district/state, pick-up days, formatted date and insurance line; setText leaves a
            // view alone when its text is unchanged.
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView1, dataVehicleNo);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView2, ownerNameText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView3, vehicleTypeClassText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView4, districtStateText);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView5, dataDaysPickUpDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView6, dataFormattedDate);
            androidx.databinding.adapters.TextViewBindingAdapter.setText(this.mboundView7, insuranceDueText);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
