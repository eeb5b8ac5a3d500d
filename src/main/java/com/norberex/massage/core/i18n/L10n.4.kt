package com.norberex.massage.core.i18n

/**
 * Holds copy for five locales: en, zhCn, zhTw, th and ko. Every entry fills all five, so none
 * falls back to another language. A new string should supply all five as well, to keep that true.
 */
object L10n {
    /**
     * These entries are private and nothing in this object reads them. Any screen that needs one
     * must reach it through a member added here.
     */
    private val aboutValue2 = LocalizedString(
        en = "Transparent pricing and booking flow",
        zhCn = "透明的价格与预约流程",
        zhTw = "透明的價格與預約流程",
        th = "ราคาและขั้นตอนการจองที่โปร่งใส",
        ko = "투명한 가격과 예약 절차",
    )

    private val aboutValue3 = LocalizedString(
        en = "Support before and during your session",
        zhCn = "预约前与服务中的全程支持",
        zhTw = "預約前與服務中的全程支援",
        th = "ดูแลทั้งก่อนและระหว่างนัด",
        ko = "예약 전과 서비스 중 전 과정 지원",
    )

    private val reqMassageExp = LocalizedString(
        en = "Professional massage experience",
        zhCn = "专业按摩经验",
        zhTw = "專業按摩經驗",
        th = "มีประสบการณ์นวดมืออาชีพ",
        ko = "전문 마사지 경력",
    )

    private val reqServiceStyle = LocalizedString(
        en = "Calm, friendly, and reliable service style",
        zhCn = "沉稳、亲切、可靠的服务风格",
        zhTw = "沉穩、親切、可靠的服務風格",
        th = "บริการสุภาพ เป็นมิตร และไว้ใจได้",
        ko = "차분하고 친절하며 믿을 수 있는 서비스 스타일",
    )

    private val reqMassageTypes = LocalizedString(
        en = "Experience in Thai, oil, or deep tissue massage",
        zhCn = "有泰式、精油或深层按摩经验",
        zhTw = "有泰式、精油或深層按摩經驗",
        th = "มีประสบการณ์นวดไทย น้ำมัน หรือกดจุดลึก",
        ko = "타이, 오일, 딥 티슈 마사지 경력",
    )

    private val benefitFlexible = LocalizedString(
        en = "Flexible booking opportunities",
        zhCn = "灵活的接单机会",
        zhTw = "靈活的接單機會",
        th = "โอกาสรับงานที่ยืดหยุ่น",
        ko = "유연한 예약 기회",
    )

    private val benefitPremiumGuests = LocalizedString(
        en = "Access to premium guests",
        zhCn = "接触高端客户",
        zhTw = "接觸高端客戶",
        th = "เข้าถึงลูกค้าระดับพรีเมียม",
        ko = "프리미엄 고객 응대 기회",
    )

    private val benefitClearProcess = LocalizedString(
        en = "Clear booking and support process",
        zhCn = "清晰的预约与支持流程",
        zhTw = "清晰的預約與支援流程",
        th = "ขั้นตอนการจองและซัพพอร์ตที่ชัดเจน",
        ko = "명확한 예약과 지원 절차",
    )

    private val benefitTrusted = LocalizedString(
        en = "A trusted platform for in-room wellness services",
        zhCn = "值得信赖的上门理疗平台",
        zhTw = "值得信賴的到府理療平台",
        th = "แพลตฟอร์มบริการสปาถึงห้องที่น่าเชื่อถือ",
        ko = "믿을 수 있는 객실 웰니스 서비스 플랫폼",
    )

    /**
     * The app names WhatsApp and LINE stay in Latin script in every locale, with only the words
     * around them translated. Keep that when adding a locale.
     */
    private val applyWhatsApp = LocalizedString(
        en = "Apply via WhatsApp",
        zhCn = "通过 WhatsApp 申请",
        zhTw = "透過 WhatsApp 申請",
        th = "สมัครผ่าน WhatsApp",
        ko = "WhatsApp으로 지원",
    )

