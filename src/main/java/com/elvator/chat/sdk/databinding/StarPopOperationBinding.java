/*
 * Exposes the tvCopy and tvWithdraw text views of the star_pop_operation layout. The binding comes
 * either from inflating the layout or from wrapping a view already inflated from it. All inflate
 * and bind overloads end in ViewDataBinding with R.layout.star_pop_operation. The overloads
 * without a component use DataBindingUtil's default component. StarPopOperationBindingImpl
 * resolves both views by id and hands them to the protected constructor, which only stores them.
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
 * Typed handles to the views of star_pop_operation. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarPopOperationBinding extends ViewDataBinding {
  @NonNull
  public final TextView tvCopy;

  @NonNull
  public final TextView tvWithdraw;

  protected StarPopOperationBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView tvCopy, TextView tvWithdraw) {
    // The local field count given by the subclass is zero; no fields are observed.
    super(_bindingComponent, _root, _localFieldCount);
    this.tvCopy = tvCopy;
    this.tvWithdraw = tvWithdraw;
  }

  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    return ViewDataBinding.<StarPopOperationBinding>inflateInternal(inflater, R.layout.star_pop_operation, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopOperationBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // With no parent, the returned root is detached and its layout params are not resolved against
    // any container.
    return ViewDataBinding.<StarPopOperationBinding>inflateInternal(inflater, R.layout.star_pop_operation, null, false, component);
  }

  public static StarPopOperationBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopOperationBinding bind(@NonNull View view, @Nullable Object component) {
    // The cast holds only for views inflated from star_pop_operation, since the layout id chooses
    // which binding class the library constructs.
    return (StarPopOperationBinding)bind(component, view, R.layout.star_pop_operation);
  }
}
