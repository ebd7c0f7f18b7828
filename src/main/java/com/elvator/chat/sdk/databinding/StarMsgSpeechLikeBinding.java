/*
 * Gives typed references to the ten views of the star_msg_speech_like layout, including imgLike,
 * imgStepOn and viewDivider. The protected constructor stores each view in a final field. The
 * inflate overloads create a new tree from the layout. The bind overloads wrap a tree that was
 * already inflated. Both pass the layout id to ViewDataBinding, which creates the concrete
 * subclass. The binding declares no variables, so callers set view content directly through these
 * fields.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarMsgSpeechLikeBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final ImageView imgLike;

  @NonNull
  public final ImageView imgStepOn;

  @NonNull
  public final AppCompatImageView imgTriangle;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final WTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final View viewDivider;

  /**
   * Each view is assigned once. The subclass passes 0 local fields because it observes no objects.
   */
  protected StarMsgSpeechLikeBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCaver, ImageView imgLike, ImageView imgStepOn, AppCompatImageView imgTriangle,
      ConstraintLayout layoutMsgContent, WTextView tvContent, AppCompatTextView tvNickName,
      WTextView tvPromptTime, WTextView tvSeq, View viewDivider) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgLike = imgLike;
    this.imgStepOn = imgStepOn;
    this.imgTriangle = imgTriangle;
    this.layoutMsgContent = layoutMsgContent;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.viewDivider = viewDivider;
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil's default. A non-null root with attachToRoot true
    // adds the tree to root; otherwise root only supplies layout params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed, so only a star_msg_speech_like binding can come back from this
    // overload.
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, root, attachToRoot, component);
  }

  @NonNull
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarMsgSpeechLikeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false leave the tree detached and without parent layout params; the caller
    // adds getRoot() to a container.
    return ViewDataBinding.<StarMsgSpeechLikeBinding>inflateInternal(inflater, R.layout.star_msg_speech_like, null, false, component);
  }

  public static StarMsgSpeechLikeBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from star_msg_speech_like.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarMsgSpeechLikeBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base bind with this layout id and casts the result to this type.
    return (StarMsgSpeechLikeBinding)bind(component, view, R.layout.star_msg_speech_like);
  }
}