    private val applyWhatsAppSub = LocalizedString(
        en = "Send your details and we’ll reply soon",
        zhCn = "发送你的资料，我们会尽快回复",
        zhTw = "傳送你的資料，我們會盡快回覆",
        th = "ส่งข้อมูลของคุณ แล้วเราจะรีบตอบกลับ",
        ko = "정보를 보내주시면 곧 답변드립니다",
    )

    /**
     * The LINE apply text is built like the WhatsApp one; edit the two together so the choices
     * read alike.
     */
    private val applyLine = LocalizedString(
        en = "Apply via LINE",
        zhCn = "通过 LINE 申请",
        zhTw = "透過 LINE 申請",
        th = "สมัครผ่าน LINE",
        ko = "LINE으로 지원",
    )

    /**
     * The reply promise is tied to "local hours" and gives no time zone, so it depends on where
     * the team works.
     */
    private val applyLineSub = LocalizedString(
        en = "Quick reply during local hours",
        zhCn = "当地工作时间内快速回复",
        zhTw = "當地工作時間內快速回覆",
        th = "ตอบไวในเวลาทำการท้องถิ่น",
        ko = "현지 업무 시간 내 빠른 답변",
    )

    private val contactTeam = LocalizedString(
        en = "Contact our team",
        zhCn = "联系我们的团队",
        zhTw = "聯絡我們的團隊",
        th = "ติดต่อทีมของเรา",
        ko = "팀에 문의하기",
    )

    private val contactTeamSub = LocalizedString(
        en = "For partnerships and questions",
        zhCn = "合作与咨询",
        zhTw = "合作與諮詢",
        th = "สำหรับความร่วมมือและคำถาม",
        ko = "제휴 및 문의",
    )

    /**
     * Short labels such as this and ccCall sit next to a longer title (ccChatTitle, ccCallTitle).
     * Keep each one short enough to fit a compact label.
     */
    private val ccChat = LocalizedString(
        en = "Chat",
        zhCn = "聊天",
        zhTw = "聊天",
        th = "แชท",
        ko = "채팅",
    )

    /**
     * th reads as "live service", not a direct counterpart of "concierge". Check the meaning
     * before copying this text somewhere else.
     */
    private val ccLiveConcierge = LocalizedString(
        en = "Live concierge",
        zhCn = "在线客服",
        zhTw = "線上客服",
        th = "บริการสด",
        ko = "실시간 컨시어지",
    )

    private val ccChatTitle = LocalizedString(
        en = "Chat with Concierge",
        zhCn = "与客服聊天",
        zhTw = "與客服聊天",
        th = "แชทกับทีมบริการ",
        ko = "컨시어지와 채팅",
    )

    private val ccCall = LocalizedString(
        en = "Call",
        zhCn = "致电",
        zhTw = "致電",
        th = "โทร",
        ko = "전화",
    )

    /**
     * Only th writes the hours as 24-hour clock times; the other locales use the local am/pm form.
     * Changing the hours means editing all five texts, since the range is not built from numbers.
     */
    private val ccCallHours = LocalizedString(
        en = "8am – 11pm",
        zhCn = "上午8点–晚上11点",
        zhTw = "上午8點–晚上11點",
        th = "08:00 – 23:00",
        ko = "오전 8시 – 오후 11시",
    )

    private val ccCallTitle = LocalizedString(
        en = "Call Support",
        zhCn = "致电客服",
        zhTw = "致電客服",
        th = "โทรหาฝ่ายบริการ",
        ko = "고객센터 전화",
    )

    private val ccQuickReply = LocalizedString(
        en = "Quick reply",
        zhCn = "快速回复",
        zhTw = "快速回覆",
        th = "ตอบไว",
        ko = "빠른 답변",
    )

    private val ccMoreChannels = LocalizedString(
        en = "More ways",
        zhCn = "其他渠道",
        zhTw = "其他渠道",
        th = "ช่องทางอื่น",
        ko = "다른 채널",
    )

