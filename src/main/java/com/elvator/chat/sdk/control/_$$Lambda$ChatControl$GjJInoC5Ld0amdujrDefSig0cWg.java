package com.elvator.chat.sdk.control;

import android.view.View;

import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.entity.Message;

import java.util.List;

/**
 * Click listener that keeps the five values given at construction and passes them, with the
 * clicked view, to a static method on ChatControl.
 */
public final class _$$Lambda$ChatControl$GjJInoC5Ld0amdujrDefSig0cWg implements View.OnClickListener {
   public final boolean f$0;
   public final Message f$1;
   public final ChatControl f$2;
   public final List f$3;
   public final ImgListBean f$4;

   public _$$Lambda$ChatControl$GjJInoC5Ld0amdujrDefSig0cWg(boolean flag, Message message, ChatControl control, List list, ImgListBean bean) {
      this.f$0 = flag;
      this.f$1 = message;
      this.f$2 = control;
      this.f$3 = list;
      this.f$4 = bean;
   }

   @Override
   public final void onClick(View view) {
      // Argument order must match the static method's parameter list; every field is final, so
      // each click reuses the same references.
      ChatControl._lambda$GjJInoC5Ld0amdujrDefSig0cWg(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, view);
   }
}
