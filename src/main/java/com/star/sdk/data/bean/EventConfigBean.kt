package com.star.sdk.data.bean

/**
 * 事件配置（服务端下发的规则 + 本地计数）
 * @param status 是否采集
 * @param interval 两次批量上报之间至少间隔的秒数
 * @param collection_limit 每个采集周期（一天，从 starDate 起）最多采集的次数
 * @param starDate 当前采集周期的开始时间（毫秒）
 * @param clickRnk 当前周期内已采集的次数
 * @param totalClickRnk 累计采集的序号（本地点击表的 clickRnk，按它删除已上报的区间）
 */
data class EventConfigBean(
  val event: String? = null,
  val status: Boolean? = null,
  val interval: Int = 0,
  val collection_limit: Long = 0,
  var starDate: Long? = null,
  var clickRnk: Long? = null,
  var totalClickRnk: Long? = null,
)
