/*
 * Abstract typed binding for a comment pop-up layout with four views: a submit text view, an edit
 * field, a close image and a WRatingBar. Every static inflate and bind factory passes this
 * layout's id to the data binding library, which creates the concrete subclass. That subclass
 * finds the views and calls the protected constructor, so callers read input and attach listeners
 * through these fields.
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
import com.elvator.chat.sdk.common.view.WRatingBar;

/**
 * Typed handles to the views of star_pop_comment. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarPopCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmitComment;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final ImageView imgClose;

  @NonNull
  public final WRatingBar ratingBar;

  protected StarPopCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubmitComment, EditText editComment, ImageView imgClose, WRatingBar ratingBar) {
    // The subclass passes 0 because the layout has no observed fields.
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmitComment = btnSubmitComment;
    this.editComment = editComment;
    this.imgClose = imgClose;
    this.ratingBar = ratingBar;
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Delegates with the default component, which is null unless the app installed one.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // attachToRoot true adds the inflated tree to root; false uses root, which may be null, only
    // for layout params.
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, root, attachToRoot, component);
  }

  @NonNull
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarPopCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // Inflates detached, which suits a pop-up whose content view is handed to a window later
    // rather than added to a parent here.
    return ViewDataBinding.<StarPopCommentBinding>inflateInternal(inflater, R.layout.star_pop_comment, null, false, component);
  }

  public static StarPopCommentBinding bind(@NonNull View view) {
    // Wraps a view tree inflated elsewhere, using the default component.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarPopCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The library's result is cast to this type, so the view must come from star_pop_comment.
    return (StarPopCommentBinding)bind(component, view, R.layout.star_pop_comment);
  }
}
