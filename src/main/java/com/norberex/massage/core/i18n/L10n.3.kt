package com.norberex.massage.core.i18n

// Localized UI strings for orders, profile and avatar editing, therapist recruitment and details,
// availability, reviews, translation, and time selection.
object L10n {
    // ── My Orders ─────────────────────────────────────────────────────────────
    private val ordersDeleteTitle = LocalizedString(
        en = "Delete this booking?",
        zhCN = "确定删除？",
        zhTW = "確定刪除？",
        th = "ยืนยันการลบ?",
        ko = "삭제하시겠습니까?",
    )
    /**
     * The embedded "\n" fixes the line break in each language, so the text should be shown where
     * newlines are rendered. A translation added here needs its own break placed by hand.
     */
    private val ordersEmptyHint = LocalizedString(
        en = "Your wellness journey begins with\nyour first booking.",
        zhCN = "你的理疗之旅，\n从第一次预约开始。",
        zhTW = "你的理療之旅，\n從第一次預約開始。",
        th = "เส้นทางผ่อนคลายของคุณ\nเริ่มต้นที่การจองครั้งแรก",
        ko = "당신의 웰니스 여정은\n첫 예약에서 시작됩니다.",
    )
    private val ordersCtaTitle = LocalizedString(
        en = "Ready for your next retreat?",
        zhCN = "准备好下一次放松了吗？",
        zhTW = "準備好下一次放鬆了嗎？",
        th = "พร้อมสำหรับการพักผ่อนครั้งต่อไปไหม",
        ko = "다음 휴식을 준비하셨나요?",
    )

    // ── Profile ───────────────────────────────────────────────────────────────
    private val profileAccount = LocalizedString(
        en = "Account",
        zhCN = "账户",
        zhTW = "帳戶",
        th = "บัญชี",
        ko = "계정",
    )
    private val signOut = LocalizedString(
        en = "Sign Out",
        zhCN = "退出登录",
        zhTW = "登出",
        th = "ออกจากระบบ",
        ko = "로그아웃",
    )

    // ── Edit Profile ──────────────────────────────────────────────────────────
    private val profileChangePhoto = LocalizedString(
        en = "Change Photo",
        zhCN = "更换头像",
        zhTW = "更換頭像",
        th = "เปลี่ยนรูปโปรไฟล์",
        ko = "프로필 사진 변경",
    )
    private val profileEditName = LocalizedString(
        en = "Edit Name",
        zhCN = "修改名字",
        zhTW = "修改名字",
        th = "แก้ไขชื่อ",
        ko = "이름 수정",
    )
    private val profileNamePlaceholder = LocalizedString(
        en = "Enter your name",
        zhCN = "输入你的名字",
        zhTW = "輸入你的名字",
        th = "กรอกชื่อของคุณ",
        ko = "이름을 입력하세요",
    )
    private val profileNameSave = LocalizedString(
        en = "Save",
        zhCN = "保存",
        zhTW = "儲存",
        th = "บันทึก",
        ko = "저장",
    )
    /**
     * The longer error sentence includes a retry instruction in every locale.
     */
    private val profileNameUpdateFailed = LocalizedString(
        en = "Couldn't update your name. Please try again.",
        zhCN = "名字修改失败，请重试。",
        zhTW = "名字修改失敗，請重試。",
        th = "อัปเดตชื่อไม่สำเร็จ กรุณาลองใหม่",
        ko = "이름을 수정하지 못했습니다. 다시 시도해 주세요.",
    )

    // ── Avatar crop sheet ─────────────────────────────────────────────────────
    private val avatarCropUse = LocalizedString(
        en = "Use",
        zhCN = "使用",
        zhTW = "使用",
        th = "ใช้",
        ko = "사용",
    )
    /**
     * This is the instruction for the crop gesture area. Keep it short because it sits over the
     * image.
     */
    private val avatarCropHint = LocalizedString(
        en = "Move and scale",
        zhCN = "移动和缩放",
        zhTW = "移動和縮放",
        th = "เลื่อนและปรับขนาด",
        ko = "이동 및 확대·축소",
    )

