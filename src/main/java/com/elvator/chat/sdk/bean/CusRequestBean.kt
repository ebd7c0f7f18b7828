/*
 * The request body is filled in two steps: construct it, then call create, which sets gamer and
 * guest on this same instance and returns it.
 */
package com.elvator.chat.sdk.bean

data class CusRequestBean(
    var head: String? = null,
    var name: String? = null,
    var type: String,
    var service_id: String? = null,
    var gamer: GamerBean? = null,
    var guest: GuestBean? = null
) {

    /**
     * Set service_id before calling create, because its value at that moment is what gets passed
     * into the GamerBean.
     */
    fun create(
        sdkAccountId: String?,
        cpAccountId: String?,
        playerId: String?,
        guestSession: String?
    ): CusRequestBean {
        // 填充 gamer 对象
        gamer = GamerBean(sdkAccountId, cpAccountId, playerId, service_id)
        // 填充 guest 对象
        guest = GuestBean(null, null, guestSession)
        return this
    }
}
