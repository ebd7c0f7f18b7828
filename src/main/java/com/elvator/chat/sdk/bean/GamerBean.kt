package com.elvator.chat.sdk.bean

import com.elvator.chat.sdk.common.tools.MConstant

/**
 * @property sdk_account_id String SDK平台用户ID
 * @property cp_account_id String CP平台用户ID
 * @property cp_active_player_id String 用户ID
 * @property service_id String 服务器ID
 * @property app_key String
 */
data class GamerBean(
    var sdk_account_id: String? = null,//sdk平台id
    var cp_account_id: String? = null,//cp平台id
    var cp_active_player_id: String? = null,//游戏id
    var service_id: String? = null,//服务器id
    var app_key: String? = MConstant.APP_KEY
)
