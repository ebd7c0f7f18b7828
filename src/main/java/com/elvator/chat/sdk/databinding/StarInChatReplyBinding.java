/*
 * Gives typed access to the star_in_chat_reply layout: a LinearLayout named inRoot, a content text
 * view and a close image. The static inflate overloads create the tree, and the bind overloads
 * wrap one that already exists. ViewDataBinding resolves both into a subclass, which hands these
 * three views to the protected constructor.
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

/**
 * Typed handles to the views of star_in_chat_reply. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarInChatReplyBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgReplyClose;

  @NonNull
  public final LinearLayout inRoot;

  @NonNull
  public final TextView tvContent;

  /**
   * A subclass supplies the three views after resolving them. _localFieldCount passes straight to
   * ViewDataBinding.
   */
  protected StarInChatReplyBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgReplyClose, LinearLayout inRoot, TextView tvContent) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgReplyClose = imgReplyClose;
    this.inRoot = inRoot;
    this.tvContent = tvContent;
  }

  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default component from DataBindingUtil, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The tree is added to root only when attachToRoot is true and root is non-null.
    return ViewDataBinding.<StarInChatReplyBinding>inflateInternal(inflater, R.layout.star_in_chat_reply, root, attachToRoot, component);
  }

  @NonNull
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater) {
    // Returns a detached tree with no parent, so the caller decides where it is added.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInChatReplyBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarInChatReplyBinding>inflateInternal(inflater, R.layout.star_in_chat_reply, null, false, component);
  }

  public static StarInChatReplyBinding bind(@NonNull View view) {
    // Wraps a star_in_chat_reply tree that was already inflated, for example one included in
    // another layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInChatReplyBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the view's binding was made from R.layout.star_in_chat_reply.
    return (StarInChatReplyBinding)bind(component, view, R.layout.star_in_chat_reply);
  }
}
