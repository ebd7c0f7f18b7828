/*
 * Abstract typed binding for a right-side service message layout, holding fifteen handles,
 * including a status image and a nested StarInMsgWebBinding for an included layout. The static
 * inflate and bind factories all pass this layout's id to the data binding library, which creates
 * the concrete subclass. The subclass finds each view and calls the protected constructor once, so
 * the fields are set a single time and then never change.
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
 * Typed handles to the views of star_layout_msg_service_right. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarLayoutMsgServiceRightBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final ImageView imgStatus;

  /**
   * Declared as a plain View, so only View methods are available on it without a cast.
   */
  @NonNull
  public final View imgTriangle;

  /**
   * Binding of an included layout rather than a view; reach the views inside the include through
   * its own fields.
   */
  @NonNull
  public final StarInMsgWebBinding inMsgWeb;

  @NonNull
  public final LinearLayout layoutContent;

  /**
   * In the concrete binding this container is the parent of the included layout.
   */
  @NonNull
  public final LinearLayout layoutMsgContent;

  @NonNull
  public final LinearLayout layoutParent;

  @NonNull
  public final LinearLayout layoutReplyContent;

  @NonNull
  public final TextView tvCommentContent;

  @NonNull
  public final TextView tvContent;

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

  protected StarLayoutMsgServiceRightBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCaver, ImageView imgStatus, View imgTriangle,
      StarInMsgWebBinding inMsgWeb, LinearLayout layoutContent, LinearLayout layoutMsgContent,
      LinearLayout layoutParent, LinearLayout layoutReplyContent, TextView tvCommentContent,
      TextView tvContent, WTextView tvPromptTime, TextView tvReplyContent,
      TextView tvReplyContentCopy, TextView tvReplyNickName, WTextView tvSeq) {
    // The subclass passes 1, leaving one observable slot for the included binding.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgStatus = imgStatus;
    this.imgTriangle = imgTriangle;
    this.inMsgWeb = inMsgWeb;
    this.layoutContent = layoutContent;
    this.layoutMsgContent = layoutMsgContent;
    this.layoutParent = layoutParent;
    this.layoutReplyContent = layoutReplyContent;
    this.tvCommentContent = tvCommentContent;
    this.tvContent = tvContent;
    this.tvPromptTime = tvPromptTime;
    this.tvReplyContent = tvReplyContent;
    this.tvReplyContentCopy = tvReplyContentCopy;
    this.tvReplyNickName = tvReplyNickName;
    this.tvSeq = tvSeq;
  }

  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the global default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false only uses root, which may be null,
    // to build layout params.
    return ViewDataBinding.<StarLayoutMsgServiceRightBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_right, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgServiceRightBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is passed, so the root's XML layout params stay unresolved until the view is
    // attached.
    return ViewDataBinding.<StarLayoutMsgServiceRightBinding>inflateInternal(inflater, R.layout.star_layout_msg_service_right, null, false, component);
  }

  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view) {
    // Wraps a view tree that was inflated elsewhere.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgServiceRightBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must come from
    // star_layout_msg_service_right.
    return (StarLayoutMsgServiceRightBinding)bind(component, view, R.layout.star_layout_msg_service_right);
  }
}
