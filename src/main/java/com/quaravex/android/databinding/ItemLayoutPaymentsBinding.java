/*
 * Declares the typed binding for the item_layout_payments row. It exposes the serial-number and
 * download text views as final fields and holds a nullable PaymentPackagesDataModel as its data
 * variable. The implementation finds the two exposed views by id and passes them into the
 * constructor. The static inflate and bind overloads supply the default binding component when
 * none is given and all resolve to the same layout id. The model is changed through the abstract
 * setData, whose implementation flags the change and requests a rebind.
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
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.home.model.PaymentPackagesDataModel;

public abstract class ItemLayoutPaymentsBinding extends ViewDataBinding {
  @NonNull
  public final CustomFontTextView downloadTv;

  @NonNull
  public final CustomFontTextView srNoTv;

  @Bindable
  protected PaymentPackagesDataModel mData;

  protected ItemLayoutPaymentsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      CustomFontTextView downloadTv, CustomFontTextView srNoTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.downloadTv = downloadTv;
    this.srNoTv = srNoTv;
  }

  public abstract void setData(@Nullable PaymentPackagesDataModel data);

  @Nullable
  public PaymentPackagesDataModel getData() {
    return mData;
  }

  @NonNull
  public static ItemLayoutPaymentsBinding inflate(@NonNull LayoutInflater inflater,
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
  public static ItemLayoutPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutPaymentsBinding>inflateInternal(inflater, R.layout.item_layout_payments, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutPaymentsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutPaymentsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the row is returned unattached.
    return ViewDataBinding.<ItemLayoutPaymentsBinding>inflateInternal(inflater, R.layout.item_layout_payments, null, false, component);
  }

  public static ItemLayoutPaymentsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemLayoutPaymentsBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutPaymentsBinding)bind(component, view, R.layout.item_layout_payments);
  }
}
