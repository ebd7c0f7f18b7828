/*
 * Abstract base giving typed access to tvSpeech, the single text view of star_item_robot_speech,
 * which the protected constructor assigns once. Each overload without a component supplies
 * DataBindingUtil's default component and defers to its deprecated twin. That twin inflates or
 * binds with this layout's id and casts the result.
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
 * Typed handles to the views of star_item_robot_speech. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarItemRobotSpeechBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvSpeech;

  protected StarItemRobotSpeechBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvSpeech) {
    // The local field count sizes the base class's tracking of observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvSpeech = tvSpeech;
  }

  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the view is also added
    // to root.
    return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemRobotSpeechBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached.
    return ViewDataBinding.<StarItemRobotSpeechBinding>inflateInternal(inflater, R.layout.star_item_robot_speech, null, false, component);
  }

  public static StarItemRobotSpeechBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemRobotSpeechBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view having been inflated from star_item_robot_speech.
    return (StarItemRobotSpeechBinding)bind(component, view, R.layout.star_item_robot_speech);
  }
}
