/*
 * Exposes the imgBack image view and the tvTitle text view of the star_preview_topbar layout. The
 * binding comes either from fresh inflation or from wrapping a view already inflated from that
 * layout. Every inflate and bind overload ends in ViewDataBinding with
 * R.layout.star_preview_topbar. The overloads without a component use DataBindingUtil's default
 * one. StarPreviewTopbarBindingImpl finds both views by id and passes them to the protected
 * constructor, which only stores them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_preview_topbar. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarPreviewTopbarBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgBack;

  @NonNull
  public final TextView tvTitle;

  protected StarPreviewTopbarBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgBack, TextView tvTitle) {
    // The subclass passes zero as the local field count because this layout observes nothing.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgBack = imgBack;
    this.tvTitle = tvTitle;
  }

  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the tree is added to root, but the binding returned still wraps
    // the layout's own root, not root.
    return ViewDataBinding.<StarPreviewTopbarBinding>inflateInternal(inflater, R.layout.star_preview_topbar, root, attachToRoot, component);
  }

  @NonNull
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPreviewTopbarBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarPreviewTopbarBinding>inflateInternal(inflater, R.layout.star_preview_topbar, null, false, component);
  }

  public static StarPreviewTopbarBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPreviewTopbarBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes view was inflated from star_preview_topbar, because that layout id picks
    // the binding class the library creates.
    return (StarPreviewTopbarBinding)bind(component, view, R.layout.star_preview_topbar);
  }
}
