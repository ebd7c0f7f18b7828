/*
 * Abstract typed binding for a robot-speech message layout, holding six views: an image, a
 * container, two plain text views and two WTextView instances. Every static inflate and bind
 * method ends in the data binding library, called with this layout's id, and the library creates
 * the concrete subclass. That subclass locates the views and then calls the protected constructor,
 * so callers reach the views through these fields instead of looking them up.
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
 * Typed handles to the views of star_layout_msg_robot_speech. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarLayoutMsgRobotSpeechBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final LinearLayout layoutSpeech;

  @NonNull
  public final TextView tvContent;

  @NonNull
  public final TextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  protected StarLayoutMsgRobotSpeechBinding(Object _bindingComponent, View _root,
      int _localFieldCount, ImageView imgCaver, LinearLayout layoutSpeech, TextView tvContent,
      TextView tvNickName, WTextView tvPromptTime, WTextView tvSeq) {
    // The local field count goes to the base class; the subclass passes 0 because nothing in this
    // layout is observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.layoutSpeech = layoutSpeech;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
  }

  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates using the app-wide default DataBindingComponent, which is null unless the app has
    // installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the inflated tree is added to root; with false, root (if given) only
    // supplies layout params for the new root view.
    return ViewDataBinding.<StarLayoutMsgRobotSpeechBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the root's XML layout params are not resolved against any container
    // until the caller adds the view somewhere.
    return ViewDataBinding.<StarLayoutMsgRobotSpeechBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot_speech, null, false, component);
  }

  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view) {
    // For a view tree that already exists, for example one inflated earlier by the caller.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgRobotSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must have been inflated from
    // star_layout_msg_robot_speech.
    return (StarLayoutMsgRobotSpeechBinding)bind(component, view, R.layout.star_layout_msg_robot_speech);
  }
}
