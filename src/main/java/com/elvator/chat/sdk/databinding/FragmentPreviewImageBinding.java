/*
 * Declares the typed binding for fragment_preview_image: the preview ImageView and the included
 * image-loading layout. Every static inflate and bind method goes through ViewDataBinding with
 * this layout id, and the object returned is the concrete subclass that resolves the views. The
 * overloads without a component pass DataBindingUtil's default component, so callers normally need
 * no component of their own.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;

/**
 * Typed handles to the views of fragment_preview_image. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class FragmentPreviewImageBinding extends ViewDataBinding {
  @NonNull
  public final ImageView imgPreview;

  /**
   * A nested binding for the included loading layout, not a plain view; its own fields reach that
   * layout's views.
   */
  @NonNull
  public final StarViewImageloadBinding inImageLoad;

  /**
   * _localFieldCount tells the base class how many observed slots the subclass uses.
   */
  protected FragmentPreviewImageBinding(Object _bindingComponent, View _root, int _localFieldCount,
      ImageView imgPreview, StarViewImageloadBinding inImageLoad) {
    super(_bindingComponent, _root, _localFieldCount);
    this.imgPreview = imgPreview;
    this.inImageLoad = inImageLoad;
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // When attachToRoot is true the inflated view is added to root; root may be null when
    // attachToRoot is false.
    return ViewDataBinding.<FragmentPreviewImageBinding>inflateInternal(inflater, R.layout.fragment_preview_image, root, attachToRoot, component);
  }

  @NonNull
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static FragmentPreviewImageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates with no parent, so the caller must add the returned root view to a hierarchy.
    return ViewDataBinding.<FragmentPreviewImageBinding>inflateInternal(inflater, R.layout.fragment_preview_image, null, false, component);
  }

  public static FragmentPreviewImageBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static FragmentPreviewImageBinding bind(@NonNull View view, @Nullable Object component) {
    // Wraps a view already inflated from this layout; the cast rests on that layout id mapping to
    // this binding type.
    return (FragmentPreviewImageBinding)bind(component, view, R.layout.fragment_preview_image);
  }
}
