/*
 * Provides the typed binding for the item_layout_cases row, holding one nullable CasesDataModel as
 * its data variable. A caller gets an instance in one of two ways: an inflate overload builds the
 * view tree from the layout, or bind wraps an already inflated root view. Each public overload
 * fills in the default binding component when none is given, then passes to inflateInternal or the
 * base bind with the same layout id. The model is changed only through the abstract setData, whose
 * implementation records the change and schedules the view update.
 */
package com.quaravex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.R;
import com.quaravex.android.home.model.CasesDataModel;

public abstract class ItemLayoutCasesBinding extends ViewDataBinding {
  @Bindable
  protected CasesDataModel mData;

  protected ItemLayoutCasesBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  /**
   * The implementation stores the model and requests a rebind, so views update on the next binding
   * pass rather than inside this call.
   */
  public abstract void setData(@Nullable CasesDataModel data);

  @Nullable
  public CasesDataModel getData() {
    return mData;
  }

  @NonNull
  public static ItemLayoutCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // With attachToRoot true the inflated row is added to root; with false, root only supplies
    // layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutCasesBinding>inflateInternal(inflater, R.layout.item_layout_cases, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutCasesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutCasesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the row is returned unattached and without layout
    // parameters from a container.
    return ViewDataBinding.<ItemLayoutCasesBinding>inflateInternal(inflater, R.layout.item_layout_cases, null, false, component);
  }

  public static ItemLayoutCasesBinding bind(@NonNull View view) {
    // Uses the default component, which is the same one the inflate overloads use.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemLayoutCasesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutCasesBinding)bind(component, view, R.layout.item_layout_cases);
  }
}
