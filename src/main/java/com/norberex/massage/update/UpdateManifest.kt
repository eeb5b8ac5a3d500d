package com.norberex.massage.update

import com.norberex.massage.core.i18n.AppLanguageStore
import kotlinx.serialization.Serializable

/**
 * 版本清单 JSON 结构。
 *
 * 说明：
 * - `versionCode`：整型版本号。
 * - `versionName`：面向用户的版本号字符串。
 * - `apkUrl`：APK 下载链接。
 * - `sizeBytes` / `sha256`：可选字段，缺省为 0 / 空字符串。
 * - `notes`：按语言代码索引的更新说明，可选。
 */
@Serializable
internal data class UpdateManifest(
    val versionCode: Int,
    val versionName: String,
    val apkUrl: String,
    val sizeBytes: Long = 0L,
    val sha256: String = "",
    val notes: Map<String, String> = emptyMap(),
) {
    /** 按当前语言挑选更新说明，缺失或为空时退回英文，再缺失则为空字符串。 */
    val localizedNotes: String
        get() = notes[AppLanguageStore.current.raw]?.trim()?.takeIf { it.isNotEmpty() }
            ?: notes["en"]?.trim()
            ?: ""
}
