package com.norberex.massage.core.i18n

/**
 * Holds the app's UI copy as private LocalizedString values grouped by screen. Each value carries
 * the same five locales (en, zhHans, zhHant, th, ko), so a new string must fill all five.
 */
object L10n {
    // ---------- Public home ----------
    private val homeHeadline = LocalizedString(
        en = "Find your perfect\nmassage at home.",
        zhHans = "找到最适合你的\n上门按摩",
        zhHant = "找到最適合你的\n上門按摩",
        th = "พบการนวดที่ใช่\nถึงบ้านคุณ",
        ko = "완벽한 방문 마사지를\n찾아보세요."
    )

    /**
     * Empty-state text for the home list when there are no therapists to show. It is separate from
     * homeNoMore, which is the end of a list that did load items.
     */
    private val homeEmpty = LocalizedString(
        en = "No therapists available right now.",
        zhHans = "暂无可预约的按摩师",
        zhHant = "暫無可預約的按摩師",
        th = "ขณะนี้ยังไม่มีนักนวดว่าง",
        ko = "지금은 예약 가능한 테라피스트가 없습니다."
    )

    private val homeLoadingMore = LocalizedString(
        en = "Loading more…",
        zhHans = "加载更多…",
        zhHant = "載入更多…",
        th = "กำลังโหลดเพิ่ม…",
        ko = "더 불러오는 중…"
    )

    /**
     * Shown at the end of a list that did load items, as opposed to homeEmpty when nothing loaded.
     */
    private val homeNoMore = LocalizedString(
        en = "No more therapists",
        zhHans = "没有更多按摩师了",
        zhHant = "沒有更多按摩師了",
        th = "ไม่มีนักนวดเพิ่มเติม",
        ko = "더 이상 테라피스트가 없습니다"
    )

    // ---------- About ----------
    private val aboutIncorporation = LocalizedString(
        en = "Incorporated in Singapore",
        zhHans = "注册于新加坡",
        zhHant = "註冊於新加坡",
        th = "จดทะเบียนในสิงคโปร์",
        ko = "싱가포르에 설립"
    )

    // ---------- Common ----------
    private val commonRetry = LocalizedString(
        en = "Retry",
        zhHans = "重试",
        zhHant = "重試",
        th = "ลองใหม่",
        ko = "다시 시도"
    )

    /**
     * This key is for copying a code, and the Chinese and Korean texts name it an error code. It
     * stays separate from commonCopyText, which is the bare "Copy" label, so the two can differ
     * per locale.
     */
    private val commonCopy = LocalizedString(
        en = "Copy code",
        zhHans = "复制错误码",
        zhHant = "複製錯誤碼",
        th = "คัดลอกรหัส",
        ko = "오류 코드 복사"
    )

    private val commonCopyText = LocalizedString(
        en = "Copy",
        zhHans = "复制",
        zhHant = "複製",
        th = "คัดลอก",
        ko = "복사"
    )

    private val commonCopied = LocalizedString(
        en = "Copied",
        zhHans = "已复制",
        zhHant = "已複製",
        th = "คัดลอกแล้ว",
        ko = "복사됨"
    )

    private val commonSaved = LocalizedString(
        en = "Saved",
        zhHans = "已保存",
        zhHant = "已儲存",
        th = "บันทึกแล้ว",
        ko = "저장됨"
    )

    /**
     * The Thai and Korean texts say booking number where the English says order number.
     */
    private val copyOrderNumber = LocalizedString(
        en = "Copy order number",
        zhHans = "复制订单号",
        zhHant = "複製訂單號",
        th = "คัดลอกหมายเลขการจอง",
        ko = "예약번호 복사"
    )

    /**
     * The Chinese text reads as an acknowledgement rather than a literal "OK". Any button using it
     * should only dismiss, not confirm an action.
     */
    private val commonOK = LocalizedString(
        en = "OK",
        zhHans = "知道了",
        zhHant = "知道了",
        th = "ตกลง",
        ko = "확인"
    )

    private val commonUndo = LocalizedString(
        en = "Undo",
        zhHans = "撤销",
        zhHant = "撤銷",
        th = "เลิกทำ",
        ko = "실행 취소"
    )

    // ---------- Fields ----------
    private val fieldShowPassword = LocalizedString(
        en = "Show password",
        zhHans = "显示密码",
        zhHant = "顯示密碼",
        th = "แสดงรหัสผ่าน",
        ko = "비밀번호 표시"
    )

    /**
     * Pairs with fieldShowPassword. Keep both in matching tense and style across all locales.
     */
    private val fieldHidePassword = LocalizedString(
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
    private val sortAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체"
    )

