package com.norberex.massage.core.i18n

/**
 * Centralised localized string catalog (en / zh-CN / zh-TW / th / ko).
 */
object L10n {
    /**
     * Each LocalizedString takes its arguments in the order en, zh-CN, zh-TW, th, ko, matching the
     * catalog's header. Swapping two positions shows the wrong language with no compile error, so
     * new entries must keep this order.
     */
    private val usdtPaySaveQR = LocalizedString(
        "Save / share QR", "保存 / 分享二维码", "儲存 / 分享二維碼", "บันทึก / แชร์ QR", "QR 저장 / 공유"
    )
    private val usdtPayExpired = LocalizedString(
        "Quote expired", "报价已过期", "報價已過期", "ใบเสนอราคาหมดอายุแล้ว", "견적이 만료되었습니다"
    )
    /**
     * This tells the user the old address is no longer watched for this booking. Any wording
     * change should still say not to send to it and to book again, because a late transfer would
     * not be matched to the booking.
     */
    private val usdtPayExpiredHint = LocalizedString(
        "Don't send anything to the previous address — it is no longer being watched for this booking. Please book again to get a fresh quote.",
        "请勿再向之前的地址转账，该地址已不再为这笔预约监控。请重新下单以获取新的收款信息。",
        "請勿再向之前的地址轉帳，該地址已不再為這筆預約監控。請重新下單以取得新的收款資訊。",
        "อย่าโอนไปยังที่อยู่เดิมอีก เนื่องจากระบบไม่ได้ตรวจสอบที่อยู่นั้นสำหรับการจองนี้แล้ว กรุณาจองใหม่เพื่อรับข้อมูลการชำระเงินใหม่",
        "이전 주소로 송금하지 마세요. 이 예약에 대해 더 이상 확인하지 않는 주소입니다. 새 견적을 받으려면 다시 예약해 주세요."
    )
    private val usdtPayOrderNo = LocalizedString(
        "Booking number", "订单号", "訂單號", "หมายเลขการจอง", "예약번호"
    )
    private val usdtPayContactCS = LocalizedString(
        "Problem with the transfer? Contact Concierge", "转账遇到问题？联系客服", "轉帳遇到問題？聯絡客服", "มีปัญหาในการโอน? ติดต่อทีมบริการ", "송금에 문제가 있나요? 컨시어지에 문의"
    )
    private val usdtPayBarLabel = LocalizedString(
        "Amount to send", "应转金额", "應轉金額", "จำนวนที่ต้องโอน", "송금할 금액"
    )
    private val usdtPayDone = LocalizedString(
        "I've sent the transfer", "我已完成转账", "我已完成轉帳", "ฉันโอนเงินแล้ว", "송금을 완료했습니다"
    )
    private val usdtPayWaiting = LocalizedString(
        "Waiting for on-chain confirmation…", "正在等待链上确认…", "正在等待鏈上確認…", "กำลังรอการยืนยันบนเชน…", "온체인 확인을 기다리는 중…"
    )
    private val usdtPayWaitingHint = LocalizedString(
        "This usually takes a few minutes. You can stay on this page — the booking updates by itself.",
        "通常需要几分钟。可以停留在此页面，预约状态会自动更新。",
        "通常需要幾分鐘。可以停留在此頁面，預約狀態會自動更新。",
        "โดยปกติใช้เวลาไม่กี่นาที คุณสามารถอยู่ที่หน้านี้ได้ สถานะการจองจะอัปเดตเอง",
        "보통 몇 분 정도 걸립니다. 이 페이지에 머물러 계셔도 예약 상태가 자동으로 갱신됩니다."
    )
    /**
     * The zh-CN and zh-TW texts are identical here because the same characters are used in both
     * scripts.
     */
    private val usdtPayConfirmed = LocalizedString(
        "Payment received", "已收到付款", "已收到付款", "ได้รับการชำระเงินแล้ว", "결제가 확인되었습니다"
    )
    private val usdtPayBackToOrder = LocalizedString(
        "View booking", "查看预约", "查看預約", "ดูการจอง", "예약 보기"
    )
    private val cashSuccessTitle = LocalizedString(
        "Booking Submitted", "预约已提交", "預約已提交", "ส่งการจองแล้ว", "예약이 접수되었습니다"
    )
    private val cashSuccessMessage = LocalizedString(
        "We've notified customer service to confirm your cash booking.", "我们已通知客服为您确认这笔现金预约。",
        "我們已通知客服為您確認這筆現金預約。", "เราได้แจ้งฝ่ายบริการลูกค้าเพื่อยืนยันการจองเงินสดของคุณแล้ว",
        "현금 예약 확인을 위해 고객센터에 알렸습니다."
    )
    /**
     * This is the fallback when the automatic notice to customer service fails. It asks the user
     * to send the pre-filled chat message themselves, so it has to stay consistent with that
     * message being prepared in the chat.
     */
    private val cashSuccessNotifyFailed = LocalizedString(
        "Booking created, but we couldn't auto-notify customer service. Please tap send on the pre-filled message in the chat to confirm your booking.",
        "订单已创建,但自动通知客服失败。请在客服会话中发送已填好的消息以确认预约。",
        "訂單已建立,但自動通知客服失敗。請在客服會話中發送已填好的訊息以確認預約。",
        "สร้างการจองแล้ว แต่แจ้งฝ่ายบริการอัตโนมัติไม่สำเร็จ กรุณากดส่งข้อความที่เตรียมไว้ในแชทเพื่อยืนยันการจอง",
        "예약이 생성되었지만 고객센터 자동 알림에 실패했습니다. 채팅에 준비된 메시지를 보내 예약을 확인해 주세요."
    )
    private val thaiBankTitle = LocalizedString(
        "Bank Transfer", "银行转账", "銀行轉帳", "โอนเงินผ่านธนาคาร", "계좌 이체"
    )
    /**
     * The Korean text is the same as in cashSuccessTitle, while the other languages say "order"
     * rather than "booking".
     */
    private val thaiBankSubmitted = LocalizedString(
        "Order Submitted", "订单已提交", "訂單已提交", "ส่งคำสั่งซื้อแล้ว", "예약이 접수되었습니다"
    )
    private val thaiBankInstruction = LocalizedString(
        "Complete your bank transfer using the details below.", "请使用以下信息完成银行转账。", "請使用以下資訊完成銀行轉帳。",
        "โอนเงินตามรายละเอียดด้านล่างให้เรียบร้อย", "아래 정보로 계좌 이체를 완료해 주세요."
    )
    private val thaiBankAmount = LocalizedString(
        "Transfer amount", "转账金额", "轉帳金額", "จำนวนเงินที่โอน", "이체 금액"
    )
    private val thaiBankSaveQR = LocalizedString(
        "Save QR code", "保存二维码", "儲存 QR 碼", "บันทึกคิวอาร์โค้ด", "QR 코드 저장"
    )
    private val thaiBankBankName = LocalizedString(
        "Bank", "银行", "銀行", "ธนาคาร", "은행"
    )
    private val thaiBankAccountNo = LocalizedString(
        "Account", "账号", "帳號", "เลขที่บัญชี", "계좌번호"
    )
    private val thaiBankAccountName = LocalizedString(
        "Name", "户名", "戶名", "ชื่อบัญชี", "예금주"
    )
    private val thaiBankContactHint = LocalizedString(
        "After transferring, contact customer service to confirm this booking.", "完成转账后，请联系客服确认这笔预约。",
        "完成轉帳後，請聯絡客服確認這筆預約。", "หลังโอนเงินแล้ว กรุณาติดต่อฝ่ายบริการลูกค้าเพื่อยืนยันการจอง", "이체 후 고객센터에 연락해 예약을 확인해 주세요."
    )
    /**
     * This label combines confirming payment and contacting support into a single action.
     */
    private val thaiBankContactCS = LocalizedString(
        "I've Paid — Contact Support", "我已转账，联系客服", "我已轉帳，聯絡客服", "ฉันโอนแล้ว — ติดต่อฝ่ายบริการ", "송금했습니다 — 고객센터 문의"
    )
}
