/*
 * Gives typed access to the star_act_faq_list layout: a top bar, a recycler view and inSearch.
 * inSearch is the binding of the included star_in_faq_search layout, not a plain view. The inflate
 * overloads build a new tree and the bind overloads wrap an existing one. ViewDataBinding resolves
 * both into a subclass, which hands the views and the included binding to the protected
 * constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

/**
 * Typed handles to the views of star_act_faq_list. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarActFaqListBinding extends ViewDataBinding {
  @NonNull
  public final StarInFaqSearchBinding inSearch;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topBar;

  /**
   * inSearch arrives already built, so the search views are reached through it, for example
   * inSearch.editText.
   */
  protected StarActFaqListBinding(Object _bindingComponent, View _root, int _localFieldCount,
      StarInFaqSearchBinding inSearch, RecyclerView recyclerView, TopBar topBar) {
    super(_bindingComponent, _root, _localFieldCount);
    this.inSearch = inSearch;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Falls back to the default binding component registered with DataBindingUtil.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // If root is null, attachToRoot has nothing to attach to and the tree stays detached.
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, root, attachToRoot, component);
  }

  @NonNull
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater) {
    // The tree comes back with no parent, so the caller must add the root to a container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqListBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarActFaqListBinding>inflateInternal(inflater, R.layout.star_act_faq_list, null, false, component);
  }

  public static StarActFaqListBinding bind(@NonNull View view) {
    // Wraps an already inflated star_act_faq_list tree. The included search binding is resolved
    // along with it.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqListBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the view's binding having been created for R.layout.star_act_faq_list.
    return (StarActFaqListBinding)bind(component, view, R.layout.star_act_faq_list);
  }
}
