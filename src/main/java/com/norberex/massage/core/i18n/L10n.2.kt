package com.norberex.massage.core.i18n

/**
 * Holds every user-facing string as a LocalizedString with one value per supported locale:
 * English, Simplified Chinese, Traditional Chinese, Thai and Korean. Each entry must fill all
 * five, since the constructor takes them as named arguments.
 */
object L10n {

    /**
     * The 5–10 range uses an en dash in most locales and a tilde in Korean. Change the figures in
     * all five values together so they agree.
     */
    private val ccArrivalTimingBody = LocalizedString(
        en = "Therapists arrive 5–10 minutes before your slot to set up.",
        zhHans = "按摩师会在预约时段前 5–10 分钟到达准备。",
        zhHant = "按摩師會在預約時段前 5–10 分鐘到達準備。",
        th = "นักนวดจะมาถึงก่อนเวลานัด 5–10 นาทีเพื่อเตรียมตัว",
        ko = "테라피스트는 예약 시간 5~10분 전에 도착해 준비합니다.",
    )
    /**
     * This is shown after booking and pairs with the pending-payment order status below.
     */
    private val ccPaymentReminderBody = LocalizedString(
        en = "Complete payment soon after booking to confirm your reservation.",
        zhHans = "下单后请尽快完成支付以确认预约。",
        zhHant = "下單後請盡快完成支付以確認預約。",
        th = "หลังจองแล้ว กรุณาชำระเงินโดยเร็วเพื่อยืนยันการนัดหมาย",
        ko = "예약 후 빠르게 결제를 완료해 예약을 확정해 주세요.",
    )

    // ---------------- messages ----------------

    private val messagesTitle = LocalizedString(
        en = "Messages",
        zhHans = "消息",
        zhHant = "訊息",
        th = "ข้อความ",
        ko = "메시지",
    )

    /**
     * This is a counter suffix shown after a number, as in "3 conversations". The Chinese and
     * Korean values carry their own measure word, so the number must go directly before them with
     * no word between.
     */
    private val conversationsUnit = LocalizedString(
        en = "conversations",
        zhHans = "个对话",
        zhHant = "個對話",
        th = "การสนทนา",
        ko = "개의 대화",
    )

    /**
     * This reads as the tail of a sentence, with the text before it supplied by the screen. Its
     * word order only works in English and Chinese if the preceding count and unit come first; the
     * Thai value has no closing full stop while the others do.
     */
    private val mlFromBookings = LocalizedString(
        en = "from your bookings.",
        zhHans = "来自你的订单。",
        zhHant = "來自你的訂單。",
        th = "จากการจองของคุณ",
        ko = "예약에서.",
    )

