/*
 * Exposes the layoutContent container and the tvReplyContent text view of the
 * star_pop_msg_look_details layout. The binding comes either from inflating the layout or from
 * wrapping a view already inflated from it. Every inflate and bind overload ends in a
 * ViewDataBinding call carrying R.layout.star_pop_msg_look_details. The overloads without a
 * component fall back to DataBindingUtil's default one. StarPopMsgLookDetailsBindingImpl locates
 * both views by id and passes them to the protected constructor, which only stores them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_pop_msg_look_details. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarPopMsgLookDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final TextView tvReplyContent;

  protected StarPopMsgLookDetailsBinding(Object _bindingComponent, View _root,
      int _localFieldCount, LinearLayout layoutContent, TextView tvReplyContent) {
    // The subclass passes zero as the local field count, as the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutContent = layoutContent;
    this.tvReplyContent = tvReplyContent;
  }

  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root, yet the returned binding still
    // wraps the layout's own root view, not root.
    return ViewDataBinding.<StarPopMsgLookDetailsBinding>inflateInternal(inflater, R.layout.star_pop_msg_look_details, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopMsgLookDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarPopMsgLookDetailsBinding>inflateInternal(inflater, R.layout.star_pop_msg_look_details, null, false, component);
  }

  public static StarPopMsgLookDetailsBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopMsgLookDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast depends on view coming from star_pop_msg_look_details, because that layout id
    // selects the binding class the library builds.
    return (StarPopMsgLookDetailsBinding)bind(component, view, R.layout.star_pop_msg_look_details);
  }
}
