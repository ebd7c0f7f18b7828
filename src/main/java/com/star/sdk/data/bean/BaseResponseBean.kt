package com.star.sdk.data.bean

/**
 * 接口返回的外层结构：code 为 ApiConstant.SUCCESS_CODE 时成功
 */
class BaseResponseBean<T>(
  val code: Int? = null,
  val msg: String? = null,
  val data: T? = null,
)
