/*
 * Gives typed access to the star_faq_item_search layout through two text views, tvFaqTitle and
 * tvFaqCategory. The static inflate overloads make a new tree, and the bind overloads wrap an
 * existing one. ViewDataBinding resolves either path into a subclass, which passes the two text
 * views to the protected constructor.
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
 * Typed handles to the views of star_faq_item_search. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarFaqItemSearchBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvFaqCategory;

  @NonNull
  public final TextView tvFaqTitle;

  /**
   * Called from a subclass with the views already found. _localFieldCount is forwarded unchanged
   * to ViewDataBinding.
   */
  protected StarFaqItemSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvFaqCategory, TextView tvFaqTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.tvFaqCategory = tvFaqCategory;
    this.tvFaqTitle = tvFaqTitle;
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot adds the tree to root only when root is non-null.
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, root, attachToRoot, component);
  }

  @NonNull
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates without a parent, so the item view must be added to its container by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarFaqItemSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarFaqItemSearchBinding>inflateInternal(inflater, R.layout.star_faq_item_search, null, false, component);
  }

  public static StarFaqItemSearchBinding bind(@NonNull View view) {
    // Wraps an already inflated star_faq_item_search view, such as a recycled item root, without
    // inflating again.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarFaqItemSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's binding coming from R.layout.star_faq_item_search.
    return (StarFaqItemSearchBinding)bind(component, view, R.layout.star_faq_item_search);
  }
}
