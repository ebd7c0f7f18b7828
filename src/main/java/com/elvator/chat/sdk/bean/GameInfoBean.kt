/*
 * Holds the current player's account ids, server id, nickname and Base64 avatar, and tells a guest
 * from a logged-in player.
 */
package com.elvator.chat.sdk.bean

import android.text.TextUtils

data class GameInfoBean(
    var sdkAccountId: String? = null, //sdk平台id
    var cpAccountId: String? = null, //cp平台id
    var playerId: String? = null, //游戏id
    var serviceId: String? = null, //服务器id
    var nickName: String? = null, //昵称
    var headBase64: String? = null //头像base 64
) {
    fun isGuest(): Boolean {
        // Guest if any of sdkAccountId, cpAccountId or playerId is null or empty; serviceId,
        // nickName and headBase64 are not checked.
        return TextUtils.isEmpty(sdkAccountId) || TextUtils.isEmpty(cpAccountId) || TextUtils.isEmpty(
            playerId
        )
    }
}
