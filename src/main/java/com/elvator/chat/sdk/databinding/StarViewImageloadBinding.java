/*
 * Exposes the single progressBar of the star_view_imageload layout, either by inflating the layout
 * or by wrapping a view already inflated from it. Every inflate and bind overload ends in
 * ViewDataBinding with R.layout.star_view_imageload. The overloads without a component use
 * DataBindingUtil's default one. StarViewImageloadBindingImpl finds the progress bar by id and
 * gives it to the protected constructor, which only stores it.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_view_imageload. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarViewImageloadBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  protected StarViewImageloadBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar) {
    // The subclass passes zero as the local field count because no fields are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
  }

  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree is added to root, but the binding still wraps the layout's
    // own root view.
    return ViewDataBinding.<StarViewImageloadBinding>inflateInternal(inflater, R.layout.star_view_imageload, root, attachToRoot, component);
  }

  @NonNull
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarViewImageloadBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarViewImageloadBinding>inflateInternal(inflater, R.layout.star_view_imageload, null, false, component);
  }

  public static StarViewImageloadBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarViewImageloadBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from star_view_imageload, since that layout id selects
    // the binding class the library creates.
    return (StarViewImageloadBinding)bind(component, view, R.layout.star_view_imageload);
  }
}
