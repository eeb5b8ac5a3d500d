/*
 * Defines one Kotlin object that serves as a fixed catalog of interface text, plus the LS alias
 * that some later entries use as a shorter name for the LocalizedString constructor. Every
 * property is a LocalizedString built from five values, so there is no lookup by key, no mutation
 * and no fallback logic here. Because L10n is an object, the first read of any property runs all
 * of its initializers in declaration order, and the results are kept for the life of the process.
 * Picking which of the five values to display happens wherever a LocalizedString is read. Some
 * values carry placeholders (%@, %d, %%) that the caller fills in after the language is chosen.
 */
package com.norberex.massage.core.i18n

/** Short name some catalog entries use for [LocalizedString]. */
typealias LS = LocalizedString

/**
 * Holds the app's UI copy as LocalizedString values grouped by screen. Each value carries
 * the same five locales (en, zhHans, zhHant, th, ko), so a new string must fill all five.
 *
 * Holds every user-facing string as a LocalizedString with one value per supported locale:
 * English, Simplified Chinese, Traditional Chinese, Thai and Korean. Each entry must fill all
 * five, since the constructor takes them as named arguments.
 *
 * Holds every user-facing string as a LocalizedString. Each getter returns the same shared
 * instance on every call rather than building a new one, so callers pick the language at display
 * time.
 *
 * Each property holds one phrase in five languages: English, Simplified Chinese, Traditional
 * Chinese, Thai and Korean. Screens read them by property name, so renaming a property breaks
 * every caller, while changing a text only changes what is shown.
 *
 * Holds every user-facing string for the five supported languages (English, Simplified Chinese,
 * Traditional Chinese, Thai, Korean). Each entry must fill all five fields, so a new string needs
 * a translation in every language before it compiles.
 */
object L10n {
    // ---------- Public home ----------
    val homeHeadline = LocalizedString(
        en = "Find your perfect\nmassage at home.",
        zhHans = "找到最适合你的\n上门按摩",
        zhHant = "找到最適合你的\n上門按摩",
        th = "พบการนวดที่ใช่\nถึงบ้านคุณ",
        ko = "완벽한 방문 마사지를\n찾아보세요."
    )

    /**
     * Empty-state text for the therapist list; it gives no reason for the empty result, so it
     * reads the same whatever caused the list to come back with nothing.
     */
    val homeEmpty = LocalizedString(
        en = "No therapists available right now.",
        zhHans = "暂无可预约的按摩师",
        zhHant = "暫無可預約的按摩師",
        th = "ขณะนี้ยังไม่มีนักนวดว่าง",
        ko = "지금은 예약 가능한 테라피스트가 없습니다."
    )

    val homeLoadingMore = LocalizedString(
        en = "Loading more…",
        zhHans = "加载更多…",
        zhHant = "載入更多…",
        th = "กำลังโหลดเพิ่ม…",
        ko = "더 불러오는 중…"
    )

    /**
     * Worded as the end of a list that already showed entries, unlike homeEmpty, so the two texts
     * are not interchangeable when picking an empty-state message.
     */
    val homeNoMore = LocalizedString(
        en = "No more therapists",
        zhHans = "没有更多按摩师了",
        zhHant = "沒有更多按摩師了",
        th = "ไม่มีนักนวดเพิ่มเติม",
        ko = "더 이상 테라피스트가 없습니다"
    )

    // ---------- About ----------
    val aboutIncorporation = LocalizedString(
        en = "Incorporated in Singapore",
        zhHans = "注册于新加坡",
        zhHant = "註冊於新加坡",
        th = "จดทะเบียนในสิงคโปร์",
        ko = "싱가포르에 설립"
    )

    // ---------- Common ----------
    val commonRetry = LocalizedString(
        en = "Retry",
        zhHans = "重试",
        zhHant = "重試",
        th = "ลองใหม่",
        ko = "다시 시도"
    )

    /**
     * The Chinese and Korean values name an error code specifically, while English and Thai say
     * just "code", so any change to what this button copies should be reflected in all five
     * values.
     */
    val commonCopy = LocalizedString(
        en = "Copy code",
        zhHans = "复制错误码",
        zhHant = "複製錯誤碼",
        th = "คัดลอกรหัส",
        ko = "오류 코드 복사"
    )

    /**
     * Private, so only code inside L10n can read it; its value is the bare verb, which keeps it
     * apart from commonCopy, whose text names the thing being copied.
     */
    private val commonCopyText = LocalizedString(
        en = "Copy",
        zhHans = "复制",
        zhHant = "複製",
        th = "คัดลอก",
        ko = "복사"
    )

    /**
     * Past-tense confirmation kept separate from commonSaved, so wording for a copy confirmation
     * and a save confirmation can change independently.
     */
    val commonCopied = LocalizedString(
        en = "Copied",
        zhHans = "已复制",
        zhHant = "已複製",
        th = "คัดลอกแล้ว",
        ko = "복사됨"
    )

    /**
     * The two Chinese values use different verbs (保存 and 儲存) rather than one word in two scripts,
     * so a mechanical simplified-to-traditional conversion would not produce the zhHant value.
     */
    val commonSaved = LocalizedString(
        en = "Saved",
        zhHans = "已保存",
        zhHant = "已儲存",
        th = "บันทึกแล้ว",
        ko = "저장됨"
    )

    /**
     * Private; the Thai and Korean values say "booking number" where the Chinese values say "order
     * number", the same split seen in usdtPayOrderNo, so renaming the concept touches both
     * entries.
     */
    private val copyOrderNumber = LocalizedString(
        en = "Copy order number",
        zhHans = "复制订单号",
        zhHant = "複製訂單號",
        th = "คัดลอกหมายเลขการจอง",
        ko = "예약번호 복사"
    )

    /**
     * Only English and Thai carry a literal "OK"; both Chinese values read as "got it", the same
     * text dismiss uses, so this button reads as an acknowledgement rather than an agreement.
     */
    val commonOK = LocalizedString(
        en = "OK",
        zhHans = "知道了",
        zhHant = "知道了",
        th = "ตกลง",
        ko = "확인"
    )

    /**
     * Short imperative; as with the other common entries it has no trailing punctuation, so it can
     * sit on a button or snackbar action as is.
     */
    val commonUndo = LocalizedString(
        en = "Undo",
        zhHans = "撤销",
        zhHant = "撤銷",
        th = "เลิกทำ",
        ko = "실행 취소"
    )

    // ---------- Fields ----------
    val fieldShowPassword = LocalizedString(
        en = "Show password",
        zhHans = "显示密码",
        zhHant = "顯示密碼",
        th = "แสดงรหัสผ่าน",
        ko = "비밀번호 표시"
    )

    /**
     * Opposite of fieldShowPassword; both are built as verb plus "password" in every language, so
     * text swapping between the two keeps a similar shape.
     */
    val fieldHidePassword = LocalizedString(
        en = "Hide password",
        zhHans = "隐藏密码",
        zhHant = "隱藏密碼",
        th = "ซ่อนรหัสผ่าน",
        ko = "비밀번호 숨기기"
    )

    // ---------- Errors ----------
    private val errTitle = LocalizedString(
        en = "Something went wrong",
        zhHans = "操作未成功",
        zhHant = "操作未成功",
        th = "เกิดข้อผิดพลาด",
        ko = "문제가 발생했습니다"
    )