    private val messagesDelete = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )

    private val messagesDeleteTitle = LocalizedString(
        en = "Delete this conversation?",
        zhHans = "删除这个对话？",
        zhHant = "刪除這個對話？",
        th = "ลบการสนทนานี้หรือไม่?",
        ko = "이 대화를 삭제할까요?",
    )

    /**
     * Searchable fields named here (therapist, service, order number) should match what the
     * conversation search actually filters on.
     */
    private val msgSearchHint = LocalizedString(
        en = "Search therapist, service, order no.",
        zhHans = "搜索按摩师、项目或订单号",
        zhHant = "搜尋按摩師、項目或訂單號",
        th = "ค้นหานักนวด บริการ หรือเลขออเดอร์",
        ko = "테라피스트·서비스·예약번호 검색",
    )

    /**
     * Same text as orderFilterAll, but kept as a separate entry so the message and order filters
     * can be reworded independently.
     */
    private val msgFilterAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체",
    )

    /**
     * The Chinese values read "last 7 days". The other locales give only the span.
     */
    private val msgFilter7d = LocalizedString(
        en = "7 days",
        zhHans = "近7天",
        zhHant = "近7天",
        th = "7 วัน",
        ko = "7일",
    )

    private val msgFilter30d = LocalizedString(
        en = "30 days",
        zhHans = "近30天",
        zhHant = "近30天",
        th = "30 วัน",
        ko = "30일",
    )

    /**
     * Same wording as osCancelled, so a cancelled conversation filter and a cancelled order status
     * read the same.
     */
    private val msgFilterCancelled = LocalizedString(
        en = "Cancelled",
        zhHans = "已取消",
        zhHant = "已取消",
        th = "ยกเลิกแล้ว",
        ko = "취소됨",
    )

    private val msgGroupTime = LocalizedString(
        en = "Time",
        zhHans = "时间",
        zhHant = "時間",
        th = "เวลา",
        ko = "시간",
    )

    private val msgGroupOrder = LocalizedString(
        en = "Order",
        zhHans = "订单",
        zhHant = "訂單",
        th = "ออเดอร์",
        ko = "주문",
    )

    private val msgSearchEmpty = LocalizedString(
        en = "No matching conversations",
        zhHans = "没有匹配的对话",
        zhHant = "沒有符合的對話",
        th = "ไม่พบการสนทนาที่ตรงกัน",
        ko = "일치하는 대화가 없습니다",
    )

    // ---------------- auth ----------------

    private val authSignIn = LocalizedString(
        en = "Sign In",
        zhHans = "登录",
        zhHant = "登入",
        th = "เข้าสู่ระบบ",
        ko = "로그인",
    )

    private val authSigningIn = LocalizedString(
        en = "Signing in\u2026",
        zhHans = "登录中\u2026",
        zhHant = "登入中\u2026",
        th = "กำลังเข้าสู่ระบบ\u2026",
        ko = "로그인 중\u2026",
    )

    private val authSendCode = LocalizedString(
        en = "Send Code",
        zhHans = "发送验证码",
        zhHant = "發送驗證碼",
        th = "ส่งรหัส",
        ko = "인증번호 전송",
    )

    private val authSendingCode = LocalizedString(
        en = "Sending\u2026",
        zhHans = "发送中\u2026",
        zhHant = "發送中\u2026",
        th = "กำลังส่ง\u2026",
        ko = "전송 중\u2026",
    )

    // %@ = seconds remaining
    private val authResendIn = LocalizedString(
        en = "Resend in %@s",
        zhHans = "%@ 秒后重发",
        zhHant = "%@ 秒後重發",
        th = "ส่งใหม่ใน %@ วินาที",
        ko = "%@초 후 재전송",
    )

    /**
     * Korean renders this as the sign-up wording rather than a literal "create account". Treat the
     * two as the same action when editing.
     */
    private val authCreateAccount = LocalizedString(
        en = "Create Account",
        zhHans = "创建账户",
        zhHant = "建立帳戶",
        th = "สร้างบัญชี",
        ko = "회원가입",
    )

    private val authCreating = LocalizedString(
        en = "Creating\u2026",
        zhHans = "创建中\u2026",
        zhHant = "建立中\u2026",
        th = "กำลังสร้าง\u2026",
        ko = "생성 중\u2026",
    )

    // ---------------- profile ----------------

    private val profileMemberLabel = LocalizedString(
        en = "Wellness Member",
        zhHans = "养生会员",
        zhHant = "養生會員",
        th = "สมาชิกเวลเนส",
        ko = "웰니스 멤버",
    )

    /**
     * Fallback display name, presumably when no profile name is set. The Chinese value means
     * "honoured visitor" rather than "wellness guest".
     */
    private val profileGuestName = LocalizedString(
        en = "Wellness Guest",
        zhHans = "尊贵访客",
        zhHant = "尊貴訪客",
        th = "ผู้มาเยือน",
        ko = "웰니스 게스트",
    )

    // ---------------- order status ----------------

    private val orderFilterAll = LocalizedString(
        en = "All",
        zhHans = "全部",
        zhHant = "全部",
        th = "ทั้งหมด",
        ko = "전체",
    )

    /**
     * The six os* values are order status labels. Chinese uses short status terms, so the English
     * and Chinese can differ in length.
     */
    private val osPendingPayment = LocalizedString(
        en = "Pending Payment",
        zhHans = "待付款",
        zhHant = "待付款",
        th = "รอชำระเงิน",
        ko = "결제 대기",
    )

    private val osAwaitingAcceptance = LocalizedString(
        en = "Awaiting Therapist",
        zhHans = "待接单",
        zhHant = "待接單",
        th = "รอนักนวดรับงาน",
        ko = "테라피스트 대기",
    )

    private val osConfirmed = LocalizedString(
        en = "Confirmed",
        zhHans = "已确认",
        zhHant = "已確認",
        th = "ยืนยันแล้ว",
        ko = "확정됨",
    )

    private val osCompleted = LocalizedString(
        en = "Completed",
        zhHans = "已完成",
        zhHant = "已完成",
        th = "เสร็จสิ้น",
        ko = "완료됨",
    )

    private val osCancelled = LocalizedString(
        en = "Cancelled",
        zhHans = "已取消",
        zhHant = "已取消",
        th = "ยกเลิกแล้ว",
        ko = "취소됨",
    )

    private val osExpired = LocalizedString(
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

    private val cityPickerTitle = LocalizedString(
        en = "Select City",
        zhHans = "选择城市",
        zhHant = "選擇城市",
        th = "เลือกเมือง",
        ko = "도시 선택",
    )

    private val cityAll = LocalizedString(
        en = "All Cities",
        zhHans = "全部城市",
        zhHant = "全部城市",
        th = "ทุกเมือง",
        ko = "전체 도시",
    )

    private val cityLocationUnknown = LocalizedString(
        en = "Location unknown",
        zhHans = "未获取到位置",
        zhHant = "未取得位置",
        th = "ยังไม่ทราบตำแหน่ง",
        ko = "위치 미확인",
    )

    private val cityRelocate = LocalizedString(
        en = "Update location",
        zhHans = "重新定位",
        zhHant = "重新定位",
        th = "อัปเดตตำแหน่ง",
        ko = "위치 새로고침",
    )

    private val cityLocating = LocalizedString(
        en = "Locating\u2026",
        zhHans = "定位中\u2026",
        zhHant = "定位中\u2026",
        th = "กำลังระบุตำแหน่ง\u2026",
        ko = "위치 확인 중\u2026",
    )

    /**
     * The four cityLocateFail* entries each cover one distinct way locating can fail: permission,
     * service off, timeout and reverse geocoding. Keep one entry per failure so each message gives
     * its own remedy.
     */
    private val cityLocateFailPermission = LocalizedString(
        en = "Location permission is off",
        zhHans = "定位权限未开启",
        zhHant = "定位權限未開啟",
        th = "ยังไม่ได้อนุญาตให้เข้าถึงตำแหน่ง",
        ko = "위치 권한이 꺼져 있습니다",
    )

    private val cityLocateFailServiceOff = LocalizedString(
        en = "Device location services are off",
        zhHans = "手机定位服务未开启",
        zhHant = "手機定位服務未開啟",
        th = "บริการตำแหน่งของเครื่องปิดอยู่",
        ko = "기기 위치 서비스가 꺼져 있습니다",
    )

    private val cityLocateFailTimeout = LocalizedString(
        en = "Timed out — retry in an open area",
        zhHans = "定位超时，请到开阔处重试",
        zhHant = "定位超時，請到開闊處重試",
        th = "หมดเวลา ลองใหม่ในที่โล่งแจ้ง",
        ko = "시간 초과 — 개방된 곳에서 다시 시도하세요",
    )

    /**
     * "Regeo" refers to turning coordinates into a city, which needs the network; that is why the
     * text asks the user to check it.
     */
    private val cityLocateFailRegeo = LocalizedString(
        en = "Couldn't resolve your city — check network",
        zhHans = "无法识别所在城市，请检查网络",
        zhHant = "無法識別所在城市，請檢查網路",
        th = "ระบุเมืองไม่ได้ โปรดตรวจสอบเครือข่าย",
        ko = "도시를 확인할 수 없습니다 — 네트워크를 확인하세요",
    )

    // ---------------- booking + orders ----------------

    private val ordersNoMore = LocalizedString(
        en = "No more orders",
        zhHans = "没有更多订单了",
        zhHant = "沒有更多訂單了",
        th = "ไม่มีคำสั่งซื้อเพิ่มเติม",
        ko = "더 이상 예약이 없습니다",
    )

    /**
     * ordersEmpty is for a list with nothing in it. ordersNoMore is the end of a non-empty paged
     * list. Don't merge the two.
     */
    private val ordersEmpty = LocalizedString(
        en = "No orders yet",
        zhHans = "还没有订单",
        zhHant = "還沒有訂單",
        th = "ยังไม่มีคำสั่งซื้อ",
        ko = "아직 예약이 없습니다",
    )

    /**
     * Same text as messagesDelete, kept separate per screen.
     */
    private val ordersDelete = LocalizedString(
        en = "Delete",
        zhHans = "删除",
        zhHant = "刪除",
        th = "ลบ",
        ko = "삭제",
    )

    private val ordersRemovedFromList = LocalizedString(
        en = "Removed from your list",
        zhHans = "已从列表移除",
        zhHant = "已從清單移除",
        th = "นำออกจากรายการของคุณแล้ว",
        ko = "목록에서 제거했습니다",
    )

}
