package com.elvator.chat.sdk.control;

import android.view.View;

import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.entity.Message;

import java.util.List;

/**
 * Like the five-value listener, but it also keeps an int index, passed sixth, just before the
 * clicked view.
 */
public final class _$$Lambda$ChatControl$ivaR4SwOd6tnjCZjKu5JSFfWheE implements View.OnClickListener {
   public final boolean f$0;
   public final Message f$1;
   public final ChatControl f$2;
   public final List f$3;
   public final ImgListBean f$4;
   public final int f$5;

   public _$$Lambda$ChatControl$ivaR4SwOd6tnjCZjKu5JSFfWheE(boolean flag, Message message, ChatControl control, List list, ImgListBean bean, int index) {
      this.f$0 = flag;
      this.f$1 = message;
      this.f$2 = control;
      this.f$3 = list;
      this.f$4 = bean;
      this.f$5 = index;
   }

   @Override
   public final void onClick(View view) {
      // Fields are final, so every click on this view sends the index fixed when the listener was
      // built.
      ChatControl._lambda$ivaR4SwOd6tnjCZjKu5JSFfWheE(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, view);
   }
}
