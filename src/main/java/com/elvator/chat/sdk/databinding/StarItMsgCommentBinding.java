/*
 * Abstract base giving typed access to the eight views of star_it_msg_comment: the title, two
 * rating bars, a glossary container, the comment box, the submit button and two WTextView labels.
 * The generated subclass resolves them once and hands them to the protected constructor, and
 * callers reach them as public final fields. The inflate and bind overloads without a component
 * fill in DataBindingUtil's default component and defer to the deprecated versions, which call the
 * library with this layout's id.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.WRatingBar;
import com.elvator.chat.sdk.common.view.WTextView;

/**
 * Typed handles to the views of star_it_msg_comment. Each field is non-null and fixed once the
 * binding is constructed.
 */
public abstract class StarItMsgCommentBinding extends ViewDataBinding {
  @NonNull
  public final TextView btnSubmit;

  @NonNull
  public final EditText editComment;

  @NonNull
  public final LinearLayout layoutGlossary;

  @NonNull
  public final WRatingBar ratingGame;

  @NonNull
  public final WRatingBar ratingService;

  @NonNull
  public final TextView tvCommentTitle;

  @NonNull
  public final WTextView tvPromptTime;

  @NonNull
  public final WTextView tvSeq;

  /**
   * Arguments are positional and several share a type (two WRatingBar, two WTextView, two
   * TextView), so swapping two of them still compiles but binds the wrong view to a field.
   */
  protected StarItMsgCommentBinding(Object _bindingComponent, View _root, int _localFieldCount,
      TextView btnSubmit, EditText editComment, LinearLayout layoutGlossary, WRatingBar ratingGame,
      WRatingBar ratingService, TextView tvCommentTitle, WTextView tvPromptTime, WTextView tvSeq) {
    super(_bindingComponent, _root, _localFieldCount);
    this.btnSubmit = btnSubmit;
    this.editComment = editComment;
    this.layoutGlossary = layoutGlossary;
    this.ratingGame = ratingGame;
    this.ratingService = ratingService;
    this.tvCommentTitle = tvCommentTitle;
    this.tvPromptTime = tvPromptTime;
    this.tvSeq = tvSeq;
  }

  @NonNull
  public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // With attachToRoot false, root only supplies layout params; with true, the view is also added
    // to root.
    return ViewDataBinding.<StarItMsgCommentBinding>inflateInternal(inflater, R.layout.star_it_msg_comment, root, attachToRoot, component);
  }

  @NonNull
  public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarItMsgCommentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // No parent is given, so the view comes back detached and without parent layout params.
    return ViewDataBinding.<StarItMsgCommentBinding>inflateInternal(inflater, R.layout.star_it_msg_comment, null, false, component);
  }

  public static StarItMsgCommentBinding bind(@NonNull View view) {
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarItMsgCommentBinding bind(@NonNull View view, @Nullable Object component) {
    // The layout id lets the mapper build the binding class for this layout, and the cast relies
    // on the view coming from star_it_msg_comment.
    return (StarItMsgCommentBinding)bind(component, view, R.layout.star_it_msg_comment);
  }
}
