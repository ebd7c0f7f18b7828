/*
 * Describes the device. init overwrites every field: the brand, model and OS release come from
 * android.os.Build, the rest from MConstant as it stands at that moment, and the app info is built
 * by its own init.
 */
package com.elvator.chat.sdk.bean

import android.os.Build
import com.elvator.chat.sdk.common.tools.MConstant

/**
 * 设备信息
 */
data class ClientDeviceInfoBean(
    var app: ApplicationInfoBean? = null,
    var device_id: String? = null,
    var ad_id: String? = null,
    var sim_operator: String? = null,
    var network_type: String? = null,
    var brand: String? = null,
    var model: String? = null,
    var os_version: String? = null,
    var language_code: String? = null
) {
    fun init() {
        app = ApplicationInfoBean().also { it.init() }
        device_id = MConstant.DEVICE_ID
        ad_id = MConstant.AD_ID
        sim_operator = MConstant.simOperator
        network_type = MConstant.networkType
        brand = Build.BRAND
        model = Build.MODEL
        os_version = Build.VERSION.RELEASE
        language_code = MConstant.LANGUAGE_CODE
    }
}
