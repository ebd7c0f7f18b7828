package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_faq_item_search. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarFaqItemSearchBinding extends ViewDataBinding {
  protected StarFaqItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount) {
    super(_bindingComponent, _root, _localFieldCount);
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, root, attachToRoot, component);
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, null, false, component);
  }

  public static StarFaqItemSearchBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarFaqItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    return (StarFaqItemSearchBinding)bind(component, view, R.layout.star_faq_item_search);
  }
}
