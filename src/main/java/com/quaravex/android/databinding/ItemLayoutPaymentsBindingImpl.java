/*
 * Fills a payments row from a PaymentPackagesDataModel, writing the invoice number, vehicle number
 * and price into three tagged text views. setData stores the model, sets dirty bit 0x1, fires a
 * property change and requests a rebind. executeBindings then takes and clears the flags under the
 * lock, and if either bit in 0x3 is set it copies the three getters into the views. The
 * serial-number and download views are found by id and handed to the parent; this class writes
 * nothing to them.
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
import com.quaravex.android.R;
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.home.model.PaymentPackagesDataModel;

public class ItemLayoutPaymentsBindingImpl extends ItemLayoutPaymentsBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.sr_no_tv, 4);
        // Slots 4 and 5 hold the id-mapped views; slots 1 to 3 are the tagged text views that
        // executeBindings fills, and slot 0 is the root.
        sViewsWithIds.put(R.id.download_tv, 5);
    }
    @NonNull
    private final LinearLayout mboundView0;
    @NonNull
    private final CustomFontTextView mboundView1;
    @NonNull
    private final CustomFontTextView mboundView2;
    @NonNull
    private final CustomFontTextView mboundView3;

    public ItemLayoutPaymentsBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Six slots: the root, three tagged text views and two id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 6, sIncludes, sViewsWithIds));
    }
    private ItemLayoutPaymentsBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        // The parent takes download_tv first and sr_no_tv second, so slot 5 is passed before slot
        // 4.
        super(bindingComponent, root, 0
            , (CustomFontTextView) bindings[5]
            , (CustomFontTextView) bindings[4]
            );
        this.mboundView0 = (LinearLayout) bindings[0];
        this.mboundView0.setTag(null);
        this.mboundView1 = (CustomFontTextView) bindings[1];
        this.mboundView1.setTag(null);
        this.mboundView2 = (CustomFontTextView) bindings[2];
        this.mboundView2.setTag(null);
        this.mboundView3 = (CustomFontTextView) bindings[3];
        this.mboundView3.setTag(null);
        setRootTag(root);
        // Sets the flags to 0x2, so the first pass writes all three text views even with no model
        // set.
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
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
        // Any id other than BR.data returns false; a value that is not a PaymentPackagesDataModel
        // throws ClassCastException at the cast.
        if (BR.data == variableId) {
            setData((PaymentPackagesDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable PaymentPackagesDataModel Data) {
        this.mData = Data;
        synchronized(this) {
            // OR sets the data bit and keeps any pending full-invalidate bit 0x2.
            mDirtyFlags |= 0x1L;
        }
        // BR.data names the @Bindable mData field.
        notifyPropertyChanged(BR.data);
        // Schedules executeBindings instead of writing the views now, so several setData calls
        // made before it runs are handled in one pass.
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
            // Copying and zeroing under the lock means a setData call made during this pass sets a
            // new bit and causes another pass.
            mDirtyFlags = 0;
        }
        PaymentPackagesDataModel data = mData;
        java.lang.String dataVehicle_no = null;
        java.lang.String dataPrice = null;
        java.lang.String dataInvoice_no = null;

        if ((dirtyFlags & 0x3L) != 0) {

                // With a null model all three strings stay null and are passed to setText as they
                // are.
                if (data != null) {
                    // read data.vehicle_no
                    dataVehicle_no = data.getVehicle_no();
                    // read data.invoice_no
                    dataInvoice_no = data.getInvoice_no();
                    // read data.price
                    dataPrice = data.getPrice();
                }
        }
        // Example: after setData alone the flags are 0x1, and 0x1 & 0x3 is nonzero, so invoice_no,
        // vehicle_no and price go unchanged to the first, second and third text views.
        if ((dirtyFlags & 0x3L) != 0) {
            TextViewBindingAdapter.setText(this.mboundView1, dataInvoice_no);
            TextViewBindingAdapter.setText(this.mboundView2, dataVehicle_no);
            TextViewBindingAdapter.setText(this.mboundView3, dataPrice);
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
