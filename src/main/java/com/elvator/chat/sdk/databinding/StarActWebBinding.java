/*
 * Gives typed access to the three views of the star_act_web layout: a progress bar, a top bar and
 * a MyWebView. The static inflate overloads create a fresh tree from R.layout.star_act_web, and
 * the bind overloads attach to an existing one. Both are resolved by ViewDataBinding into a
 * subclass, which supplies the found views to the protected constructor.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ProgressBar;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.MyWebView;
import com.elvator.chat.sdk.common.view.TopBar;

/**
 * Typed handles to the views of star_act_web. Each field is non-null and fixed once the binding
 * is constructed.
 */
public abstract class StarActWebBinding extends ViewDataBinding {
  @NonNull
  public final ProgressBar progressBar;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final MyWebView webView;

  /**
   * Meant to be called from a subclass once the views are resolved. _localFieldCount goes to
   * ViewDataBinding as the number of observed fields.
   */
  protected StarActWebBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ProgressBar progressBar, TopBar topBar, MyWebView webView) {
    super(_bindingComponent, _root, _localFieldCount);
    this.progressBar = progressBar;
    this.topBar = topBar;
    this.webView = webView;
  }

  @NonNull
  public static StarActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Uses DataBindingUtil's default component, which may be null.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true, the inflated tree is added to root. With a null root, nothing is
    // attached.
    return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, root, attachToRoot, component);
  }

  @NonNull
  public static StarActWebBinding inflate(@NonNull LayoutInflater inflater) {
    // No parent is given, so the returned tree is detached until the caller places it.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActWebBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    return ViewDataBinding.<StarActWebBinding>inflateInternal(inflater, R.layout.star_act_web, null, false, component);
  }

  public static StarActWebBinding bind(@NonNull View view) {
    // Binds to a view that already holds a star_act_web tree instead of inflating again. The view
    // should be that layout's root.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActWebBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast assumes the binding for this view was made from R.layout.star_act_web.
    return (StarActWebBinding)bind(component, view, R.layout.star_act_web);
  }
}
