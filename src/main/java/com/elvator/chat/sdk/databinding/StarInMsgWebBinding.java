/*
 * Abstract base giving typed access to the icon and the two text views of star_in_msg_web, filled
 * once by the generated subclass through the protected constructor. The inflate and bind overloads
 * without a component pass DataBindingUtil's default component to their deprecated twins. Those
 * twins call inflateInternal or ViewDataBinding.bind with this layout's id and cast the result.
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
 * Typed handles to the views of star_in_msg_web. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarInMsgWebBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgMsgWebIcon;

  @NonNull
  public final TextView tvMsgWebDes;

  @NonNull
  public final TextView tvMsgWebTitle;

  protected StarInMsgWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgMsgWebIcon, TextView tvMsgWebDes, TextView tvMsgWebTitle) {
    // The local field count is the number of observables the subclass tracks, and the subclass
    // passes 0.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgMsgWebIcon = imgMsgWebIcon;
    this.tvMsgWebDes = tvMsgWebDes;
    this.tvMsgWebTitle = tvMsgWebTitle;
  }

  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root still supplies layout params for the inflated view but does
    // not take it as a child.
    return ViewDataBinding.<StarInMsgWebBinding>inflateInternal(inflater, R.layout.star_in_msg_web, root, attachToRoot, component);
  }

  @NonNull
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInMsgWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout params.
    return ViewDataBinding.<StarInMsgWebBinding>inflateInternal(inflater, R.layout.star_in_msg_web, null, false, component);
  }

  public static StarInMsgWebBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInMsgWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the binding mapper pick the matching binding class for this view.
    return (StarInMsgWebBinding)bind(component, view, R.layout.star_in_msg_web);
  }
}
