/*
 * Gives typed references to every view in the star_act_chat layout, so callers use fields instead
 * of looking views up by id. The inflate overloads build a new view tree from that layout. The
 * bind overloads attach to a tree that was already inflated from it. Both paths pass
 * R.layout.star_act_chat to the ViewDataBinding base, which creates the matching concrete
 * subclass; that subclass fills the final fields through the protected constructor. Two fields,
 * inReply and inService, are bindings of included layouts rather than plain views, so their own
 * views are reached through them.
 */
package com.elvator.chat.sdk.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;
import androidx.viewpager.widget.ViewPager;

import com.elvator.chat.sdk.R;
import com.elvator.chat.sdk.common.view.TopBar;

public abstract class StarActChatBinding extends ViewDataBinding {
  @NonNull
  public final EditText editText;

  @NonNull
  public final LinearLayout faceLayout;

  @NonNull
  public final ImageView imgCamera;

  @NonNull
  public final ImageView imgFace;

  @NonNull
  public final ImageView imgMore;

  @NonNull
  public final ImageView imgPicture;

  @NonNull
  public final ImageView imgVideo;

  /**
   * Binding of an included layout, not a view; the subclass registers it as a contained binding so
   * its rebinds run together with this one.
   */
  @NonNull
  public final StarInChatReplyBinding inReply;

  /**
   * Also a binding of an included layout; its views are reached through its own fields.
   */
  @NonNull
  public final StarInServiceBinding inService;

  @NonNull
  public final LinearLayout layoutBottom;

  @NonNull
  public final LinearLayout layoutBottomControls;

  @NonNull
  public final LinearLayout layoutDot;

  @NonNull
  public final LinearLayout layoutMore;

  @NonNull
  public final RecyclerView recyclerView;

  @NonNull
  public final SwipeRefreshLayout swipeRefreshLayout;

  @NonNull
  public final TopBar topBar;

  @NonNull
  public final TextView tvSend;

  @NonNull
  public final ViewPager viewPager;

  /**
   * Each argument is stored once into a final field. _localFieldCount goes straight to the base
   * and sets how many observed objects it tracks; the chat subclass passes 2, one for each
   * included binding.
   */
  protected StarActChatBinding(Object _bindingComponent, View _root, int _localFieldCount,
      EditText editText, LinearLayout faceLayout, ImageView imgCamera, ImageView imgFace,
      ImageView imgMore, ImageView imgPicture, ImageView imgVideo, StarInChatReplyBinding inReply,
      StarInServiceBinding inService, LinearLayout layoutBottom, LinearLayout layoutBottomControls,
      LinearLayout layoutDot, LinearLayout layoutMore, RecyclerView recyclerView,
      SwipeRefreshLayout swipeRefreshLayout, TopBar topBar, TextView tvSend, ViewPager viewPager) {
    super(_bindingComponent, _root, _localFieldCount);
    this.editText = editText;
    this.faceLayout = faceLayout;
    this.imgCamera = imgCamera;
    this.imgFace = imgFace;
    this.imgMore = imgMore;
    this.imgPicture = imgPicture;
    this.imgVideo = imgVideo;
    this.inReply = inReply;
    this.inService = inService;
    this.layoutBottom = layoutBottom;
    this.layoutBottomControls = layoutBottomControls;
    this.layoutDot = layoutDot;
    this.layoutMore = layoutMore;
    this.recyclerView = recyclerView;
    this.swipeRefreshLayout = swipeRefreshLayout;
    this.topBar = topBar;
    this.tvSend = tvSend;
    this.viewPager = viewPager;
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot) {
    // Takes the component from DataBindingUtil's default. Under LayoutInflater rules, a non-null
    // root with attachToRoot true adds the new tree to root; otherwise root only supplies layout
    // params.
    return inflate(inflater, root, attachToRoot, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup root, boolean attachToRoot, @Nullable Object component) {
    // The layout id is fixed here, so this overload can only produce a binding for star_act_chat,
    // whatever parent is given.
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, root, attachToRoot, component);
  }

  @NonNull
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with the default component to the parentless overload below.
    return inflate(inflater, DataBindingUtil.getDefaultComponent());
  }

  @NonNull
  @Deprecated
  public static StarActChatBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable Object component) {
    // A null root and false give a detached tree with no parent layout params, so the caller must
    // add getRoot() to a container itself.
    return ViewDataBinding.<StarActChatBinding>inflateInternal(inflater, R.layout.star_act_chat, null, false, component);
  }

  public static StarActChatBinding bind(@NonNull View view) {
    // The view must be the root of a tree inflated from star_act_chat; otherwise the base cannot
    // match it to this binding type.
    return bind(view, DataBindingUtil.getDefaultComponent());
  }

  @Deprecated
  public static StarActChatBinding bind(@NonNull View view, @Nullable Object component) {
    // Uses the base bind with this layout id and casts the result to this type.
    return (StarActChatBinding)bind(component, view, R.layout.star_act_chat);
  }
}