    // ── Avatar source picker ──────────────────────────────────────────────────
    private val avatarSourceCamera = LocalizedString(
        en = "Take Photo",
        zhCN = "拍照",
        zhTW = "拍照",
        th = "ถ่ายรูป",
        ko = "사진 촬영",
    )
    private val avatarSourceLibrary = LocalizedString(
        en = "Choose from Library",
        zhCN = "从相册选择",
        zhTW = "從相簿選擇",
        th = "เลือกจากคลังภาพ",
        ko = "앨범에서 선택",
    )
    /**
     * This is a title only. The detailed message is supplied separately, for example
     * avatarReadFailed.
     */
    private val avatarUploadFailedTitle = LocalizedString(
        en = "Photo Upload Failed",
        zhCN = "头像上传失败",
        zhTW = "頭像上傳失敗",
        th = "อัปโหลดรูปไม่สำเร็จ",
        ko = "사진 업로드 실패",
    )
    /**
     * This message asks for a different photo instead of a retry, so it fits read or decode
     * failures rather than network ones.
     */
    private val avatarReadFailed = LocalizedString(
        en = "Couldn't read that photo. Please try another one.",
        zhCN = "无法读取这张照片，请换一张试试。",
        zhTW = "無法讀取這張照片，請換一張試試。",
        th = "ไม่สามารถอ่านรูปนี้ได้ กรุณาลองรูปอื่น",
        ko = "사진을 읽을 수 없습니다. 다른 사진을 시도해 주세요.",
    )

    // ── Therapist Recruitment ─────────────────────────────────────────────────
    private val recruitHeadline = LocalizedString(
        en = "Join our therapist network",
        zhCN = "加入我们的按摩师网络",
        zhTW = "加入我們的按摩師網絡",
        th = "ร่วมเป็นเครือข่ายนักนวดของเรา",
        ko = "테라피스트 네트워크에 합류하세요",
    )

    // ── Therapist Profile ─────────────────────────────────────────────────────
    /** Title of the profile page itself. */
    private val therapistProfileTitle = LocalizedString(
        en = "Therapist Profile",
        zhCN = "按摩师主页",
        zhTW = "按摩師主頁",
        th = "โปรไฟล์นักนวด",
        ko = "테라피스트 프로필",
    )

    // ── Therapist Detail ──────────────────────────────────────────────────────
    private val detailAbout = LocalizedString(
        en = "About",
        zhCN = "简介",
        zhTW = "簡介",
        th = "เกี่ยวกับ",
        ko = "소개",
    )
    /**
     * The Chinese wording is looser than the English. Any change to the meaning should be made in
     * every locale, not only in English.
     */
    private val detailAboutEmpty = LocalizedString(
        en = "This therapist hasn't written an introduction yet.",
        zhCN = "这个人很懒，什么都没写",
        zhTW = "這個人很懶，什麼都沒寫",
        th = "นักนวดรายนี้ยังไม่ได้เขียนแนะนำตัว",
        ko = "아직 소개를 작성하지 않았습니다.",
    )
    /**
     * The English text matches profileNameSave, but the other locales differ, so the two entries
     * must stay separate and not be merged into one shared value.
     */
    private val detailFavorite = LocalizedString(
        en = "Save",
        zhCN = "收藏",
        zhTW = "收藏",
        th = "บันทึก",
        ko = "찜하기",
    )
    /**
     * This is the state shown after a successful save. It pairs with detailFavorite and should
     * keep the same verb in each locale.
     */
    private val detailFavorited = LocalizedString(
        en = "Saved",
        zhCN = "已收藏",
        zhTW = "已收藏",
        th = "บันทึกแล้ว",
        ko = "찜함",
    )
    /**
     * This is the error text for the favorite toggle. It has no fixed action word, so it fits both
     * saving and removing.
     */
    private val detailFavoriteFailed = LocalizedString(
        en = "Couldn't update — try again",
        zhCN = "操作未成功，请重试",
        zhTW = "操作未成功，請重試",
        th = "อัปเดตไม่สำเร็จ ลองใหม่อีกครั้ง",
        ko = "변경하지 못했습니다 — 다시 시도하세요",
    )

    // ── Therapist Availability ────────────────────────────────────────────────
    private val availabilityToday = LocalizedString(
        en = "Availability Today",
        zhCN = "今日可预约时段",
        zhTW = "今日可預約時段",
        th = "เวลาว่างวันนี้",
        ko = "오늘 예약 가능 시간",
    )

