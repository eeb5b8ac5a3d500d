package com.norberex.massage.core.i18n

/** Centralized app copy. */
object L10n {

    // ── Common ────────────────────────────────────────────────
    val commonUndo = LocalizedString("Undo", "撤销", "撤銷", "เลิกทำ", "실행 취소")

    // ── Sort ───────────────────────────────────────────────────
    val sortAll = LocalizedString("All", "全部", "全部", "ทั้งหมด", "전체")
    /**
     * Every entry passes the same five positional arguments in one fixed order: English,
     * Simplified Chinese, Traditional Chinese, Thai, then Korean. A new entry must keep that
     * order, because a swapped pair still compiles.
     */
    val sortFastArrival = LocalizedString("Fast arrival", "快速上门", "快速上門", "มาถึงไว", "빠른 방문")
    val sortMostBooked = LocalizedString("Most booked", "预约最多", "預約最多", "จองมากสุด", "예약순")

    // ── Category ──────────────────────────────────────────────
    val catAll = LocalizedString("All", "全部", "全部", "ทั้งหมด", "전체")

    // ── Filter ─────────────────────────────────────────────
    val filterTitle = LocalizedString("Filters", "筛选", "篩選", "ตัวกรอง", "필터")
    val filterReset = LocalizedString("Reset", "重置", "重置", "ล้างค่า", "초기화")
    val filterApply = LocalizedString("Apply", "应用", "套用", "ใช้งาน", "적용")
    val filterGender = LocalizedString("Gender", "性别", "性別", "เพศ", "성별")
    val filterAge = LocalizedString("Age", "年龄", "年齡", "อายุ", "나이")
    val filterLanguage = LocalizedString("Language", "语言", "語言", "ภาษา", "언어")
    val filterAvailability = LocalizedString("Availability", "状态", "狀態", "สถานะ", "상태")
    val filterCity = LocalizedString("City", "城市", "城市", "เมือง", "도시")
    val filterName = LocalizedString("Name", "姓名", "姓名", "ชื่อ", "이름")
    /**
     * This is kept separate from sortAll and catAll even where a translation matches theirs, such
     * as Thai, so each label can be reworded without changing the others.
     */
    val optAny = LocalizedString("Any", "不限", "不限", "ทั้งหมด", "무관")
    val genderMale = LocalizedString("Male", "男", "男", "ชาย", "남성")
    val genderFemale = LocalizedString("Female", "女", "女", "หญิง", "여성")

    val statusAvailable = LocalizedString("Available", "可预约", "可預約", "ว่าง", "예약 가능")
    val statusResting = LocalizedString("Resting", "休息中", "休息中", "พักอยู่", "휴식 중")
    /**
     * The English form is lowercase.
     */
    val unitMin = LocalizedString("min", "分钟", "分鐘", "นาที", "분")
}
