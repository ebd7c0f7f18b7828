package com.star.sdk.data.bean

/**
 * 事件配置接口的 data
 */
data class EventConfigResponseBean(
  val rules: List<EventConfigBean?>? = null,
)