    // ── Therapist Review Tabs ─────────────────────────────────────────────────
    private val servicesLabel = LocalizedString(
        en = "Services",
        zhCN = "服务项目",
        zhTW = "服務項目",
        th = "บริการ",
        ko = "서비스",
    )
    private val reviewsLabel = LocalizedString(
        en = "Reviews",
        zhCN = "评价",
        zhTW = "評價",
        th = "รีวิว",
        ko = "리뷰",
    )
    /**
     * The em dash is a single Unicode character. Keep it as the literal character so that all
     * locales show the same punctuation.
     */
    private val reviewsEmpty = LocalizedString(
        en = "No reviews yet — book and be the first to review!",
        zhCN = "暂无评论，快下单评论一下吧",
        zhTW = "暫無評論，快下單評論一下吧",
        th = "ยังไม่มีรีวิว — จองแล้วมารีวิวเป็นคนแรกเลย!",
        ko = "아직 리뷰가 없습니다 — 예약하고 첫 리뷰를 남겨보세요!",
    )
    /**
     * This marks a rating with no score yet. "新人" in Chinese describes a newcomer rather than the
     * word "new".
     */
    private val ratingNew = LocalizedString(
        en = "New",
        zhCN = "新人",
        zhTW = "新人",
        th = "ใหม่",
        ko = "신규",
    )
    private val translate = LocalizedString(
        en = "Translate",
        zhCN = "翻译",
        zhTW = "翻譯",
        th = "แปล",
        ko = "번역",
    )
    /**
     * The ellipsis is the single "…" character, not three dots, both here and in timesLoading.
     * Mixing the two forms would make the loading texts look different.
     */
    private val translating = LocalizedString(
        en = "Translating…",
        zhCN = "翻译中…",
        zhTW = "翻譯中…",
        th = "กำลังแปล…",
        ko = "번역 중…",
    )
    private val translated = LocalizedString(
        en = "Translated",
        zhCN = "已翻译",
        zhTW = "已翻譯",
        th = "แปลแล้ว",
        ko = "번역됨",
    )
    /**
     * This is the toggle label offered while a translation is visible. showTranslation is its
     * counterpart, so the two should change together.
     */
    private val showOriginal = LocalizedString(
        en = "Show original",
        zhCN = "显示原文",
        zhTW = "顯示原文",
        th = "แสดงต้นฉบับ",
        ko = "원문 보기",
    )
    /**
     * This label appears once the original text is showing again. Keep its wording parallel to
     * showOriginal.
     */
    private val showTranslation = LocalizedString(
        en = "Show translation",
        zhCN = "显示译文",
        zhTW = "顯示譯文",
        th = "แสดงคำแปล",
        ko = "번역 보기",
    )
    /**
     * The text is short on purpose, without a retry hint, unlike the longer failure messages in
     * the profile section.
     */
    private val translateFailed = LocalizedString(
        en = "Couldn't translate",
        zhCN = "翻译失败",
        zhTW = "翻譯失敗",
        th = "แปลไม่สำเร็จ",
        ko = "번역 실패",
    )

    // ── Select Time ───────────────────────────────────────────────────────────
    private val selectTimeTitle = LocalizedString(
        en = "Select Time",
        zhCN = "选择时间",
        zhTW = "選擇時間",
        th = "เลือกเวลา",
        ko = "시간 선택",
    )
    private val chooseDate = LocalizedString(
        en = "Choose a Date",
        zhCN = "选择日期",
        zhTW = "選擇日期",
        th = "เลือกวันที่",
        ko = "날짜 선택",
    )
    /**
     * Every locale repeats selectTimeTitle word for word; it is kept as its own entry so either
     * wording can change without touching the other.
     */
    private val chooseTime = LocalizedString(
        en = "Choose a Time",
        zhCN = "选择时间",
        zhTW = "選擇時間",
        th = "เลือกเวลา",
        ko = "시간 선택",
    )
    private val yourSelection = LocalizedString(
        en = "Your Selection",
        zhCN = "你的选择",
        zhTW = "你的選擇",
        th = "ตัวเลือกของคุณ",
        ko = "선택 내용",
    )
    private val confirmTime = LocalizedString(
        en = "Confirm Time",
        zhCN = "确认时间",
        zhTW = "確認時間",
        th = "ยืนยันเวลา",
        ko = "시간 확정",
    )
    /** Shown while available times are loading. */
    private val timesLoading = LocalizedString(
        en = "Loading available times…",
        zhCN = "正在加载可预约时间…",
        zhTW = "正在載入可預約時間…",
        th = "กำลังโหลดเวลาที่ว่าง…",
        ko = "예약 가능 시간 불러오는 중…",
    )
    /**
     * This is the empty result for one selected day, which is different from timesLoadFailed.
     */
    private val noTimesForDay = LocalizedString(
        en = "No available times on this day",
        zhCN = "这一天暂无可预约时间",
        zhTW = "這一天暫無可預約時間",
        th = "ไม่มีเวลาว่างในวันนี้",
        ko = "이 날짜에는 예약 가능 시간이 없습니다",
    )
    /**
     * This is the failure state, which is different from the empty-day message above.
     */
    private val timesLoadFailed = LocalizedString(
        en = "Couldn't load available times",
        zhCN = "无法加载可预约时间",
        zhTW = "無法載入可預約時間",
        th = "ไม่สามารถโหลดเวลาที่ว่างได้",
        ko = "예약 가능 시간을 불러오지 못했습니다",
    )

}
