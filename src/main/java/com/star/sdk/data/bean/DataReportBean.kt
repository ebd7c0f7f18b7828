package com.star.sdk.data.bean

import java.util.UUID

/**
 * 数据上报
 */
data class DataReportBean(
  val data: String? = null,
  val uid: String = UUID.randomUUID().toString(),
  val clickRnk: Long? = null,
)