    /**
     * The pair to ccCallTitle and ccChatTitle for the third contact channel. Keep the titles
     * matching in tone.
     */
    private val ccWhatsAppTitle = LocalizedString(
        en = "WhatsApp Support",
        zhCn = "WhatsApp 客服",
        zhTw = "WhatsApp 客服",
        th = "WhatsApp ซัพพอร์ต",
        ko = "WhatsApp 고객지원",
    )

    /**
     * Titles with a Sub entry (ChangeBooking, PaymentHelp, TherapistReq, ViewOrders,
     * PendingPayment) form title/subtitle pairs. ccArrival and ccContactBooking have no subtitle.
     */
    private val ccChangeBooking = LocalizedString(
        en = "Change Booking",
        zhCn = "修改预约",
        zhTw = "修改預約",
        th = "เปลี่ยนการจอง",
        ko = "예약 변경",
    )

    private val ccChangeBookingSub = LocalizedString(
        en = "Reschedule or move your session",
        zhCn = "改期或调整你的预约",
        zhTw = "改期或調整你的預約",
        th = "เลื่อนหรือย้ายเวลานัด",
        ko = "예약 시간 변경 또는 조정",
    )

    private val ccPaymentHelp = LocalizedString(
        en = "Payment Help",
        zhCn = "支付帮助",
        zhTw = "支付幫助",
        th = "ช่วยเหลือเรื่องชำระเงิน",
        ko = "결제 도움말",
    )

    private val ccPaymentHelpSub = LocalizedString(
        en = "Card, refund, and receipt questions",
        zhCn = "银行卡、退款与收据问题",
        zhTw = "銀行卡、退款與收據問題",
        th = "คำถามเรื่องบัตร คืนเงิน และใบเสร็จ",
        ko = "카드, 환불, 영수증 문의",
    )

    private val ccArrival = LocalizedString(
        en = "Arrival Instructions",
        zhCn = "到达说明",
        zhTw = "到達說明",
        th = "คำแนะนำการมาถึง",
        ko = "도착 안내",
    )

    private val ccTherapistReq = LocalizedString(
        en = "Therapist Requests",
        zhCn = "按摩师要求",
        zhTw = "按摩師要求",
        th = "คำขอเรื่องนักนวด",
        ko = "테라피스트 요청",
    )

    /**
     * Gender is one of the listed request options in every locale. Translations should keep all
     * three options.
     */
    private val ccTherapistReqSub = LocalizedString(
        en = "Specific style, gender, or language",
        zhCn = "指定风格、性别或语言",
        zhTw = "指定風格、性別或語言",
        th = "ระบุสไตล์ เพศ หรือภาษา",
        ko = "스타일, 성별, 언어 지정",
    )

    /**
     * ko says "reservations" here while en says "orders". The ko copy keeps to booking words
     * across this set.
     */
    private val ccViewOrders = LocalizedString(
        en = "View My Orders",
        zhCn = "查看我的订单",
        zhTw = "查看我的訂單",
        th = "ดูออเดอร์ของฉัน",
        ko = "내 예약 보기",
    )

    private val ccViewOrdersSub = LocalizedString(
        en = "All your bookings in one place",
        zhCn = "所有预约一处查看",
        zhTw = "所有預約一處查看",
        th = "การจองทั้งหมดในที่เดียว",
        ko = "모든 예약을 한곳에서",
    )

    private val ccPendingPayment = LocalizedString(
        en = "Pending Payment",
        zhCn = "待支付",
        zhTw = "待支付",
        th = "รอชำระเงิน",
        ko = "결제 대기",
    )

    private val ccPendingPaymentSub = LocalizedString(
        en = "Complete an unpaid booking",
        zhCn = "完成未支付的预约",
        zhTw = "完成未支付的預約",
        th = "ชำระการจองที่ค้างอยู่",
        ko = "미결제 예약 완료하기",
    )

    private val ccContactBooking = LocalizedString(
        en = "Contact About This Booking",
        zhCn = "就此订单联系我们",
        zhTw = "就此訂單聯絡我們",
        th = "ติดต่อเรื่องการจองนี้",
        ko = "이 예약 문의하기",
    )

}
