/*
 * Declares the typed binding for a package row built from R.layout.layout_payment_plan. It exposes
 * the info button, the plan and price texts and the selection RadioButton as final fields, and
 * holds a nullable PackagesDataModel as its data variable. The implementation finds the four views
 * by id and passes them into the constructor. The static inflate and bind overloads fill in the
 * default binding component where it is omitted and all use the same layout id, so a binding from
 * inflate has the same shape as one from bind on an already inflated row.
 */
package com.quaravex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RadioButton;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.R;
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.onboarding.model.PackagesDataModel;

public abstract class ItemLayoutPackagesBinding extends ViewDataBinding {
  @NonNull
  public final AppCompatImageView infoButton;

  @NonNull
  public final CustomFontTextView planTv;

  @NonNull
  public final CustomFontTextView priceTv;

  @NonNull
  public final RadioButton selectRb;

  @Bindable
  protected PackagesDataModel mData;

  protected ItemLayoutPackagesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      AppCompatImageView infoButton, CustomFontTextView planTv, CustomFontTextView priceTv,
      RadioButton selectRb) {
    super(_bindingComponent, _root, _localFieldCount);
    this.infoButton = infoButton;
    this.planTv = planTv;
    this.priceTv = priceTv;
    this.selectRb = selectRb;
  }

  public abstract void setData(@Nullable PackagesDataModel data);

  @Nullable
  public PackagesDataModel getData() {
    return mData;
  }

  @NonNull
  public static ItemLayoutPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component; with attachToRoot true the row is added to root,
    // otherwise root only supplies layout parameters.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is layout_payment_plan, and the other inflate overload and bind use the same
    // id.
    return ViewDataBinding.<ItemLayoutPackagesBinding>inflateInternal(inflater, R.layout.layout_payment_plan, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutPackagesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutPackagesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the row is returned unattached and without container
    // layout parameters.
    return ViewDataBinding.<ItemLayoutPackagesBinding>inflateInternal(inflater, R.layout.layout_payment_plan, null, false, component);
  }

  public static ItemLayoutPackagesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemLayoutPackagesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutPackagesBinding)bind(component, view, R.layout.layout_payment_plan);
  }
}
