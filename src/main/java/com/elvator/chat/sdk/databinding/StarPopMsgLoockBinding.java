/*
 * Exposes the tvLook and tvReply text views of the star_pop_msg_loock layout. The binding is
 * obtained in one of two ways: by inflating the layout afresh, or by wrapping a view that was
 * already inflated from it. Every inflate and bind overload ends in a ViewDataBinding call that
 * carries R.layout.star_pop_msg_loock. The overloads without a component argument supply
 * DataBindingUtil's default component. StarPopMsgLoockBindingImpl finds the views by id and hands
 * them to the protected constructor, which only stores them.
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
 * Typed handles to the views of star_pop_msg_loock. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarPopMsgLoockBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvLook;

  @NonNull
  public final TextView tvReply;

  protected StarPopMsgLoockBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvLook, TextView tvReply) {
    // The subclass passes a local field count of zero, since this layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvLook = tvLook;
    this.tvReply = tvReply;
  }

  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarPopMsgLoockBinding>inflateInternal(inflater, R.layout.star_pop_msg_loock, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopMsgLoockBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null parent with attachToRoot false returns a detached root whose layout params are not
    // resolved against any parent.
    return ViewDataBinding.<StarPopMsgLoockBinding>inflateInternal(inflater, R.layout.star_pop_msg_loock, null, false, component);
  }

  public static StarPopMsgLoockBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopMsgLoockBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view having been inflated from star_pop_msg_loock, because that layout id
    // decides which binding class the library creates.
    return (StarPopMsgLoockBinding)bind(component, view, R.layout.star_pop_msg_loock);
  }
}
