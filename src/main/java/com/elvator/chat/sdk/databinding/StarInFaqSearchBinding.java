/*
 * Gives typed access to the search bar views of star_in_faq_search: an EditText, a search icon, a
 * close icon and a cancel text view. StarActFaqListBinding holds an instance of this type as
 * inSearch, so these views are also reachable from there. The inflate overloads build the layout
 * on its own, and the bind overloads wrap an existing tree. ViewDataBinding resolves either path
 * into a subclass that passes the four views to the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of star_in_faq_search. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarInFaqSearchBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final ImageView imgSearch;

  @NonNull
  public final TextView tvCancel;

  /**
   * A subclass passes the four views after finding them. _localFieldCount goes unchanged to
   * ViewDataBinding.
   */
  protected StarInFaqSearchBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, ImageView imgClose, ImageView imgSearch, TextView tvCancel) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.imgClose = imgClose;
    this.imgSearch = imgSearch;
    this.tvCancel = tvCancel;
  }

  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With a non-null root and attachToRoot true, the search bar is added to root. Otherwise it
    // stays detached.
    return ViewDataBinding.<StarInFaqSearchBinding>inflateInternal(inflater, R.layout.star_in_faq_search, root, attachToRoot, component);
  }

  @NonNull
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned search bar must be placed by the caller.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInFaqSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarInFaqSearchBinding>inflateInternal(inflater, R.layout.star_in_faq_search, null, false, component);
  }

  public static StarInFaqSearchBinding bind(@NonNull View view) {
    // Wraps an already inflated star_in_faq_search tree. Its root view should be passed.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInFaqSearchBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's binding having been created from R.layout.star_in_faq_search.
    return (StarInFaqSearchBinding)bind(component, view, R.layout.star_in_faq_search);
  }
}
