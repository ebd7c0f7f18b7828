/*
 * Gives typed references to the eight views of the star_layout_msg_robot layout, each stored in a
 * final field by the protected constructor. The inflate overloads create a new tree from the
 * layout. The bind overloads wrap a tree that was already inflated. Both hand the layout id to
 * ViewDataBinding, which creates the matching subclass. The binding declares no layout variables,
 * so it serves only to look up views.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WTextView;

public abstract class StarLayoutMsgRobotBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgCaver;

  @NonNull
  public final AppCompatImageView imgTriangle;

  @NonNull
  public final LinearLayout layoutContent;

  @NonNull
  public final ConstraintLayout layoutMsgContent;

  @NonNull
  public final AppCompatTextView tvContent;

  @NonNull
  public final AppCompatTextView tvNickName;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  /**
   * The fields are set once here and never reassigned. The subclass passes 0 local fields because
   * it observes nothing.
   */
  protected StarLayoutMsgRobotBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgCaver, AppCompatImageView imgTriangle, LinearLayout layoutContent,
      ConstraintLayout layoutMsgContent, AppCompatTextView tvContent,
      AppCompatTextView tvNickName, WTextView tvPromptTime, WTextView tvSeq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgCaver = imgCaver;
    this.imgTriangle = imgTriangle;
    this.layoutContent = layoutContent;
    this.layoutMsgContent = layoutMsgContent;
    this.tvContent = tvContent;
    this.tvNickName = tvNickName;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
  }

  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil's default. Under LayoutInflater rules, a non-null
    // root with attachToRoot true adds the new tree to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The fixed layout id means this overload can only return a binding for star_layout_msg_robot.
    return ViewDataBinding.<StarLayoutMsgRobotBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot, root, attachToRoot, component);
  }

  @NonNull
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarLayoutMsgRobotBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree with no parent layout params; the caller must
    // attach getRoot() itself.
    return ViewDataBinding.<StarLayoutMsgRobotBinding>inflateInternal(inflater, R.layout.star_layout_msg_robot, null, false, component);
  }

  public static StarLayoutMsgRobotBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from this layout.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarLayoutMsgRobotBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base bind with this layout id and casts the result to this type.
    return (StarLayoutMsgRobotBinding)bind(component, view, R.layout.star_layout_msg_robot);
  }
}
