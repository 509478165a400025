/*
 * Implements the package row binding over a RelativeLayout root. The constructor receives a
 * five-slot bindings array and passes slots 4, 1, 2 and 3 to the parent as the info button, plan
 * text, price text and radio button. It keeps slot 0 as the root and requests a first pass through
 * invalidateAll. setData keeps the model reference without flagging a change, and executeBindings
 * clears the pending flags without writing to any view.
 */
package com.quaravex.android.databinding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.BR;
import com.quaravex.android.R;
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.onboarding.model.PackagesDataModel;

public class ItemLayoutPackagesBindingImpl extends ItemLayoutPackagesBinding  {

    @Nullable
    private static final ViewDataBinding.IncludedLayouts sIncludes;
    @Nullable
    private static final SparseIntArray sViewsWithIds;
    static {
        sIncludes = null;
        sViewsWithIds = new SparseIntArray();
        sViewsWithIds.put(R.id.plan_tv, 1);
        sViewsWithIds.put(R.id.price_tv, 2);
        sViewsWithIds.put(R.id.select_rb, 3);
        // Slot numbers here do not follow the parent constructor's argument order: info_button is
        // slot 4 but is the first view argument.
        sViewsWithIds.put(R.id.info_button, 4);
    }
    @NonNull
    private final RelativeLayout mboundView0;

    public ItemLayoutPackagesBindingImpl(@Nullable DataBindingComponent bindingComponent, @NonNull View root) {
        // Five slots: the root in slot 0 plus the four id-mapped views.
        this(bindingComponent, root, mapBindings(bindingComponent, root, 5, sIncludes, sViewsWithIds));
    }
    private ItemLayoutPackagesBindingImpl(DataBindingComponent bindingComponent, View root, Object[] bindings) {
        super(bindingComponent, root, 0
            , (AppCompatImageView) bindings[4]
            , (CustomFontTextView) bindings[1]
            , (CustomFontTextView) bindings[2]
            , (RadioButton) bindings[3]
            );
        this.mboundView0 = (RelativeLayout) bindings[0];
        // The root's tag is cleared after mapping; setRootTag then ties the root view to this
        // binding.
        this.mboundView0.setTag(null);
        setRootTag(root);
        invalidateAll();
    }

    @Override
    public void invalidateAll() {
        synchronized(this) {
                // 0x2 replaces the all-ones initial value, so the pending state becomes one known
                // bit.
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
        // BR.data is the data variable; other ids return false.
        if (BR.data == variableId) {
            setData((PackagesDataModel) variable);
        }
        else {
            variableSet = false;
        }
            return variableSet;
    }

    @Override
    public void setData(@Nullable PackagesDataModel Data) {
        // No dirty bit, property notification or rebind follows this assignment.
        this.mData = Data;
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
            // Taking and zeroing the flags under the lock makes hasPendingBindings return false
            // afterwards, until invalidateAll runs again.
            mDirtyFlags = 0;
        }
    }
    // dirty flag
    private  long mDirtyFlags = 0xffffffffffffffffL;
    /* flag mapping
        flag 0 (0x1L): data
        flag 1 (0x2L): null
    flag mapping end*/
}
