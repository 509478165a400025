/*
 * Declares the typed binding for the item_layout_my_content row. It exposes the icon ImageView and
 * the name CustomFontTextView as final fields and holds a nullable ResourcesDataModel as its data
 * variable. The constructor receives those two views from the implementation, which locates them
 * by id, and stores them for direct access. Each static inflate or bind overload supplies the
 * default binding component when none is given and reaches inflateInternal or the base bind with
 * the same layout id, so every path yields a binding over a row of that layout.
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

public abstract class ItemLayoutMyContentBinding extends ViewDataBinding {
  @NonNull
  public final ImageView iconImg;

  @NonNull
  public final CustomFontTextView nameTv;

  @Bindable
  protected ResourcesDataModel mData;

  protected ItemLayoutMyContentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView iconImg, CustomFontTextView nameTv) {
    super(_bindingComponent, _root, _localFieldCount);
    this.iconImg = iconImg;
    this.nameTv = nameTv;
  }

  /**
   * The implementation's version only stores the reference.
   */
  public abstract void setData(@Nullable ResourcesDataModel data);

  @Nullable
  public ResourcesDataModel getData() {
    return mData;
  }

  @NonNull
  public static ItemLayoutMyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates to the four-argument overload with the default component; with attachToRoot true
    // the row is added to root.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutMyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<ItemLayoutMyContentBinding>inflateInternal(inflater, R.layout.item_layout_my_content, root, attachToRoot, component);
  }

  @NonNull
  public static ItemLayoutMyContentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  @NonNull
  public static ItemLayoutMyContentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent and false are passed, so the row is returned unattached.
    return ViewDataBinding.<ItemLayoutMyContentBinding>inflateInternal(inflater, R.layout.item_layout_my_content, null, false, component);
  }

  public static ItemLayoutMyContentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  /**
   * This method receives DataBindingComponent instance as type Object instead of type
   * DataBindingComponent.
   */
  @Deprecated
  public static ItemLayoutMyContentBinding bind(@NonNull View view, @Nullable Object component) {
    return (ItemLayoutMyContentBinding)bind(component, view, R.layout.item_layout_my_content);
  }
}
