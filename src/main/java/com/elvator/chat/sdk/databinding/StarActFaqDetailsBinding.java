/*
 * Gives code typed access to the six views of the star_act_faq_details layout: a top bar, a
 * recycler view, an article container and three text views. The static inflate overloads build a
 * new view tree from the layout, and the bind overloads wrap a tree that already exists. Both
 * paths go through ViewDataBinding, which creates the concrete subclass, and that subclass passes
 * the resolved views into the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

/**
 * Typed handles to the views of star_act_faq_details. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarActFaqDetailsBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutArticle;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvCustomer;

  @NonNull
  public final TextView tvFaqContent;

  @NonNull
  public final TextView tvFaqTitle;

  /**
   * A subclass calls this after it has found every view. _localFieldCount is the number of
   * observable fields that subclass watches, and it goes straight to ViewDataBinding.
   */
  protected StarActFaqDetailsBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutArticle, RecyclerView recyclerView, TopBar topBar, TextView tvCustomer, TextView tvFaqContent, TextView tvFaqTitle) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutArticle = layoutArticle;
    this.recyclerView = recyclerView;
    this.topBar = topBar;
    this.tvCustomer = tvCustomer;
    this.tvFaqContent = tvFaqContent;
    this.tvFaqTitle = tvFaqTitle;
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses the default binding component set through DataBindingUtil, which may be null when none
    // was registered.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the new tree is added to root. When root is null, nothing is
    // attached.
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, root, attachToRoot, component);
  }

  @NonNull
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent, so the returned tree is detached and the caller must add it to a
    // container.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActFaqDetailsBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarActFaqDetailsBinding>inflateInternal(inflater, R.layout.star_act_faq_details, null, false, component);
  }

  public static StarActFaqDetailsBinding bind(@NonNull View view) {
    // Wraps a tree already inflated from star_act_faq_details instead of creating a new one. The
    // view passed should be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActFaqDetailsBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast relies on the binding found for the view belonging to star_act_faq_details.
    return (StarActFaqDetailsBinding)bind(component, view, R.layout.star_act_faq_details);
  }
}