    /**
     * The sort pills and the category chips each have their own "All" entry (sortAll and catAll).
     * Edit one without the other to let the labels diverge.
     */
    private val sortFastArrival = LocalizedString(
        en = "Fast arrival",
        zhHans = "快速上门",
        zhHant = "快速上門",
        th = "มาถึงไว",
        ko = "빠른 방문"
    )

    private val sortTopRated = LocalizedString(
        en = "Top rated",
        zhHans = "评分最高",
        zhHant = "評分最高",
        th = "คะแนนสูงสุด",
        ko = "평점순"
    )

    private val sortMostBooked = LocalizedString(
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
     * The category entries from catAll to catHead have the same text in Simplified and Traditional
     * Chinese only where the characters coincide. Check each locale when you edit one.
     */
    private val catThai = LocalizedString(
        en = "Thai massage",
        zhHans = "泰式按摩",
        zhHant = "泰式按摩",
        th = "นวดแผนไทย",
        ko = "타이 마사지"
    )

    private val catOil = LocalizedString(
        en = "Oil massage",
        zhHans = "精油按摩",
        zhHant = "精油按摩",
        th = "นวดน้ำมัน",
        ko = "오일 마사지"
    )

    private val catDeep = LocalizedString(
        en = "Deep tissue",
        zhHans = "深层组织",
        zhHant = "深層組織",
        th = "นวดกดจุดลึก",
        ko = "딥 티슈"
    )

    private val catFoot = LocalizedString(
        en = "Foot reflexology",
        zhHans = "足底按摩",
        zhHant = "足底按摩",
        th = "นวดฝ่าเท้า",
        ko = "발 반사요법"
    )

    private val catHead = LocalizedString(
        en = "Head & shoulder",
        zhHans = "头肩按摩",
        zhHant = "頭肩按摩",
        th = "นวดศีรษะและไหล่",
        ko = "두피 & 어깨"
    )

    // ---------- Filter sheet ----------
    private val filterTitle = LocalizedString(
        en = "Filters",
        zhHans = "筛选",
        zhHant = "篩選",
        th = "ตัวกรอง",
        ko = "필터"
    )

    private val filterReset = LocalizedString(
        en = "Reset",
        zhHans = "重置",
        zhHant = "重置",
        th = "ล้างค่า",
        ko = "초기화"
    )

    private val filterApply = LocalizedString(
        en = "Apply",
        zhHans = "应用",
        zhHant = "套用",
        th = "ใช้งาน",
        ko = "적용"
    )

    private val filterGender = LocalizedString(
        en = "Gender",
        zhHans = "性别",
        zhHant = "性別",
        th = "เพศ",
        ko = "성별"
    )

    private val filterAge = LocalizedString(
        en = "Age",
        zhHans = "年龄",
        zhHant = "年齡",
        th = "อายุ",
        ko = "나이"
    )

    private val filterLanguage = LocalizedString(
        en = "Language",
        zhHans = "语言",
        zhHant = "語言",
        th = "ภาษา",
        ko = "언어"
    )

    /**
     * Only the English label says "Availability". The other locales use their word for status, in
     * line with the therapist status values below.
     */
    private val filterAvailability = LocalizedString(
        en = "Availability",
        zhHans = "状态",
        zhHant = "狀態",
        th = "สถานะ",
        ko = "상태"
    )

    private val filterCity = LocalizedString(
        en = "City",
        zhHans = "城市",
        zhHant = "城市",
        th = "เมือง",
        ko = "도시"
    )

    private val filterName = LocalizedString(
        en = "Name",
        zhHans = "姓名",
        zhHant = "姓名",
        th = "ชื่อ",
        ko = "이름"
    )

    private val filterSearchName = LocalizedString(
        en = "Search by name",
        zhHans = "按姓名搜索",
        zhHant = "依姓名搜尋",
        th = "ค้นหาด้วยชื่อ",
        ko = "이름으로 검색"
    )

    // ---------- Generic option ----------
    private val optAny = LocalizedString(
        en = "Any",
        zhHans = "不限",
        zhHant = "不限",
        th = "ทั้งหมด",
        ko = "무관"
    )

    // ---------- Gender values ----------
    private val genderMale = LocalizedString(
        en = "Male",
        zhHans = "男",
        zhHant = "男",
        th = "ชาย",
        ko = "남성"
    )

    private val genderFemale = LocalizedString(
        en = "Female",
        zhHans = "女",
        zhHant = "女",
        th = "หญิง",
        ko = "여성"
    )

    // ---------- Therapist status ----------
    private val statusAvailable = LocalizedString(
        en = "Available",
        zhHans = "可预约",
        zhHant = "可預約",
        th = "ว่าง",
        ko = "예약 가능"
    )

    private val statusServing = LocalizedString(
        en = "Serving",
        zhHans = "服务中",
        zhHant = "服務中",
        th = "กำลังให้บริการ",
        ko = "서비스 중"
    )

    private val statusResting = LocalizedString(
        en = "Resting",
        zhHans = "休息中",
        zhHant = "休息中",
        th = "พักอยู่",
        ko = "휴식 중"
    )

    // ---------- Therapist card ----------
    private val bookNow = LocalizedString(
        en = "Book now",
        zhHans = "立即预约",
        zhHant = "立即預約",
        th = "จองเลย",
        ko = "지금 예약"
    )

    // ---------- Units ----------
    private val unitMin = LocalizedString(
        en = "min",
        zhHans = "分钟",
        zhHant = "分鐘",
        th = "นาที",
        ko = "분"
    )

    /**
     * Korean keeps the Latin unit symbol instead of a translated word.
     */
    private val unitKm = LocalizedString(
        en = "km",
        zhHans = "公里",
        zhHant = "公里",
        th = "กม.",
        ko = "km"
    )

    /**
     * Simplified and Traditional Chinese use different words for metre here. That is why zhHant is
     * not copied from zhHans.
     */
    private val unitMeter = LocalizedString(
        en = "m",
        zhHans = "米",
        zhHant = "公尺",
        th = "ม.",
        ko = "m"
    )

    /**
     * The Chinese and Korean texts are age markers rather than a plain word for "years". This unit
     * suits a person's age, not a length of time.
     */
    private val unitYears = LocalizedString(
        en = "yrs",
        zhHans = "岁",
        zhHant = "歲",
        th = "ปี",
        ko = "세"
    )

    /**
     * Each translation keeps exactly one %d and no other format specifier, so the same Int
     * argument can fill any locale. The position of the number differs by language, for example
     * "12 sessions" in English and "12건" in Korean.
     */
    private val unitSessions = LocalizedString(
        en = "%d sessions",
        zhHans = "%d 单",
        zhHant = "%d 單",
        th = "%d ครั้ง",
        ko = "%d건"
    )

    // ---------- Distance ----------
    private val distanceUnavailable = LocalizedString(
        en = "Location unavailable",
        zhHans = "未能获取到按摩师位置",
        zhHant = "無法取得按摩師位置",
        th = "ไม่สามารถระบุตำแหน่งนักนวดได้",
        ko = "테라피스트 위치를 확인할 수 없음"
    )

    /**
     * Title of the distance explanation whose body is distanceInfoBody.
     */
    private val distanceInfoTitle = LocalizedString(
        en = "About this distance",
        zhHans = "关于距离",
        zhHant = "關於距離",
        th = "เกี่ยวกับระยะทางนี้",
        ko = "거리 안내"
    )

    /**
     * The text says the figure is a straight-line distance and that the real route is longer.
     * Whatever shows this text next to a distance should be measuring that way, or the wording
     * will mislead.
     */
    private val distanceInfoBody = LocalizedString(
        en = "This is the straight-line distance between you and the therapist's service base. The actual travel route will be longer.",
        zhHans = "这是您与按摩师接单地点之间的直线距离，实际行车路程会更长。",
        zhHant = "這是您與按摩師接單地點之間的直線距離，實際行車路程會更長。",
        th = "นี่คือระยะทางเส้นตรงระหว่างคุณกับจุดรับงานของนักนวด เส้นทางเดินทางจริงจะไกลกว่านี้",
        ko = "고객님과 테라피스트 접수 지점 사이의 직선거리입니다. 실제 이동 경로는 더 깁니다."
    )

    /**
     * Prompt for when there is no location to measure from. It is worded differently from
     * distanceUnavailable, which is about the therapist's position.
     */
    private val distanceEnableLocation = LocalizedString(
        en = "Turn on location to see distance",
        zhHans = "开启定位查看距离",
        zhHant = "開啟定位查看距離",
        th = "เปิดตำแหน่งเพื่อดูระยะทาง",
        ko = "위치를 켜고 거리 확인하기"
    )

    // ---------- Live location ----------
    private val locationPrimingTitle = LocalizedString(
        en = "See therapists near you",
        zhHans = "发现您附近的按摩师",
        zhHant = "探索您附近的按摩師",
        th = "ค้นหานักนวดใกล้คุณ",
        ko = "내 주변 테라피스트 찾기"
    )

    /**
     * Its texts make location a requirement for booking, unlike locationPrimingTitle above, which
     * only invites the user to turn location on.
     */
    private val locationRequiredTitle = LocalizedString(
        en = "Location needed to book",
        zhHans = "需要定位才能预约",
        zhHant = "需要定位才能預約",
        th = "ต้องเปิดตำแหน่งเพื่อจอง",
        ko = "예약하려면 위치가 필요합니다"
    )

}
