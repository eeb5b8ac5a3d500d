/*
 * Supplies the hosts, base URLs, fixed codes and per-call settings the request code reads; the
 * getters recompute on every read.
 */
package com.norberex.massage.network

import com.norberex.massage.core.i18n.AppLanguageStore
import java.util.TimeZone

/**
 * 网络全局配置。
 * HOST 在请求时注入 Host 头；baseURL 是实际连接地址。
 */
object APIConfig {
    const val V3_HOST        = "v3api.example"
    const val V3_BASE_URL    = "https://v3api.example"
    const val LEGACY_HOST     = "legacyapi.example"
    const val LEGACY_BASE_URL = "https://legacyapi.example"

    /** 统一走 v3。 */
    val baseURL: String get() = System.getProperty("bookhome.server") ?: V3_BASE_URL
    val host: String    get() = V3_HOST

    const val OS_CODE       = 1
    const val FROM_CH       = "xms"
    const val PROXY_ID      = 7050280
    const val BRAND_CODE    = "bookhomemassage"

    /** 后端语言码，运行期从 [AppLanguageStore] 读当前语言。 */
    val language: String
        get() = com.norberex.massage.core.i18n.AppLanguageStore.current.backendCode

    /** 手机当前时区的分钟偏移（= -offsetMs/60000）。每次现取，跟随系统改时区。 */
    val timeZoneOffsetMinutes: Int
        get() = -TimeZone.getDefault().getOffset(System.currentTimeMillis()) / 60000
}
