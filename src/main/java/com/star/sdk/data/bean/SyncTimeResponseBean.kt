package com.star.sdk.data.bean

/**
 * 服务器时间（毫秒）
 */
data class SyncTimeResponseBean(
  val milli: Long? = null,
)
