/*
 * Gives typed access to the vehicle list item layout: static inflate and bind overloads create an
 * instance for item_layout_vehicles and expose the detail and pay-now containers and the pay-now
 * text view as fields. The VehiclesDataModel is held in mData, set through the subclass's setData
 * and read with getData. The default DataBindingUtil component is used unless one is passed.
 */
package com.quaravex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.R;
import com.quaravex.android.customview.CustomFontTextView;
import com.quaravex.android.home.model.VehiclesDataModel;

public abstract class ItemLayoutVehiclesBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout detailLl;

  @NonNull
  public final LinearLayout payNowLl;

  @NonNull
  public final CustomFontTextView payNowTv;

  /**
   * Model shown by the row; it stays null until setData is called, and getData returns it as is.
   */
  @Bindable
  protected VehiclesDataModel mData;

  protected ItemLayoutVehiclesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout detailLl, LinearLayout payNowLl, CustomFontTextView payNowTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.detailLl = detailLl;
    this.payNowLl = payNowLl;
    this.payNowTv = payNowTv;
  }

  public abstract void setData(@Nullable VehiclesDataModel data);

  @Nullable
  public VehiclesDataModel getData() {
    return mData;
  }

  /**
   * When attachToRoot is false, root is only used for layout parameters and the caller must add
   * the returned root view.
   */
  @NonNull
  public static ItemLayoutVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutVehiclesBinding>inflateInternal(inflater, R.layout.item_layout_vehicles, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutVehiclesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutVehiclesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutVehiclesBinding>inflateInternal(inflater, R.layout.item_layout_vehicles, null, false, component);
  }

  /**
   * Attaches to a view already inflated from item_layout_vehicles instead of inflating a new one.
   */
  public static ItemLayoutVehiclesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ItemLayoutVehiclesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutVehiclesBinding)bind(component, view, R.layout.item_layout_vehicles);
  }
}
