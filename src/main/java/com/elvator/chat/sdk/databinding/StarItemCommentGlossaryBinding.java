/*
 * Abstract base giving typed access to tvGlossary, the single text view of
 * star_item_comment_glossary, which the generated subclass sets once through the protected
 * constructor. The overloads without a component pass DataBindingUtil's default component to their
 * deprecated twins. Those twins call inflateInternal or ViewDataBinding.bind with this layout's id
 * and cast the result to this type.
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
 * Typed handles to the views of star_item_comment_glossary. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarItemCommentGlossaryBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvGlossary;

  protected StarItemCommentGlossaryBinding(Object _bindingComponent, View _root,
      int _localFieldCount, TextView tvGlossary) {
    // The subclass passes a local field count of 0, since it watches no observables.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvGlossary = tvGlossary;
  }

  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root; with false, root is used only for layout
    // params.
    return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, root, attachToRoot, component);
  }

  @NonNull
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItemCommentGlossaryBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Returns a detached view with no parent layout params, which the caller must add to a parent
    // itself.
    return ViewDataBinding.<StarItemCommentGlossaryBinding>inflateInternal(inflater, R.layout.star_item_comment_glossary, null, false, component);
  }

  public static StarItemCommentGlossaryBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItemCommentGlossaryBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects the binding class the mapper builds for this view.
    return (StarItemCommentGlossaryBinding)bind(component, view, R.layout.star_item_comment_glossary);
  }
}
