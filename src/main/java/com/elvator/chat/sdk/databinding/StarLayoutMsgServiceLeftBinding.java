/*
 * Abstract typed binding for a left-side service message layout, exposing fifteen handles, one of
 * them a nested StarInMsgWebBinding for an included layout. The static inflate and bind factories
 * all pass this layout's id to the data binding library, which creates the concrete subclass. That
 * subclass finds each view and calls the protected constructor, and after that the fields never
 * change.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * Typed handles to the views of star_layout_msg_service_left. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarLayoutMsgServiceLeftBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  /**
   * Typed as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imgTriangle;

  /**
   * Not a view but the binding of an included layout; its own fields give access to the views
   * inside the include.
   */
  @NonNull
  public final StarInMsgWebBinding inMsgWeb;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReplyContent;

  /**
   * This container is the parent of the included layout in the concrete binding's slot scheme.
   */
  @NonNull
  public final LinearLayout layoutRootContent;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final TextView tvReplyContent;

  @NonNull
  public final TextView tvReplyContentCopy;

  @NonNull
  public final TextView tvReplyNickName;

  @NonNull
  public final WTextView tvSeq;

  protected StarLayoutMsgServiceLeftBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCaver, View imgTriangle, StarInMsgWebBinding inMsgWeb,
      LinearLayout layoutContent, LinearLayout layoutParent, LinearLayout layoutReplyContent,
      LinearLayout layoutRootContent, TextView tvCommentContent, TextView tvContent,
      TextView tvNickName, WTextView tvPromptTime, TextView tvReplyContent,
      TextView tvReplyContentCopy, TextView tvReplyNickName, WTextView tvSeq) {
    // The subclass passes 1 here, reserving one observed slot for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgTriangle = imgTriangle;
    this.inMsgWeb = inMsgWeb;
    this.layoutContent = layoutContent;
    this.layoutParent = layoutParent;
    this.layoutReplyContent = layoutReplyContent;
    this.layoutRootContent = layoutRootContent;
    this.tvCommentContent = tvCommentContent;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvReplyContent = tvReplyContent;
    this.tvReplyContentCopy = tvReplyContentCopy;
    this.tvReplyNickName = tvReplyNickName;
    this.tvSeq = tvSeq;
  }

  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the global default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated tree is added to root; otherwise root only shapes the
    // layout params and may be null.
    return ViewDataBinding.<StarLayoutMsgServiceLeftBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_left, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgServiceLeftBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates without a parent, so the root's XML layout params are not resolved until the caller
    // attaches the view.
    return ViewDataBinding.<StarLayoutMsgServiceLeftBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_left, null, false, component);
  }

  public static StarLayoutMsgServiceLeftBinding bind(@NonNull View view) {
    // For a view that already exists, such as one inflated earlier by the caller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgServiceLeftBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must come from
    // star_layout_msg_service_left.
    return (StarLayoutMsgServiceLeftBinding)bind(component, view, R.layout.star_layout_msg_service_left);
  }
}
