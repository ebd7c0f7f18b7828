package com.elvator.chat.sdk.control;

import android.view.View;

import com.elvator.chat.sdk.bean.ImgListBean;
import com.elvator.chat.sdk.entity.Message;

import java.util.List;

/**
 * Like the five-value listener, but it also keeps an int index, passed sixth, just before the
 * clicked view.
 */
public final class RichTextImageClickListener implements View.OnClickListener {
   public final boolean isReply;
   public final Message msg;
   public final ChatControl control;
   public final List list;
   public final ImgListBean bean;
   public final int index;

   public RichTextImageClickListener(boolean isReply, Message message, ChatControl control, List list, ImgListBean bean, int index) {
      this.isReply = isReply;
      this.msg = message;
      this.control = control;
      this.list = list;
      this.bean = bean;
      this.index = index;
   }

   @Override
   public final void onClick(View view) {
      // Fields are final, so every click on this view sends the index fixed when the listener was
      // built.
      ChatControl.onRichTextImageClick(this.isReply, this.msg, this.control, this.list, this.bean, this.index, view);
   }
}