    // ---------- Sort pills ----------
    val sortAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체"
    )

    /**
     * Names an ordering by arrival speed; the string itself performs no sorting, so the order it
     * describes is decided wherever the sort is applied.
     */
    val sortFastArrival = LocalizedString(
        en = "Fast arrival",
        zhHans = "快速上门",
        zhHant = "快速上門",
        th = "มาถึงไว",
        ko = "빠른 방문"
    )

    /**
     * Korean "평점순" means "by rating", phrased as an ordering rather than the "top rated" badge
     * style used by badgeTopRated, which is a separate instance.
     */
    val sortTopRated = LocalizedString(
        en = "Top rated",
        zhHans = "评分最高",
        zhHant = "評分最高",
        th = "คะแนนสูงสุด",
        ko = "평점순"
    )

    /**
     * Same pattern as sortTopRated: the Korean value uses the "…순" ordering suffix, so the three
     * non-"All" sort pills read consistently in Korean.
     */
    val sortMostBooked = LocalizedString(
        en = "Most booked",
        zhHans = "预约最多",
        zhHant = "預約最多",
        th = "จองมากสุด",
        ko = "예약순"
    )

    // ---------- Categories ----------
    private val catAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체"
    )

    /**
     * Category label; the Chinese values are identical in both scripts here, yet they are still
     * stored separately because the constructor takes both.
     */
    val catThai = LocalizedString(
        en = "Thai massage",
        zhHans = "泰式按摩",
        zhHant = "泰式按摩",
        th = "นวดแผนไทย",
        ko = "타이 마사지"
    )

    /**
     * Category names in this group are short noun phrases without punctuation, so they fit pill or
     * chip widths in every language.
     */
    val catOil = LocalizedString(
        en = "Oil massage",
        zhHans = "精油按摩",
        zhHant = "精油按摩",
        th = "นวดน้ำมัน",
        ko = "오일 마사지"
    )

    /**
     * The Thai value describes deep pressure-point massage rather than a literal "deep tissue", so
     * the English term and Thai term are not word-for-word equivalents.
     */
    val catDeep = LocalizedString(
        en = "Deep tissue",
        zhHans = "深层组织",
        zhHant = "深層組織",
        th = "นวดกดจุดลึก",
        ko = "딥 티슈"
    )

    /**
     * The Chinese values say "sole-of-foot massage", a looser rendering than the English
     * "reflexology"; editing the English alone leaves the other four unchanged.
     */
    val catFoot = LocalizedString(
        en = "Foot reflexology",
        zhHans = "足底按摩",
        zhHant = "足底按摩",
        th = "นวดฝ่าเท้า",
        ko = "발 반사요법"
    )

    /**
     * The ampersand is a literal character in the English and Korean values; the Chinese and Thai
     * values join the two body parts without one.
     */
    val catHead = LocalizedString(
        en = "Head & shoulder",
        zhHans = "头肩按摩",
        zhHant = "頭肩按摩",
        th = "นวดศีรษะและไหล่",
        ko = "두피 & 어깨"
    )

    // ---------- Filter sheet ----------
    val filterTitle = LocalizedString(
        en = "Filters",
        zhHans = "筛选",
        zhHant = "篩選",
        th = "ตัวกรอง",
        ko = "필터"
    )

    /**
     * Button text for clearing filter choices; Chinese uses the same word 重置 in both scripts,
     * while the Thai value reads as "clear values".
     */
    val filterReset = LocalizedString(
        en = "Reset",
        zhHans = "重置",
        zhHant = "重置",
        th = "ล้างค่า",
        ko = "초기화"
    )

    /**
     * The two Chinese values differ in word choice (应用 and 套用), not only in script, which matters
     * when the simplified value is edited first.
     */
    val filterApply = LocalizedString(
        en = "Apply",
        zhHans = "应用",
        zhHant = "套用",
        th = "ใช้งาน",
        ko = "적용"
    )

    /**
     * Filter section heading; the option values it groups are genderMale and genderFemale further
     * down, with optAny for no preference.
     */
    val filterGender = LocalizedString(
        en = "Gender",
        zhHans = "性别",
        zhHant = "性別",
        th = "เพศ",
        ko = "성별"
    )

    /**
     * Section heading only; any age range shown under it is formatted elsewhere, with unitYears
     * providing the unit word.
     */
    val filterAge = LocalizedString(
        en = "Age",
        zhHans = "年龄",
        zhHant = "年齡",
        th = "อายุ",
        ko = "나이"
    )

    /**
     * Section heading for spoken language of a therapist; it is a distinct instance from
     * menuLanguage, which has the same English text but labels the app-language menu item.
     */
    val filterLanguage = LocalizedString(
        en = "Language",
        zhHans = "语言",
        zhHant = "語言",
        th = "ภาษา",
        ko = "언어"
    )

    /**
     * Section heading; the option texts that fill this section appear in the therapist status
     * group (statusAvailable, statusServing, statusResting).
     */
    val filterAvailability = LocalizedString(
        en = "Availability",
        zhHans = "状态",
        zhHant = "狀態",
        th = "สถานะ",
        ko = "상태"
    )

    /**
     * Heading for a city choice; the city picker itself uses cityPickerTitle and cityAll, which
     * are separate entries.
     */
    val filterCity = LocalizedString(
        en = "City",
        zhHans = "城市",
        zhHant = "城市",
        th = "เมือง",
        ko = "도시"
    )

    /**
     * Field heading; notePresetName has the same text in every language but is a separate object,
     * so editing one leaves the other untouched.
     */
    val filterName = LocalizedString(
        en = "Name",
        zhHans = "姓名",
        zhHant = "姓名",
        th = "ชื่อ",
        ko = "이름"
    )

    /**
     * Placeholder-style hint; the Chinese scripts differ in both the preposition (按 and 依) and the
     * verb (搜索 and 搜尋).
     */
    val filterSearchName = LocalizedString(
        en = "Search by name",
        zhHans = "按姓名搜索",
        zhHant = "依姓名搜尋",
        th = "ค้นหาด้วยชื่อ",
        ko = "이름으로 검색"
    )

    // ---------- Generic option ----------
    val optAny = LocalizedString(
        en = "Any",
        zhHans = "不限",
        zhHant = "不限",
        th = "ทั้งหมด",
        ko = "무관"
    )

    // ---------- Gender values ----------
    val genderMale = LocalizedString(
        en = "Male",
        zhHans = "男",
        zhHant = "男",
        th = "ชาย",
        ko = "남성"
    )

    /**
     * The Chinese values are the single characters 男 and 女, the shortest form, which keeps the two
     * gender options the same width.
     */
    val genderFemale = LocalizedString(
        en = "Female",
        zhHans = "女",
        zhHant = "女",
        th = "หญิง",
        ko = "여성"
    )

    // ---------- Therapist status ----------
    val statusAvailable = LocalizedString(
        en = "Available",
        zhHans = "可预约",
        zhHant = "可預約",
        th = "ว่าง",
        ko = "예약 가능"
    )

    /**
     * Status label for a therapist currently in a session; like the other statuses it is plain
     * text, so the status-to-text mapping happens elsewhere.
     */
    val statusServing = LocalizedString(
        en = "Serving",
        zhHans = "服务中",
        zhHant = "服務中",
        th = "กำลังให้บริการ",
        ko = "서비스 중"
    )

    /**
     * Third of the three therapist status labels; each is a short adjective or progressive form
     * with no punctuation.
     */
    val statusResting = LocalizedString(
        en = "Resting",
        zhHans = "休息中",
        zhHant = "休息中",
        th = "พักอยู่",
        ko = "휴식 중"
    )

    // ---------- Therapist card ----------
    val bookNow = LocalizedString(
        en = "Book now",
        zhHans = "立即预约",
        zhHant = "立即預約",
        th = "จองเลย",
        ko = "지금 예약"
    )

    // ---------- Units ----------
    val unitMin = LocalizedString(
        en = "min",
        zhHans = "分钟",
        zhHant = "分鐘",
        th = "นาที",
        ko = "분"
    )

    /**
     * English and Korean keep the Latin "km", Thai uses an abbreviation ending in a period, and
     * both Chinese values use the full word, so spacing around a number differs by language.
     */
    val unitKm = LocalizedString(
        en = "km",
        zhHans = "公里",
        zhHant = "公里",
        th = "กม.",
        ko = "km"
    )

    /**
     * The Chinese values use different words for metre (米 and 公尺), not one word in two scripts.
     */
    val unitMeter = LocalizedString(
        en = "m",
        zhHans = "米",
        zhHant = "公尺",
        th = "ม.",
        ko = "m"
    )

    /**
     * Unit word for an age; the Chinese and Korean values are the age counter (岁, 歲, 세), which
     * conventionally follows the number with no space.
     */
    val unitYears = LocalizedString(
        en = "yrs",
        zhHans = "岁",
        zhHant = "歲",
        th = "ปี",
        ko = "세"
    )

    /**
     * A Java-style format string: String.format with 3 turns the English into "3 sessions" and the
     * Korean into "3건"; the %d conversion needs an integer argument, and a non-integer makes
     * String.format throw IllegalFormatConversionException.
     */
    val unitSessions = LocalizedString(
        en = "%d sessions",
        zhHans = "%d 单",
        zhHant = "%d 單",
        th = "%d ครั้ง",
        ko = "%d건"
    )

    // ---------- Distance ----------
    val distanceUnavailable = LocalizedString(
        en = "Location unavailable",
        zhHans = "未能获取到按摩师位置",
        zhHant = "無法取得按摩師位置",
        th = "ไม่สามารถระบุตำแหน่งนักนวดได้",
        ko = "테라피스트 위치를 확인할 수 없음"
    )

    /**
     * Title for an explanation of the distance figure; its body text is distanceInfoBody.
     */
    val distanceInfoTitle = LocalizedString(
        en = "About this distance",
        zhHans = "关于距离",
        zhHant = "關於距離",
        th = "เกี่ยวกับระยะทางนี้",
        ko = "거리 안내"
    )

    /**
     * Explains that the figure is a straight-line distance to the therapist's base and that the
     * travel route is longer; all five values carry both points, so the explanation stays
     * consistent across languages.
     */
    val distanceInfoBody = LocalizedString(
        en = "This is the straight-line distance between you and the therapist's service base. The actual travel route will be longer.",
        zhHans = "这是您与按摩师接单地点之间的直线距离，实际行车路程会更长。",
        zhHant = "這是您與按摩師接單地點之間的直線距離，實際行車路程會更長。",
        th = "นี่คือระยะทางเส้นตรงระหว่างคุณกับจุดรับงานของนักนวด เส้นทางเดินทางจริงจะไกลกว่านี้",
        ko = "고객님과 테라피스트 접수 지점 사이의 직선거리입니다. 실제 이동 경로는 더 깁니다."
    )

    /**
     * Prompt shown in place of a distance; its wording is conditional on turning location on,
     * unlike distanceUnavailable, which blames the therapist's side.
     */
    val distanceEnableLocation = LocalizedString(
        en = "Turn on location to see distance",
        zhHans = "开启定位查看距离",
        zhHant = "開啟定位查看距離",
        th = "เปิดตำแหน่งเพื่อดูระยะทาง",
        ko = "위치를 켜고 거리 확인하기"
    )

    // ---------- Live location ----------
    val locationPrimingTitle = LocalizedString(
        en = "See therapists near you",
        zhHans = "发现您附近的按摩师",
        zhHant = "探索您附近的按摩師",
        th = "ค้นหานักนวดใกล้คุณ",
        ko = "내 주변 테라피스트 찾기"
    )

    /**
     * Title for a blocking location prompt; its body texts are locationRequiredBody and
     * locationRequiredDeniedBody, split by whether access was already refused.
     */
    val locationRequiredTitle = LocalizedString(
        en = "Location needed to book",
        zhHans = "需要定位才能预约",
        zhHant = "需要定位才能預約",
        th = "ต้องเปิดตำแหน่งเพื่อจอง",
        ko = "예약하려면 위치가 필요합니다"
    )


    /**
     * Private; the time range is written with an en dash in English, Chinese and Thai and with a
     * tilde in Korean, and the trailing comma after the last argument is allowed by Kotlin and has
     * no effect.
     */
    private val ccArrivalTimingBody = LocalizedString(
        en = "Therapists arrive 5–10 minutes before your slot to set up.",
        zhHans = "按摩师会在预约时段前 5–10 分钟到达准备。",
        zhHant = "按摩師會在預約時段前 5–10 分鐘到達準備。",
        th = "นักนวดจะมาถึงก่อนเวลานัด 5–10 นาทีเพื่อเตรียมตัว",
        ko = "테라피스트는 예약 시간 5~10분 전에 도착해 준비합니다.",
    )
    /**
     * Private; asks for prompt payment without giving a time limit, so no number here needs to
     * match a payment deadline set elsewhere.
     */
    private val ccPaymentReminderBody = LocalizedString(
        en = "Complete payment soon after booking to confirm your reservation.",
        zhHans = "下单后请尽快完成支付以确认预约。",
        zhHant = "下單後請盡快完成支付以確認預約。",
        th = "หลังจองแล้ว กรุณาชำระเงินโดยเร็วเพื่อยืนยันการนัดหมาย",
        ko = "예약 후 빠르게 결제를 완료해 예약을 확정해 주세요.",
    )

    // ---------------- messages ----------------

    val messagesTitle = LocalizedString(
        en = "Messages",
        zhHans = "消息",
        zhHant = "訊息",
        th = "ข้อความ",
        ko = "메시지",
    )

    /**
     * Holds only the noun, not a count; in both Chinese values and in Korean the text already
     * begins with a counter word (个, 個, 개), so a number placed before it needs no space, while
     * English and Thai need one.
     */
    val conversationsUnit = LocalizedString(
        en = "conversations",
        zhHans = "个对话",
        zhHant = "個對話",
        th = "การสนทนา",
        ko = "개의 대화",
    )

    /**
     * A sentence tail with no leading space; any text joined in front of it must supply its own
     * separator.
     */
    val mlFromBookings = LocalizedString(
        en = "from your bookings.",
        zhHans = "来自你的订单。",
        zhHant = "來自你的訂單。",
        th = "จากการจองของคุณ",
        ko = "예약에서.",
    )

    /**
     * Button text for deleting a conversation; messagesDeleteTitle and msgDeleteProtectConfirm
     * carry the related question and confirm texts.
     */
    val messagesDelete = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )

    /**
     * Private question text; the confirm and cancel buttons that answer it are
     * msgDeleteProtectConfirm and msgDeleteProtectCancel.
     */
    private val messagesDeleteTitle = LocalizedString(
        en = "Delete this conversation?",
        zhHans = "删除这个对话？",
        zhHant = "刪除這個對話？",
        th = "ลบการสนทนานี้หรือไม่?",
        ko = "이 대화를 삭제할까요?",
    )

    /**
     * Lists three searchable things in one hint; the Korean joins them with a middle dot instead
     * of commas to keep the field short.
     */
    val msgSearchHint = LocalizedString(
        en = "Search therapist, service, order no.",
        zhHans = "搜索按摩师、项目或订单号",
        zhHant = "搜尋按摩師、項目或訂單號",
        th = "ค้นหานักนวด บริการ หรือเลขออเดอร์",
        ko = "테라피스트·서비스·예약번호 검색",
    )

    /**
     * Same text as sortAll, catAll and orderFilterAll, but each is its own instance, so changing
     * one filter's "All" label does not change the others.
     */
    val msgFilterAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체",
    )

    /**
     * The "7" is part of the text in all five values; it does not set the time window, so changing
     * the window also means editing all five strings.
     */
    val msgFilter7d = LocalizedString(
        en = "7 days",
        zhHans = "近7天",
        zhHant = "近7天",
        th = "7 วัน",
        ko = "7일",
    )

    /**
     * Same rule as msgFilter7d: the number 30 appears in each value and must be kept in step with
     * whatever range the filter applies.
     */
    val msgFilter30d = LocalizedString(
        en = "30 days",
        zhHans = "近30天",
        zhHant = "近30天",
        th = "30 วัน",
        ko = "30일",
    )

    /**
     * Same text as osCancelled, but a separate instance, so the filter label and the order status
     * label can diverge.
     */
    val msgFilterCancelled = LocalizedString(
        en = "Cancelled",
        zhHans = "已取消",
        zhHant = "已取消",
        th = "ยกเลิกแล้ว",
        ko = "취소됨",
    )

    /**
     * Grouping option label; Korean and Chinese keep it to one or two characters.
     */
    val msgGroupTime = LocalizedString(
        en = "Time",
        zhHans = "时间",
        zhHant = "時間",
        th = "เวลา",
        ko = "시간",
    )

    /**
     * Grouping option; the Korean value reads "order" (주문) where menuOrders uses "booking" (예약),
     * so the two are kept as distinct entries.
     */
    val msgGroupOrder = LocalizedString(
        en = "Order",
        zhHans = "订单",
        zhHant = "訂單",
        th = "ออเดอร์",
        ko = "주문",
    )

    /**
     * Empty-search text, worded as "no match" rather than "no conversations", so it differs from
     * messagesEmpty.
     */
    val msgSearchEmpty = LocalizedString(
        en = "No matching conversations",
        zhHans = "没有匹配的对话",
        zhHant = "沒有符合的對話",
        th = "ไม่พบการสนทนาที่ตรงกัน",
        ko = "일치하는 대화가 없습니다",
    )

    // ---------------- auth ----------------

    val authSignIn = LocalizedString(
        en = "Sign In",
        zhHans = "登录",
        zhHant = "登入",
        th = "เข้าสู่ระบบ",
        ko = "로그인",
    )

    val authSigningIn = LocalizedString(
        en = "Signing in\u2026",
        zhHans = "登录中\u2026",
        zhHant = "登入中\u2026",
        th = "กำลังเข้าสู่ระบบ\u2026",
        ko = "로그인 중\u2026",
    )

    /**
     * Button label; authSendingCode and authResendIn cover the sending and countdown states of the
     * same button.
     */
    val authSendCode = LocalizedString(
        en = "Send Code",
        zhHans = "发送验证码",
        zhHant = "發送驗證碼",
        th = "ส่งรหัส",
        ko = "인증번호 전송",
    )

    val authSendingCode = LocalizedString(
        en = "Sending\u2026",
        zhHans = "发送中\u2026",
        zhHant = "發送中\u2026",
        th = "กำลังส่ง\u2026",
        ko = "전송 중\u2026",
    )

    // %@ = seconds remaining
    val authResendIn = LocalizedString(
        en = "Resend in %@s",
        zhHans = "%@ 秒后重发",
        zhHant = "%@ 秒後重發",
        th = "ส่งใหม่ใน %@ วินาที",
        ko = "%@초 후 재전송",
    )

    /**
     * The Korean value "회원가입" is the same as in loginCreateAccount, though the two are separate
     * instances.
     */
    val authCreateAccount = LocalizedString(
        en = "Create Account",
        zhHans = "创建账户",
        zhHant = "建立帳戶",
        th = "สร้างบัญชี",
        ko = "회원가입",
    )

    val authCreating = LocalizedString(
        en = "Creating\u2026",
        zhHans = "创建中\u2026",
        zhHant = "建立中\u2026",
        th = "กำลังสร้าง\u2026",
        ko = "생성 중\u2026",
    )

    // ---------------- profile ----------------

    val profileMemberLabel = LocalizedString(
        en = "Wellness Member",
        zhHans = "养生会员",
        zhHant = "養生會員",
        th = "สมาชิกเวลเนส",
        ko = "웰니스 멤버",
    )

    /**
     * Display name for a profile with no name; the Chinese values read as "distinguished visitor",
     * a different phrasing from the English.
     */
    val profileGuestName = LocalizedString(
        en = "Wellness Guest",
        zhHans = "尊贵访客",
        zhHant = "尊貴訪客",
        th = "ผู้มาเยือน",
        ko = "웰니스 게스트",
    )

    // ---------------- order status ----------------

    val orderFilterAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체",
    )

    /**
     * The Chinese values say 待付款, while ccPendingPayment says 待支付 for the same English, so the two
     * entries are not copies of one another.
     */
    val osPendingPayment = LocalizedString(
        en = "Pending Payment",
        zhHans = "待付款",
        zhHant = "待付款",
        th = "รอชำระเงิน",
        ko = "결제 대기",
    )

    /**
     * Status label; the Chinese values use the "awaiting order pickup" term 待接单 rather than naming
     * the therapist.
     */
    val osAwaitingAcceptance = LocalizedString(
        en = "Awaiting Therapist",
        zhHans = "待接单",
        zhHant = "待接單",
        th = "รอนักนวดรับงาน",
        ko = "테라피스트 대기",
    )

    /**
     * Order status text; the Chinese values are identical in both scripts apart from the
     * traditional 確.
     */
    val osConfirmed = LocalizedString(
        en = "Confirmed",
        zhHans = "已确认",
        zhHant = "已確認",
        th = "ยืนยันแล้ว",
        ko = "확정됨",
    )

    /**
     * Same English, Thai and Korean as profCompleted, but kept separate.
     */
    val osCompleted = LocalizedString(
        en = "Completed",
        zhHans = "已完成",
        zhHant = "已完成",
        th = "เสร็จสิ้น",
        ko = "완료됨",
    )

    /**
     * Order status text shared word for word with msgFilterCancelled, though each is its own
     * instance.
     */
    val osCancelled = LocalizedString(
        en = "Cancelled",
        zhHans = "已取消",
        zhHant = "已取消",
        th = "ยกเลิกแล้ว",
        ko = "취소됨",
    )

    /**
     * Status label; odTipPendingExpired holds the longer explanation for an expired booking.
     */
    val osExpired = LocalizedString(
        en = "Expired",
        zhHans = "已过期",
        zhHant = "已過期",
        th = "หมดอายุแล้ว",
        ko = "만료됨",
    )

    // ---------------- in-app banner ----------------

    private val bannerNewMessage = LocalizedString(
        en = "New Message",
        zhHans = "新消息",
        zhHant = "新訊息",
        th = "ข้อความใหม่",
        ko = "새 메시지",
    )

    // ---------------- city picker ----------------

    val cityPickerTitle = LocalizedString(
        en = "Select City",
        zhHans = "选择城市",
        zhHant = "選擇城市",
        th = "เลือกเมือง",
        ko = "도시 선택",
    )

    /**
     * Option meaning no city restriction; it differs from filterCity, which is only the section
     * heading.
     */
    val cityAll = LocalizedString(
        en = "All Cities",
        zhHans = "全部城市",
        zhHant = "全部城市",
        th = "ทุกเมือง",
        ko = "전체 도시",
    )

    /**
     * Shown when no city has been determined; cityRelocate and cityLocating cover retrying and the
     * wait.
     */
    val cityLocationUnknown = LocalizedString(
        en = "Location unknown",
        zhHans = "未获取到位置",
        zhHant = "未取得位置",
        th = "ยังไม่ทราบตำแหน่ง",
        ko = "위치 미확인",
    )

    /**
     * Action label; the Chinese values read "re-locate" (重新定位) rather than "update".
     */
    val cityRelocate = LocalizedString(
        en = "Update location",
        zhHans = "重新定位",
        zhHant = "重新定位",
        th = "อัปเดตตำแหน่ง",
        ko = "위치 새로고침",
    )

    val cityLocating = LocalizedString(
        en = "Locating\u2026",
        zhHans = "定位中\u2026",
        zhHant = "定位中\u2026",
        th = "กำลังระบุตำแหน่ง\u2026",
        ko = "위치 확인 중\u2026",
    )

    /**
     * Names the cause (permission off) without giving a remedy, unlike the timeout and
     * reverse-geocoding texts.
     */
    val cityLocateFailPermission = LocalizedString(
        en = "Location permission is off",
        zhHans = "定位权限未开启",
        zhHant = "定位權限未開啟",
        th = "ยังไม่ได้อนุญาตให้เข้าถึงตำแหน่ง",
        ko = "위치 권한이 꺼져 있습니다",
    )

    /**
     * Refers to the device-wide location service rather than the app permission, so it stays
     * distinct from cityLocateFailPermission.
     */
    val cityLocateFailServiceOff = LocalizedString(
        en = "Device location services are off",
        zhHans = "手机定位服务未开启",
        zhHant = "手機定位服務未開啟",
        th = "บริการตำแหน่งของเครื่องปิดอยู่",
        ko = "기기 위치 서비스가 꺼져 있습니다",
    )

    /**
     * Gives both cause and remedy in one line; the English and Korean separate them with an em
     * dash, while the Chinese use a comma.
     */
    val cityLocateFailTimeout = LocalizedString(
        en = "Timed out — retry in an open area",
        zhHans = "定位超时，请到开阔处重试",
        zhHant = "定位超時，請到開闊處重試",
        th = "หมดเวลา ลองใหม่ในที่โล่งแจ้ง",
        ko = "시간 초과 — 개방된 곳에서 다시 시도하세요",
    )

    /**
     * Points to the network as the remedy, because the failure it names happens after a position
     * is obtained, when the city is resolved.
     */
    val cityLocateFailRegeo = LocalizedString(
        en = "Couldn't resolve your city — check network",
        zhHans = "无法识别所在城市，请检查网络",
        zhHant = "無法識別所在城市，請檢查網路",
        th = "ระบุเมืองไม่ได้ โปรดตรวจสอบเครือข่าย",
        ko = "도시를 확인할 수 없습니다 — 네트워크를 확인하세요",
    )

    // ---------------- booking + orders ----------------

    val ordersNoMore = LocalizedString(
        en = "No more orders",
        zhHans = "没有更多订单了",
        zhHant = "沒有更多訂單了",
        th = "ไม่มีคำสั่งซื้อเพิ่มเติม",
        ko = "더 이상 예약이 없습니다",
    )

    /**
     * Short empty-state text; ordersEmptyHint holds the longer encouragement line.
     */
    val ordersEmpty = LocalizedString(
        en = "No orders yet",
        zhHans = "还没有订单",
        zhHant = "還沒有訂單",
        th = "ยังไม่มีคำสั่งซื้อ",
        ko = "아직 예약이 없습니다",
    )

    /**
     * Private; same text as messagesDelete and addrDelete, kept as its own instance.
     */
    private val ordersDelete = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )

    /**
     * Worded as removal from the user's list rather than deletion, which matches
     * ordersDeleteTitle's confirm flow; commonUndo is a separate entry.
     */
    val ordersRemovedFromList = LocalizedString(
        en = "Removed from your list",
        zhHans = "已从列表移除",
        zhHant = "已從清單移除",
        th = "นำออกจากรายการของคุณแล้ว",
        ko = "목록에서 제거했습니다",
    )

    // Localized UI strings for orders, profile and avatar editing, therapist recruitment and details,
    // availability, reviews, translation, and time selection.
    // ── My Orders ─────────────────────────────────────────────────────────────
    private val ordersDeleteTitle = LocalizedString(
        en = "Delete this booking?",
        zhHans = "确定删除？",
        zhHant = "確定刪除？",
        th = "ยืนยันการลบ?",
        ko = "삭제하시겠습니까?",
    )
    /**
     * The \n breaks the text onto two lines, and the break falls at a different point in each
     * language, so rewording one value means placing its break again.
     */
    val ordersEmptyHint = LocalizedString(
        en = "Your wellness journey begins with\nyour first booking.",
        zhHans = "你的理疗之旅，\n从第一次预约开始。",
        zhHant = "你的理療之旅，\n從第一次預約開始。",
        th = "เส้นทางผ่อนคลายของคุณ\nเริ่มต้นที่การจองครั้งแรก",
        ko = "당신의 웰니스 여정은\n첫 예약에서 시작됩니다.",
    )
    /**
     * A question with its own punctuation in each language (question mark, full-width mark, or
     * none in Thai).
     */
    val ordersCtaTitle = LocalizedString(
        en = "Ready for your next retreat?",
        zhHans = "准备好下一次放松了吗？",
        zhHant = "準備好下一次放鬆了嗎？",
        th = "พร้อมสำหรับการพักผ่อนครั้งต่อไปไหม",
        ko = "다음 휴식을 준비하셨나요?",
    )

    // ── Profile ───────────────────────────────────────────────────────────────
    val profileAccount = LocalizedString(
        en = "Account",
        zhHans = "账户",
        zhHant = "帳戶",
        th = "บัญชี",
        ko = "계정",
    )
    /**
     * The Chinese values use different verbs (退出登录 and 登出), not one term in two scripts.
     */
    val signOut = LocalizedString(
        en = "Sign Out",
        zhHans = "退出登录",
        zhHant = "登出",
        th = "ออกจากระบบ",
        ko = "로그아웃",
    )

    // ── Edit Profile ──────────────────────────────────────────────────────────
    val profileChangePhoto = LocalizedString(
        en = "Change Photo",
        zhHans = "更换头像",
        zhHant = "更換頭像",
        th = "เปลี่ยนรูปโปรไฟล์",
        ko = "프로필 사진 변경",
    )
    /**
     * Action label; the Chinese values are identical in both scripts.
     */
    val profileEditName = LocalizedString(
        en = "Edit Name",
        zhHans = "修改名字",
        zhHant = "修改名字",
        th = "แก้ไขชื่อ",
        ko = "이름 수정",
    )
    /**
     * Input placeholder; profileNameSave is the button that goes with it.
     */
    val profileNamePlaceholder = LocalizedString(
        en = "Enter your name",
        zhHans = "输入你的名字",
        zhHant = "輸入你的名字",
        th = "กรอกชื่อของคุณ",
        ko = "이름을 입력하세요",
    )
    /**
     * The Chinese verbs differ between scripts (保存 and 儲存), matching commonSaved's split.
     */
    val profileNameSave = LocalizedString(
        en = "Save",
        zhHans = "保存",
        zhHant = "儲存",
        th = "บันทึก",
        ko = "저장",
    )
    /**
     * Private; a full sentence with a retry request, unlike the shorter failure labels elsewhere.
     */
    private val profileNameUpdateFailed = LocalizedString(
        en = "Couldn't update your name. Please try again.",
        zhHans = "名字修改失败，请重试。",
        zhHant = "名字修改失敗，請重試。",
        th = "อัปเดตชื่อไม่สำเร็จ กรุณาลองใหม่",
        ko = "이름을 수정하지 못했습니다. 다시 시도해 주세요.",
    )

    // ── Avatar crop sheet ─────────────────────────────────────────────────────
    val avatarCropUse = LocalizedString(
        en = "Use",
        zhHans = "使用",
        zhHant = "使用",
        th = "ใช้",
        ko = "사용",
    )
    /**
     * Instruction for the crop gesture; avatarCropUse is the confirm button.
     */
    val avatarCropHint = LocalizedString(
        en = "Move and scale",
        zhHans = "移动和缩放",
        zhHant = "移動和縮放",
        th = "เลื่อนและปรับขนาด",
        ko = "이동 및 확대·축소",
    )

    // ── Avatar source picker ──────────────────────────────────────────────────
    val avatarSourceCamera = LocalizedString(
        en = "Take Photo",
        zhHans = "拍照",
        zhHant = "拍照",
        th = "ถ่ายรูป",
        ko = "사진 촬영",
    )
    /**
     * Second of the two avatar source options, the first being avatarSourceCamera.
     */
    val avatarSourceLibrary = LocalizedString(
        en = "Choose from Library",
        zhHans = "从相册选择",
        zhHant = "從相簿選擇",
        th = "เลือกจากคลังภาพ",
        ko = "앨범에서 선택",
    )
    /**
     * Private title; avatarReadFailed is a separate full-sentence message for a photo that could
     * not be read.
     */
    private val avatarUploadFailedTitle = LocalizedString(
        en = "Photo Upload Failed",
        zhHans = "头像上传失败",
        zhHant = "頭像上傳失敗",
        th = "อัปโหลดรูปไม่สำเร็จ",
        ko = "사진 업로드 실패",
    )
    /**
     * A full sentence suggesting another photo, so it suits a message body rather than a title.
     */
    val avatarReadFailed = LocalizedString(
        en = "Couldn't read that photo. Please try another one.",
        zhHans = "无法读取这张照片，请换一张试试。",
        zhHant = "無法讀取這張照片，請換一張試試。",
        th = "ไม่สามารถอ่านรูปนี้ได้ กรุณาลองรูปอื่น",
        ko = "사진을 읽을 수 없습니다. 다른 사진을 시도해 주세요.",
    )

    // ── Therapist Recruitment ─────────────────────────────────────────────────
    val recruitHeadline = LocalizedString(
        en = "Join our therapist network",
        zhHans = "加入我们的按摩师网络",
        zhHant = "加入我們的按摩師網絡",
        th = "ร่วมเป็นเครือข่ายนักนวดของเรา",
        ko = "테라피스트 네트워크에 합류하세요",
    )

    // ── Therapist Profile ─────────────────────────────────────────────────────
    /** Title of the profile page itself. */
    val therapistProfileTitle = LocalizedString(
        en = "Therapist Profile",
        zhHans = "按摩师主页",
        zhHant = "按摩師主頁",
        th = "โปรไฟล์นักนวด",
        ko = "테라피스트 프로필",
    )

    // ── Therapist Detail ──────────────────────────────────────────────────────
    val detailAbout = LocalizedString(
        en = "About",
        zhHans = "简介",
        zhHant = "簡介",
        th = "เกี่ยวกับ",
        ko = "소개",
    )
    /**
     * The Chinese values are informal ("this person is lazy and wrote nothing") while the other
     * languages are neutral; the tone differs by language.
     */
    val detailAboutEmpty = LocalizedString(
        en = "This therapist hasn't written an introduction yet.",
        zhHans = "这个人很懒，什么都没写",
        zhHant = "這個人很懶，什麼都沒寫",
        th = "นักนวดรายนี้ยังไม่ได้เขียนแนะนำตัว",
        ko = "아직 소개를 작성하지 않았습니다.",
    )
    /**
     * Private; its English "Save" matches profileNameSave, but the Chinese and Korean mean
     * "favourite", so the two must stay separate.
     */
    private val detailFavorite = LocalizedString(
        en = "Save",
        zhHans = "收藏",
        zhHant = "收藏",
        th = "บันทึก",
        ko = "찜하기",
    )
    /**
     * Private; English "Saved" matches commonSaved, but the other languages mean "favourited", so
     * they are not interchangeable.
     */
    private val detailFavorited = LocalizedString(
        en = "Saved",
        zhHans = "已收藏",
        zhHant = "已收藏",
        th = "บันทึกแล้ว",
        ko = "찜함",
    )
    /**
     * Private; the English and Korean separate cause and remedy with an em dash, while the Chinese
     * use a comma.
     */
    private val detailFavoriteFailed = LocalizedString(
        en = "Couldn't update — try again",
        zhHans = "操作未成功，请重试",
        zhHant = "操作未成功，請重試",
        th = "อัปเดตไม่สำเร็จ ลองใหม่อีกครั้ง",
        ko = "변경하지 못했습니다 — 다시 시도하세요",
    )

    // ── Therapist Availability ────────────────────────────────────────────────
    val availabilityToday = LocalizedString(
        en = "Availability Today",
        zhHans = "今日可预约时段",
        zhHant = "今日可預約時段",
        th = "เวลาว่างวันนี้",
        ko = "오늘 예약 가능 시간",
    )

    // ── Therapist Review Tabs ─────────────────────────────────────────────────
    val servicesLabel = LocalizedString(
        en = "Services",
        zhHans = "服务项目",
        zhHant = "服務項目",
        th = "บริการ",
        ko = "서비스",
    )
    /**
     * Tab label next to servicesLabel; reviewsEmpty covers the tab with no content.
     */
    val reviewsLabel = LocalizedString(
        en = "Reviews",
        zhHans = "评价",
        zhHant = "評價",
        th = "รีวิว",
        ko = "리뷰",
    )
    /**
     * Combines the empty state with a call to book; the English and Korean join the two halves
     * with an em dash.
     */
    val reviewsEmpty = LocalizedString(
        en = "No reviews yet — book and be the first to review!",
        zhHans = "暂无评论，快下单评论一下吧",
        zhHant = "暫無評論，快下單評論一下吧",
        th = "ยังไม่มีรีวิว — จองแล้วมารีวิวเป็นคนแรกเลย!",
        ko = "아직 리뷰가 없습니다 — 예약하고 첫 리뷰를 남겨보세요!",
    )
    /**
     * This marks a rating with no score yet. "新人" in Chinese describes a newcomer rather than the
     * word "new".
     * Shown in place of a rating, so it stays short in every language.
     */
    val ratingNew = LocalizedString(
        en = "New",
        zhHans = "新人",
        zhHant = "新人",
        th = "ใหม่",
        ko = "신규",
    )
    /**
     * First of six translation states: translate, translating, translated, show original, show
     * translation and failed.
     */
    val translate = LocalizedString(
        en = "Translate",
        zhHans = "翻译",
        zhHant = "翻譯",
        th = "แปล",
        ko = "번역",
    )
    /**
     * In-progress form with a typed ellipsis character.
     */
    val translating = LocalizedString(
        en = "Translating…",
        zhHans = "翻译中…",
        zhHant = "翻譯中…",
        th = "กำลังแปล…",
        ko = "번역 중…",
    )
    /**
     * Completed state; showOriginal and showTranslation label the toggle between the two texts.
     */
    val translated = LocalizedString(
        en = "Translated",
        zhHans = "已翻译",
        zhHant = "已翻譯",
        th = "แปลแล้ว",
        ko = "번역됨",
    )
    /**
     * Paired with showTranslation; both are verb-plus-noun phrases in every language.
     */
    val showOriginal = LocalizedString(
        en = "Show original",
        zhHans = "显示原文",
        zhHant = "顯示原文",
        th = "แสดงต้นฉบับ",
        ko = "원문 보기",
    )
    /**
     * Counterpart of showOriginal; the Chinese uses 译文 and 譯文 for "translated text".
     */
    val showTranslation = LocalizedString(
        en = "Show translation",
        zhHans = "显示译文",
        zhHant = "顯示譯文",
        th = "แสดงคำแปล",
        ko = "번역 보기",
    )
    /**
     * Failure label kept short, without a retry request.
     */
    val translateFailed = LocalizedString(
        en = "Couldn't translate",
        zhHans = "翻译失败",
        zhHant = "翻譯失敗",
        th = "แปลไม่สำเร็จ",
        ko = "번역 실패",
    )

    // ── Select Time ───────────────────────────────────────────────────────────
    val selectTimeTitle = LocalizedString(
        en = "Select Time",
        zhHans = "选择时间",
        zhHant = "選擇時間",
        th = "เลือกเวลา",
        ko = "시간 선택",
    )
    /**
     * Step heading for the date choice; chooseTime is the matching step heading for the time.
     */
    val chooseDate = LocalizedString(
        en = "Choose a Date",
        zhHans = "选择日期",
        zhHant = "選擇日期",
        th = "เลือกวันที่",
        ko = "날짜 선택",
    )
    /**
     * Its Chinese and Thai text equals selectTimeTitle's while the English differs, so the two
     * entries cannot be merged.
     */
    val chooseTime = LocalizedString(
        en = "Choose a Time",
        zhHans = "选择时间",
        zhHant = "選擇時間",
        th = "เลือกเวลา",
        ko = "시간 선택",
    )
    /**
     * Heading for the summary of the chosen date and time.
     */
    val yourSelection = LocalizedString(
        en = "Your Selection",
        zhHans = "你的选择",
        zhHant = "你的選擇",
        th = "ตัวเลือกของคุณ",
        ko = "선택 내용",
    )
    /**
     * Confirm button for the time choice.
     */
    val confirmTime = LocalizedString(
        en = "Confirm Time",
        zhHans = "确认时间",
        zhHant = "確認時間",
        th = "ยืนยันเวลา",
        ko = "시간 확정",
    )
    /** Shown while available times are loading. */
    val timesLoading = LocalizedString(
        en = "Loading available times…",
        zhHans = "正在加载可预约时间…",
        zhHant = "正在載入可預約時間…",
        th = "กำลังโหลดเวลาที่ว่าง…",
        ko = "예약 가능 시간 불러오는 중…",
    )
    /**
     * Empty-day text, distinct from timesLoadFailed, which is the error case.
     */
    val noTimesForDay = LocalizedString(
        en = "No available times on this day",
        zhHans = "这一天暂无可预约时间",
        zhHant = "這一天暫無可預約時間",
        th = "ไม่มีเวลาว่างในวันนี้",
        ko = "이 날짜에는 예약 가능 시간이 없습니다",
    )
    /**
     * Load error text; it does not include a retry request, so the retry control needs its own
     * label.
     */
    val timesLoadFailed = LocalizedString(
        en = "Couldn't load available times",
        zhHans = "无法加载可预约时间",
        zhHant = "無法載入可預約時間",
        th = "ไม่สามารถโหลดเวลาที่ว่างได้",
        ko = "예약 가능 시간을 불러오지 못했습니다",
    )

    /**
     * A noun phrase with no final period in any language, so it reads as a bullet item.
     */
    val aboutValue2 = LocalizedString(
        en = "Transparent pricing and booking flow",
        zhHans = "透明的价格与预约流程",
        zhHant = "透明的價格與預約流程",
        th = "ราคาและขั้นตอนการจองที่โปร่งใส",
        ko = "투명한 가격과 예약 절차",
    )

    /**
     * Same list-item form as aboutValue2: no closing punctuation.
     */
    val aboutValue3 = LocalizedString(
        en = "Support before and during your session",
        zhHans = "预约前与服务中的全程支持",
        zhHant = "預約前與服務中的全程支援",
        th = "ดูแลทั้งก่อนและระหว่างนัด",
        ko = "예약 전과 서비스 중 전 과정 지원",
    )

    /**
     * Recruitment requirement written as a noun phrase, matching the item style of reqServiceStyle
     * and reqMassageTypes.
     */
    val reqMassageExp = LocalizedString(
        en = "Professional massage experience",
        zhHans = "专业按摩经验",
        zhHant = "專業按摩經驗",
        th = "มีประสบการณ์นวดมืออาชีพ",
        ko = "전문 마사지 경력",
    )

    /**
     * The English lists three adjectives; the Chinese keep them as three terms joined by the
     * enumeration comma.
     */
    val reqServiceStyle = LocalizedString(
        en = "Calm, friendly, and reliable service style",
        zhHans = "沉稳、亲切、可靠的服务风格",
        zhHant = "沉穩、親切、可靠的服務風格",
        th = "บริการสุภาพ เป็นมิตร และไว้ใจได้",
        ko = "차분하고 친절하며 믿을 수 있는 서비스 스타일",
    )

    /**
     * The style names match catThai, catOil and catDeep in meaning, but they are spelled out again
     * here, so editing a category name does not change this sentence.
     */
    val reqMassageTypes = LocalizedString(
        en = "Experience in Thai, oil, or deep tissue massage",
        zhHans = "有泰式、精油或深层按摩经验",
        zhHant = "有泰式、精油或深層按摩經驗",
        th = "มีประสบการณ์นวดไทย น้ำมัน หรือกดจุดลึก",
        ko = "타이, 오일, 딥 티슈 마사지 경력",
    )

    /**
     * Benefit item in the recruitment list; it has no period, like the other benefit entries.
     */
    val benefitFlexible = LocalizedString(
        en = "Flexible booking opportunities",
        zhHans = "灵活的接单机会",
        zhHant = "靈活的接單機會",
        th = "โอกาสรับงานที่ยืดหยุ่น",
        ko = "유연한 예약 기회",
    )

    /**
     * Benefit item; the Korean rephrases it as "opportunity to serve premium customers".
     */
    val benefitPremiumGuests = LocalizedString(
        en = "Access to premium guests",
        zhHans = "接触高端客户",
        zhHant = "接觸高端客戶",
        th = "เข้าถึงลูกค้าระดับพรีเมียม",
        ko = "프리미엄 고객 응대 기회",
    )

    /**
     * Benefit item; the Chinese uses 支持 and 支援 for "support" in the two scripts.
     */
    val benefitClearProcess = LocalizedString(
        en = "Clear booking and support process",
        zhHans = "清晰的预约与支持流程",
        zhHant = "清晰的預約與支援流程",
        th = "ขั้นตอนการจองและซัพพอร์ตที่ชัดเจน",
        ko = "명확한 예약과 지원 절차",
    )

    /**
     * Benefit item; the Thai rephrases it as a trusted spa-to-room platform.
     */
    val benefitTrusted = LocalizedString(
        en = "A trusted platform for in-room wellness services",
        zhHans = "值得信赖的上门理疗平台",
        zhHant = "值得信賴的到府理療平台",
        th = "แพลตฟอร์มบริการสปาถึงห้องที่น่าเชื่อถือ",
        ko = "믿을 수 있는 객실 웰니스 서비스 플랫폼",
    )

    /**
     * Private; the service name stays in Latin letters in every language, and only the words
     * around it are translated.
     */
    private val applyWhatsApp = LocalizedString(
        en = "Apply via WhatsApp",
        zhHans = "通过 WhatsApp 申请",
        zhHant = "透過 WhatsApp 申請",
        th = "สมัครผ่าน WhatsApp",
        ko = "WhatsApp으로 지원",
    )

    /**
     * Private; the English uses a typographic apostrophe (’) rather than the straight one used in
     * most other entries.
     */
    private val applyWhatsAppSub = LocalizedString(
        en = "Send your details and we’ll reply soon",
        zhHans = "发送你的资料，我们会尽快回复",
        zhHant = "傳送你的資料，我們會盡快回覆",
        th = "ส่งข้อมูลของคุณ แล้วเราจะรีบตอบกลับ",
        ko = "정보를 보내주시면 곧 답변드립니다",
    )

    /**
     * Private; same form as applyWhatsApp, with the service name kept untranslated.
     */
    private val applyLine = LocalizedString(
        en = "Apply via LINE",
        zhHans = "通过 LINE 申请",
        zhHant = "透過 LINE 申請",
        th = "สมัครผ่าน LINE",
        ko = "LINE으로 지원",
    )

    /**
     * Private; the reply promise is tied to local working hours, which the text does not specify.
     */
    private val applyLineSub = LocalizedString(
        en = "Quick reply during local hours",
        zhHans = "当地工作时间内快速回复",
        zhHant = "當地工作時間內快速回覆",
        th = "ตอบไวในเวลาทำการท้องถิ่น",
        ko = "현지 업무 시간 내 빠른 답변",
    )

    /**
     * Public contact label; contactTeamSub is its subtitle.
     */
    val contactTeam = LocalizedString(
        en = "Contact our team",
        zhHans = "联系我们的团队",
        zhHant = "聯絡我們的團隊",
        th = "ติดต่อทีมของเรา",
        ko = "팀에 문의하기",
    )

    /**
     * Subtitle for contactTeam, shortened in Chinese to two nouns.
     */
    val contactTeamSub = LocalizedString(
        en = "For partnerships and questions",
        zhHans = "合作与咨询",
        zhHant = "合作與諮詢",
        th = "สำหรับความร่วมมือและคำถาม",
        ko = "제휴 및 문의",
    )

    /**
     * Private; one-word channel label, with ccLiveConcierge as its subtitle.
     */
    private val ccChat = LocalizedString(
        en = "Chat",
        zhHans = "聊天",
        zhHant = "聊天",
        th = "แชท",
        ko = "채팅",
    )

    /**
     * Private; the Chinese values read "online customer service".
     */
    private val ccLiveConcierge = LocalizedString(
        en = "Live concierge",
        zhHans = "在线客服",
        zhHant = "線上客服",
        th = "บริการสด",
        ko = "실시간 컨시어지",
    )

    /**
     * Private; a fuller title for the chat channel than ccChat.
     */
    private val ccChatTitle = LocalizedString(
        en = "Chat with Concierge",
        zhHans = "与客服聊天",
        zhHant = "與客服聊天",
        th = "แชทกับทีมบริการ",
        ko = "컨시어지와 채팅",
    )

    /**
     * Private; one-word channel label paired with ccCallHours.
     */
    private val ccCall = LocalizedString(
        en = "Call",
        zhHans = "致电",
        zhHant = "致電",
        th = "โทร",
        ko = "전화",
    )

    /**
     * Private; each language writes the hours in its own way (12-hour English, 24-hour Thai,
     * Chinese and Korean words for morning and evening), so changing the hours means editing five
     * differently formatted strings.
     */
    private val ccCallHours = LocalizedString(
        en = "8am – 11pm",
        zhHans = "上午8点–晚上11点",
        zhHant = "上午8點–晚上11點",
        th = "08:00 – 23:00",
        ko = "오전 8시 – 오후 11시",
    )

    /**
     * Private title for the call channel.
     */
    private val ccCallTitle = LocalizedString(
        en = "Call Support",
        zhHans = "致电客服",
        zhHant = "致電客服",
        th = "โทรหาฝ่ายบริการ",
        ko = "고객센터 전화",
    )

    /**
     * Private; a short tag with the same Chinese text as the noun in applyLineSub.
     */
    private val ccQuickReply = LocalizedString(
        en = "Quick reply",
        zhHans = "快速回复",
        zhHant = "快速回覆",
        th = "ตอบไว",
        ko = "빠른 답변",
    )

    /**
     * Public heading introducing extra support channels.
     */
    val ccMoreChannels = LocalizedString(
        en = "More ways",
        zhHans = "其他渠道",
        zhHant = "其他渠道",
        th = "ช่องทางอื่น",
        ko = "다른 채널",
    )

    /**
     * Private; the service name stays untranslated, as in applyWhatsApp.
     */
    private val ccWhatsAppTitle = LocalizedString(
        en = "WhatsApp Support",
        zhHans = "WhatsApp 客服",
        zhHant = "WhatsApp 客服",
        th = "WhatsApp ซัพพอร์ต",
        ko = "WhatsApp 고객지원",
    )

    /**
     * Private; ccChangeBookingSub carries its subtitle.
     */
    private val ccChangeBooking = LocalizedString(
        en = "Change Booking",
        zhHans = "修改预约",
        zhHant = "修改預約",
        th = "เปลี่ยนการจอง",
        ko = "예약 변경",
    )

    /**
     * Private subtitle naming two actions, rescheduling and moving.
     */
    private val ccChangeBookingSub = LocalizedString(
        en = "Reschedule or move your session",
        zhHans = "改期或调整你的预约",
        zhHant = "改期或調整你的預約",
        th = "เลื่อนหรือย้ายเวลานัด",
        ko = "예약 시간 변경 또는 조정",
    )

    /**
     * Private; ccPaymentHelpSub lists the topics it covers.
     */
    private val ccPaymentHelp = LocalizedString(
        en = "Payment Help",
        zhHans = "支付帮助",
        zhHant = "支付幫助",
        th = "ช่วยเหลือเรื่องชำระเงิน",
        ko = "결제 도움말",
    )

    /**
     * Private; lists three payment topics in every language.
     */
    private val ccPaymentHelpSub = LocalizedString(
        en = "Card, refund, and receipt questions",
        zhHans = "银行卡、退款与收据问题",
        zhHant = "銀行卡、退款與收據問題",
        th = "คำถามเรื่องบัตร คืนเงิน และใบเสร็จ",
        ko = "카드, 환불, 영수증 문의",
    )

    /**
     * Private heading; ccArrivalTimingBody holds related arrival text.
     */
    private val ccArrival = LocalizedString(
        en = "Arrival Instructions",
        zhHans = "到达说明",
        zhHant = "到達說明",
        th = "คำแนะนำการมาถึง",
        ko = "도착 안내",
    )

    /**
     * Private; ccTherapistReqSub lists the kinds of request.
     */
    private val ccTherapistReq = LocalizedString(
        en = "Therapist Requests",
        zhHans = "按摩师要求",
        zhHant = "按摩師要求",
        th = "คำขอเรื่องนักนวด",
        ko = "테라피스트 요청",
    )

    /**
     * Private; the three request types match the filter headings for gender and language, but are
     * written out separately.
     */
    private val ccTherapistReqSub = LocalizedString(
        en = "Specific style, gender, or language",
        zhHans = "指定风格、性别或语言",
        zhHant = "指定風格、性別或語言",
        th = "ระบุสไตล์ เพศ หรือภาษา",
        ko = "스타일, 성별, 언어 지정",
    )

    /**
     * Public link label; ccViewOrdersSub is its private subtitle.
     */
    val ccViewOrders = LocalizedString(
        en = "View My Orders",
        zhHans = "查看我的订单",
        zhHant = "查看我的訂單",
        th = "ดูออเดอร์ของฉัน",
        ko = "내 예약 보기",
    )

    /**
     * Private subtitle; the Thai drops "your".
     */
    private val ccViewOrdersSub = LocalizedString(
        en = "All your bookings in one place",
        zhHans = "所有预约一处查看",
        zhHant = "所有預約一處查看",
        th = "การจองทั้งหมดในที่เดียว",
        ko = "모든 예약을 한곳에서",
    )

    /**
     * Private; the Chinese values use 待支付, unlike osPendingPayment and profPending, which use 待付款.
     */
    private val ccPendingPayment = LocalizedString(
        en = "Pending Payment",
        zhHans = "待支付",
        zhHant = "待支付",
        th = "รอชำระเงิน",
        ko = "결제 대기",
    )

    /**
     * Private subtitle; phrased as an action rather than a status.
     */
    private val ccPendingPaymentSub = LocalizedString(
        en = "Complete an unpaid booking",
        zhHans = "完成未支付的预约",
        zhHant = "完成未支付的預約",
        th = "ชำระการจองที่ค้างอยู่",
        ko = "미결제 예약 완료하기",
    )

    /**
     * Private; a title-case English label for contact scoped to one booking.
     */
    private val ccContactBooking = LocalizedString(
        en = "Contact About This Booking",
        zhHans = "就此订单联系我们",
        zhHant = "就此訂單聯絡我們",
        th = "ติดต่อเรื่องการจองนี้",
        ko = "이 예약 문의하기",
    )

    // ── Checkout sections ──
    val secNoteOptional = LocalizedString("Note (optional)", "备注（选填）", "備註（選填）", "หมายเหตุ (ไม่บังคับ)", "메모 (선택)")
    /**
     * Values here are passed by position, listed as English, Simplified Chinese, Traditional
     * Chinese, Thai, Korean; all five are Strings, so swapping two would still compile and simply
     * show the wrong language.
     */
    val secTherapistService = LocalizedString("Therapist & Service", "按摩师与服务", "按摩師與服務", "นักนวดและบริการ", "테라피스트 및 서비스")
    /**
     * Same positional form; the Chinese values are identical in both scripts.
     */
    val secPayment = LocalizedString("Payment", "支付", "支付", "การชำระเงิน", "결제")
    /**
     * Positional section heading; the Chinese values differ only in script (价格明细 and 價格明細).
     */
    val secPriceSummary = LocalizedString("Price Summary", "价格明细", "價格明細", "สรุปราคา", "가격 내역")
    /**
     * Positional heading; the Chinese and Korean add "my" (我的, 내) that English lacks.
     */
    val secBookings = LocalizedString("Bookings", "我的预约", "我的預約", "การจอง", "내 예약")

    // ── Date labels ──
    val dateToday = LocalizedString("Today", "今天", "今天", "วันนี้", "오늘")
    /**
     * Relative day word; the string does no date arithmetic, so deciding that a date is "tomorrow"
     * happens elsewhere.
     */
    val dateTomorrow = LocalizedString("Tomorrow", "明天", "明天", "พรุ่งนี้", "내일")
    /**
     * Third relative day word, again in positional form.
     */
    val dateYesterday = LocalizedString("Yesterday", "昨天", "昨天", "เมื่อวาน", "어제")

    // ── Fallback titles / specialties ──
    val titlePhysicalTherapist = LocalizedString("Physical Therapist", "理疗师", "理療師", "นักกายภาพบำบัด", "물리치료사")
    /**
     * Generic specialty text used as a fallback value; the Thai keeps the English loanwords.
     */
    val fallbackSpecialty = LocalizedString("Signature Wellness", "招牌养生", "招牌養生", "เวลเนสซิกเนเจอร์", "시그니처 웰니스")

    // ── Payment methods ──
    val payAlipay = LocalizedString("Alipay", "支付宝", "支付寶", "Alipay", "알리페이")
    /**
     * Payment-method name; the Thai keeps the Latin brand name, like payAlipay.
     */
    val payWechat = LocalizedString("WeChat Pay", "微信支付", "微信支付", "WeChat Pay", "위챗페이")
    /**
     * Positional; a generic method name rather than a brand, so every language translates it.
     */
    val payThaiBank = LocalizedString("Thai Bank", "泰国银行", "泰國銀行", "ธนาคารไทย", "태국 은행")
    /**
     * Positional; the same meaning as payOnlineGeneric, which starts with a lower-case letter.
     */
    val payOnline = LocalizedString("Online Payment", "在线支付", "線上支付", "ชำระเงินออนไลน์", "온라인 결제")
    /**
     * Positional over several lines; the argument order is the same as the one-line entries above.
     */
    val payOnlineHint = LocalizedString(
        "Supports major payment channels across countries and regions",
        "支持各个国家或地区的主流支付渠道",
        "支援各個國家或地區的主流支付渠道",
        "รองรับช่องทางชำระเงินหลักของประเทศ/ภูมิภาคต่าง ๆ",
        "각 국가/지역의 주요 결제 수단을 지원합니다"
    )
    // USDT (TRC20) deposit payment.
    val payUsdt = LocalizedString("Pay with USDT", "USDT 付款", "USDT 付款", "ชำระด้วย USDT", "USDT 결제")
    /**
     * States that the address and exact amount appear only after booking; the English uses an em
     * dash, the Chinese a comma.
     */
    val payUsdtHint = LocalizedString(
        "TRC20 transfer — the address and exact amount are shown after you book",
        "TRC20 转账，下单后显示收款地址和精确金额",
        "TRC20 轉帳，下單後顯示收款地址和精確金額",
        "โอนผ่าน TRC20 — ระบบจะแสดงที่อยู่และจำนวนที่แน่นอนหลังจากจอง",
        "TRC20 송금 — 예약 후 주소와 정확한 금액이 표시됩니다"
    )
    // Long explainer of the USDT on-chain deposit flow.
    val payNoteUsdt = LocalizedString(
        "You pay the deposit now in USDT: after you submit we'll show a TRC20 receiving address and an exact amount. Transfer that amount exactly — it's converted at booking time and includes a handling fee, so it can be slightly above the deposit shown above. Your booking is confirmed automatically once the transfer arrives on-chain. The remaining balance — plus the therapist's taxi fare, if any — is paid directly to your therapist on arrival.",
        "现在用 USDT 支付定金：提交后会显示 TRC20 收款地址和一个精确金额。请按该金额一分不差地转账——该金额按下单时汇率换算并含手续费，可能略高于上方显示的定金。链上到账后预约会自动确认。余款以及按摩师车费（如有）在按摩师到达后直接支付。",
        "現在用 USDT 支付訂金：提交後會顯示 TRC20 收款地址和一個精確金額。請按該金額分毫不差地轉帳——該金額按下單時匯率換算並含手續費，可能略高於上方顯示的訂金。鏈上到帳後預約會自動確認。餘款以及按摩師車費（如有）在按摩師到達後直接支付。",
        "คุณชำระเงินมัดจำด้วย USDT ตอนนี้: หลังจากส่งคำสั่งจอง ระบบจะแสดงที่อยู่รับเงิน TRC20 และจำนวนที่แน่นอน กรุณาโอนตามจำนวนนั้นให้ตรงทุกหลัก — จำนวนนี้แปลงตามอัตราแลกเปลี่ยนขณะจองและรวมค่าธรรมเนียมแล้ว จึงอาจสูงกว่าเงินมัดจำที่แสดงด้านบนเล็กน้อย การจองจะได้รับการยืนยันอัตโนมัติเมื่อเงินเข้าบนเชน ส่วนยอดที่เหลือและค่าเดินทางของนักนวด (ถ้ามี) ชำระให้นักนวดโดยตรงเมื่อมาถึง",
        "지금 USDT로 예약금을 결제합니다. 제출하면 TRC20 입금 주소와 정확한 금액이 표시됩니다. 해당 금액을 한 자리도 다르지 않게 송금해 주세요. 이 금액은 예약 시점 환율로 환산되며 수수료가 포함되어 있어 위에 표시된 예약금보다 조금 더 많을 수 있습니다. 온체인 입금이 확인되면 예약이 자동으로 확정됩니다. 잔금과 테라피스트 교통비(있는 경우)는 도착 시 테라피스트에게 직접 결제합니다."
    )
    /**
     * Positional; the Korean orders it as "after arrival, cash payment".
     */
    val payCash = LocalizedString("Cash on Arrival", "到场付现金", "到場付現金", "จ่ายเงินสดเมื่อมาถึง", "도착 후 현금 결제")
    /**
     * Hint for payCash, stating direct payment to the therapist; payNoteCash is the longer
     * explanation.
     */
    val payCashHint = LocalizedString(
        "Pay the therapist directly on arrival",
        "按摩师到达后直接付现金",
        "按摩師到達後直接付現金",
        "จ่ายเงินสดให้นักนวดโดยตรงเมื่อมาถึง",
        "도착 시 테라피스트에게 직접 현금 결제"
    )
    // Message to customer service when paying cash on arrival.
    val cashOrderNotifyCS = LocalizedString(
        "I've chosen to pay in cash for this booking. Please help me confirm it.",
        "我选择了现金支付，请帮我确认这笔预约。",
        "我選擇了現金支付，請幫我確認這筆預約。",
        "ฉันเลือกชำระด้วยเงินสดสำหรับการจองนี้ กรุณาช่วยยืนยันให้ด้วย",
        "이 예약을 현금으로 결제하려고 합니다. 확인 부탁드립니다."
    )
    /**
     * Positional question title; cashConfirmMessage and cashConfirmProceed complete the dialog.
     */
    val cashConfirmTitle = LocalizedString(
        "Pay with Cash on Arrival?",
        "使用到场付现金？",
        "使用到場付現金？",
        "ชำระด้วยเงินสดเมื่อมาถึง?",
        "도착 후 현금 결제할까요?"
    )


    /**
     * States two steps, creating the booking and notifying customer service, in that order in
     * every language.
     */
    val cashConfirmMessage = LocalizedString(
        en = "We'll create your booking and notify customer service to confirm it.",
        zhHans = "我们将为您创建预约并通知客服确认。",
        zhHant = "我們將為您建立預約並通知客服確認。",
        th = "เราจะสร้างการจองของคุณและแจ้งฝ่ายบริการลูกค้าเพื่อยืนยัน",
        ko = "예약을 생성하고 고객센터에 확인을 요청합니다.",
    )
    /**
     * Confirm button for the cash dialog; orderConfirmTitle is a different entry with the same
     * Korean.
     */
    val cashConfirmProceed = LocalizedString(
        en = "Confirm Booking",
        zhHans = "确认预约",
        zhHant = "確認預約",
        th = "ยืนยันการจอง",
        ko = "예약 확인",
    )
    /**
     * Question title for the crypto-deposit dialog.
     */
    val usdtConfirmTitle = LocalizedString(
        en = "Pay with USDT?",
        zhHans = "使用 USDT 付款？",
        zhHant = "使用 USDT 付款？",
        th = "ชำระด้วย USDT?",
        ko = "USDT로 결제할까요?",
    )
    /**
     * Warns that the quote is valid only briefly, without a number, so no duration here needs to
     * match an expiry set elsewhere.
     */
    val usdtConfirmMessage = LocalizedString(
        en = "We'll create your booking and reserve a TRC20 address with an exact amount for the deposit. The quote is only valid for a short time, so have your wallet ready.",
        zhHans = "我们将为您创建预约，并为定金生成 TRC20 收款地址和一个精确金额。报价仅在短时间内有效，请先准备好钱包。",
        zhHant = "我們將為您建立預約，並為訂金產生 TRC20 收款地址和一個精確金額。報價僅在短時間內有效，請先準備好錢包。",
        th = "เราจะสร้างการจองและจองที่อยู่ TRC20 พร้อมจำนวนที่แน่นอนสำหรับเงินมัดจำ ใบเสนอราคามีอายุสั้น กรุณาเตรียมกระเป๋าเงินให้พร้อม",
        ko = "예약을 생성하고 예약금에 해당하는 TRC20 주소와 정확한 금액을 발급합니다. 견적은 짧은 시간만 유효하니 지갑을 미리 준비해 주세요.",
    )
    /**
     * Short title; reportAction, reportThreadAction and reportReviewAction name the specific
     * targets.
     */
    val reportTitle = LocalizedString(
        en = "Report",
        zhHans = "举报",
        zhHant = "舉報",
        th = "รายงาน",
        ko = "신고",
    )
    /**
     * Private; names a therapist as the report target.
     */
    private val reportAction = LocalizedString(
        en = "Report this therapist",
        zhHans = "举报这位按摩师",
        zhHant = "舉報這位按摩師",
        th = "รายงานนักนวดคนนี้",
        ko = "이 테라피스트 신고",
    )
    /**
     * Same structure as reportAction, but for a conversation.
     */
    val reportThreadAction = LocalizedString(
        en = "Report this conversation",
        zhHans = "举报这个对话",
        zhHant = "舉報這個對話",
        th = "รายงานการสนทนานี้",
        ko = "이 대화 신고",
    )
    /**
     * Says reports can lead to suspension of a therapist account; changing that policy means
     * editing all five values.
     */
    val reportIntro = LocalizedString(
        en = "Tell us what happened. Our concierge team reviews reports and can suspend a therapist's account.",
        zhHans = "请说明发生了什么。我们的客服团队会审核举报，并可以暂停按摩师的账号。",
        zhHant = "請說明發生了什麼。我們的客服團隊會審核舉報，並可以暫停按摩師的帳號。",
        th = "โปรดบอกเราว่าเกิดอะไรขึ้น ทีมบริการของเราจะตรวจสอบรายงานและสามารถระงับบัญชีของนักนวดได้",
        ko = "무슨 일이 있었는지 알려 주세요. 컨시어지 팀이 신고를 검토하고 테라피스트 계정을 정지할 수 있습니다.",
    )
    /**
     * First of five report reasons; they are separate properties, not a list, so ordering or
     * mapping to a reason code happens wherever they are used.
     */
    val reportReasonInappropriate = LocalizedString(
        en = "Inappropriate or sexual content",
        zhHans = "不当或色情内容",
        zhHant = "不當或色情內容",
        th = "เนื้อหาไม่เหมาะสมหรือเกี่ยวกับเพศ",
        ko = "부적절하거나 성적인 내용",
    )
    /**
     * Reason label, two nouns joined by "or" in every language.
     */
    val reportReasonHarassment = LocalizedString(
        en = "Harassment or threats",
        zhHans = "骚扰或威胁",
        zhHant = "騷擾或威脅",
        th = "การคุกคามหรือข่มขู่",
        ko = "괴롭힘 또는 위협",
    )
    /**
     * Reason label; the Chinese and Korean call it payment outside the app, and the English
     * capitalises "App".
     */
    val reportReasonScam = LocalizedString(
        en = "Scam or payment outside the App",
        zhHans = "诈骗或要求在 App 外付款",
        zhHant = "詐騙或要求在 App 外付款",
        th = "การหลอกลวงหรือขอให้ชำระเงินนอกแอป",
        ko = "사기 또는 앱 외부 결제 요구",
    )
    /**
     * Reason label; the property name says impersonation while the text describes a fake profile
     * or photos.
     */
    val reportReasonImpersonation = LocalizedString(
        en = "Fake profile or photos",
        zhHans = "虚假资料或照片",
        zhHant = "虛假資料或照片",
        th = "โปรไฟล์หรือรูปภาพปลอม",
        ko = "허위 프로필 또는 사진",
    )
    /**
     * Catch-all reason; the Chinese is just "other" (其他).
     */
    val reportReasonOther = LocalizedString(
        en = "Something else",
        zhHans = "其他",
        zhHant = "其他",
        th = "อื่น ๆ",
        ko = "기타",
    )
    /**
     * Field label marked optional in all five values.
     */
    val reportDetailLabel = LocalizedString(
        en = "Details (optional)",
        zhHans = "详细说明（选填）",
        zhHant = "詳細說明（選填）",
        th = "รายละเอียด (ไม่บังคับ)",
        ko = "상세 내용 (선택)",
    )
    /**
     * Submit button for the report form.
     */
    val reportSubmit = LocalizedString(
        en = "Submit report",
        zhHans = "提交举报",
        zhHant = "提交舉報",
        th = "ส่งรายงาน",
        ko = "신고 제출",
    )
    /**
     * Private; the third report target, a review.
     */
    private val reportReviewAction = LocalizedString(
        en = "Report this review",
        zhHans = "举报该评论",
        zhHant = "舉報該評論",
        th = "รายงานรีวิวนี้",
        ko = "이 리뷰 신고",
    )
    /**
     * Title for the receipt screen; reportReceivedHint and reportIdLabel come with it.
     */
    val reportReceivedTitle = LocalizedString(
        en = "Report received",
        zhHans = "举报已收到",
        zhHant = "舉報已收到",
        th = "ได้รับรายงานแล้ว",
        ko = "신고가 접수되었습니다",
    )
    /**
     * Tells the user to keep the reference; the Chinese say "the number below", so the text
     * assumes the reference appears underneath it.
     */
    val reportReceivedHint = LocalizedString(
        en = "Our team reviews every report. Keep this reference in case you need to follow up.",
        zhHans = "我们会逐条人工审核。如需跟进，请保留下方编号。",
        zhHant = "我們會逐條人工審核。如需跟進，請保留下方編號。",
        th = "ทีมงานของเราตรวจสอบทุกรายงาน หากต้องการติดตามผล กรุณาเก็บหมายเลขอ้างอิงด้านล่างไว้",
        ko = "모든 신고를 담당자가 검토합니다. 후속 문의가 필요하면 아래 번호를 보관해 주세요.",
    )
    /**
     * Label for the report reference; the Chinese and Korean say "report number".
     */
    val reportIdLabel = LocalizedString(
        en = "Reference",
        zhHans = "举报编号",
        zhHant = "舉報編號",
        th = "หมายเลขอ้างอิง",
        ko = "접수 번호",
    )
    /**
     * Option to block as well as report; reportAlsoBlockedDone is its done state.
     */
    val reportAlsoBlock = LocalizedString(
        en = "Block this therapist too",
        zhHans = "同时屏蔽该按摩师",
        zhHant = "同時屏蔽該按摩師",
        th = "บล็อกนักนวดคนนี้ด้วย",
        ko = "이 테라피스트도 차단",
    )
    /**
     * Private; the same one-word "Blocked" in each language.
     */
    private val reportAlsoBlockedDone = LocalizedString(
        en = "Blocked",
        zhHans = "已屏蔽",
        zhHant = "已屏蔽",
        th = "บล็อกแล้ว",
        ko = "차단됨",
    )
    /**
     * Prompt for submitting without a reason; it does no validation itself.
     */
    val reportPickReasonHint = LocalizedString(
        en = "Choose a reason to continue",
        zhHans = "请先选择一个原因",
        zhHant = "請先選擇一個原因",
        th = "กรุณาเลือกเหตุผลก่อน",
        ko = "먼저 사유를 선택해 주세요",
    )
    /**
     * Private; its texts match reportBlock word for word, but the two are separate instances.
     */
    private val blockAction = LocalizedString(
        en = "Block this therapist",
        zhHans = "屏蔽这位按摩师",
        zhHant = "屏蔽這位按摩師",
        th = "บล็อกนักนวดคนนี้",
        ko = "이 테라피스트 차단",
    )
    /**
     * Block action scoped to a conversation, parallel to reportThreadAction.
     */
    val blockThreadAction = LocalizedString(
        en = "Block this conversation",
        zhHans = "屏蔽这个对话",
        zhHant = "屏蔽這個對話",
        th = "บล็อกการสนทนานี้",
        ko = "이 대화 차단",
    )
    /**
     * Same text as profileUnblock, kept separate.
     */
    val unblockAction = LocalizedString(
        en = "Unblock",
        zhHans = "取消屏蔽",
        zhHant = "取消屏蔽",
        th = "เลิกบล็อก",
        ko = "차단 해제",
    )
    /**
     * Private; its texts match reportBlockTitle, but the two are separate instances.
     */
    private val blockConfirmTitle = LocalizedString(
        en = "Block this therapist?",
        zhHans = "屏蔽这位按摩师？",
        zhHant = "屏蔽這位按摩師？",
        th = "บล็อกนักนวดคนนี้?",
        ko = "이 테라피스트를 차단할까요?",
    )

    /**
     * Private and positional; the slash separates two actions in every language.
     */
    private val usdtPaySaveQR = LocalizedString(
        "Save / share QR", "保存 / 分享二维码", "儲存 / 分享二維碼", "บันทึก / แชร์ QR", "QR 저장 / 공유"
    )
    /**
     * Positional; usdtPayExpiredHint explains what to do after expiry.
     */
    val usdtPayExpired = LocalizedString(
        "Quote expired", "报价已过期", "報價已過期", "ใบเสนอราคาหมดอายุแล้ว", "견적이 만료되었습니다"
    )
    /**
     * Private; tells the user not to send to the old address and to book again, both points
     * present in all five values.
     */
    private val usdtPayExpiredHint = LocalizedString(
        "Don't send anything to the previous address — it is no longer being watched for this booking. Please book again to get a fresh quote.",
        "请勿再向之前的地址转账，该地址已不再为这笔预约监控。请重新下单以获取新的收款信息。",
        "請勿再向之前的地址轉帳，該地址已不再為這筆預約監控。請重新下單以取得新的收款資訊。",
        "อย่าโอนไปยังที่อยู่เดิมอีก เนื่องจากระบบไม่ได้ตรวจสอบที่อยู่นั้นสำหรับการจองนี้แล้ว กรุณาจองใหม่เพื่อรับข้อมูลการชำระเงินใหม่",
        "이전 주소로 송금하지 마세요. 이 예약에 대해 더 이상 확인하지 않는 주소입니다. 새 견적을 받으려면 다시 예약해 주세요."
    )
    /**
     * Private; the Chinese values say order number while English says booking number.
     */
    private val usdtPayOrderNo = LocalizedString(
        "Booking number", "订单号", "訂單號", "หมายเลขการจอง", "예약번호"
    )
    /**
     * Positional; a question followed by the action in one line, with the English joined by a
     * question mark and space.
     */
    val usdtPayContactCS = LocalizedString(
        "Problem with the transfer? Contact Concierge", "转账遇到问题？联系客服", "轉帳遇到問題？聯絡客服", "มีปัญหาในการโอน? ติดต่อทีมบริการ", "송금에 문제가 있나요? 컨시어지에 문의"
    )
    /**
     * Label for the amount bar.
     */
    val usdtPayBarLabel = LocalizedString(
        "Amount to send", "应转金额", "應轉金額", "จำนวนที่ต้องโอน", "송금할 금액"
    )
    /**
     * Button text the user taps after sending; usdtPayWaiting follows it.
     */
    val usdtPayDone = LocalizedString(
        "I've sent the transfer", "我已完成转账", "我已完成轉帳", "ฉันโอนเงินแล้ว", "송금을 완료했습니다"
    )
    /**
     * Waiting text ending with an ellipsis; usdtPayWaitingHint is its detail line.
     */
    val usdtPayWaiting = LocalizedString(
        "Waiting for on-chain confirmation…", "正在等待链上确认…", "正在等待鏈上確認…", "กำลังรอการยืนยันบนเชน…", "온체인 확인을 기다리는 중…"
    )
    /**
     * Private; says the status updates by itself, so the user is told no refresh is needed.
     */
    private val usdtPayWaitingHint = LocalizedString(
        "This usually takes a few minutes. You can stay on this page — the booking updates by itself.",
        "通常需要几分钟。可以停留在此页面，预约状态会自动更新。",
        "通常需要幾分鐘。可以停留在此頁面，預約狀態會自動更新。",
        "โดยปกติใช้เวลาไม่กี่นาที คุณสามารถอยู่ที่หน้านี้ได้ สถานะการจองจะอัปเดตเอง",
        "보통 몇 분 정도 걸립니다. 이 페이지에 머물러 계셔도 예약 상태가 자동으로 갱신됩니다."
    )
    /**
     * Private confirmation title, distinct from usdtPaySubmitted.
     */
    private val usdtPayConfirmed = LocalizedString(
        "Payment received", "已收到付款", "已收到付款", "ได้รับการชำระเงินแล้ว", "결제가 확인되었습니다"
    )
    /**
     * Button back to the booking.
     */
    val usdtPayBackToOrder = LocalizedString(
        "View booking", "查看预约", "查看預約", "ดูการจอง", "예약 보기"
    )
    /**
     * Private; the Korean is the same as thaiBankSubmitted's, though the English differs.
     */
    private val cashSuccessTitle = LocalizedString(
        "Booking Submitted", "预约已提交", "預約已提交", "ส่งการจองแล้ว", "예약이 접수되었습니다"
    )
    /**
     * Positional; states that customer service was notified for a cash booking.
     */
    val cashSuccessMessage = LocalizedString(
        "We've notified customer service to confirm your cash booking.", "我们已通知客服为您确认这笔现金预约。",
        "我們已通知客服為您確認這筆現金預約。", "เราได้แจ้งฝ่ายบริการลูกค้าเพื่อยืนยันการจองเงินสดของคุณแล้ว",
        "현금 예약 확인을 위해 고객센터에 알렸습니다."
    )
    /**
     * Used when the booking exists but the automatic notification did not go out; it asks the user
     * to send the pre-filled chat message by hand.
     */
    val cashSuccessNotifyFailed = LocalizedString(
        "Booking created, but we couldn't auto-notify customer service. Please tap send on the pre-filled message in the chat to confirm your booking.",
        "订单已创建,但自动通知客服失败。请在客服会话中发送已填好的消息以确认预约。",
        "訂單已建立,但自動通知客服失敗。請在客服會話中發送已填好的訊息以確認預約。",
        "สร้างการจองแล้ว แต่แจ้งฝ่ายบริการอัตโนมัติไม่สำเร็จ กรุณากดส่งข้อความที่เตรียมไว้ในแชทเพื่อยืนยันการจอง",
        "예약이 생성되었지만 고객센터 자동 알림에 실패했습니다. 채팅에 준비된 메시지를 보내 예약을 확인해 주세요."
    )
    /**
     * Positional title; thaiBankInstruction and the field labels below belong to the same screen.
     */
    val thaiBankTitle = LocalizedString(
        "Bank Transfer", "银行转账", "銀行轉帳", "โอนเงินผ่านธนาคาร", "계좌 이체"
    )
    /**
     * Private positional title.
     */
    private val thaiBankSubmitted = LocalizedString(
        "Order Submitted", "订单已提交", "訂單已提交", "ส่งคำสั่งซื้อแล้ว", "예약이 접수되었습니다"
    )
    /**
     * Positional instruction, referring to details placed below it.
     */
    val thaiBankInstruction = LocalizedString(
        "Complete your bank transfer using the details below.", "请使用以下信息完成银行转账。", "請使用以下資訊完成銀行轉帳。",
        "โอนเงินตามรายละเอียดด้านล่างให้เรียบร้อย", "아래 정보로 계좌 이체를 완료해 주세요."
    )
    /**
     * Field label for the amount.
     */
    val thaiBankAmount = LocalizedString(
        "Transfer amount", "转账金额", "轉帳金額", "จำนวนเงินที่โอน", "이체 금액"
    )
    /**
     * Private; the Chinese scripts differ (二维码 and QR 碼).
     */
    private val thaiBankSaveQR = LocalizedString(
        "Save QR code", "保存二维码", "儲存 QR 碼", "บันทึกคิวอาร์โค้ด", "QR 코드 저장"
    )
    /**
     * Field label; thaiBankAccountNo and thaiBankAccountName follow.
     */
    val thaiBankBankName = LocalizedString(
        "Bank", "银行", "銀行", "ธนาคาร", "은행"
    )
    /**
     * Field label; the Chinese is "account number" (账号 and 帳號).
     */
    val thaiBankAccountNo = LocalizedString(
        "Account", "账号", "帳號", "เลขที่บัญชี", "계좌번호"
    )
    /**
     * The English "Name" is generic, but the other languages mean "account holder".
     */
    val thaiBankAccountName = LocalizedString(
        "Name", "户名", "戶名", "ชื่อบัญชี", "예금주"
    )
    /**
     * Private; asks the user to contact support after transferring.
     */
    private val thaiBankContactHint = LocalizedString(
        "After transferring, contact customer service to confirm this booking.", "完成转账后，请联系客服确认这笔预约。",
        "完成轉帳後，請聯絡客服確認這筆預約。", "หลังโอนเงินแล้ว กรุณาติดต่อฝ่ายบริการลูกค้าเพื่อยืนยันการจอง", "이체 후 고객센터에 연락해 예약을 확인해 주세요."
    )
    /**
     * Button combining the paid statement with contact; the English uses an em dash.
     */
    val thaiBankContactCS = LocalizedString(
        "I've Paid — Contact Support", "我已转账，联系客服", "我已轉帳，聯絡客服", "ฉันโอนแล้ว — ติดต่อฝ่ายบริการ", "송금했습니다 — 고객센터 문의"
    )

    /**
     * Has an explicit LocalizedString type annotation, the same type every other entry infers; %@
     * is where the code goes, placed before the verb in Korean and Thai.
     */
    val promoApplied: LocalizedString = LocalizedString(
        en = "Code %@ applied",
        zhHans = "已使用推荐码 %@",
        zhHant = "已使用推薦碼 %@",
        th = "ใช้โค้ด %@ แล้ว",
        ko = "코드 %@ 적용됨",
    )
    /**
     * Named arguments written two per line; the layout has no effect on the values.
     */
    val promoRemove: LocalizedString = LocalizedString(
        en = "Remove", zhHans = "移除", zhHant = "移除",
        th = "นำออก", ko = "제거",
    )
    /**
     * Row label for the discount line in a price breakdown.
     */
    val promoDiscountRow: LocalizedString = LocalizedString(
        en = "Discount", zhHans = "优惠", zhHant = "優惠",
        th = "ส่วนลด", ko = "할인",
    )
    /**
     * Progress text shown while a code is checked; the Chinese drops "code".
     */
    val promoChecking: LocalizedString = LocalizedString(
        en = "Checking code…",
        zhHans = "正在核对…",
        zhHant = "正在核對…",
        th = "กำลังตรวจสอบ…",
        ko = "코드 확인 중…",
    )
    /**
     * Generic rejection text, used when no specific cause is named.
     */
    val promoErrGeneric: LocalizedString = LocalizedString(
        en = "This code can't be used right now.",
        zhHans = "该码暂时无法使用",
        zhHant = "該碼暫時無法使用",
        th = "ขณะนี้ยังใช้โค้ดนี้ไม่ได้",
        ko = "지금은 이 코드를 사용할 수 없습니다.",
    )
    /**
     * The first of the specific rejection causes: invalid, expired, not new, market, minimum,
     * paused, used.
     */
    val promoErrInvalid: LocalizedString = LocalizedString(
        en = "This code isn't valid.",
        zhHans = "该码无效",
        zhHant = "該碼無效",
        th = "โค้ดนี้ใช้ไม่ได้",
        ko = "유효하지 않은 코드입니다.",
    )
    /**
     * Specific cause: the code has expired.
     */
    val promoErrExpired: LocalizedString = LocalizedString(
        en = "This code has expired.",
        zhHans = "该码已过期",
        zhHant = "該碼已過期",
        th = "โค้ดนี้หมดอายุแล้ว",
        ko = "만료된 코드입니다.",
    )
    /**
     * Specific cause: the offer applies to first bookings only.
     */
    val promoErrNotNew: LocalizedString = LocalizedString(
        en = "This offer is for first bookings only.",
        zhHans = "该优惠仅限首单使用",
        zhHant = "該優惠僅限首單使用",
        th = "ข้อเสนอนี้สำหรับการจองครั้งแรกเท่านั้น",
        ko = "첫 예약에만 사용할 수 있는 혜택입니다.",
    )
    /**
     * Specific cause tied to the city; the English says "voucher" rather than "code".
     */
    val promoErrMarket: LocalizedString = LocalizedString(
        en = "This voucher can't be used in this city.",
        zhHans = "该券不适用于当前城市",
        zhHant = "該券不適用於當前城市",
        th = "บัตรกำนัลนี้ใช้ไม่ได้ในเมืองนี้",
        ko = "이 바우처는 현재 도시에서 사용할 수 없습니다.",
    )
    /**
     * Specific cause: the order is under the minimum; no amount is named, so the minimum is shown
     * elsewhere if at all.
     */
    val promoErrMinOrder: LocalizedString = LocalizedString(
        en = "The order doesn't meet this offer's minimum.",
        zhHans = "订单未达到该优惠的最低消费",
        zhHant = "訂單未達到該優惠的最低消費",
        th = "ยอดการจองยังไม่ถึงขั้นต่ำของข้อเสนอนี้",
        ko = "주문 금액이 이 혜택의 최소 금액에 미치지 않습니다.",
    )
    /**
     * Specific cause: the offer is paused, worded as temporary in every language.
     */
    val promoErrPaused: LocalizedString = LocalizedString(
        en = "This offer is paused right now.",
        zhHans = "该优惠暂时停用",
        zhHant = "該優惠暫時停用",
        th = "ข้อเสนอนี้หยุดชั่วคราว",
        ko = "이 혜택은 잠시 중단되었습니다.",
    )
    /**
     * Specific cause: the code was already used; redeemErrTransferUsed is a separate text for a
     * transferred voucher.
     */
    val promoErrUsed: LocalizedString = LocalizedString(
        en = "This code has already been used.",
        zhHans = "该码已被使用",
        zhHant = "該碼已被使用",
        th = "โค้ดนี้ถูกใช้ไปแล้ว",
        ko = "이미 사용된 코드입니다.",
    )
    /**
     * Profile menu label; the Chinese values use 礼券 and 禮券, which vouchersEmptyTitle also uses.
     */
    val profMyVouchers: LocalizedString = LocalizedString(
        en = "My vouchers", zhHans = "我的礼券", zhHant = "我的禮券",
        th = "บัตรกำนัลของฉัน", ko = "내 바우처",
    )
    /**
     * Empty-state title; vouchersEmptyBody explains where vouchers come from.
     */
    val vouchersEmptyTitle: LocalizedString = LocalizedString(
        en = "No vouchers yet",
        zhHans = "还没有礼券",
        zhHant = "還沒有禮券",
        th = "ยังไม่มีบัตรกำนัล",
        ko = "아직 바우처가 없습니다",
    )
    /**
     * Names two sources of vouchers, gifts from friends and thank-you rewards, matching
     * voucherSourceGift and voucherSourceReward in meaning.
     */
    val vouchersEmptyBody: LocalizedString = LocalizedString(
        en = "Vouchers from friends — and thank-you vouchers you earn — will show up here.",
        zhHans = "好友送的礼券、以及你获得的答谢礼券，都会显示在这里。",
        zhHant = "好友送的禮券、以及你獲得的答謝禮券，都會顯示在這裡。",
        th = "บัตรกำนัลจากเพื่อนและบัตรขอบคุณที่คุณได้รับจะแสดงที่นี่",
        ko = "친구가 보낸 바우처와 회원님이 받은 감사 바우처가 여기에 표시됩니다.",
    )
    /**
     * The template adds no symbol or unit, so the substituted text must already include any
     * percent sign or currency; Thai puts the value after the verb.
     */
    val voucherOffPct: LocalizedString = LocalizedString(
        en = "%@ off", zhHans = "%@ 优惠", zhHant = "%@ 優惠",
        th = "ลด %@", ko = "%@ 할인",
    )
    /**
     * The substituted value is a cap; the Chinese reads "offsets at most %@".
     */
    val voucherUpTo: LocalizedString = LocalizedString(
        en = "Up to %@", zhHans = "最高抵 %@", zhHant = "最高抵 %@",
        th = "สูงสุด %@", ko = "최대 %@",
    )
    /**
     * Chinese phrases the minimum as "usable from %@", with %@ in the middle, so callers must not
     * append the amount to the end.
     */
    val voucherMinOrder: LocalizedString = LocalizedString(
        en = "Min. order %@", zhHans = "满 %@ 可用", zhHant = "滿 %@ 可用",
        th = "ยอดขั้นต่ำ %@", ko = "최소 주문 %@",
    )
    /**
     * Korean places the date before the verb. Callers must not prepend or append the value
     * themselves and should rely on "%@".
     * %@ takes a date string that has already been formatted. This text does no date formatting
     * itself.
     */
    val voucherValidUntil: LocalizedString = LocalizedString(
        en = "Valid until %@", zhHans = "有效期至 %@", zhHant = "有效期至 %@",
        th = "ใช้ได้ถึง %@", ko = "%@까지 사용 가능",
    )
    /**
     * The Chinese forms have no space before "%@", matching how a place name joins the preceding
     * word in those scripts.
     * %@ takes a market name, for example the current language's text of marketThailand or
     * marketIndonesia.
     */
    val voucherMarketLabel: LocalizedString = LocalizedString(
        en = "For bookings in %@", zhHans = "适用于%@", zhHant = "適用於%@",
        th = "สำหรับการจองใน%@", ko = "%@ 예약에 사용 가능",
    )
    /**
     * Country name with no trailing space, so it joins directly after the Chinese and Thai market
     * label text.
     */
    val marketThailand: LocalizedString = LocalizedString(
        en = "Thailand", zhHans = "泰国", zhHant = "泰國",
        th = "ประเทศไทย", ko = "태국",
    )
    /**
     * Second market name; the Chinese values are identical in both scripts.
     */
    val marketIndonesia: LocalizedString = LocalizedString(
        en = "Indonesia", zhHans = "印尼", zhHant = "印尼",
        th = "อินโดนีเซีย", ko = "인도네시아",
    )
    /**
     * First of four voucher states: ready, used, transferred, void.
     */
    val voucherStatusReady: LocalizedString = LocalizedString(
        en = "Ready to use", zhHans = "可使用", zhHant = "可使用",
        th = "พร้อมใช้", ko = "사용 가능",
    )
    /**
     * Same text as profCompleted in no language; it means "used", distinct from voucherStatusVoid.
     */
    val voucherStatusUsed: LocalizedString = LocalizedString(
        en = "Used", zhHans = "已使用", zhHant = "已使用",
        th = "ใช้แล้ว", ko = "사용됨",
    )
    /**
     * Private; the transferred state, worded as sent to a friend.
     */
    private val voucherStatusTransferred: LocalizedString = LocalizedString(
        en = "Sent to a friend", zhHans = "已转赠", zhHant = "已轉贈",
        th = "ส่งให้เพื่อนแล้ว", ko = "친구에게 보냄",
    )
    /**
     * Void state, worded as no longer valid rather than expired.
     */
    val voucherStatusVoid: LocalizedString = LocalizedString(
        en = "No longer valid", zhHans = "已失效", zhHant = "已失效",
        th = "ใช้ไม่ได้แล้ว", ko = "더 이상 유효하지 않음",
    )
    /**
     * First of three voucher source labels: gift, partner, reward.
     */
    val voucherSourceGift: LocalizedString = LocalizedString(
        en = "Gift voucher", zhHans = "好友礼券", zhHant = "好友禮券",
        th = "บัตรของขวัญ", ko = "기프트 바우처",
    )
    /**
     * Source label; the Thai keeps the loanword for partner.
     */
    val voucherSourcePartner: LocalizedString = LocalizedString(
        en = "Partner offer", zhHans = "合作伙伴优惠", zhHant = "合作夥伴優惠",
        th = "ข้อเสนอจากพาร์ทเนอร์", ko = "파트너 혜택",
    )
    /**
     * Source label; the Chinese are 答谢礼券 and 答謝禮券, matching vouchersEmptyBody.
     */
    val voucherSourceReward: LocalizedString = LocalizedString(
        en = "Thank-you voucher", zhHans = "答谢礼券", zhHant = "答謝禮券",
        th = "บัตรขอบคุณ", ko = "감사 바우처",
    )
    /**
     * Action label; voucherTransferConfirmTitle and voucherTransferConfirmBody form the
     * confirmation.
     */
    val voucherTransfer: LocalizedString = LocalizedString(
        en = "Send to a friend", zhHans = "转赠好友", zhHant = "轉贈好友",
        th = "ส่งให้เพื่อน", ko = "친구에게 보내기",
    )
    /**
     * Question title for the transfer confirmation.
     */
    val voucherTransferConfirmTitle: LocalizedString = LocalizedString(
        en = "Send this voucher?", zhHans = "转赠这张券？", zhHant = "轉贈這張券？",
        th = "ส่งบัตรกำนัลนี้ไหม?", ko = "이 바우처를 보낼까요?",
    )
    /**
     * States that the voucher leaves the sender once claimed; this rule appears in all five
     * values.
     */
    val voucherTransferConfirmBody: LocalizedString = LocalizedString(
        en = "Once your friend claims it, the voucher is theirs and you can no longer use it.",
        zhHans = "好友领取后，这张券就归对方所有，你将无法再使用。",
        zhHant = "好友領取後，這張券就歸對方所有，你將無法再使用。",
        th = "เมื่อเพื่อนรับบัตรแล้ว บัตรจะเป็นของเพื่อน และคุณจะใช้ไม่ได้อีก",
        ko = "친구가 받으면 바우처는 친구의 것이 되며 회원님은 더 이상 사용할 수 없습니다.",
    )
    /**
     * Ends with a colon in every language and includes no link, so a link appended after it
     * completes the message.
     */
    val voucherTransferShareText: LocalizedString = LocalizedString(
        en = "A little treat for you — a massage voucher. Claim it here:",
        zhHans = "送你一张按摩礼券，点开领取：",
        zhHant = "送你一張按摩禮券，點開領取：",
        th = "ของขวัญเล็ก ๆ ให้คุณ — บัตรกำนัลนวด รับได้ที่นี่:",
        ko = "작은 선물이에요 — 마사지 바우처. 여기서 받으세요:",
    )

    // Redeem
    private val redeemEntry: LocalizedString = LocalizedString(
        en = "Have a code?", zhHans = "有礼券码？", zhHant = "有禮券碼？",
        th = "มีโค้ดไหม?", ko = "코드가 있나요?",
    )
    /**
     * Entry text aimed at codes from friends; redeemEntry is the shorter private form.
     */
    val redeemListEntry: LocalizedString = LocalizedString(
        en = "Have a code from a friend?",
        zhHans = "收到好友的礼券码？",
        zhHant = "收到好友的禮券碼？",
        th = "ได้รับโค้ดจากเพื่อนไหม?",
        ko = "친구에게 코드를 받았나요?",
    )
    /**
     * Call to action mentioning both a code and a link.
     */
    val redeemEmptyCta: LocalizedString = LocalizedString(
        en = "Enter a code or link",
        zhHans = "输入礼券码或链接",
        zhHant = "輸入禮券碼或連結",
        th = "กรอกโค้ดหรือลิงก์",
        ko = "코드 또는 링크 입력",
    )
    /**
     * Title of the redeem screen; redeemBody and redeemPlaceholder go with it.
     */
    val redeemTitle: LocalizedString = LocalizedString(
        en = "Redeem a code", zhHans = "领取礼券", zhHant = "領取禮券",
        th = "ใช้โค้ดรับบัตรกำนัล", ko = "코드로 바우처 받기",
    )






    // Cropper

    // Source picker

    // Upload alert

    // Photo read failure


    // Translation



    // Saved addresses / map picker

    // Taxi / site fee













    // Profile tab

    // Settings screen


    private val marketVoucherPick = LS(
        "Use in",
        "适用于",
        "適用於",
        "ใช้ได้ใน",
        "사용 가능 지역"
    )

    /**
     * Uses the LS alias and positional arguments; LS is only another name for LocalizedString, so
     * the result is the same type.
     */
    val pickVoucher = LS(
        "Select voucher",
        "选择抵用券",
        "選擇折價券",
        "เลือกคูปอง",
        "쿠폰 선택"
    )

    // MARK: Login
    val loginFailed = LS(
        en = "Login failed",
        zhHans = "登录失败",
        zhHant = "登入失敗",
        th = "เข้าสู่ระบบไม่สำเร็จ",
        ko = "로그인 실패"
    )

    // MARK: Registration
    val codeSent = LS(
        en = "Code sent",
        zhHans = "验证码已发送",
        zhHant = "驗證碼已發送",
        th = "ส่งรหัสแล้ว",
        ko = "인증 코드 전송됨"
    )
    /**
     * A full sentence that follows codeSent; the Korean says "text message".
     */
    val codeSentCheck = LS(
        en = "Please check your SMS.",
        zhHans = "请查收短信。",
        zhHant = "請查收簡訊。",
        th = "โปรดตรวจสอบ SMS",
        ko = "문자 메시지를 확인해 주세요."
    )
    /**
     * Failure label for sending a code.
     */
    val codeSendFailed = LS(
        en = "Failed to send code",
        zhHans = "发送验证码失败",
        zhHant = "發送驗證碼失敗",
        th = "ส่งรหัสไม่สำเร็จ",
        ko = "인증 코드 전송 실패"
    )
    /**
     * Failure label for registration, kept separate from loginFailed.
     */
    val registrationFailed = LS(
        en = "Registration failed",
        zhHans = "注册失败",
        zhHant = "註冊失敗",
        th = "ลงทะเบียนไม่สำเร็จ",
        ko = "회원가입 실패"
    )

    // MARK: Auth messages
    val accountCreated = LS(
        en = "Account created",
        zhHans = "账号已创建",
        zhHant = "帳號已建立",
        th = "สร้างบัญชีแล้ว",
        ko = "계정이 생성되었습니다"
    )
    /**
     * Names the phone number as the lookup key for an account.
     */
    val authNoAccount = LS(
        en = "We couldn't find an account with this phone number.",
        zhHans = "我们没有找到使用此手机号的账号。",
        zhHant = "我們找不到使用此手機號碼的帳號。",
        th = "เราไม่พบบัญชีที่ใช้เบอร์โทรศัพท์นี้",
        ko = "이 전화번호의 계정을 찾을 수 없습니다."
    )
    /**
     * Counterpart of authNoAccount for sign-up with a number already taken.
     */
    val authAlreadyExists = LS(
        en = "An account with this phone number already exists.",
        zhHans = "使用此手机号的账号已存在。",
        zhHant = "使用此手機號碼的帳號已存在。",
        th = "มีบัญชีที่ใช้เบอร์โทรศัพท์นี้อยู่แล้ว",
        ko = "이 전화번호로 가입된 계정이 이미 있습니다."
    )

    // Register field errors.
    val authBadNumber = LS(
        en = "That phone number doesn't look right. Please check and try again.",
        zhHans = "手机号码格式不正确，请检查后重试。",
        zhHant = "手機號碼格式不正確，請檢查後再試。",
        ko = "전화번호 형식이 올바르지 않습니다. 확인 후 다시 시도해 주세요.",
        th = "รูปแบบหมายเลขโทรศัพท์ไม่ถูกต้อง โปรดตรวจสอบแล้วลองอีกครั้ง"
    )
    /**
     * The minimum of 6 appears in each of the five values; it enforces nothing itself, so a
     * different length limit means editing all five texts.
     */
    val authBadPassword = LS(
        en = "Your password needs at least 6 characters.",
        zhHans = "密码至少需要 6 个字符。",
        zhHant = "密碼至少需要 6 個字元。",
        ko = "비밀번호는 최소 6자 이상이어야 합니다.",
        th = "รหัสผ่านต้องการอย่างน้อย 6 ตัวอักษร"
    )
    /**
     * Covers both an invalid and an expired code in one message.
     */
    val authBadCode = LS(
        en = "That verification code is invalid or expired.",
        zhHans = "验证码无效或已过期。",
        zhHant = "驗證碼無效或已過期。",
        ko = "인증 코드가 유효하지 않거나 만료되었습니다.",
        th = "รหัสยืนยันไม่ถูกต้องหรือหมดอายุแล้ว"
    )
    /**
     * Rate-limit text with no wait time given.
     */
    val authTooOften = LS(
        en = "You've tried too many times. Please wait a moment and try again.",
        zhHans = "操作过于频繁，请稍候再试。",
        zhHant = "操作過於頻繁，請稍後再試。",
        ko = "시도가 너무 많습니다. 잠시 후 다시 시도해 주세요.",
        th = "ดำเนินการบ่อยเกินไป โปรดรอสักครู่แล้วลองอีกครั้ง"
    )
    // MARK: Service errors
    val errInvalidResponse = LS(
        en = "Invalid server response.",
        zhHans = "服务器响应无效。",
        zhHant = "伺服器回應無效。",
        th = "คำตอบจากเซิร์ฟเวอร์ไม่ถูกต้อง",
        ko = "서버 응답이 올바르지 않습니다."
    )
    /**
     * Full-sentence generic error; errorTitle and commonSomethingWrong are shorter entries with
     * similar meaning.
     */
    val errServer = LS(
        en = "Something went wrong. Please try again.",
        zhHans = "出现错误，请重试。",
        zhHant = "發生錯誤,請重試。",
        th = "เกิดข้อผิดพลาด กรุณาลองใหม่",
        ko = "문제가 발생했습니다. 다시 시도해 주세요."
    )
    /**
     * Terse failure text with a final period.
     */
    val errRequestFailed = LS(
        en = "Request failed.",
        zhHans = "请求失败。",
        zhHant = "請求失敗。",
        th = "คำขอล้มเหลว",
        ko = "요청이 실패했습니다."
    )
    /**
     * Describes a failure to parse the response.
     */
    val errDecoding = LS(
        en = "Something went wrong decoding the response.",
        zhHans = "解析响应时出错。",
        zhHant = "解析回應時出錯。",
        th = "เกิดข้อผิดพลาดขณะถอดรหัสคำตอบ",
        ko = "응답을 해석하는 중 오류가 발생했습니다."
    )
    /**
     * Server-load text, softer in tone than errServer.
     */
    val errServerBusy = LS(
        en = "Our server is a little busy right now. Please try again in a moment.",
        zhHans = "服务器当前有点繁忙，请稍候再试。",
        zhHant = "伺服器目前有點繁忙,請稍後再試。",
        th = "เซิร์ฟเวอร์ของเรากำลังยุ่ง โปรดลองอีกครั้งในอีกสักครู่",
        ko = "서버가 잠시 바쁩니다. 잠시 후 다시 시도해 주세요."
    )
    /**
     * Asks the user to check the network.
     */
    val errNetwork = LS(
        en = "Couldn't connect. Please check your network.",
        zhHans = "无法连接，请检查网络。",
        zhHant = "無法連線,請檢查網路。",
        th = "เชื่อมต่อไม่ได้ โปรดตรวจสอบเครือข่ายของคุณ",
        ko = "연결할 수 없습니다. 네트워크를 확인해 주세요."
    )
    /**
     * Asks the user to sign in again after the session ends.
     */
    val errSessionExpired = LS(
        en = "Your session expired. Please sign in again.",
        zhHans = "登录已过期，请重新登录。",
        zhHant = "登入已逾時,請重新登入。",
        th = "เซสชันของคุณหมดอายุแล้ว โปรดเข้าสู่ระบบอีกครั้ง",
        ko = "세션이 만료되었습니다. 다시 로그인해 주세요."
    )
    /**
     * Short label meant to precede a reference value.
     */
    val errRefLabel = LS(
        en = "Ref",
        zhHans = "参考",
        zhHant = "參考",
        th = "อ้างอิง",
        ko = "참조"
    )

    // MARK: Booking validation
    val errSelectTime = LS(
        en = "Please select date and time",
        zhHans = "请选择日期与时间",
        zhHant = "請選擇日期與時間",
        th = "โปรดเลือกวันที่และเวลา",
        ko = "날짜와 시간을 선택해 주세요"
    )
    /**
     * Validation text naming the missing payment method.
     */
    val errSelectPayment = LS(
        en = "Please select payment method",
        zhHans = "请选择支付方式",
        zhHant = "請選擇付款方式",
        th = "โปรดเลือกวิธีการชำระเงิน",
        ko = "결제 수단을 선택해 주세요"
    )
    /**
     * Generic failure text for placing an order.
     */
    val errCannotOrder = LS(
        en = "Cannot place order. Please try again.",
        zhHans = "无法下单，请重试",
        zhHant = "無法下單,請重試",
        th = "ไม่สามารถสั่งซื้อได้ กรุณาลองใหม่",
        ko = "주문할 수 없습니다. 다시 시도해 주세요"
    )
    /**
     * General address validation; errFillServiceAddress is the more specific variant.
     */
    val errFillAddress = LS(
        en = "Please fill in address",
        zhHans = "请填写地址",
        zhHant = "請填寫地址",
        th = "โปรดกรอกที่อยู่",
        ko = "주소를 입력해 주세요"
    )
    /**
     * Validation naming the service address.
     */
    val errFillServiceAddress = LS(
        en = "Please fill in the service address",
        zhHans = "请填写服务地址",
        zhHant = "請填寫服務地址",
        th = "โปรดกรอกที่อยู่สำหรับบริการ",
        ko = "서비스 주소를 입력해 주세요"
    )
    /**
     * Validation asking for a map pick.
     */
    val errPickOnMap = LS(
        en = "Please pick the location on the map",
        zhHans = "请在地图上选择位置",
        zhHant = "請在地圖上選擇位置",
        th = "โปรดเลือกตำแหน่งบนแผนที่",
        ko = "지도에서 위치를 선택해 주세요"
    )
    /**
     * Validation for the room number field.
     */
    val errFillRoomNumber = LS(
        en = "Please fill in room number",
        zhHans = "请填写房间号",
        zhHant = "請填寫房間號",
        th = "โปรดกรอกหมายเลขห้อง",
        ko = "룸 번호를 입력해 주세요"
    )
    /**
     * Validation for the name field; fieldGuestName is the matching label.
     */
    val errFillGuestName = LS(
        en = "Please fill in your name",
        zhHans = "请填写您的姓名",
        zhHant = "請填寫您的姓名",
        th = "โปรดกรอกชื่อของคุณ",
        ko = "이름을 입력해 주세요"
    )
    /**
     * Validation for the phone field; phoneNumber is a separate label.
     */
    val errFillPhoneNumber = LS(
        en = "Please fill in your phone number",
        zhHans = "请填写您的手机号",
        zhHant = "請填寫您的手機號碼",
        th = "โปรดกรอกเบอร์โทรศัพท์ของคุณ",
        ko = "전화번호를 입력해 주세요"
    )

    // MARK: Section headers
    val secContact = LS(
        en = "Contact",
        zhHans = "联系方式",
        zhHant = "聯絡方式",
        th = "ติดต่อ",
        ko = "연락처"
    )
    /**
     * Section heading; the Korean matches secQuickHelp's.
     */
    val secBookingHelp = LS(
        en = "Booking Help",
        zhHans = "预约协助",
        zhHant = "預約協助",
        th = "ช่วยเหลือเรื่องการจอง",
        ko = "예약 도움말"
    )
    /**
     * Section heading for the active booking.
     */
    val secCurrentBooking = LS(
        en = "Current Booking",
        zhHans = "目前预约",
        zhHant = "目前預約",
        th = "การจองปัจจุบัน",
        ko = "현재 예약"
    )
    /**
     * Section heading; the Korean is "quick help" (빠른 도움말).
     */
    val secQuickHelp = LS(
        en = "Quick Help",
        zhHans = "快速协助",
        zhHant = "快速協助",
        th = "ช่วยเหลือด่วน",
        ko = "빠른 도움말"
    )
    /**
     * Recruitment heading phrased as a statement in some languages.
     */
    val secWhoLookingFor = LS(
        en = "Who We're Looking For",
        zhHans = "我们寻找怎样的伙伴",
        zhHant = "我們尋找怎樣的夥伴",
        th = "เรากำลังมองหาใคร",
        ko = "함께하고 싶은 분"
    )
    /**
     * Recruitment heading phrased as "why join".
     */
    val secWhyJoin = LS(
        en = "Why Join Us",
        zhHans = "为何选择我们",
        zhHant = "為何選擇我們",
        th = "ทำไมต้องร่วมงานกับเรา",
        ko = "합류해야 하는 이유"
    )
    /**
     * One-word heading, the same English as filterApply but with a different meaning.
     */
    val secApply = LS(
        en = "Apply",
        zhHans = "申请",
        zhHant = "申請",
        th = "สมัคร",
        ko = "지원"
    )
    /**
     * Heading; the Korean reads "benefits provided".
     */
    val secWhatWeOffer = LS(
        en = "What We Offer",
        zhHans = "我们提供",
        zhHant = "我們提供",
        th = "สิ่งที่เราให้",
        ko = "제공 혜택"
    )
    /**
     * Heading text, with "our" in each language.
     */
    val secOurPromise = LS(
        en = "Our Promise",
        zhHans = "我们的承诺",
        zhHant = "我們的承諾",
        th = "คำมั่นสัญญาของเรา",
        ko = "우리의 약속"
    )
    /**
     * Same text as usdtPayAddressLabel, kept separate.
     */
    val secAddress = LS(
        en = "Address",
        zhHans = "地址",
        zhHant = "地址",
        th = "ที่อยู่",
        ko = "주소"
    )
    /**
     * Heading; the Chinese values are identical in both scripts.
     */
    val secWhatsNew = LS(
        en = "What's New",
        zhHans = "最新消息",
        zhHant = "最新消息",
        th = "มีอะไรใหม่",
        ko = "새 소식"
    )
    /**
     * The Chinese uses 治疗师 and 治療師, while labelTherapist uses 按摩师, so the two are not copies.
     */
    val secYourTherapist = LS(
        en = "Therapist",
        zhHans = "治疗师",
        zhHant = "治療師",
        th = "นักบำบัด",
        ko = "치료사"
    )
    /**
     * Heading combining date and time.
     */
    val secDateTime = LS(
        en = "Date & Time",
        zhHans = "日期与时间",
        zhHant = "日期與時間",
        th = "วันที่และเวลา",
        ko = "날짜 및 시간"
    )
    /**
     * One-word heading for the service section.
     */
    val secService = LS(
        en = "Service",
        zhHans = "服务",
        zhHant = "服務",
        th = "บริการ",
        ko = "서비스"
    )
    /**
     * Names a menu path (Profile → Blocked Accounts) in each language, so renaming that menu means
     * editing this message too.
     */
    val blockConfirmMessage = LS(
        en = "You won't receive messages or booking notifications from them. You can unblock them anytime in Profile → Blocked Accounts.",
        zhHans = "您将不会再收到来自他们的消息或预约通知。您可以随时在「我的资料 → 已屏蔽账号」取消屏蔽。",
        zhHant = "您將不再收到來自他們的訊息或預約通知。您可以隨時在「我的帳號 → 已封鎖帳號」取消封鎖。",
        th = "คุณจะไม่ได้รับข้อความหรือการแจ้งเตือนการจองจากพวกเขาอีกต่อไป คุณสามารถเลิกบล็อกได้ทุกเมื่อที่ โปรไฟล์ → บัญชีที่ถูกบล็อก",
        ko = "해당 사용자로부터 메시지 및 예약 알림을 받지 않게 됩니다. 프로필 → 차단된 계정에서 언제든 차단을 해제할 수 있습니다."
    )
    /**
     * Title of the blocked state; blockedStateHint gives the way back.
     */
    val blockedStateTitle = LS(
        en = "You've blocked this account",
        zhHans = "您已屏蔽此账号",
        zhHant = "您已封鎖此帳號",
        th = "คุณได้บล็อกบัญชีนี้แล้ว",
        ko = "이 계정을 차단했습니다"
    )
    /**
     * Points to the profile menu for unblocking.
     */
    val blockedStateHint = LS(
        en = "Unblock anytime from the profile menu.",
        zhHans = "可随时从个人资料菜单取消屏蔽。",
        zhHant = "可隨時從個人資料選單取消封鎖。",
        th = "เลิกบล็อกได้ทุกเมื่อจากเมนูโปรไฟล์",
        ko = "프로필 메뉴에서 언제든 차단을 해제할 수 있습니다."
    )
    /**
     * Label for a menu of extra actions.
     */
    val moreActions = LS(
        en = "More actions",
        zhHans = "更多操作",
        zhHant = "更多操作",
        th = "การดำเนินการเพิ่มเติม",
        ko = "추가 작업"
    )
    /**
     * Screen title for the crypto payment.
     */
    val usdtPayTitle = LS(
        en = "USDT Payment",
        zhHans = "USDT 付款",
        zhHant = "USDT 付款",
        th = "การชำระเงิน USDT",
        ko = "USDT 결제"
    )
    /**
     * Confirmation text in sentence form with a final period.
     */
    val usdtPaySubmitted = LS(
        en = "We've received your payment.",
        zhHans = "我们已收到您的付款。",
        zhHant = "我們已收到您的付款。",
        th = "เราได้รับการชำระเงินของคุณแล้ว",
        ko = "결제가 접수되었습니다."
    )
    /**
     * A two-sentence instruction; the Chinese use an ASCII comma.
     */
    val usdtPayInstruction = LS(
        en = "Please send the amount below to the wallet address to complete the payment. CS will contact you if needed.",
        zhHans = "请将下方金额转入钱包地址以完成付款。如有需要,客服将与您联系。",
        zhHant = "請將下方金額轉入錢包地址以完成付款。如有需要,客服將與您聯繫。",
        th = "โปรดโอนยอดเงินด้านล่างไปยังที่อยู่กระเป๋าเงินเพื่อชำระเงินให้เสร็จสิ้น ฝ่ายบริการลูกค้าจะติดต่อหากจำเป็น",
        ko = "결제를 완료하려면 아래 금액을 지갑 주소로 송금해 주세요. 필요한 경우 고객 서비스 팀이 연락드립니다."
    )
    /**
     * Label meant to precede a countdown; it holds no time value.
     */
    val usdtPayExpiresIn = LS(
        en = "Payment expires in",
        zhHans = "付款截止",
        zhHant = "付款截止",
        th = "การชำระเงินหมดอายุใน",
        ko = "결제 만료까지"
    )
    /**
     * The non-English values name the currency in brackets, while the English value is just
     * "Amount".
     */
    val usdtPayAmountLabel = LS(
        en = "Amount",
        zhHans = "金额 (USDT)",
        zhHant = "金額 (USDT)",
        th = "ยอดเงิน (USDT)",
        ko = "금액 (USDT)"
    )
    // %@ is the USDT amount.
    val usdtPayDepositLine = LS(
        en = "Please deposit %@ USDT",
        zhHans = "请充值 %@ USDT",
        zhHant = "請充值 %@ USDT",
        th = "กรุณาชำระ %@ USDT",
        ko = "%@ USDT를 입금해 주세요"
    )
    /**
     * Fee note shown with the amount.
     */
    val usdtPayFeeNote = LS(
        en = "Including platform fee",
        zhHans = "含平台手续费",
        zhHant = "含平台手續費",
        th = "รวมค่าธรรมเนียมแพลตฟอร์ม",
        ko = "플랫폼 수수료 포함"
    )
    /**
     * Copy action for the amount.
     */
    val usdtPayCopyAmount = LS(
        en = "Copy amount",
        zhHans = "复制金额",
        zhHant = "複製金額",
        th = "คัดลอกยอดเงิน",
        ko = "금액 복사"
    )
    /**
     * Warns that the amount must be exact; this pairs with payNoteUsdt's instruction to send the
     * exact figure.
     */
    val usdtPayExactWarning = LS(
        en = "The amount must be exact. Paying the wrong amount may result in funds being lost.",
        zhHans = "金额必须准确。支付错误金额可能导致资金丢失。",
        zhHant = "金額必須準確。支付錯誤金額可能導致資金遺失。",
        th = "ยอดเงินต้องตรงกันพอดี การชำระเงินผิดจำนวนอาจทำให้สูญเสียเงิน",
        ko = "금액이 정확해야 합니다. 잘못된 금액을 결제하면 자금이 손실될 수 있습니다."
    )
    /**
     * Warns to use one network only.
     */
    val usdtPayNetworkWarning = LS(
        en = "Only send using the TRC20 (Tron) network. Sending via other networks will result in lost funds.",
        zhHans = "仅允许使用 TRC20 (Tron) 网络发送。通过其他网络发送将导致资金丢失。",
        zhHant = "僅允許使用 TRC20 (Tron) 網路發送。通過其他網路發送將導致資金遺失。",
        th = "ส่งเฉพาะผ่านเครือข่าย TRC20 (Tron) เท่านั้น การส่งผ่านเครือข่ายอื่นจะทำให้สูญเสียเงิน",
        ko = "TRC20 (Tron) 네트워크를 통해서만 전송하세요. 다른 네트워크로 전송하면 자금이 손실됩니다."
    )
    /**
     * Field label for the wallet address.
     */
    val usdtPayAddressLabel = LS(
        en = "Address",
        zhHans = "地址",
        zhHant = "地址",
        th = "ที่อยู่",
        ko = "주소"
    )
    /**
     * Copy action for the address.
     */
    val usdtPayCopyAddress = LS(
        en = "Copy address",
        zhHans = "复制地址",
        zhHant = "複製地址",
        th = "คัดลอกที่อยู่",
        ko = "주소 복사"
    )
    /**
     * Hint shown with the QR code.
     */
    val usdtPayScanHint = LS(
        en = "Scan to Pay via TRC20 Network",
        zhHans = "扫码通过 TRC20 网络付款",
        zhHant = "掃碼通過 TRC20 網路付款",
        th = "สแกนเพื่อชำระเงินผ่านเครือข่าย TRC20",
        ko = "스캔하여 TRC20 네트워크로 결제"
    )
    /**
     * The non-English values state that customer service was notified.
     */
    val thaiBankNotifyCS = LS(
        en = "Notify CS clicked",
        zhHans = "已通知客服",
        zhHant = "已通知客服",
        th = "แจ้งฝ่ายบริการแล้ว",
        ko = "담당자에게 알림을 보냈습니다"
    )
    /**
     * Title of the checkout screen; the Chinese 付款 differs from secPayment's 支付.
     */
    val payCheckoutTitle = LS(
        en = "Payment",
        zhHans = "付款",
        zhHant = "付款",
        th = "การชำระเงิน",
        ko = "결제"
    )
    /**
     * Close button.
     */
    val payClose = LS(
        en = "Close",
        zhHans = "关闭",
        zhHant = "關閉",
        th = "ปิด",
        ko = "닫기"
    )
    /**
     * Done button, the same text as commonDone.
     */
    val payDoneButton = LS(
        en = "Done",
        zhHans = "完成",
        zhHant = "完成",
        th = "เสร็จสิ้น",
        ko = "완료"
    )
    /**
     * Progress text with three ASCII periods rather than the single ellipsis character.
     */
    val payConfirming = LS(
        en = "Confirming your payment...",
        zhHans = "正在确认您的付款...",
        zhHant = "正在確認您的付款...",
        th = "กำลังยืนยันการชำระเงินของคุณ...",
        ko = "결제 확인 중..."
    )
    /**
     * Failure text for starting payment.
     */
    val payCouldNotStart = LS(
        en = "Couldn't start payment.",
        zhHans = "无法启动付款。",
        zhHant = "無法啟動付款。",
        th = "ไม่สามารถเริ่มการชำระเงินได้",
        ko = "결제를 시작할 수 없습니다."
    )
    /**
     * Question title for leaving the checkout; the Chinese ends with an ASCII question mark.
     */
    val payLeaveTitle = LS(
        en = "Leave payment?",
        zhHans = "确定离开付款页面?",
        zhHant = "確定離開付款頁面?",
        th = "ออกจากหน้าชำระเงิน?",
        ko = "결제 페이지를 떠나시겠습니까?"
    )
    /**
     * Reassures users who already paid.
     */
    val payLeaveMessage = LS(
        en = "If you've already paid, your booking will confirm shortly.",
        zhHans = "如果您已完成付款,预约将很快确认。",
        zhHant = "如果您已完成付款,預約將很快確認。",
        th = "หากคุณชำระเงินแล้ว การจองของคุณจะได้รับการยืนยันในไม่ช้า",
        ko = "이미 결제를 완료하셨다면 예약이 곧 확정됩니다."
    )
    /**
     * Button to stay on the checkout.
     */
    val payLeaveStay = LS(
        en = "Stay",
        zhHans = "留下",
        zhHant = "留下",
        th = "อยู่ต่อ",
        ko = "계속하기"
    )
    /**
     * Success title with an exclamation mark in every language.
     */
    val paySuccessTitle = LS(
        en = "Payment Successful!",
        zhHans = "付款成功！",
        zhHant = "付款成功！",
        th = "ชำระเงินสำเร็จ!",
        ko = "결제 성공!"
    )
    /**
     * Progress text with three ASCII periods.
     */
    val paySuccessRedirect = LS(
        en = "Redirecting to your booking...",
        zhHans = "正在跳转到您的预约...",
        zhHant = "正在跳轉到您的預約...",
        th = "กำลังนำทางไปยังการจองของคุณ...",
        ko = "예약 페이지로 이동 중..."
    )
    /**
     * Title of the gift card; the Chinese scripts use different voucher words (抵用券 and 折價券).
     */
    val giftCardTitle = LS(
        en = "Share & get a gift voucher",
        zhHans = "分享朋友下单，赠送抵用券",
        zhHant = "分享朋友下單，贈送折價券",
        th = "แชร์และรับคูปอง",
        ko = "공유하고 할인권 받기"
    )
    /**
     * Describes the reward for a friend's first booking.
     */
    val giftCardBody = LS(
        en = "When friends place their first booking with your link, get a discount for your next booking.",
        zhHans = "当好友使用您的链接下首单，您可获得折扣以用于下次预约。",
        zhHant = "當好友使用您的連結下首單，您可獲得折扣以用於下次預約。",
        th = "เมื่อเพื่อนๆ ทำการจองครั้งแรกด้วยลิงก์ของคุณ รับส่วนลดสำหรับการจองครั้งถัดไปของคุณ",
        ko = "친구가 내 링크로 첫 예약을 하면, 다음 예약 시 사용할 할인 혜택을 받습니다."
    )
    /**
     * Share button text.
     */
    val giftShareAction = LS(
        en = "Share & Get a Gift",
        zhHans = "分享赠送抵用券",
        zhHant = "分享贈送折價券",
        th = "แชร์และรับของขวัญ",
        ko = "공유하고 할인권 받기"
    )
    /**
     * A Java-style format string: String.format with 15 gives "Grab 15% off your first booking
     * with my code:", because %d takes the integer and %% prints one literal percent sign.
     */
    val giftShareTextPct = LS(
        en = "Grab %d%% off your first booking with my code:",
        zhHans = "使用我的邀请码可获 %d%% 首单折扣：",
        zhHant = "使用我的邀請碼可獲 %d%% 首單折扣：",
        th = "รับส่วนลด %d%% สำหรับการจองครั้งแรกของคุณด้วยรหัสของฉัน:",
        ko = "제 코드로 첫 예약 시 %d%% 할인 혜택을 받으세요:"
    )
    /**
     * Used in place of giftShareTextPct; it has no placeholder, so nothing is substituted.
     */
    val giftShareTextGeneric = LS(
        en = "Get a gift voucher on your first booking with my code:",
        zhHans = "使用我的邀请码首单可获赠抵用券：",
        zhHant = "使用我的邀請碼首單可獲贈折價券：",
        th = "รับของขวัญคูปองสำหรับการจองครั้งแรกด้วยรหัสของฉัน:",
        ko = "제 코드로 첫 예약 시 할인권 혜택을 받으세요:"
    )
    /**
     * Failure text for loading the share link.
     */
    val giftLinkFailed = LS(
        en = "We couldn't load your sharing link. Please try again.",
        zhHans = "无法加载您的分享链接。请重试。",
        zhHant = "無法加載您的分享連結。請重試。",
        th = "เราไม่สามารถโหลดลิงก์แบ่งปันของคุณได้ โปรดลองอีกครั้ง",
        ko = "공유 링크를 불러올 수 없습니다. 다시 시도해 주세요."
    )
    /**
     * Says the voucher arrives after platform confirmation.
     */
    val reviewGiftPromptBody = LS(
        en = "Your voucher will be sent to you as soon as the platform confirms it.",
        zhHans = "平台一经验证，您的抵用券将立即发放给您。",
        zhHant = "平台一經驗證，您的折價券將立即發放給您。",
        th = "คูปองของคุณจะถูกส่งให้คุณทันทีที่แพลตฟอร์มยืนยัน",
        ko = "플랫폼에서 확인 즉시 할인권이 발급됩니다."
    )
    /**
     * Section title; the Thai is a literal "promotion code".
     */
    val promoSectionTitle = LS(
        en = "Promotion Code",
        zhHans = "优惠码",
        zhHant = "優惠碼",
        th = "รหัสส่งเสริมการขาย",
        ko = "프로모션 코드"
    )
    /**
     * Input placeholder for the code.
     */
    val promoPlaceholder = LS(
        en = "Enter code",
        zhHans = "输入优惠码",
        zhHant = "輸入優惠碼",
        th = "ป้อนรหัส",
        ko = "코드 입력"
    )
    /**
     * Button to change an applied code; addrChange has the same text but is separate.
     */
    val promoChange = LS(
        en = "Change",
        zhHans = "更换",
        zhHant = "更換",
        th = "เปลี่ยน",
        ko = "변경"
    )
    /**
     * Apply button; the Chinese values differ from filterApply's in the zhHant word (應用 and 套用).
     */
    val promoApply = LS(
        en = "Apply",
        zhHans = "应用",
        zhHant = "應用",
        th = "ใช้",
        ko = "적용"
    )
    /**
     * Describes adding a voucher with an extra reward after a friend's code is entered.
     */
    val redeemBody = LS(
        en = "Got a friend's invite code? Enter it and we'll add a voucher with an extra reward to your account.",
        zhHans = "有朋友的邀请码？输入后，我们会向您的账户添加一张带额外奖励的抵用券。",
        zhHant = "有朋友的邀請碼？輸入後，我們會向您的帳戶添加一張帶額外獎勵的折價券。",
        th = "มีรหัสเชิญจากเพื่อนไหม? ใส่แล้วเราจะเพิ่มคูปองพร้อมรางวัลพิเศษเข้าบัญชีคุณ",
        ko = "친구의 초대 코드가 있나요? 입력하면 추가 리워드가 담긴 할인권을 계정에 추가해 드립니다."
    )
    /**
     * Input placeholder, a short noun.
     */
    val redeemPlaceholder = LS(
        en = "Invite code",
        zhHans = "邀请码",
        zhHant = "邀請碼",
        th = "รหัสเชิญ",
        ko = "초대 코드"
    )
    /**
     * Title for the market choice.
     */
    val redeemMarketTitle = LS(
        en = "Choose your market",
        zhHans = "选择您的市场",
        zhHant = "選擇您的市場",
        th = "เลือกตลาดของคุณ",
        ko = "시장을 선택하세요"
    )
    /**
     * Warns that codes from other markets are not accepted.
     */
    val redeemMarketHelp = LS(
        en = "Pick where you'll book. Codes from other markets won't be accepted.",
        zhHans = "选择您预约的地区。其他市场的代码将不被接受。",
        zhHant = "選擇您預約的地區。其他市場的代碼將不被接受。",
        th = "เลือกพื้นที่ที่คุณจะจอง ไม่รับโค้ดจากตลาดอื่น",
        ko = "예약할 지역을 선택하세요. 다른 시장의 코드는 사용할 수 없습니다."
    )
    /**
     * Action button; the Korean is "register" (등록).
     */
    val redeemAction = LS(
        en = "Redeem",
        zhHans = "兑换",
        zhHant = "兌換",
        th = "แลก",
        ko = "등록"
    )
    /**
     * Success title.
     */
    val redeemSuccessTitle = LS(
        en = "Code redeemed",
        zhHans = "兑换成功",
        zhHant = "兌換成功",
        th = "แลกรหัสสำเร็จ",
        ko = "등록 완료"
    )
    /**
     * Says the voucher can be used on the first booking.
     */
    val redeemSuccessBody = LS(
        en = "A voucher was added to your account. You can use it on your first booking.",
        zhHans = "抵用券已添加至您的账户。您可以在首单中使用。",
        zhHant = "折價券已添加至您的帳戶。您可以在首單中使用。",
        th = "เพิ่มคูปองเข้าบัญชีคุณแล้ว คุณสามารถใช้ในการจองครั้งแรก",
        ko = "할인권이 계정에 추가되었습니다. 첫 예약 시 사용할 수 있습니다."
    )
    /**
     * General rejection text for the account.
     */
    val redeemUnavailable = LS(
        en = "This code can't be used for your account.",
        zhHans = "此代码无法用于您的账户。",
        zhHant = "此代碼無法用於您的帳戶。",
        th = "รหัสนี้ใช้กับบัญชีของคุณไม่ได้",
        ko = "이 코드는 계정에서 사용할 수 없습니다."
    )
    /**
     * Rejects the user's own invite code.
     */
    val redeemErrSelf = LS(
        en = "You can't use your own invite code.",
        zhHans = "您不能使用自己的邀请码。",
        zhHant = "您不能使用自己的邀請碼。",
        th = "คุณใช้รหัสเชิญของตัวเองไม่ได้",
        ko = "본인의 초대 코드는 사용할 수 없습니다."
    )
    /**
     * Rejects a second invite redemption.
     */
    val redeemErrClaimed = LS(
        en = "You've already redeemed an invite code.",
        zhHans = "您已兑换过邀请码。",
        zhHant = "您已兌換過邀請碼。",
        th = "คุณได้แลกรหัสเชิญแล้ว",
        ko = "이미 초대 코드를 등록하셨습니다."
    )
    /**
     * Rejects a voucher that has already been used.
     */
    val redeemErrTransferUsed = LS(
        en = "This voucher has already been used — it's no longer usable.",
        zhHans = "该抵用券已被使用，无法再使用。",
        zhHant = "該折價券已被使用，無法再使用。",
        th = "คูปองนี้ถูกใช้งานแล้ว ไม่สามารถใช้ได้อีก",
        ko = "이 할인권은 이미 사용되어 더 이상 사용할 수 없습니다."
    )
    /**
     * Asks for a verified phone number.
     */
    val redeemErrPhone = LS(
        en = "Add a verified phone number to your profile to redeem a voucher.",
        zhHans = "请在个人资料中添加已验证的手机号码以兑换抵用券。",
        zhHant = "請在個人資料中添加已驗證的手機號碼以兌換折價券。",
        th = "เพิ่มเบอร์โทรที่ยืนยันแล้วในโปรไฟล์เพื่อแลกคูปอง",
        ko = "할인권을 등록하려면 프로필에 인증된 전화번호를 추가하세요."
    )
    /**
     * Says the market can be switched once; the number is written in each value.
     */
    val redeemErrMarket = LS(
        en = "Choose your market (you can only switch once).",
        zhHans = "选择您的市场（只能切换一次）。",
        zhHant = "選擇您的市場（只能切換一次）。",
        th = "เลือกตลาดของคุณ (สลับได้ครั้งเดียว)",
        ko = "시장을 선택하세요 (한 번만 변경 가능)."
    )
    /**
     * Rejects a code from a different market.
     */
    val redeemErrMarketMismatch = LS(
        en = "This code is for a different market than your account.",
        zhHans = "此代码适用于与您账户不同的市场。",
        zhHant = "此代碼適用於與您帳戶不同的市場。",
        th = "รหัสนี้สำหรับตลาดอื่นที่ไม่ใช่ของบัญชีคุณ",
        ko = "이 코드는 계정과 다른 시장용입니다."
    )
    /**
     * Asks for a valid invite code.
     */
    val redeemErrInvalidInput = LS(
        en = "Enter a valid invite code.",
        zhHans = "请输入有效的邀请码。",
        zhHant = "請輸入有效的邀請碼。",
        th = "ใส่รหัสเชิญที่ถูกต้อง",
        ko = "유효한 초대 코드를 입력하세요."
    )

    /**
     * Button to add an address; the Chinese scripts differ (添加 and 新增).
     */
    val addrAdd = LocalizedString(
        en = "Add Address",
        zhHans = "添加地址",
        zhHant = "新增地址",
        th = "เพิ่มที่อยู่",
        ko = "주소 추가",
    )
    /**
     * Change button, the same text as promoChange but a separate instance.
     */
    val addrChange = LocalizedString(
        en = "Change",
        zhHans = "更换",
        zhHant = "更換",
        th = "เปลี่ยน",
        ko = "변경",
    )
    /**
     * Prompt to choose a saved address.
     */
    val addrChooseSaved = LocalizedString(
        en = "Choose a saved address",
        zhHans = "选择已保存的地址",
        zhHant = "選擇已儲存的地址",
        th = "เลือกที่อยู่ที่บันทึกไว้",
        ko = "저장된 주소 선택",
    )
    /**
     * Field label for the contact name.
     */
    val addrContactName = LocalizedString(
        en = "Contact Name",
        zhHans = "联系人姓名",
        zhHant = "聯絡人姓名",
        th = "ชื่อผู้ติดต่อ",
        ko = "연락처 이름",
    )
    /**
     * Badge text; the Chinese scripts differ (默认 and 預設).
     */
    val addrDefaultBadge = LocalizedString(
        en = "Default",
        zhHans = "默认",
        zhHant = "預設",
        th = "ค่าเริ่มต้น",
        ko = "기본",
    )
    /**
     * Toggle label for the default address.
     */
    val addrDefaultToggle = LocalizedString(
        en = "Set as default address",
        zhHans = "设为默认地址",
        zhHant = "設為預設地址",
        th = "ตั้งเป็นที่อยู่เริ่มต้น",
        ko = "기본 주소로 설정",
    )
    /**
     * Delete action; addrDeleteTitle and addrDeleteMessage make up the confirmation.
     */
    val addrDelete = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )
    /**
     * Says deletion cannot be undone and that existing orders keep their own address.
     */
    val addrDeleteMessage = LocalizedString(
        en = "This can't be undone. Existing orders keep their own address.",
        zhHans = "此操作无法撤销。已有订单将保留原来的地址。",
        zhHant = "此操作無法復原。現有訂單將保留原來的地址。",
        th = "การดำเนินการนี้ย้อนกลับไม่ได้ คำสั่งซื้อที่มีอยู่จะยังใช้ที่อยู่เดิม",
        ko = "이 작업은 되돌릴 수 없습니다. 기존 주문에는 원래 주소가 그대로 유지됩니다.",
    )
    /**
     * Question title for deleting an address.
     */
    val addrDeleteTitle = LocalizedString(
        en = "Delete this address?",
        zhHans = "删除这个地址？",
        zhHant = "刪除這個地址？",
        th = "ลบที่อยู่นี้หรือไม่?",
        ko = "이 주소를 삭제할까요?",
    )
    /**
     * Title of the edit screen.
     */
    val addrEditTitle = LocalizedString(
        en = "Edit Address",
        zhHans = "编辑地址",
        zhHant = "編輯地址",
        th = "แก้ไขที่อยู่",
        ko = "주소 수정",
    )
    /**
     * Empty-state title for saved addresses.
     */
    val addrEmptyTitle = LocalizedString(
        en = "No saved addresses",
        zhHans = "暂无已保存的地址",
        zhHant = "暫無已儲存的地址",
        th = "ยังไม่มีที่อยู่ที่บันทึกไว้",
        ko = "저장된 주소가 없습니다",
    )
    /**
     * First of the address labels, alongside addrLabelWork.
     */
    val addrLabelHome = LocalizedString(
        en = "Home",
        zhHans = "家",
        zhHant = "家",
        th = "บ้าน",
        ko = "집",
    )
    /**
     * Heading for the label choice.
     */
    val addrLabelTitle = LocalizedString(
        en = "Label",
        zhHans = "标签",
        zhHant = "標籤",
        th = "ป้ายกำกับ",
        ko = "라벨",
    )
    /**
     * Address label; the Chinese means "company".
     */
    val addrLabelWork = LocalizedString(
        en = "Work",
        zhHans = "公司",
        zhHant = "公司",
        th = "ที่ทำงาน",
        ko = "직장",
    )
    /**
     * Save button for the address.
     */
    val addrSave = LocalizedString(
        en = "Save Address",
        zhHans = "保存地址",
        zhHant = "儲存地址",
        th = "บันทึกที่อยู่",
        ko = "주소 저장",
    )
    /**
     * Toggle text offering to keep the address for later.
     */
    val addrSaveForNext = LocalizedString(
        en = "Save this address for next time",
        zhHans = "保存此地址，下次直接使用",
        zhHant = "儲存此地址，下次直接使用",
        th = "บันทึกที่อยู่นี้ไว้ใช้ครั้งหน้า",
        ko = "다음에 쓸 수 있도록 이 주소 저장",
    )
    /**
     * Prompt to pick on a map; mapSelectAddress is a separate, shorter entry.
     */
    val addrSelectOnMap = LocalizedString(
        en = "Select address on map",
        zhHans = "在地图上选择地址",
        zhHant = "在地圖上選擇地址",
        th = "เลือกที่อยู่บนแผนที่",
        ko = "지도에서 주소 선택",
    )
    /**
     * Status text for a saved address in use.
     */
    val addrUsingSaved = LocalizedString(
        en = "Using a saved address",
        zhHans = "正在使用已保存的地址",
        zhHant = "正在使用已儲存的地址",
        th = "กำลังใช้ที่อยู่ที่บันทึกไว้",
        ko = "저장된 주소 사용 중",
    )
    /**
     * Availability badge; availableTomorrow is its counterpart.
     */
    val availableToday = LocalizedString(
        en = "Available today",
        zhHans = "今日可约",
        zhHant = "今日可約",
        th = "ว่างวันนี้",
        ko = "오늘 예약 가능",
    )
    /**
     * Counterpart of availableToday.
     */
    val availableTomorrow = LocalizedString(
        en = "Available tomorrow",
        zhHans = "明日可约",
        zhHant = "明日可約",
        th = "ว่างพรุ่งนี้",
        ko = "내일 예약 가능",
    )
    /**
     * Badge label for popularity.
     */
    val badgePopular = LocalizedString(
        en = "Popular",
        zhHans = "人气",
        zhHant = "人氣",
        th = "ยอดนิยม",
        ko = "인기",
    )
    /**
     * Badge label; the Thai matches sortTopRated's.
     */
    val badgeTopRated = LocalizedString(
        en = "Top Rated",
        zhHans = "高分好评",
        zhHant = "高分好評",
        th = "คะแนนสูงสุด",
        ko = "최고 평점",
    )
    /**
     * Same text as labelOrderNotes, kept separate.
     */
    val bkNotes = LocalizedString(
        en = "Notes",
        zhHans = "备注",
        zhHant = "備註",
        th = "หมายเหตุ",
        ko = "메모",
    )
    /**
     * Action label that combines booking and payment.
     */
    val bookAndPay = LocalizedString(
        en = "Book and Pay",
        zhHans = "预约并付款",
        zhHant = "預約並付款",
        th = "จองและชำระเงิน",
        ko = "예약 및 결제",
    )
    /**
     * Placeholder ending with three ASCII periods.
     */
    val bookingRequests = LocalizedString(
        en = "Any special requests...",
        zhHans = "有什么特别需求吗...",
        zhHant = "有什麼特別需求嗎...",
        th = "มีคำขอพิเศษไหม...",
        ko = "특별히 요청하실 사항이 있나요...",
    )
    /**
     * Title of the booking screen.
     */
    val bookingTitle = LocalizedString(
        en = "Booking",
        zhHans = "预约",
        zhHant = "預約",
        th = "การจอง",
        ko = "예약",
    )
    /**
     * Same text as commonCancel and msgDeleteProtectCancel, each a separate instance.
     */
    val cancel = LocalizedString(
        en = "Cancel",
        zhHans = "取消",
        zhHant = "取消",
        th = "ยกเลิก",
        ko = "취소",
    )
    /**
     * %@ is where the amount goes; it comes before the verb in Korean.
     */
    val cartPayKeepSlot = LocalizedString(
        en = "Pay %@ to keep your slot",
        zhHans = "支付 %@ 保留时段",
        zhHant = "支付 %@ 保留時段",
        th = "ชำระ %@ เพื่อรักษาเวลานัดไว้",
        ko = "%@ 결제하고 예약 시간 유지",
    )
    /**
     * Status text for a booking awaiting payment.
     */
    val cartWaitingPayment = LocalizedString(
        en = "Awaiting payment",
        zhHans = "等待付款",
        zhHant = "等待付款",
        th = "รอชำระเงิน",
        ko = "결제 대기 중",
    )
    /**
     * Greeting for the support chat.
     */
    val chatGreetingSupport = LocalizedString(
        en = "Our concierge team is here to help with your booking.",
        zhHans = "客服团队随时为您的预约提供帮助。",
        zhHant = "客服團隊隨時為您的預約提供協助。",
        th = "ทีมบริการของเราพร้อมช่วยเหลือเรื่องการจองของคุณ",
        ko = "컨시어지 팀이 예약과 관련해 도와드리겠습니다.",
    )
    /**
     * %@ is where the therapist's name goes; the Korean adds the honorific 님 after it.
     */
    val chatGreetingTherapist = LocalizedString(
        en = "You're now in touch with %@ about your session.",
        zhHans = "您已与 %@ 建立联系，可沟通本次服务的相关事宜。",
        zhHant = "您已與 %@ 建立聯繫，可溝通本次服務的相關事宜。",
        th = "ตอนนี้คุณติดต่อกับ %@ เรื่องการนวดครั้งนี้ได้แล้ว",
        ko = "이제 %@ 님과 이번 세션에 대해 대화할 수 있습니다.",
    )
    /**
     * Hint for the support chat.
     */
    val chatHintSupport = LocalizedString(
        en = "Ask our concierge about this booking.",
        zhHans = "关于此预约的任何问题，都可以咨询客服。",
        zhHant = "關於此預約的任何問題，都可以諮詢客服。",
        th = "สอบถามทีมบริการเกี่ยวกับการจองนี้ได้",
        ko = "이 예약에 대해 컨시어지에 문의하세요.",
    )
    /**
     * Hint for the therapist chat.
     */
    val chatHintTherapist = LocalizedString(
        en = "You can message your therapist about arrival details or preferences.",
        zhHans = "您可以给按摩师发消息，沟通到达细节或个人偏好。",
        zhHant = "您可以傳訊息給按摩師，溝通抵達細節或個人偏好。",
        th = "คุณส่งข้อความถึงนักนวดเรื่องรายละเอียดการมาถึงหรือความต้องการของคุณได้",
        ko = "도착 관련 안내나 선호 사항을 테라피스트에게 메시지로 보낼 수 있습니다.",
    )
    /**
     * Text for a photo message in a chat preview.
     */
    val chatPreviewPhoto = LocalizedString(
        en = "Photo",
        zhHans = "图片",
        zhHant = "圖片",
        th = "รูปภาพ",
        ko = "사진",
    )
    /**
     * Common cancel label.
     */
    val commonCancel = LocalizedString(
        en = "Cancel",
        zhHans = "取消",
        zhHant = "取消",
        th = "ยกเลิก",
        ko = "취소",
    )
    /**
     * Common done label.
     */
    val commonDone = LocalizedString(
        en = "Done",
        zhHans = "完成",
        zhHant = "完成",
        th = "เสร็จสิ้น",
        ko = "완료",
    )
    /**
     * Heading; the Chinese and Korean mean "notice".
     */
    val commonNote = LocalizedString(
        en = "Note",
        zhHans = "提示",
        zhHant = "提示",
        th = "หมายเหตุ",
        ko = "알림",
    )
    /**
     * Short error title, shorter than errServer.
     */
    val commonSomethingWrong = LocalizedString(
        en = "Something went wrong",
        zhHans = "出错了",
        zhHant = "出錯了",
        th = "เกิดข้อผิดพลาด",
        ko = "문제가 발생했습니다",
    )
    /**
     * Total label.
     */
    val commonTotal = LocalizedString(
        en = "Total",
        zhHans = "合计",
        zhHant = "合計",
        th = "ยอดรวม",
        ko = "합계",
    )
    /**
     * Label for the voucher code; the Chinese scripts differ (抵用券码 and 折價券碼).
     */
    val commonVoucherCode = LocalizedString(
        en = "Voucher code",
        zhHans = "抵用券码",
        zhHant = "折價券碼",
        th = "รหัสคูปอง",
        ko = "할인권 코드",
    )
    /**
     * Concierge title; the Chinese is "customer service".
     */
    val conciergeTitle = LocalizedString(
        en = "Concierge",
        zhHans = "客服",
        zhHant = "客服",
        th = "ทีมบริการ",
        ko = "컨시어지",
    )
    /**
     * Contact button for the concierge.
     */
    val contactConcierge = LocalizedString(
        en = "Contact Concierge",
        zhHans = "联系客服",
        zhHant = "聯絡客服",
        th = "ติดต่อทีมบริการ",
        ko = "컨시어지에 문의",
    )
    /**
     * Contact button for the therapist.
     */
    val contactTherapist = LocalizedString(
        en = "Contact Therapist",
        zhHans = "联系按摩师",
        zhHant = "聯絡按摩師",
        th = "ติดต่อนักนวด",
        ko = "테라피스트에게 연락",
    )
    /**
     * Deposit label.
     */
    val deposit = LocalizedString(
        en = "Deposit",
        zhHans = "定金",
        zhHant = "定金",
        th = "เงินมัดจำ",
        ko = "예약금",
    )
    /**
     * The English reads "Online Deposit" even though the property name says required.
     */
    val depositRequired = LocalizedString(
        en = "Online Deposit",
        zhHans = "在线支付定金",
        zhHant = "線上支付定金",
        th = "เงินมัดจำออนไลน์",
        ko = "온라인 예약금",
    )
    /**
     * Dismiss button, the same in Chinese as commonOK.
     */
    val dismiss = LocalizedString(
        en = "Got it",
        zhHans = "知道了",
        zhHant = "知道了",
        th = "เข้าใจแล้ว",
        ko = "확인",
    )
    /**
     * Error title.
     */
    val errorTitle = LocalizedString(
        en = "Error",
        zhHans = "错误",
        zhHant = "錯誤",
        th = "ข้อผิดพลาด",
        ko = "오류",
    )
    /**
     * Confirmation that the email address was copied.
     */
    val feedbackEmailCopied = LocalizedString(
        en = "Email address copied",
        zhHans = "邮箱地址已复制",
        zhHant = "電子郵件地址已複製",
        th = "คัดลอกอีเมลแล้ว",
        ko = "이메일 주소가 복사되었습니다",
    )
    /**
     * Title for sending feedback.
     */
    val feedbackEmailTitle = LocalizedString(
        en = "Send feedback",
        zhHans = "意见反馈",
        zhHant = "意見回饋",
        th = "ส่งความคิดเห็น",
        ko = "의견 보내기",
    )
    /**
     * Field label for confirming the password.
     */
    val fieldConfirmPassword = LocalizedString(
        en = "Confirm password",
        zhHans = "确认密码",
        zhHant = "確認密碼",
        th = "ยืนยันรหัสผ่าน",
        ko = "비밀번호 확인",
    )
    /**
     * Field label for the guest name.
     */
    val fieldGuestName = LocalizedString(
        en = "Guest Name",
        zhHans = "客人姓名",
        zhHant = "客人姓名",
        th = "ชื่อผู้รับบริการ",
        ko = "고객 이름",
    )
    /**
     * Field label for the password.
     */
    val fieldPassword = LocalizedString(
        en = "Password",
        zhHans = "密码",
        zhHant = "密碼",
        th = "รหัสผ่าน",
        ko = "비밀번호",
    )
    /**
     * Field label for the room number.
     */
    val fieldRoomNumber = LocalizedString(
        en = "Room Number",
        zhHans = "房间号",
        zhHant = "房間號",
        th = "หมายเลขห้อง",
        ko = "룸 번호",
    )
    /**
     * Field label for the service address.
     */
    val fieldServiceAddress = LocalizedString(
        en = "Service Address",
        zhHans = "服务地址",
        zhHant = "服務地址",
        th = "ที่อยู่สำหรับบริการ",
        ko = "서비스 주소",
    )
    /**
     * Help heading scoped to one booking.
     */
    val helpThisBooking = LocalizedString(
        en = "Help with this booking",
        zhHans = "此预约的相关帮助",
        zhHant = "此預約的相關協助",
        th = "ความช่วยเหลือสำหรับการจองนี้",
        ko = "이 예약 관련 도움",
    )
    /**
     * Field label marked optional.
     */
    val inviteCode = LocalizedString(
        en = "Invite code (optional)",
        zhHans = "邀请码（选填）",
        zhHant = "邀請碼（選填）",
        th = "รหัสเชิญ (ไม่บังคับ)",
        ko = "초대 코드 (선택)",
    )
    /**
     * Location label.
     */
    val labelLocation = LocalizedString(
        en = "Location",
        zhHans = "地点",
        zhHant = "地點",
        th = "สถานที่",
        ko = "위치",
    )
    /**
     * Notes label, the same text as bkNotes.
     */
    val labelOrderNotes = LocalizedString(
        en = "Notes",
        zhHans = "备注",
        zhHant = "備註",
        th = "หมายเหตุ",
        ko = "메모",
    )
    /**
     * Payment method label.
     */
    val labelPaymentMethod = LocalizedString(
        en = "Payment Method",
        zhHans = "支付方式",
        zhHant = "付款方式",
        th = "วิธีชำระเงิน",
        ko = "결제 수단",
    )
    /**
     * Therapist label.
     */
    val labelTherapist = LocalizedString(
        en = "Therapist",
        zhHans = "按摩师",
        zhHant = "按摩師",
        th = "นักนวด",
        ko = "테라피스트",
    )
    /**
     * Button that allows location access.
     */
    val locationPrimingAllow = LocalizedString(
        en = "Allow location",
        zhHans = "允许定位",
        zhHant = "允許定位",
        th = "อนุญาตตำแหน่ง",
        ko = "위치 허용",
    )
    /**
     * States that location is used only while the app is in use, never in the background; this
     * promise appears in all five values.
     */
    val locationPrimingBody = LocalizedString(
        en = "Allow location to show your city, the therapists nearby, and how far each one is. Used only while you're using the App — never in the background.",
        zhHans = "允许定位后，我们可以显示您所在的城市、附近的按摩师以及每位按摩师与您的距离。仅在您使用 App 时获取，绝不在后台获取。",
        zhHant = "允許定位後，我們可以顯示您所在的城市、附近的按摩師以及每位按摩師與您的距離。僅在您使用 App 時取得，絕不在背景取得。",
        th = "อนุญาตตำแหน่งเพื่อแสดงเมืองของคุณ นักนวดที่อยู่ใกล้ และระยะห่างของแต่ละคน ใช้เฉพาะขณะที่คุณใช้งานแอปเท่านั้น — ไม่ใช้ในเบื้องหลัง",
        ko = "위치를 허용하면 현재 도시와 주변 테라피스트, 각 테라피스트까지의 거리를 보여 드립니다. 앱을 사용하는 동안에만 사용하며 백그라운드에서는 절대 사용하지 않습니다.",
    )
    /**
     * Button to decline the location prompt.
     */
    val locationPrimingNotNow = LocalizedString(
        en = "Not now",
        zhHans = "暂不开启",
        zhHant = "暫不開啟",
        th = "ไว้ทีหลัง",
        ko = "나중에",
    )
    /**
     * Benefit point about the city.
     */
    val locationPrimingPointCity = LocalizedString(
        en = "Your current city, set automatically",
        zhHans = "自动识别您所在的城市",
        zhHant = "自動識別您所在的城市",
        th = "ตั้งเมืองปัจจุบันของคุณให้อัตโนมัติ",
        ko = "현재 도시 자동 설정",
    )
    /**
     * Benefit point about distance.
     */
    val locationPrimingPointDistance = LocalizedString(
        en = "Accurate distance to each therapist",
        zhHans = "与每位按摩师之间的准确距离",
        zhHant = "與每位按摩師之間的準確距離",
        th = "ระยะทางที่แม่นยำถึงนักนวดแต่ละคน",
        ko = "테라피스트별 정확한 거리",
    )
    /**
     * Benefit point about nearby therapists.
     */
    val locationPrimingPointNearby = LocalizedString(
        en = "Therapists available around you",
        zhHans = "您附近可预约的按摩师",
        zhHant = "您附近可預約的按摩師",
        th = "นักนวดที่ว่างอยู่ใกล้คุณ",
        ko = "내 주변 예약 가능한 테라피스트",
    )
    /**
     * Link to create an account.
     */
    val loginCreateAccount = LocalizedString(
        en = "Create an account",
        zhHans = "创建账户",
        zhHant = "建立帳戶",
        th = "สร้างบัญชี",
        ko = "회원가입",
    )
    /**
     * Prompt for new users.
     */
    val loginNewHere = LocalizedString(
        en = "New here?",
        zhHans = "还没有账户？",
        zhHant = "還沒有帳戶？",
        th = "ยังไม่มีบัญชีใช่ไหม?",
        ko = "처음이신가요?",
    )
    /**
     * Welcome text on the login screen.
     */
    val loginWelcome = LocalizedString(
        en = "Welcome back",
        zhHans = "欢迎回来",
        zhHant = "歡迎回來",
        th = "ยินดีต้อนรับกลับมา",
        ko = "다시 오신 것을 환영합니다",
    )
    /**
     * Menu item; the Chinese means "about us".
     */
    val menuAbout = LocalizedString(
        en = "About",
        zhHans = "关于我们",
        zhHant = "關於我們",
        th = "เกี่ยวกับเรา",
        ko = "소개",
    )
    /**
     * Menu item for becoming a therapist.
     */
    val menuBecomeTherapist = LocalizedString(
        en = "Become a Therapist",
        zhHans = "成为按摩师",
        zhHant = "成為按摩師",
        th = "สมัครเป็นนักนวด",
        ko = "테라피스트 지원하기",
    )
    /**
     * Menu item for the home screen.
     */
    val menuHome = LocalizedString(
        en = "Home",
        zhHans = "首页",
        zhHant = "首頁",
        th = "หน้าแรก",
        ko = "홈",
    )
    /**
     * Menu item; filterLanguage has the same English but is separate.
     */
    val menuLanguage = LocalizedString(
        en = "Language",
        zhHans = "语言",
        zhHant = "語言",
        th = "ภาษา",
        ko = "언어",
    )
    /**
     * Menu item, the same text as messagesTitle.
     */
    val menuMessages = LocalizedString(
        en = "Messages",
        zhHans = "消息",
        zhHant = "訊息",
        th = "ข้อความ",
        ko = "메시지",
    )
    /**
     * Menu item; the Korean is "my bookings".
     */
    val menuOrders = LocalizedString(
        en = "My Orders",
        zhHans = "我的订单",
        zhHant = "我的訂單",
        th = "ออเดอร์ของฉัน",
        ko = "내 예약",
    )
    /**
     * Menu item; the Chinese means "mine".
     */
    val menuProfile = LocalizedString(
        en = "Profile",
        zhHans = "我的",
        zhHant = "我的",
        th = "โปรไฟล์",
        ko = "프로필",
    )
    /**
     * Menu item; the Chinese is "customer service".
     */
    val menuSupport = LocalizedString(
        en = "Support",
        zhHans = "客服",
        zhHant = "客服",
        th = "ฝ่ายบริการ",
        ko = "고객센터",
    )
    /**
     * Empty-state title for messages.
     */
    val messagesEmpty = LocalizedString(
        en = "No messages yet",
        zhHans = "暂无消息",
        zhHant = "暫無訊息",
        th = "ยังไม่มีข้อความ",
        ko = "아직 메시지가 없습니다",
    )
    /**
     * Hint naming a "Contact" button in quotes; the quote marks differ by language.
     */
    val messagesEmptyHint = LocalizedString(
        en = "Open a booking and tap Contact to start a conversation.",
        zhHans = "打开一个预约，点击「联系」即可开始对话。",
        zhHant = "打開一個預約，點擊「聯絡」即可開始對話。",
        th = "เปิดการจองแล้วแตะ “ติดต่อ” เพื่อเริ่มการสนทนา",
        ko = "예약을 열고 '문의'를 눌러 대화를 시작하세요.",
    )
    /**
     * Tab label, the same text as conciergeTitle.
     */
    val messagesTabConcierge = LocalizedString(
        en = "Concierge",
        zhHans = "客服",
        zhHant = "客服",
        th = "ทีมบริการ",
        ko = "컨시어지",
    )
    /**
     * Says the reason is forwarded with the order.
     */
    val moderationForwardNotice = LocalizedString(
        en = "Your reason is forwarded to our concierge together with this order. If the order is in progress, the concierge takes over from here.",
        zhHans = "您填写的原因会连同此订单一起转交客服。如订单正在进行中，将由客服接手处理。",
        zhHant = "您填寫的原因會連同此訂單一起轉交客服。如訂單正在進行中，將由客服接手處理。",
        th = "เหตุผลของคุณจะถูกส่งต่อให้ทีมบริการพร้อมกับออเดอร์นี้ หากออเดอร์กำลังดำเนินอยู่ ทีมบริการจะดูแลต่อจากนี้",
        ko = "사유는 이 예약과 함께 컨시어지에 전달됩니다. 예약이 진행 중이면 이후에는 컨시어지가 처리합니다.",
    )
    /**
     * Confirmation that it was forwarded.
     */
    val moderationSentToConcierge = LocalizedString(
        en = "Forwarded to our concierge",
        zhHans = "已转交客服",
        zhHant = "已轉交客服",
        th = "ส่งต่อให้ทีมบริการแล้ว",
        ko = "컨시어지에 전달되었습니다",
    )
    /**
     * Cancel button for the delete confirmation.
     */
    val msgDeleteProtectCancel = LocalizedString(
        en = "Cancel",
        zhHans = "取消",
        zhHant = "取消",
        th = "ยกเลิก",
        ko = "취소",
    )
    /**
     * Confirm button for the delete confirmation.
     */
    val msgDeleteProtectConfirm = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )
    /**
     * Label for the next available slot.
     */
    val nextSlot = LocalizedString(
        en = "Next slot",
        zhHans = "最近可约",
        zhHant = "最近可約",
        th = "คิวว่างถัดไป",
        ko = "다음 예약 가능",
    )
    /**
     * First of six note presets: allergy, entry, name, pets, phone, room.
     */
    val notePresetAllergy = LocalizedString(
        en = "Allergies",
        zhHans = "过敏",
        zhHant = "過敏",
        th = "อาการแพ้",
        ko = "알레르기",
    )
    /**
     * Preset for entry or access instructions.
     */
    val notePresetEntry = LocalizedString(
        en = "Entry",
        zhHans = "门禁",
        zhHant = "門禁",
        th = "ทางเข้า",
        ko = "출입",
    )
    /**
     * Preset for a name.
     */
    val notePresetName = LocalizedString(
        en = "Name",
        zhHans = "姓名",
        zhHant = "姓名",
        th = "ชื่อ",
        ko = "이름",
    )
    /**
     * Preset for pets.
     */
    val notePresetPets = LocalizedString(
        en = "Pets",
        zhHans = "宠物",
        zhHant = "寵物",
        th = "สัตว์เลี้ยง",
        ko = "반려동물",
    )
    /**
     * Preset for a phone number.
     */
    val notePresetPhone = LocalizedString(
        en = "Phone",
        zhHans = "电话",
        zhHant = "電話",
        th = "โทรศัพท์",
        ko = "전화번호",
    )
    /**
     * Preset for a room.
     */
    val notePresetRoom = LocalizedString(
        en = "Room",
        zhHans = "房间",
        zhHant = "房間",
        th = "ห้อง",
        ko = "룸",
    )
    /**
     * Order detail label for a paid balance.
     */
    val odBalancePaid = LocalizedString(
        en = "Balance Paid",
        zhHans = "尾款已付",
        zhHant = "尾款已付",
        th = "ชำระยอดคงเหลือแล้ว",
        ko = "잔금 결제 완료",
    )
    /**
     * Order detail label for a deposit due now.
     */
    val odDepositDueNow = LocalizedString(
        en = "Deposit Due Now",
        zhHans = "待付定金",
        zhHant = "待付訂金",
        th = "มัดจำที่ต้องชำระตอนนี้",
        ko = "지금 결제할 예약금",
    )
    /**
     * Order detail label for a paid deposit.
     */
    val odDepositPaid = LocalizedString(
        en = "Deposit Paid",
        zhHans = "已付定金",
        zhHant = "已付訂金",
        th = "ชำระมัดจำแล้ว",
        ko = "예약금 결제 완료",
    )
    /**
     * Order detail label for the order total.
     */
    val odOrderTotalAmount = LocalizedString(
        en = "Order total",
        zhHans = "订单总额",
        zhHant = "訂單總額",
        th = "ยอดรวมการจอง",
        ko = "예약 총액",
    )
    /**
     * Order detail label for the scheduled time.
     */
    val odSchedule = LocalizedString(
        en = "Schedule",
        zhHans = "预约时间",
        zhHant = "預約時間",
        th = "เวลานัด",
        ko = "예약 일시",
    )
    /**
     * Order detail label for when the session was held.
     */
    val odSessionHeld = LocalizedString(
        en = "Session Held",
        zhHans = "服务时间",
        zhHant = "服務時間",
        th = "เวลาที่รับบริการ",
        ko = "이용 일시",
    )
    /**
     * Shown when the status is unknown.
     */
    val odStatusUnknown = LocalizedString(
        en = "Status is being updated — check with the concierge for details.",
        zhHans = "订单状态更新中，详情请咨询客服。",
        zhHant = "訂單狀態更新中，詳情請諮詢客服。",
        th = "กำลังอัปเดตสถานะ — สอบถามรายละเอียดได้ที่ทีมบริการ",
        ko = "상태를 업데이트하는 중입니다 — 자세한 내용은 컨시어지에 문의하세요.",
    )
    /**
     * Tip while the booking awaits acceptance.
     */
    val odTipAwaiting = LocalizedString(
        en = "We’ll notify you as soon as a therapist accepts.",
        zhHans = "按摩师接单后我们会第一时间通知您。",
        zhHant = "按摩師接單後我們會第一時間通知您。",
        th = "เราจะแจ้งให้คุณทราบทันทีที่นักนวดรับงาน",
        ko = "테라피스트가 수락하면 바로 알려 드립니다.",
    )
    /**
     * The "5 minutes" is written in each value, so a different arrival lead time means editing all
     * five texts.
     */
    val odTipConfirmed = LocalizedString(
        en = "Your therapist will arrive 5 minutes early. Please be ready at your room.",
        zhHans = "按摩师将提前 5 分钟到达，请在房间内做好准备。",
        zhHant = "按摩師將提前 5 分鐘到達，請在房間內做好準備。",
        th = "นักนวดจะมาถึงก่อนเวลา 5 นาที กรุณาเตรียมพร้อมที่ห้องของคุณ",
        ko = "테라피스트가 5분 일찍 도착합니다. 객실에서 준비해 주세요.",
    )
    /**
     * Tip for a booking pending payment.
     */
    val odTipPending = LocalizedString(
        en = "Complete your deposit to confirm this booking.",
        zhHans = "请支付定金以确认此预约。",
        zhHant = "請支付訂金以確認此預約。",
        th = "ชำระเงินมัดจำเพื่อยืนยันการจองนี้",
        ko = "예약금을 결제하면 예약이 확정됩니다.",
    )
    /**
     * States that nothing was charged for the expired booking.
     */
    val odTipPendingExpired = LocalizedString(
        en = "This booking has expired and you were not charged. Book a new time whenever you're ready, or contact the concierge.",
        zhHans = "此预约已过期，未产生任何扣款。您可随时重新预约，或联系客服。",
        zhHant = "此預約已過期，未產生任何扣款。您可隨時重新預約，或聯絡客服。",
        th = "การจองนี้หมดอายุแล้วและคุณไม่ถูกเรียกเก็บเงิน จองเวลาใหม่ได้ทุกเมื่อที่คุณพร้อม หรือติดต่อทีมบริการ",
        ko = "이 예약은 만료되었으며 결제되지 않았습니다. 준비되시면 새 시간으로 예약하시거나 컨시어지에 문의하세요.",
    )
    /**
     * Title for order confirmation.
     */
    val orderConfirmTitle = LocalizedString(
        en = "Order Confirmation",
        zhHans = "确认订单",
        zhHant = "確認訂單",
        th = "ยืนยันการจอง",
        ko = "예약 확인",
    )
    /**
     * Title for order detail.
     */
    val orderDetailTitle = LocalizedString(
        en = "Order Detail",
        zhHans = "订单详情",
        zhHant = "訂單詳情",
        th = "รายละเอียดการจอง",
        ko = "예약 상세",
    )
    /**
     * Label for the time the order was placed.
     */
    val orderPlacedAt = LocalizedString(
        en = "Placed",
        zhHans = "下单时间",
        zhHant = "下單時間",
        th = "วันที่จอง",
        ko = "접수 일시",
    )
    /**
     * Confirmation that the booking was created.
     */
    val orderSubmitted = LocalizedString(
        en = "Booking Created",
        zhHans = "预约已创建",
        zhHant = "預約已建立",
        th = "สร้างการจองแล้ว",
        ko = "예약이 생성되었습니다",
    )
    /**
     * Explains that the payment cannot be reopened in the app.
     */
    val osPayUnavailableMessage = LocalizedString(
        en = "This order's payment can't be reopened in the App right now. Our concierge can help you complete it.",
        zhHans = "此订单暂时无法在 App 内重新发起支付，客服可以协助您完成付款。",
        zhHant = "此訂單暫時無法在 App 內重新發起支付，客服可以協助您完成付款。",
        th = "ขณะนี้ไม่สามารถเปิดการชำระเงินของออเดอร์นี้ในแอปได้อีก ทีมบริการของเราช่วยคุณชำระให้เสร็จได้",
        ko = "지금은 앱에서 이 예약의 결제를 다시 진행할 수 없습니다. 컨시어지가 결제를 마칠 수 있도록 도와드립니다.",
    )
    /**
     * Title for that case.
     */
    val osPayUnavailableTitle = LocalizedString(
        en = "Unable to Continue Payment",
        zhHans = "无法继续支付",
        zhHant = "無法繼續支付",
        th = "ไม่สามารถชำระเงินต่อได้",
        ko = "결제를 계속할 수 없습니다",
    )
    /**
     * Note shown when leaving the checkout.
     */
    val payCheckoutLeaveNote = LocalizedString(
        en = "Your payment isn't confirmed yet. If you've already paid, we'll check the result once you're back on the order.",
        zhHans = "支付结果尚未确认。如您已完成支付，返回订单后我们会自动查询结果。",
        zhHant = "支付結果尚未確認。如您已完成支付，返回訂單後我們會自動查詢結果。",
        th = "ยังไม่ได้รับการยืนยันการชำระเงิน หากคุณชำระแล้ว เราจะตรวจสอบผลเมื่อคุณกลับไปที่ออเดอร์",
        ko = "아직 결제가 확인되지 않았습니다. 이미 결제하셨다면 예약 화면으로 돌아간 뒤 결과를 확인합니다.",
    )
    /**
     * Failure text for loading payment methods.
     */
    val payMethodsLoadFailed = LocalizedString(
        en = "Couldn't load payment methods. Please retry.",
        zhHans = "支付方式加载失败，请重试。",
        zhHant = "付款方式載入失敗，請重試。",
        th = "โหลดวิธีการชำระเงินไม่สำเร็จ กรุณาลองใหม่",
        ko = "결제 수단을 불러오지 못했습니다. 다시 시도해 주세요.",
    )
    /**
     * States that cash bookings take no deposit.
     */
    val payNoteCash = LocalizedString(
        en = "Cash bookings take no deposit — after you submit, customer service confirms your booking. The full amount is paid in cash when your therapist arrives.",
        zhHans = "现金预约无需定金——提交后由客服为您确认预约，全部费用在按摩师到达后以现金支付。",
        zhHant = "現金預約無需訂金——提交後由客服為您確認預約，全部費用在按摩師到達後以現金支付。",
        th = "การจองแบบเงินสดไม่ต้องวางมัดจำ — หลังส่งการจอง ฝ่ายบริการลูกค้าจะยืนยันการจองให้คุณ และชำระเต็มจำนวนเป็นเงินสดเมื่อนักนวดมาถึง",
        ko = "현금 예약은 예약금이 없습니다 — 제출하면 고객센터에서 예약을 확정하며, 전체 금액은 테라피스트 도착 시 현금으로 결제합니다.",
    )
    /**
     * Explains the deposit and the remaining payment on arrival.
     */
    val payNoteDeposit = LocalizedString(
        en = "Pay the deposit online to confirm your booking. The remaining amount is paid directly to your therapist on arrival.",
        zhHans = "在线支付定金即可确认预约，余款在按摩师到达后直接支付给按摩师。",
        zhHant = "線上支付訂金即可確認預約，餘款在按摩師到達後直接支付給按摩師。",
        th = "ชำระเงินมัดจำออนไลน์เพื่อยืนยันการจอง ส่วนที่เหลือชำระให้นักนวดโดยตรงเมื่อมาถึง",
        ko = "예약금을 온라인으로 결제하면 예약이 확정됩니다. 잔금은 도착 시 테라피스트에게 직접 결제합니다.",
    )
    /**
     * Title for the payment notes.
     */
    val payNoteTitle = LocalizedString(
        en = "Payment details",
        zhHans = "付款须知",
        zhHant = "付款須知",
        th = "รายละเอียดการชำระเงิน",
        ko = "결제 안내",
    )
    /**
     * Pay Now button.
     */
    val payNow = LocalizedString(
        en = "Pay Now",
        zhHans = "立即支付",
        zhHant = "立即支付",
        th = "ชำระเงินตอนนี้",
        ko = "지금 결제",
    )
    /**
     * Label for paying on arrival.
     */
    val payOnArrival = LocalizedString(
        en = "Pay on arrival",
        zhHans = "到场付款",
        zhHant = "到場付款",
        th = "ชำระเมื่อนักนวดมาถึง",
        ko = "도착 시 결제",
    )
    /**
     * Same meaning as payOnline, in lower case.
     */
    val payOnlineGeneric = LocalizedString(
        en = "Online payment",
        zhHans = "在线支付",
        zhHant = "線上支付",
        th = "ชำระเงินออนไลน์",
        ko = "온라인 결제",
    )
    /**
     * Title for the payment summary.
     */
    val paymentSummary = LocalizedString(
        en = "Payment Summary",
        zhHans = "支付明细",
        zhHant = "支付明細",
        th = "สรุปการชำระเงิน",
        ko = "결제 내역",
    )
    /**
     * Label for the phone number.
     */
    val phoneNumber = LocalizedString(
        en = "Phone number",
        zhHans = "手机号",
        zhHant = "手機號碼",
        th = "เบอร์โทรศัพท์",
        ko = "전화번호",
    )
    /**
     * Text for a blocked therapist, despite the property's name.
     */
    val previewMode = LocalizedString(
        en = "You blocked this therapist",
        zhHans = "您已屏蔽这位按摩师",
        zhHant = "您已屏蔽這位按摩師",
        th = "คุณบล็อกนักนวดคนนี้แล้ว",
        ko = "이 테라피스트를 차단했습니다",
    )
    /**
     * Profile menu label for the address book.
     */
    val profAddressBook = LocalizedString(
        en = "Address Book",
        zhHans = "地址簿",
        zhHant = "地址簿",
        th = "สมุดที่อยู่",
        ko = "주소록",
    )
    /**
     * Profile counter label, the same text as osCompleted.
     */
    val profCompleted = LocalizedString(
        en = "Completed",
        zhHans = "已完成",
        zhHant = "已完成",
        th = "เสร็จสิ้น",
        ko = "완료됨",
    )
    /**
     * Profile label; the English says "Pending", while the other languages say "pending payment".
     */
    val profPending = LocalizedString(
        en = "Pending",
        zhHans = "待付款",
        zhHant = "待付款",
        th = "รอชำระเงิน",
        ko = "결제 대기",
    )
    /**
     * Profile section heading.
     */
    val profPersonal = LocalizedString(
        en = "Personal",
        zhHans = "个人",
        zhHant = "個人",
        th = "ส่วนตัว",
        ko = "개인",
    )
    /**
     * Profile section heading.
     */
    val profPreferences = LocalizedString(
        en = "Preferences",
        zhHans = "偏好设置",
        zhHant = "偏好設定",
        th = "การตั้งค่าส่วนตัว",
        ko = "환경설정",
    )
    /**
     * Menu label for saved therapists.
     */
    val profSavedTherapists = LocalizedString(
        en = "Saved Therapists",
        zhHans = "收藏的按摩师",
        zhHant = "收藏的按摩師",
        th = "นักนวดที่บันทึกไว้",
        ko = "찜한 테라피스트",
    )
    /**
     * Settings menu label.
     */
    val profSettings = LocalizedString(
        en = "Settings",
        zhHans = "设置",
        zhHant = "設定",
        th = "การตั้งค่า",
        ko = "설정",
    )
    /**
     * Profile counter label for upcoming sessions.
     */
    val profUpcoming = LocalizedString(
        en = "Upcoming",
        zhHans = "待服务",
        zhHant = "待服務",
        th = "กำลังจะมาถึง",
        ko = "예정",
    )
    /**
     * Same text as unblockAction.
     */
    val profileUnblock = LocalizedString(
        en = "Unblock",
        zhHans = "取消屏蔽",
        zhHant = "取消屏蔽",
        th = "เลิกบล็อก",
        ko = "차단 해제",
    )
    /**
     * First of four quick arrival notes.
     */
    val quickNoteFrontDesk = LocalizedString(
        en = "Front desk will show you up",
        zhHans = "前台会带您上楼",
        zhHant = "前台會帶您上樓",
        th = "พนักงานต้อนรับจะพาคุณขึ้นมา",
        ko = "프런트에서 객실로 안내해 드릴 거예요",
    )
    /**
     * Quick note about the elevator.
     */
    val quickNoteNoKeyCard = LocalizedString(
        en = "Elevator needs no key card",
        zhHans = "电梯无需刷房卡",
        zhHant = "電梯無需刷房卡",
        th = "ลิฟต์ไม่ต้องใช้คีย์การ์ด",
        ko = "엘리베이터는 카드키가 필요 없어요",
    )
    /**
     * Quick note about waiting at the elevator.
     */
    val quickNoteWaitLift = LocalizedString(
        en = "I'll wait at the elevator",
        zhHans = "我会在电梯口等您",
        zhHant = "我會在電梯口等您",
        th = "ฉันจะรอที่หน้าลิฟต์",
        ko = "엘리베이터 앞에서 기다릴게요",
    )
    /**
     * Quick note about waiting in the lobby.
     */
    val quickNoteWaitLobby = LocalizedString(
        en = "I'll wait in the lobby",
        zhHans = "我会在大堂等您",
        zhHant = "我會在大廳等您",
        th = "ฉันจะรอที่ล็อบบี้",
        ko = "로비에서 기다릴게요",
    )
    /**
     * Question about the booking market.
     */
    val redeemMarket = LocalizedString(
        en = "Where will you book?",
        zhHans = "您将在哪里预约？",
        zhHant = "您將在哪裡預約？",
        th = "คุณจะจองที่ไหน?",
        ko = "어디에서 예약하시나요?",
    )
    /**
     * States that the choice sets the voucher currency and cannot be changed later.
     */
    val redeemMarketHint = LocalizedString(
        en = "For a friend's invitation this sets the voucher currency and can't be changed later. A voucher sent by a friend keeps its own.",
        zhHans = "对于好友邀请，此选择将决定礼券的币种，之后无法更改。好友转赠的礼券保留其原有币种。",
        zhHant = "對於好友邀請，此選擇將決定禮券的幣別，之後無法更改。好友轉贈的禮券保留其原有幣別。",
        th = "สำหรับคำเชิญจากเพื่อน ตัวเลือกนี้จะกำหนดสกุลเงินของบัตรกำนัลและเปลี่ยนภายหลังไม่ได้ ส่วนบัตรกำนัลที่เพื่อนส่งให้จะใช้สกุลเงินเดิมของบัตรนั้น",
        ko = "친구 초대의 경우 이 선택으로 바우처 통화가 정해지며 나중에 변경할 수 없습니다. 친구가 보낸 바우처는 원래 통화를 유지합니다.",
    )
    /**
     * Registration title; the app name is left untranslated in every language.
     */
    val registerTitle = LocalizedString(
        en = "Join BookHomeMassage",
        zhHans = "加入 BookHomeMassage",
        zhHant = "加入 BookHomeMassage",
        th = "เข้าร่วม BookHomeMassage",
        ko = "BookHomeMassage 가입하기",
    )
    /**
     * Caption for the remaining payment.
     */
    val remainingDueCaption = LocalizedString(
        en = "Paid directly to your therapist on arrival",
        zhHans = "到达时直接支付给按摩师",
        zhHant = "到達時直接支付給按摩師",
        th = "ชำระให้นักนวดโดยตรงเมื่อมาถึง",
        ko = "테라피스트 도착 시 직접 결제",
    )
    /**
     * Caption that adds the taxi fare.
     */
    val remainingDueCaptionPlusTaxi = LocalizedString(
        en = "Paid directly to your therapist on arrival — taxi fare extra",
        zhHans = "到达时直接支付给按摩师，车费另计",
        zhHant = "到達時直接支付給按摩師，車費另計",
        th = "ชำระให้นักนวดโดยตรงเมื่อมาถึง — ค่าแท็กซี่คิดแยก",
        ko = "테라피스트 도착 시 직접 결제 — 택시비 별도",
    )
    /**
     * Label for the total still due.
     */
    val remainingTotalDue = LocalizedString(
        en = "Total remaining due",
        zhHans = "尾款合计",
        zhHant = "尾款合計",
        th = "ยอดคงเหลือที่ต้องชำระทั้งหมด",
        ko = "남은 결제 금액 합계",
    )
    /**
     * Same text as the private blockAction.
     */
    val reportBlock = LocalizedString(
        en = "Block this therapist",
        zhHans = "屏蔽这位按摩师",
        zhHant = "屏蔽這位按摩師",
        th = "บล็อกนักนวดคนนี้",
        ko = "이 테라피스트 차단",
    )
    /**
     * Says blocking applies on this device and does not cancel a booking.
     */
    val reportBlockBody = LocalizedString(
        en = "They'll stop appearing when you browse, on this device. This does not cancel a booking already in progress — report them as well if something happened.",
        zhHans = "在此设备上浏览时将不再显示这位按摩师。这不会取消已在进行中的预约——如果发生了问题，请同时举报。",
        zhHant = "在此裝置上瀏覽時將不再顯示這位按摩師。這不會取消已在進行中的預約——如果發生了問題，請同時舉報。",
        th = "นักนวดคนนี้จะไม่แสดงอีกเมื่อคุณเลือกดูบนอุปกรณ์นี้ การบล็อกจะไม่ยกเลิกการจองที่กำลังดำเนินอยู่ — หากมีเหตุการณ์เกิดขึ้น โปรดรายงานด้วย",
        ko = "이 기기에서 둘러볼 때 더 이상 표시되지 않습니다. 이미 진행 중인 예약은 취소되지 않으니, 문제가 있었다면 함께 신고해 주세요.",
    )
    /**
     * Same text as the private blockConfirmTitle.
     */
    val reportBlockTitle = LocalizedString(
        en = "Block this therapist?",
        zhHans = "屏蔽这位按摩师？",
        zhHant = "屏蔽這位按摩師？",
        th = "บล็อกนักนวดคนนี้?",
        ko = "이 테라피스트를 차단할까요?",
    )
    /**
     * Same text as commonRetry and setRetry.
     */
    val retry = LocalizedString(
        en = "Retry",
        zhHans = "重试",
        zhHant = "重試",
        th = "ลองใหม่",
        ko = "다시 시도",
    )
    /**
     * Name for an anonymous reviewer.
     */
    val reviewAnonymous = LocalizedString(
        en = "Anonymous",
        zhHans = "匿名用户",
        zhHant = "匿名用戶",
        th = "ผู้ใช้ไม่ระบุชื่อ",
        ko = "익명",
    )
    /**
     * Placeholder marked optional.
     */
    val reviewCommentPlaceholder = LocalizedString(
        en = "Share your experience (optional)",
        zhHans = "分享您的体验（选填）",
        zhHant = "分享您的體驗（選填）",
        th = "แบ่งปันประสบการณ์ของคุณ (ไม่บังคับ)",
        ko = "경험을 공유해 주세요 (선택)",
    )
    /**
     * Title for adding a comment.
     */
    val reviewCommentTitle = LocalizedString(
        en = "Add a comment",
        zhHans = "添加评论",
        zhHant = "新增評論",
        th = "เพิ่มความคิดเห็น",
        ko = "코멘트 남기기",
    )
    /**
     * Failure text for submitting a review.
     */
    val reviewFailed = LocalizedString(
        en = "Couldn't submit your review. Please try again.",
        zhHans = "评价提交失败，请重试。",
        zhHant = "評價提交失敗，請重試。",
        th = "ส่งรีวิวไม่สำเร็จ โปรดลองอีกครั้ง",
        ko = "리뷰를 제출하지 못했습니다. 다시 시도해 주세요.",
    )
    /**
     * Offers to share a gift after a review.
     */
    val reviewGiftBody = LocalizedString(
        en = "Share a massage gift with a friend? They get a discount on their first booking.",
        zhHans = "要把按摩礼券分享给好友吗？好友首次预约可享折扣。",
        zhHant = "要把按摩禮券分享給好友嗎？好友首次預約可享折扣。",
        th = "แชร์ของขวัญการนวดให้เพื่อนไหม? เพื่อนจะได้รับส่วนลดสำหรับการจองครั้งแรก",
        ko = "친구에게 마사지 선물을 보내시겠어요? 친구는 첫 예약 시 할인을 받습니다.",
    )
    /**
     * Button to skip the gift.
     */
    val reviewGiftSkip = LocalizedString(
        en = "Not now",
        zhHans = "暂不",
        zhHant = "暫不",
        th = "ไว้ทีหลัง",
        ko = "나중에",
    )
    /**
     * Thank-you title after a review.
     */
    val reviewGiftTitle = LocalizedString(
        en = "Thank you for your review!",
        zhHans = "感谢您的评价！",
        zhHant = "感謝您的評價！",
        th = "ขอบคุณสำหรับรีวิวของคุณ!",
        ko = "리뷰를 남겨 주셔서 감사합니다!",
    )
    /**
     * Headline question for the review.
     */
    val reviewHeadline = LocalizedString(
        en = "How was your session?",
        zhHans = "本次按摩体验如何？",
        zhHant = "本次按摩體驗如何？",
        th = "การนวดครั้งนี้เป็นอย่างไรบ้าง?",
        ko = "이번 마사지는 어떠셨나요?",
    )
    /**
     * Label for rating the therapist.
     */
    val reviewRateTherapist = LocalizedString(
        en = "Rate Therapist",
        zhHans = "评价按摩师",
        zhHant = "評價按摩師",
        th = "ให้คะแนนนักนวด",
        ko = "테라피스트 평가",
    )
    /**
     * Submit button for the review.
     */
    val reviewSubmit = LocalizedString(
        en = "Submit Review",
        zhHans = "提交评价",
        zhHant = "提交評價",
        th = "ส่งรีวิว",
        ko = "리뷰 제출",
    )
    /**
     * Title of the review screen.
     */
    val reviewTitle = LocalizedString(
        en = "Write a Review",
        zhHans = "写评价",
        zhHant = "寫評價",
        th = "เขียนรีวิว",
        ko = "리뷰 작성",
    )
    /**
     * Label for the user's rating.
     */
    val reviewYourRating = LocalizedString(
        en = "Your rating",
        zhHans = "您的评分",
        zhHant = "您的評分",
        th = "คะแนนของคุณ",
        ko = "내 평점",
    )
    /**
     * Book button for a service.
     */
    val serviceBook = LocalizedString(
        en = "Book",
        zhHans = "预约",
        zhHant = "預約",
        th = "จอง",
        ko = "예약",
    )
    /**
     * Label for the service fee.
     */
    val serviceTotal = LocalizedString(
        en = "Massage Service Fee",
        zhHans = "按摩服务费",
        zhHant = "按摩服務費",
        th = "ค่าบริการนวด",
        ko = "마사지 서비스 요금",
    )
    /**
     * Confirmation that the cache was cleared.
     */
    val setCacheCleared = LocalizedString(
        en = "Cleared",
        zhHans = "已清除",
        zhHant = "已清除",
        th = "ล้างแล้ว",
        ko = "삭제됨",
    )
    /**
     * Card motion option "Fade".
     */
    val setCardMotionFade = LocalizedString(
        en = "Fade",
        zhHans = "淡入",
        zhHant = "淡入",
        th = "ค่อยๆ ปรากฏ",
        ko = "페이드",
    )
    /**
     * Card motion option; the English says "Slide" although the property name says "Rise".
     */
    val setCardMotionRise = LocalizedString(
        en = "Slide",
        zhHans = "滑入",
        zhHant = "滑入",
        th = "เลื่อนเข้า",
        ko = "슬라이드",
    )
    /**
     * Settings action to clear the cache.
     */
    val setClearCache = LocalizedString(
        en = "Clear Cache",
        zhHans = "清除缓存",
        zhHant = "清除快取",
        th = "ล้างแคช",
        ko = "캐시 삭제",
    )
    /**
     * Progress text for clearing.
     */
    val setClearing = LocalizedString(
        en = "Clearing…",
        zhHans = "正在清除…",
        zhHant = "正在清除…",
        th = "กำลังล้าง…",
        ko = "삭제 중…",
    )
    /**
     * Settings label; the Chinese scripts use different verbs (注销 and 刪除).
     */
    val setDeleteAccount = LocalizedString(
        en = "Delete Account",
        zhHans = "注销账号",
        zhHant = "刪除帳號",
        th = "ลบบัญชี",
        ko = "계정 삭제",
    )
    /**
     * Same text as setDeleteAccount, kept separate for the confirm button.
     */
    val setDeleteAccountConfirm = LocalizedString(
        en = "Delete Account",
        zhHans = "注销账号",
        zhHant = "刪除帳號",
        th = "ลบบัญชี",
        ko = "계정 삭제",
    )
    /**
     * Settings section heading.
     */
    val setFeatures = LocalizedString(
        en = "Features",
        zhHans = "功能",
        zhHant = "功能",
        th = "ฟีเจอร์",
        ko = "기능",
    )
    /**
     * Haptic strength option "Light".
     */
    val setHapticsLight = LocalizedString(
        en = "Light",
        zhHans = "轻",
        zhHant = "輕",
        th = "เบา",
        ko = "약하게",
    )
    /**
     * Haptic strength option "Standard".
     */
    val setHapticsStandard = LocalizedString(
        en = "Standard",
        zhHans = "标准",
        zhHant = "標準",
        th = "มาตรฐาน",
        ko = "보통",
    )
    /**
     * Haptic strength option "Strong".
     */
    val setHapticsStrong = LocalizedString(
        en = "Strong",
        zhHans = "强",
        zhHant = "強",
        th = "แรง",
        ko = "강하게",
    )
    /**
     * Layout option for a single column.
     */
    val setLayoutSingle = LocalizedString(
        en = "Single column",
        zhHans = "单列",
        zhHant = "單欄",
        th = "คอลัมน์เดียว",
        ko = "한 열",
    )
    /**
     * The English says "Two-column grid" although the property name says waterfall.
     */
    val setLayoutWaterfall = LocalizedString(
        en = "Two-column grid",
        zhHans = "双列网格",
        zhHant = "雙欄網格",
        th = "ตารางสองคอลัมน์",
        ko = "2열 그리드",
    )
    /**
     * Failure text for loading.
     */
    val setLoadFailed = LocalizedString(
        en = "Failed to load. Please try again.",
        zhHans = "加载失败，请重试。",
        zhHant = "載入失敗，請重試。",
        th = "โหลดไม่สำเร็จ โปรดลองอีกครั้ง",
        ko = "불러오지 못했습니다. 다시 시도해 주세요.",
    )
    /**
     * Notification state "Off".
     */
    val setNotifOff = LocalizedString(
        en = "Off",
        zhHans = "已关闭",
        zhHant = "已關閉",
        th = "ปิด",
        ko = "끔",
    )
    /**
     * Notification state "On".
     */
    val setNotifOn = LocalizedString(
        en = "On",
        zhHans = "已开启",
        zhHant = "已開啟",
        th = "เปิด",
        ko = "켬",
    )
    /**
     * Action to open in a browser.
     */
    val setOpenInBrowser = LocalizedString(
        en = "Open in Browser",
        zhHans = "在浏览器中打开",
        zhHant = "在瀏覽器中開啟",
        th = "เปิดในเบราว์เซอร์",
        ko = "브라우저에서 열기",
    )
    /**
     * Legal link label.
     */
    val setPrivacyPolicy = LocalizedString(
        en = "Privacy Policy",
        zhHans = "隐私政策",
        zhHant = "隱私權政策",
        th = "นโยบายความเป็นส่วนตัว",
        ko = "개인정보 처리방침",
    )
    /**
     * Settings label for push notifications.
     */
    val setPushNotifications = LocalizedString(
        en = "Push Notifications",
        zhHans = "推送通知",
        zhHant = "推播通知",
        th = "การแจ้งเตือนแบบพุช",
        ko = "푸시 알림",
    )
    /**
     * Retry label.
     */
    val setRetry = LocalizedString(
        en = "Retry",
        zhHans = "重试",
        zhHant = "重試",
        th = "ลองใหม่",
        ko = "다시 시도",
    )
    /**
     * Settings toggle for the home title.
     */
    val setShowHomeTitle = LocalizedString(
        en = "Show Home Title",
        zhHans = "显示首页标题",
        zhHant = "顯示首頁標題",
        th = "แสดงหัวข้อหน้าแรก",
        ko = "홈 제목 표시",
    )
    /**
     * Legal link label.
     */
    val setUserAgreement = LocalizedString(
        en = "User Agreement",
        zhHans = "用户协议",
        zhHant = "使用者協議",
        th = "ข้อตกลงผู้ใช้",
        ko = "사용자 약관",
    )
    /**
     * %@ is where the therapist's name goes; the app name is left untranslated.
     */
    val shareCaption = LocalizedString(
        en = "Book %@ for an in-home massage on BookHomeMassage",
        zhHans = "在 BookHomeMassage 预约 %@ 的上门按摩",
        zhHant = "在 BookHomeMassage 預約 %@ 的上門按摩",
        th = "จอง %@ สำหรับนวดถึงที่พักบน BookHomeMassage",
        ko = "BookHomeMassage에서 %@ 님의 방문 마사지를 예약하세요",
    )
    /**
     * Button to submit the booking.
     */
    val submitBooking = LocalizedString(
        en = "Submit Booking",
        zhHans = "提交预约",
        zhHant = "提交預約",
        th = "ส่งการจอง",
        ko = "예약 제출",
    )
    /**
     * Tag label.
     */
    val tagCertified = LocalizedString(
        en = "Certified",
        zhHans = "已认证",
        zhHant = "已認證",
        th = "ได้รับการรับรอง",
        ko = "인증됨",
    )
    /**
     * Tag label.
     */
    val tagEnglishSpeaking = LocalizedString(
        en = "English-speaking",
        zhHans = "会说英语",
        zhHant = "會說英語",
        th = "พูดภาษาอังกฤษได้",
        ko = "영어 가능",
    )
    /**
     * Tag label.
     */
    val tagFlexibleHours = LocalizedString(
        en = "Flexible hours",
        zhHans = "时间灵活",
        zhHant = "時間靈活",
        th = "เวลายืดหยุ่น",
        ko = "유연한 시간",
    )
    /**
     * Tag label; the Chinese scripts differ (视频 and 影片).
     */
    val tagVideo = LocalizedString(
        en = "Video",
        zhHans = "视频",
        zhHant = "影片",
        th = "วิดีโอ",
        ko = "동영상",
    )
    /**
     * Taxi fare note confirmed on site.
     */
    val taxiFareConfirmOnSite = LocalizedString(
        en = "Confirmed with therapist on site",
        zhHans = "与按摩师现场确认",
        zhHant = "與按摩師現場確認",
        th = "ยืนยันกับนักนวดหน้างาน",
        ko = "현장에서 테라피스트와 확인",
    )
    /**
     * Text for a free taxi fare.
     */
    val taxiFareFree = LocalizedString(
        en = "Free",
        zhHans = "免费",
        zhHant = "免費",
        th = "ฟรี",
        ko = "무료",
    )
    /**
     * %@ is where the distance goes; Korean attaches km to it with no space.
     */
    val taxiFareFreeNote = LocalizedString(
        en = "Free within %@ km",
        zhHans = "%@ 公里内免费",
        zhHant = "%@ 公里內免費",
        th = "ฟรีในระยะ %@ กม.",
        ko = "%@km 이내 무료",
    )
    /**
     * Taxi fare label.
     */
    val taxiFareLabel = LocalizedString(
        en = "Therapist's taxi",
        zhHans = "按摩师车费",
        zhHant = "按摩師車費",
        th = "ค่าแท็กซี่ของนักนวด",
        ko = "테라피스트 택시비",
    )
    /**
     * Shown when the address is out of range.
     */
    val taxiNotServiceable = LocalizedString(
        en = "This therapist doesn't serve this address yet",
        zhHans = "这位按摩师暂不服务此地址",
        zhHant = "這位按摩師暫不服務此地址",
        th = "นักนวดคนนี้ยังไม่ให้บริการที่อยู่นี้",
        ko = "이 테라피스트는 아직 이 주소에서 서비스하지 않습니다",
    )
    /**
     * Description for a test service.
     */
    val testServiceDesc = LocalizedString(
        en = "This service is for platform testing only.",
        zhHans = "此服务仅用于平台测试。",
        zhHant = "此服務僅用於平台測試。",
        th = "บริการนี้ใช้สำหรับทดสอบแพลตฟอร์มเท่านั้น",
        ko = "이 서비스는 플랫폼 테스트 전용입니다.",
    )
    /**
     * Unavailable label.
     */
    val unavailable = LocalizedString(
        en = "Unavailable",
        zhHans = "暂不可约",
        zhHant = "暫不可約",
        th = "ไม่ว่าง",
        ko = "예약 불가",
    )
    /**
     * Verification code label.
     */
    val verificationCode = LocalizedString(
        en = "Verification code",
        zhHans = "验证码",
        zhHant = "驗證碼",
        th = "รหัสยืนยัน",
        ko = "인증번호",
    )
    /**
     * Chat input placeholder.
     */
    val chatMessage = LocalizedString(
        en = "Message",
        zhHans = "消息",
        zhHant = "訊息",
        th = "ข้อความ",
        ko = "메시지",
    )
    /**
     * Send button for chat.
     */
    val chatSend = LocalizedString(
        en = "Send",
        zhHans = "发送",
        zhHant = "傳送",
        th = "ส่ง",
        ko = "보내기",
    )
    /**
     * Settings section heading.
     */
    val setGeneral = LocalizedString(
        en = "General",
        zhHans = "通用",
        zhHant = "一般",
        th = "ทั่วไป",
        ko = "일반",
    )
    /**
     * Settings section heading.
     */
    val setLegal = LocalizedString(
        en = "Legal",
        zhHans = "法律条款",
        zhHant = "法律條款",
        th = "ข้อกฎหมาย",
        ko = "법적 고지",
    )
    /**
     * Settings label for the browse layout.
     */
    val setBrowseLayout = LocalizedString(
        en = "Browse Layout",
        zhHans = "浏览布局",
        zhHant = "瀏覽版面",
        th = "รูปแบบการแสดงผล",
        ko = "목록 레이아웃",
    )
    /**
     * Settings label for reduced motion.
     */
    val setReduceMotion = LocalizedString(
        en = "Reduce Motion",
        zhHans = "减少动态效果",
        zhHant = "減少動態效果",
        th = "ลดการเคลื่อนไหว",
        ko = "동작 줄이기",
    )
    /**
     * Note that reduced motion is on automatically for this device.
     */
    val setReduceMotionAuto = LocalizedString(
        en = "On automatically for this device",
        zhHans = "已为此设备自动开启",
        zhHant = "已為此裝置自動開啟",
        th = "เปิดให้อัตโนมัติสำหรับอุปกรณ์นี้",
        ko = "이 기기에서 자동으로 켜짐",
    )
    /**
     * Settings label for card motion.
     */
    val setCardMotion = LocalizedString(
        en = "Card Motion",
        zhHans = "卡片动画",
        zhHant = "卡片動畫",
        th = "การเคลื่อนไหวของการ์ด",
        ko = "카드 애니메이션",
    )
    /**
     * Settings label for haptic feedback.
     */
    val setHaptics = LocalizedString(
        en = "Haptic Feedback",
        zhHans = "触感反馈",
        zhHant = "觸感回饋",
        th = "การสั่นตอบสนอง",
        ko = "햅틱 피드백",
    )
    /**
     * Label for haptic strength.
     */
    val setHapticsStrength = LocalizedString(
        en = "Strength",
        zhHans = "强度",
        zhHant = "強度",
        th = "ความแรง",
        ko = "강도",
    )
    /**
     * Title for the account deletion dialog.
     */
    val setDeleteAccountTitle = LocalizedString(
        en = "Delete your account?",
        zhHans = "删除你的账户？",
        zhHant = "刪除你的帳戶？",
        th = "ลบบัญชีของคุณไหม?",
        ko = "계정을 삭제할까요?",
    )
    /**
     * Uses \n\n to split the body into three paragraphs (warning, what is deleted, what is kept),
     * so rewording any language means keeping both breaks.
     */
    val setDeleteAccountBody = LocalizedString(
        en = "This cannot be undone.\n\nDeleted: your profile, phone number (freed — you can sign up again with it later), saved addresses, and reviews you posted.\n\nKept: order, payment, and service records we are legally required to retain.",
        zhHans = "此操作无法撤销。\n\n将删除：你的资料、手机号（释放后可再次注册）、保存的地址和你发布的评价。\n\n将保留：依法须保存的订单、付款和服务记录。",
        zhHant = "此操作無法復原。\n\n將刪除：你的資料、手機號碼（釋出後可再次註冊）、儲存的地址和你發布的評價。\n\n將保留：依法須保存的訂單、付款和服務紀錄。",
        th = "การดำเนินการนี้ย้อนกลับไม่ได้\n\nจะถูกลบ: โปรไฟล์ หมายเลขโทรศัพท์ (สมัครใหม่ด้วยเบอร์นี้ได้ภายหลัง) ที่อยู่ที่บันทึกไว้ และรีวิวที่คุณโพสต์\n\nจะถูกเก็บไว้: ประวัติคำสั่งซื้อ การชำระเงิน และบริการที่กฎหมายกำหนดให้เก็บ",
        ko = "이 작업은 되돌릴 수 없습니다.\n\n삭제: 프로필, 전화번호(해제되어 나중에 다시 가입 가능), 저장된 주소, 작성한 리뷰.\n\n보관: 법적으로 보관해야 하는 주문, 결제 및 서비스 기록.",
    )
    /**
     * Progress text for deletion.
     */
    val setDeleting = LocalizedString(
        en = "Deleting…",
        zhHans = "正在删除…",
        zhHant = "正在刪除…",
        th = "กำลังลบ…",
        ko = "삭제 중…",
    )
    /**
     * Tagline for the About page.
     */
    val aboutTagline = LocalizedString(
        en = "Premium home spa",
        zhHans = "高端上门水疗",
        zhHant = "高端到府水療",
        th = "สปาถึงบ้านระดับพรีเมียม",
        ko = "프리미엄 홈 스파",
    )
    /**
     * Version label.
     */
    val aboutVersion = LocalizedString(
        en = "Version",
        zhHans = "版本",
        zhHant = "版本",
        th = "เวอร์ชัน",
        ko = "버전",
    )
    /**
     * Prompt to choose the language.
     */
    val langChoose = LocalizedString(
        en = "Choose your language",
        zhHans = "选择你的语言",
        zhHant = "選擇你的語言",
        th = "เลือกภาษาของคุณ",
        ko = "언어를 선택하세요",
    )
    /**
     * Explains why location is needed for booking.
     */
    val locationRequiredBody = LocalizedString(
        en = "Your therapist travels to you, so we need your location to set the service address and work out the travel fare. Please turn on location to continue.",
        zhHans = "按摩师会上门服务，我们需要您的位置来确定服务地址并计算路费。请开启定位以继续。",
        zhHant = "按摩師會到府服務，我們需要您的位置來確定服務地址並計算路費。請開啟定位以繼續。",
        th = "นักนวดจะเดินทางไปหาคุณ เราจึงต้องใช้ตำแหน่งของคุณเพื่อกำหนดที่อยู่รับบริการและคำนวณค่าเดินทาง กรุณาเปิดตำแหน่งเพื่อดำเนินการต่อ",
        ko = "테라피스트가 방문하므로 서비스 주소를 정하고 이동 요금을 계산하려면 위치가 필요합니다. 계속하려면 위치를 켜 주세요.",
    )
    /**
     * Says location is off for this app and to open Settings.
     */
    val locationRequiredDeniedBody = LocalizedString(
        en = "Location is currently turned off for this app. Open Settings and allow location access, then come back to continue your booking.",
        zhHans = "此应用的定位目前已关闭。请打开设置并允许访问位置，然后返回继续预约。",
        zhHant = "此應用的定位目前已關閉。請開啟設定並允許存取位置，然後返回繼續預約。",
        th = "ขณะนี้ตำแหน่งของแอปนี้ปิดอยู่ เปิดการตั้งค่าและอนุญาตการเข้าถึงตำแหน่ง แล้วกลับมาจองต่อ",
        ko = "현재 이 앱의 위치 접근이 꺼져 있습니다. 설정을 열어 위치 접근을 허용한 뒤 돌아와 예약을 계속하세요.",
    )
    /**
     * Button to turn on location.
     */
    val locationTurnOn = LocalizedString(
        en = "Turn on location",
        zhHans = "开启定位",
        zhHant = "開啟定位",
        th = "เปิดตำแหน่ง",
        ko = "위치 켜기",
    )
    /**
     * Button that opens the Settings screen.
     */
    val openSettings = LocalizedString(
        en = "Open Settings",
        zhHans = "打开设置",
        zhHant = "開啟設定",
        th = "เปิดการตั้งค่า",
        ko = "설정 열기",
    )
    /**
     * Map title for choosing an address.
     */
    val mapSelectAddress = LocalizedString(
        en = "Select address",
        zhHans = "选择地址",
        zhHant = "選擇地址",
        th = "เลือกที่อยู่",
        ko = "주소 선택",
    )
    /**
     * Map search placeholder.
     */
    val mapSearchPlaceholder = LocalizedString(
        en = "Search address or place",
        zhHans = "搜索地址或地点",
        zhHant = "搜尋地址或地點",
        th = "ค้นหาที่อยู่หรือสถานที่",
        ko = "주소 또는 장소 검색",
    )
    /**
     * Button to use the selected address.
     */
    val mapUseThisAddress = LocalizedString(
        en = "Use this address",
        zhHans = "使用此地址",
        zhHant = "使用此地址",
        th = "ใช้ที่อยู่นี้",
        ko = "이 주소 사용",
    )
    /**
     * Hint to tap the map.
     */
    val mapTapHint = LocalizedString(
        en = "Tap the map to choose your location",
        zhHans = "点击地图选择您的位置",
        zhHant = "點擊地圖選擇您的位置",
        th = "แตะแผนที่เพื่อเลือกตำแหน่งของคุณ",
        ko = "지도를 탭해 위치를 선택하세요",
    )
}
