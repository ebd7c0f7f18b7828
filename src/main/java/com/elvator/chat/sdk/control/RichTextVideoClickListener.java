package com.elvator.chat.sdk.control;

import android.view.View;

import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.entity.Message;

import java.util.List;

/**
 * Click listener that keeps the five values given at construction and passes them, with the
 * clicked view, to a static method on ChatControl.
 */
public final class RichTextVideoClickListener implements View.OnClickListener {
   public final boolean isReply;
   public final Message msg;
   public final ChatControl control;
   public final List list;
   public final ImgListBean bean;

   public RichTextVideoClickListener(boolean isReply, Message message, ChatControl control, List list, ImgListBean bean) {
      this.isReply = isReply;
      this.msg = message;
      this.control = control;
      this.list = list;
      this.bean = bean;
   }

   @Override
   public final void onClick(View view) {
      // Argument order must match the static method's parameter list; every field is final, so
      // each click reuses the same references.
      ChatControl.onRichTextVideoClick(this.isReply, this.msg, this.control, this.list, this.bean, view);
   }
}
