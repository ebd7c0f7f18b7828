package com.star.sdk.data.network

object ApiConstant {
    /** 数据上报服务地址，init 时传入（不带末尾的 /） */
    var BASE_URL: String = ""

    /** 接口返回成功的 code */
    const val SUCCESS_CODE = 20000
}
