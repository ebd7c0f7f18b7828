/*
 * Abstract base giving typed access to tvFaqTitle, the one text view of star_item_faq, which the
 * protected constructor assigns once. The inflate overloads without a component add
 * DataBindingUtil's default component and defer to their deprecated twins, which call
 * inflateInternal with this layout's id. The bind pair does the same through ViewDataBinding.bind.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_item_faq. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarItemFaqBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFaqTitle;

  protected StarItemFaqBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFaqTitle) {
    // The local field count is the number of observables the subclass watches.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFaqTitle = tvFaqTitle;
  }

  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, root becomes the parent; with false, root is used only for layout
    // params.
    return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemFaqBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the view is returned detached.
    return ViewDataBinding.<StarItemFaqBinding>inflateInternal(inflater, R.layout.star_item_faq, null, false, component);
  }

  public static StarItemFaqBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemFaqBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id tells the mapper which binding to build for this view.
    return (StarItemFaqBinding)bind(component, view, R.layout.star_item_faq);
  }
}
