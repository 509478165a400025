/*
 * Gives typed access to the resource list item layout: the static inflate overloads and bind
 * create an instance for item_layout_resources and expose its icon image and name text view as
 * final fields. The bound model sits in mData, which the subclass's setData writes and getData
 * reads back. Overloads without a component argument pass DataBindingUtil's default component.
 */
package com.quaravex.android.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.Bindable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.quaravex.android.R;
import com.quaravex.android.ResourcesDataModel;
import com.quaravex.android.customview.CustomFontTextView;

public abstract class ItemLayoutResourcesBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CustomFontTextView nameTv;

  /**
   * Holds the model last passed to setData; it is null until one is set.
   */
  @Bindable
  protected ResourcesDataModel mData;

  protected ItemLayoutResourcesBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImg, CustomFontTextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImg = iconImg;
    this.nameTv = nameTv;
  }

  public abstract void setData(@Nullable ResourcesDataModel data);

  @Nullable
  public ResourcesDataModel getData() {
    return mData;
  }

  /**
   * When attachToRoot is true the inflated layout is added to root; otherwise root only supplies
   * layout parameters.
   */
  @NonNull
  public static ItemLayoutResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  @NonNull
  public static ItemLayoutResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutResourcesBinding>inflateInternal(inflater, R.layout.item_layout_resources, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutResourcesBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Inflates with no parent and without attaching, so the caller must add the returned root view
   * itself.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutResourcesBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutResourcesBinding>inflateInternal(inflater, R.layout.item_layout_resources, null, false, component);
  }

  public static ItemLayoutResourcesBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * Wraps a view already inflated from item_layout_resources; the cast relies on the binding found
   * for that layout id being of this type.
   */
  @Deprecated
  public static ItemLayoutResourcesBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutResourcesBinding)bind(component, view, R.layout.item_layout_resources);
  }
}
