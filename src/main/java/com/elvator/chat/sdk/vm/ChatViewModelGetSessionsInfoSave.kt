/*
 * Refreshes one session's local record: requests info for that single id, picks the matching item
 * and saves or updates it in IMDataBase.
 */
package com.elvator.chat.sdk.vm

import android.content.Context
import android.text.TextUtils

import com.elvator.chat.sdk.bean.SessionInfoResult
import com.elvator.chat.sdk.database.IMDataBase
import com.elvator.chat.sdk.http.ConnectionUtil

/**
 * 调用会话信息接口更新本地数据库
 */
internal fun ChatViewModel.getSessionsInfoTask(sessionId: String?, context: Context) {
    ConnectionUtil.getInstance().getSessionsInfo(arrayListOf(sessionId)) {
        val result = (it as SessionInfoResult).items
        if (result != null) {
            // Only the item whose session_id equals the requested id is kept; no match means
            // nothing is written.
            val session = result.firstOrNull { it.session_id == sessionId }
            session?.let {
                // An empty session_id from the local lookup means no stored row, so the session is
                // inserted instead of updated.
                if (TextUtils.isEmpty(IMDataBase.getInstance(context).queryByUserId(sessionId).session_id)) {
                    IMDataBase.getInstance(context).saveUser(session)
                } else {
                    IMDataBase.getInstance(context).updateUser(session)
                }
            }
        }
    }
}
