package com.norberex.massage.core.i18n

/**
 * Every entry fills all five language fields, so a new string needs all five translations before
 * it compiles. Every entry is private, so only members of this object can reach them.
 */
object L10n {

    /**
     * This is the cash counterpart of usdtConfirmMessage. It mentions no quote or address because
     * no on-chain deposit is involved.
     */
    private val cashConfirmMessage = LocalizedString(
        english = "We'll create your booking and notify customer service to confirm it.",
        simplifiedChinese = "我们将为您创建预约并通知客服确认。",
        traditionalChinese = "我們將為您建立預約並通知客服確認。",
        thai = "เราจะสร้างการจองของคุณและแจ้งฝ่ายบริการลูกค้าเพื่อยืนยัน",
        korean = "예약을 생성하고 고객센터에 확인을 요청합니다.",
    )
    private val cashConfirmProceed = LocalizedString(
        english = "Confirm Booking",
        simplifiedChinese = "确认预约",
        traditionalChinese = "確認預約",
        thai = "ยืนยันการจอง",
        korean = "예약 확인",
    )
    /**
     * The simplified and traditional Chinese texts are the same here. Both fields are still
     * required and kept separate.
     */
    private val usdtConfirmTitle = LocalizedString(
        english = "Pay with USDT?",
        simplifiedChinese = "使用 USDT 付款？",
        traditionalChinese = "使用 USDT 付款？",
        thai = "ชำระด้วย USDT?",
        korean = "USDT로 결제할까요?",
    )
    /**
     * This copy promises a TRC20 address, an exact amount and a short-lived quote. Change all five
     * languages together if the USDT payment flow changes, so none of them promises something the
     * flow no longer does.
     */
    private val usdtConfirmMessage = LocalizedString(
        english = "We'll create your booking and reserve a TRC20 address with an exact amount for the deposit. The quote is only valid for a short time, so have your wallet ready.",
        simplifiedChinese = "我们将为您创建预约，并为定金生成 TRC20 收款地址和一个精确金额。报价仅在短时间内有效，请先准备好钱包。",
        traditionalChinese = "我們將為您建立預約，並為訂金產生 TRC20 收款地址和一個精確金額。報價僅在短時間內有效，請先準備好錢包。",
        thai = "เราจะสร้างการจองและจองที่อยู่ TRC20 พร้อมจำนวนที่แน่นอนสำหรับเงินมัดจำ ใบเสนอราคามีอายุสั้น กรุณาเตรียมกระเป๋าเงินให้พร้อม",
        korean = "예약을 생성하고 예약금에 해당하는 TRC20 주소와 정확한 금액을 발급합니다. 견적은 짧은 시간만 유효하니 지갑을 미리 준비해 주세요.",
    )
    private val reportTitle = LocalizedString(
        english = "Report",
        simplifiedChinese = "举报",
        traditionalChinese = "舉報",
        thai = "รายงาน",
        korean = "신고",
    )
    private val reportAction = LocalizedString(
        english = "Report this therapist",
        simplifiedChinese = "举报这位按摩师",
        traditionalChinese = "舉報這位按摩師",
        thai = "รายงานนักนวดคนนี้",
        korean = "이 테라피스트 신고",
    )
    /**
     * This is the conversation version of reportAction, and reportReviewAction is the review
     * version. The three differ only in their target.
     */
    private val reportThreadAction = LocalizedString(
        english = "Report this conversation",
        simplifiedChinese = "举报这个对话",
        traditionalChinese = "舉報這個對話",
        thai = "รายงานการสนทนานี้",
        korean = "이 대화 신고",
    )
    private val reportIntro = LocalizedString(
        english = "Tell us what happened. Our concierge team reviews reports and can suspend a therapist's account.",
        simplifiedChinese = "请说明发生了什么。我们的客服团队会审核举报，并可以暂停按摩师的账号。",
        traditionalChinese = "請說明發生了什麼。我們的客服團隊會審核舉報，並可以暫停按摩師的帳號。",
        thai = "โปรดบอกเราว่าเกิดอะไรขึ้น ทีมบริการของเราจะตรวจสอบรายงานและสามารถระงับบัญชีของนักนวดได้",
        korean = "무슨 일이 있었는지 알려 주세요. 컨시어지 팀이 신고를 검토하고 테라피스트 계정을 정지할 수 있습니다.",
    )
    private val reportReasonInappropriate = LocalizedString(
        english = "Inappropriate or sexual content",
        simplifiedChinese = "不当或色情内容",
        traditionalChinese = "不當或色情內容",
        thai = "เนื้อหาไม่เหมาะสมหรือเกี่ยวกับเพศ",
        korean = "부적절하거나 성적인 내용",
    )
    private val reportReasonHarassment = LocalizedString(
        english = "Harassment or threats",
        simplifiedChinese = "骚扰或威胁",
        traditionalChinese = "騷擾或威脅",
        thai = "การคุกคามหรือข่มขู่",
        korean = "괴롭힘 또는 위협",
    )
    private val reportReasonScam = LocalizedString(
        english = "Scam or payment outside the App",
        simplifiedChinese = "诈骗或要求在 App 外付款",
        traditionalChinese = "詐騙或要求在 App 外付款",
        thai = "การหลอกลวงหรือขอให้ชำระเงินนอกแอป",
        korean = "사기 또는 앱 외부 결제 요구",
    )
    private val reportReasonImpersonation = LocalizedString(
        english = "Fake profile or photos",
        simplifiedChinese = "虚假资料或照片",
        traditionalChinese = "虛假資料或照片",
        thai = "โปรไฟล์หรือรูปภาพปลอม",
        korean = "허위 프로필 또는 사진",
    )
    /**
     * This is the catch-all reason for cases not covered by the four specific reasons above.
     */
    private val reportReasonOther = LocalizedString(
        english = "Something else",
        simplifiedChinese = "其他",
        traditionalChinese = "其他",
        thai = "อื่น ๆ",
        korean = "기타",
    )
    private val reportDetailLabel = LocalizedString(
        english = "Details (optional)",
        simplifiedChinese = "详细说明（选填）",
        traditionalChinese = "詳細說明（選填）",
        thai = "รายละเอียด (ไม่บังคับ)",
        korean = "상세 내용 (선택)",
    )
    private val reportSubmit = LocalizedString(
        english = "Submit report",
        simplifiedChinese = "提交举报",
        traditionalChinese = "提交舉報",
        thai = "ส่งรายงาน",
        korean = "신고 제출",
    )
    private val reportReviewAction = LocalizedString(
        english = "Report this review",
        simplifiedChinese = "举报该评论",
        traditionalChinese = "舉報該評論",
        thai = "รายงานรีวิวนี้",
        korean = "이 리뷰 신고",
    )
    private val reportReceivedTitle = LocalizedString(
        english = "Report received",
        simplifiedChinese = "举报已收到",
        traditionalChinese = "舉報已收到",
        thai = "ได้รับรายงานแล้ว",
        korean = "신고가 접수되었습니다",
    )
    /**
     * The Chinese, Thai and Korean versions tell the user to keep the number "below". The
     * reference from reportIdLabel should therefore render under this hint, or those translations
     * point at nothing.
     */
    private val reportReceivedHint = LocalizedString(
        english = "Our team reviews every report. Keep this reference in case you need to follow up.",
        simplifiedChinese = "我们会逐条人工审核。如需跟进，请保留下方编号。",
        traditionalChinese = "我們會逐條人工審核。如需跟進，請保留下方編號。",
        thai = "ทีมงานของเราตรวจสอบทุกรายงาน หากต้องการติดตามผล กรุณาเก็บหมายเลขอ้างอิงด้านล่างไว้",
        korean = "모든 신고를 담당자가 검토합니다. 후속 문의가 필요하면 아래 번호를 보관해 주세요.",
    )
    /**
     * The English says "Reference", but the other languages say "report number". Keep this label
     * next to the report hint, since its meaning depends on that context.
     */
    private val reportIdLabel = LocalizedString(
        english = "Reference",
        simplifiedChinese = "举报编号",
        traditionalChinese = "舉報編號",
        thai = "หมายเลขอ้างอิง",
        korean = "접수 번호",
    )
    /**
     * This option is offered inside the report flow. It is separate from blockAction, which blocks
     * without filing a report.
     */
    private val reportAlsoBlock = LocalizedString(
        english = "Block this therapist too",
        simplifiedChinese = "同时屏蔽该按摩师",
        traditionalChinese = "同時屏蔽該按摩師",
        thai = "บล็อกนักนวดคนนี้ด้วย",
        korean = "이 테라피스트도 차단",
    )
    /**
     * This is the done state of reportAlsoBlock. It is kept short so it can replace that label in
     * the same spot.
     */
    private val reportAlsoBlockedDone = LocalizedString(
        english = "Blocked",
        simplifiedChinese = "已屏蔽",
        traditionalChinese = "已屏蔽",
        thai = "บล็อกแล้ว",
        korean = "차단됨",
    )
    /**
     * This hint is shown when no reason has been picked, since a report needs one of the
     * reportReason entries.
     */
    private val reportPickReasonHint = LocalizedString(
        english = "Choose a reason to continue",
        simplifiedChinese = "请先选择一个原因",
        traditionalChinese = "請先選擇一個原因",
        thai = "กรุณาเลือกเหตุผลก่อน",
        korean = "먼저 사유를 선택해 주세요",
    )
    private val blockAction = LocalizedString(
        english = "Block this therapist",
        simplifiedChinese = "屏蔽这位按摩师",
        traditionalChinese = "屏蔽這位按摩師",
        thai = "บล็อกนักนวดคนนี้",
        korean = "이 테라피스트 차단",
    )
    /**
     * This wording targets a conversation, not the therapist. Keep it distinct from blockAction so
     * each menu names what it acts on.
     */
    private val blockThreadAction = LocalizedString(
        english = "Block this conversation",
        simplifiedChinese = "屏蔽这个对话",
        traditionalChinese = "屏蔽這個對話",
        thai = "บล็อกการสนทนานี้",
        korean = "이 대화 차단",
    )
    private val unblockAction = LocalizedString(
        english = "Unblock",
        simplifiedChinese = "取消屏蔽",
        traditionalChinese = "取消屏蔽",
        thai = "เลิกบล็อก",
        korean = "차단 해제",
    )
    private val blockConfirmTitle = LocalizedString(
        english = "Block this therapist?",
        simplifiedChinese = "屏蔽这位按摩师？",
        traditionalChinese = "屏蔽這位按摩師？",
        thai = "บล็อกนักนวดคนนี้?",
        korean = "이 테라피스트를 차단할까요?",
    )

}
