/*
 * Exposes four views of the star_system_message_layout layout: two plain text views, tvEditor and
 * txtSystem, and two WTextView views, tvPromptTime and tvSeq. The binding comes either from
 * inflating the layout or from wrapping a view already inflated from it. Every inflate and bind
 * overload ends in ViewDataBinding with R.layout.star_system_message_layout. The overloads without
 * a component use DataBindingUtil's default one. StarSystemMessageLayoutBindingImpl resolves the
 * four views by id and passes them in parameter order to the protected constructor, which only
 * stores them.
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
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * Typed handles to the views of star_system_message_layout. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarSystemMessageLayoutBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvEditor;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  @NonNull
  public final TextView txtSystem;

  protected StarSystemMessageLayoutBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvEditor, WTextView tvPromptTime, WTextView tvSeq,
      TextView txtSystem) {
    // The subclass passes zero as the local field count, since the layout observes no fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvEditor = tvEditor;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
    this.txtSystem = txtSystem;
  }

  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the tree joins root, yet the returned binding wraps the layout's own
    // root view rather than root.
    return ViewDataBinding.<StarSystemMessageLayoutBinding>inflateInternal(inflater, R.layout.star_system_message_layout, root, attachToRoot, component);
  }

  @NonNull
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarSystemMessageLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the inflated root stays detached and its layout params are not resolved
    // against a container.
    return ViewDataBinding.<StarSystemMessageLayoutBinding>inflateInternal(inflater, R.layout.star_system_message_layout, null, false, component);
  }

  public static StarSystemMessageLayoutBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarSystemMessageLayoutBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on view coming from star_system_message_layout, since that layout id selects
    // the binding class the library builds.
    return (StarSystemMessageLayoutBinding)bind(component, view, R.layout.star_system_message_layout);
  }
}
