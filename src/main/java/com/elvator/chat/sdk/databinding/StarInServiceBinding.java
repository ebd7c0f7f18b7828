/*
 * Abstract base for star_in_service bindings, holding the service container, two action text views
 * and one variable, the CustomerButtonList bean. getBean returns the stored field, while writes go
 * through the abstract setBean. In the generated subclass, setBean also marks the bean dirty and
 * requests a rebind, so assigning mBean directly skips that and the views would not update. The
 * static inflate and bind overloads resolve the default component and go through the library with
 * this layout's id.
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

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.bean.CustomerButtonList;

/**
 * Typed handles to the views of star_in_service. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarInServiceBinding extends ViewDataBinding {
  @NonNull
  public final LinearLayout layoutService;

  @NonNull
  public final TextView tvManualCustomerService;

  @NonNull
  public final TextView tvServiceEvaluation;

  /**
   * The buttons the server offers; bound into the two buttons' visibility.
   */
  @Nullable
  protected CustomerButtonList mBean;

  protected StarInServiceBinding(Object _bindingComponent, View _root, int _localFieldCount,
      LinearLayout layoutService, TextView tvManualCustomerService, TextView tvServiceEvaluation) {
    super(_bindingComponent, _root, _localFieldCount);
    this.layoutService = layoutService;
    this.tvManualCustomerService = tvManualCustomerService;
    this.tvServiceEvaluation = tvServiceEvaluation;
  }

  /**
   * Implemented by the subclass, which stores the value and schedules executeBindings; null is
   * allowed and hides both buttons there.
   */
  public abstract void setBean(@Nullable CustomerButtonList bean);

  @Nullable
  public CustomerButtonList getBean() {
    // Null until setBean is called with a bean.
    return mBean;
  }

  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot true the view is added to root as a child; with false, root only supplies
    // layout params.
    return ViewDataBinding.<StarInServiceBinding>inflateInternal(inflater, R.layout.star_in_service, root, attachToRoot, component);
  }

  @NonNull
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarInServiceBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the returned root view is detached.
    return ViewDataBinding.<StarInServiceBinding>inflateInternal(inflater, R.layout.star_in_service, null, false, component);
  }

  public static StarInServiceBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarInServiceBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id selects which binding class the mapper builds for this view.
    return (StarInServiceBinding)bind(component, view, R.layout.star_in_service);
  }
}
