/*
 * Handles the reply to a comment submission: code 20000 draws the submitted star ratings and
 * glossary entries through ChatControl.bindCommentUI and removes the message's entry from
 * commentMap, while every other code shows a toast.
 */
package com.elvator.chat.sdk.control

import com.chad.library.adapter.base.viewholder.BaseViewHolder
import com.elvator.chat.sdk.R
import com.elvator.chat.sdk.bean.CommentGlossaryBean
import com.elvator.chat.sdk.bean.CommentRequestBean
import com.elvator.chat.sdk.common.tools.toast
import com.elvator.chat.sdk.entity.Message
import kotlin.jvm.internal.Ref

internal class CommentResultCallback(
    private val rqBean: CommentRequestBean, // 访问评价接口实体
    private val control: ChatControl, private val holder: BaseViewHolder,
    private val serverStar: Int, private val gameStar: Int, private val message: Message, private val isSubmit: Ref.BooleanRef
) :(Int?, String?)-> Unit{
    override fun invoke(code: Int?, msg: String?) {
        when(code){
            20000 -> {
                var glossaryList: MutableList<CommentGlossaryBean>? = null
                if (!rqBean.comment_list.isNullOrEmpty()){
                    // A null or empty comment_list is passed on as null rather than as an empty
                    // list.
                    glossaryList = rqBean.comment_list as MutableList<CommentGlossaryBean>
                }
                control.bindCommentUI(holder, serverStar, gameStar,
                    message.msg_type, glossaryList)
                control.commentMap.remove(message.message_id)
            }
            180418 -> {
                control.context.getString(R.string.str_unsupportedEvaluation).toast()
            }
            180440 -> {
                control.context.getString(R.string.star_commentOverfill).toast()
            }
            else -> {
                msg?.toast()
            }
        }
        // isSubmit is shared with the caller through Ref.BooleanRef; clearing it on any other
        // code, a null one included, lets the user submit again, while success leaves it as it
        // was.
        if (code != 20000) isSubmit.element = false
    }
}
