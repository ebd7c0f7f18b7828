package com.elvator.chat.sdk.utils

import android.content.Context
import java.util.UUID

object DeviceUtils {
    private const val DEVICE_ID_KEY = "star_device_id"

    /** 设备唯一标识：首次生成后保存，之后不变 */
    fun getDeviceId(context: Context): String {
        var deviceId = SharedPreferencesUtil.getDataFromSharedPreferences(context, DEVICE_ID_KEY)
        if (deviceId.isEmpty()) {
            deviceId = UUID.randomUUID().toString().replace("-", "")
            SharedPreferencesUtil.saveDataToSharedPreferences(context, DEVICE_ID_KEY, deviceId)
        }
        return deviceId
    }
}
