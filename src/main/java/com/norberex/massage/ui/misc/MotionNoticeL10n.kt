/*
 * Holds the title and body of the reduced-motion notice as LocalizedString values, one text per
 * language.
 */
package com.norberex.massage.ui.misc

import com.norberex.massage.core.i18n.LocalizedString

/// 动画降级提示的多语言标题与正文;正文中的两个 %@ 由调用方填入。
object MotionNoticeL10n {
    /**
     * The title has no %@ slots, so it needs no arguments.
     */
    val title = LocalizedString(
        en = "Motion reduced for this device",
        zhHans = "已为本机降低动画",
        zhHant = "已為本機降低動畫",
        th = "ลดการเคลื่อนไหวสำหรับเครื่องนี้",
        ko = "이 기기에 맞춰 동작을 줄였습니다",
    )
    /**
     * Each language keeps exactly two %@ slots in the same order, so one pair of arguments fills
     * every variant.
     */
    val body = LocalizedString(
        en = "Your device is below our bar for full animation. You can switch it on in %@ › %@.",
        zhHans = "当前设备性能低于完整动效的门槛。可在「%@ › %@」中开启完整动画。",
        zhHant = "目前裝置效能低於完整動效的門檻。可在「%@ › %@」中開啟完整動畫。",
        th = "อุปกรณ์ของคุณต่ำกว่าเกณฑ์สำหรับอนิเมชันเต็มรูปแบบ เปิดใช้ได้ที่ %@ › %@",
        ko = "이 기기는 전체 애니메이션 기준에 못 미칩니다. %@ › %@에서 켤 수 있습니다.",
    )
}
