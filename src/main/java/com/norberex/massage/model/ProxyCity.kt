/*
 * Models a serializable city record whose name shown to the user depends on the current app
 * language. The displayName getter checks whether the stored name holds any character in the range
 * 0x4E00 to 0x9FFF. If it does and the language is not simplified Chinese, it looks the cityId up
 * in a fixed companion table and returns the localized entry. Otherwise, or if the id is not in
 * the table, it returns the stored name. All three constructor fields have defaults, so input
 * missing a field still decodes, to empty strings and a null flag.
 */
package com.norberex.massage.model

import com.norberex.massage.core.i18n.AppLanguage
import com.norberex.massage.core.i18n.AppLanguageStore
import com.norberex.massage.core.i18n.LocalizedString
import kotlinx.serialization.Serializable

/// 城市信息。
@Serializable
data class ProxyCity(
    val cityId: String = "",
    val cityName: String = "",
    val isShowOnApp: Boolean? = null,
    // 是否在 App 中显示
) {
    /**
     * A read-only alias that returns cityId on each access.
     */
    val id: String get() = cityId

    /// 该城名是否含汉字
    private val cityNameIsHan: Boolean
        get() = cityName.any { it.code in 0x4E00 until 0xA000 }

    /// 显示名
    val displayName: String
        get() {
            // 非简体中文环境下，汉字城名改用目录中的译名；其他情况用原名。
            val isSimplifiedLike = AppLanguageStore.current == AppLanguage.SimplifiedChinese
            // Both checks must pass before the lookup. For example, "曼谷" under a Thai setting goes
            // to the table, while "Bangkok" skips the lookup whatever the language.
            if (cityNameIsHan && !isSimplifiedLike) {
                // An id missing from the table falls through to the stored Chinese name rather
                // than an empty string.
                nameCatalog[cityId]?.let { return it.t }
            }
            // Reached under simplified Chinese, for names with no character in that range, and for
            // unknown ids.
            return cityName
        }

    /**
     * The table is keyed by exact cityId strings and holds five name variants for each city. A
     * city whose id is not listed always shows its stored name.
     */
    companion object {
        /// ID → 多语言名
        private val nameCatalog: Map<String, LocalizedString> = mapOf(
            "643a6a1ae4b0500a77ff7ee2" to LocalizedString(
                "Bangkok", "曼谷", "曼谷", "กรุงเทพฯ", "방콕"
            ),
            "643a6a1ae4b0500a77ff7ef0" to LocalizedString(
                "Chiang Mai", "清迈", "清邁", "เชียงใหม่", "치앙마이"
            ),
            "643a6a1ae4b0500a77ff7eca" to LocalizedString(
                "Chonburi (Pattaya)", "春武里（芭提雅）", "春武里（芭提雅）",
                "ชลบุรี (พัทยา)", "촌부리 (파타야)"
            ),
            "643a6a1ae4b0500a77ff7eee" to LocalizedString(
                "Phuket", "普吉", "普吉", "ภูเก็ต", "푸켓"
            ),
            "643a6a19e4b0500a77ff7b0c" to LocalizedString(
                "Kuala Lumpur", "吉隆坡", "吉隆坡",
                "กัวลาลัมเปอร์", "쿠알라룸푸르"
            ),
            "643a6a1be4b0500a77ff8147" to LocalizedString(
                "Bali", "巴厘", "峇里", "บาหลี", "발리"
            ),
            "660034c80375000021003bf3" to LocalizedString(
                "Singapore", "新加坡", "新加坡", "สิงคโปร์", "싱가포르"
            ),
            "643a6a18e4b0500a77ff79b2" to LocalizedString(
                "Phnom Penh City", "金边市", "金邊市",
                "พนมเปญ", "프놈펜 시티"
            ),
            "643a6a1ce4b0500a77ff81b1" to LocalizedString(
                "Ho Chi Minh City", "胡志明市", "胡志明市",
                "โฮจิมินห์", "호치민시"
            ),
            "643a6a1ce4b0500a77ff81b0" to LocalizedString(
                "Hanoi", "河内", "河內", "ฮานอย", "하노이"
            ),
            "65e4b1a9e4b0500a77ff9001" to LocalizedString(
                "Da Nang", "岘港", "峴港", "ดานัง", "다낭"
            ),
            "643a6a18e4b0500a77ff77f0" to LocalizedString(
                "Manila", "马尼拉", "馬尼拉", "มะนิลา", "마닐라"
            ),
            "643a6a18e4b0500a77ff77f1" to LocalizedString(
                "Cebu", "宿务", "宿霧", "เซบู", "세부"
            ),
            "65e4b1a9e4b0500a77ff9002" to LocalizedString(
                "Nha Trang", "芽庄", "芽莊", "นาตรัง", "나트랑"
            ),
            "643a6a1be4b0500a77ff815c" to LocalizedString(
                "Jakarta", "雅加达", "雅加達", "จาการ์ตา", "자카르타"
            ),
        )

    }
}
