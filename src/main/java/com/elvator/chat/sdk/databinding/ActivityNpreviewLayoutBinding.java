/*
 * Declares the typed binding for activity_npreview_layout: the included top bar and a ViewPager.
 * Every static inflate and bind method goes through ViewDataBinding with this layout id, and the
 * object returned is the concrete subclass that resolves the views. The overloads without a
 * component pass DataBindingUtil's default component, so callers normally need no component of
 * their own.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of activity_npreview_layout. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class ActivityNpreviewLayoutBinding extends ViewDataBinding {
  /**
   * A nested binding for the included top bar layout, not a plain view; its own fields reach the
   * bar's views.
   */
  @NonNull
  public final StarPreviewTopbarBinding inTopBar;

  @NonNull
  public final ViewPager viewPager;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass uses.
   */
  protected ActivityNpreviewLayoutBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarPreviewTopbarBinding inTopBar, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inTopBar = inTopBar;
    this.viewPager = viewPager;
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null when
    // attachToRoot is false.
    return ViewDataBinding.<ActivityNpreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_npreview_layout, root, attachToRoot, component);
  }

  @NonNull
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static ActivityNpreviewLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<ActivityNpreviewLayoutBinding>inflateInternal(inflater, R.layout.activity_npreview_layout, null, false, component);
  }

  public static ActivityNpreviewLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static ActivityNpreviewLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast rests on that layout id mapping to
    // this binding type.
    return (ActivityNpreviewLayoutBinding)bind(component, view, R.layout.activity_npreview_layout);
  }
}
