/*
 * Gathers the fixed texts of the update dialogs as LocalizedString values, one per title, button
 * or message, each given an English text plus zhHans, zhHant, th and ko entries, some of which are
 * left empty.
 */
package com.norberex.massage.update

import com.norberex.massage.core.i18n.LocalizedString

/**
 * Strings for the update dialogs.
 */
internal object UpdateL10n {
    val title = LocalizedString(
        en = "Update available",
        zhHans = "", zhHant = "", th = "", ko = "새 버전이 있습니다",
    )
    val versionWord = LocalizedString("Version", "", "", "", "")
    val defaultNotes = LocalizedString(
        en = "General improvements and bug fixes.",
        zhHans = "", zhHant = "", th = "",
        ko = "일반적인 개선 및 버그 수정.",
    )
    val update = LocalizedString("Update", "", "", "", "")
    val skip = LocalizedString("Skip", "", "", "", "")
    /**
     * Progress message, one of only three entries here, with failedBody and viaBrowser, that give
     * both Chinese texts.
     */
    val downloading = LocalizedString(
        en = "Downloading update…",
        zhHans = "正在下载更新…", zhHant = "正在下載更新…", th = "",
        ko = "업데이트 다운로드 중…",
    )
    val hide = LocalizedString("Hide", "", "", "", "")
    val failedTitle = LocalizedString(
        en = "Download failed",
        zhHans = "", zhHant = "", th = "", ko = "다운로드 실패",
    )
    /**
     * Body text paired with failedTitle, telling the user to check the connection and retry.
     */
    val failedBody = LocalizedString(
        en = "The update could not be downloaded. Check your connection and try again.",
        zhHans = "更新下载失败，请检查网络后重试。",
        zhHant = "更新下載失敗，請檢查網路後重試。",
        th = "",
        ko = "업데이트를 다운로드할 수 없습니다. 연결을 확인한 후 다시 시도하세요.",
    )
    val retry = LocalizedString("Retry", "", "", "", "")
    /**
     * Label offering to fetch the update in a browser.
     */
    val viaBrowser = LocalizedString(
        en = "Download in browser",
        zhHans = "用浏览器下载", zhHant = "用瀏覽器下載", th = "",
        ko = "브라우저로 다운로드",
    )
}
