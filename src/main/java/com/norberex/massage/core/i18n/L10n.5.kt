package com.norberex.massage.core.i18n

// Localized label and message constants for booking notes, payment options and
// cash-on-arrival prompts.
object L10n {
    // ── Checkout sections ──
    val secNoteOptional = LocalizedString("Note (optional)", "备注（选填）", "備註（選填）", "หมายเหตุ (ไม่บังคับ)", "메모 (선택)")
    /**
     * Arguments are positional in the order English, Simplified Chinese, Traditional Chinese,
     * Thai, Korean, so a swapped pair would show the wrong language with no error.
     */
    val secTherapistService = LocalizedString("Therapist & Service", "按摩师与服务", "按摩師與服務", "นักนวดและบริการ", "테라피스트 및 서비스")
    /**
     * The Simplified and Traditional Chinese strings are identical here, so both positions still
     * need the same text.
     */
    val secPayment = LocalizedString("Payment", "支付", "支付", "การชำระเงิน", "결제")
    val secPriceSummary = LocalizedString("Price Summary", "价格明细", "價格明細", "สรุปราคา", "가격 내역")
    val secBookings = LocalizedString("Bookings", "我的预约", "我的預約", "การจอง", "내 예약")

    // ── Date labels ──
    val dateToday = LocalizedString("Today", "今天", "今天", "วันนี้", "오늘")
    /**
     * Relative date words are kept as separate entries so each can be translated in its own form.
     */
    val dateTomorrow = LocalizedString("Tomorrow", "明天", "明天", "พรุ่งนี้", "내일")
    val dateYesterday = LocalizedString("Yesterday", "昨天", "昨天", "เมื่อวาน", "어제")

    // ── Fallback titles / specialties ──
    val titlePhysicalTherapist = LocalizedString("Physical Therapist", "理疗师", "理療師", "นักกายภาพบำบัด", "물리치료사")
    /**
     * Used when a therapist has no specialty text, so it has to read as a general label in every
     * language.
     */
    val fallbackSpecialty = LocalizedString("Signature Wellness", "招牌养生", "招牌養生", "เวลเนสซิกเนเจอร์", "시그니처 웰니스")

    // ── Payment methods ──
    val payAlipay = LocalizedString("Alipay", "支付宝", "支付寶", "Alipay", "알리페이")
    /**
     * The Thai position keeps the English brand name, as with Alipay above, and should not be
     * mistaken for a missing translation.
     */
    val payWechat = LocalizedString("WeChat Pay", "微信支付", "微信支付", "WeChat Pay", "위챗페이")
    val payThaiBank = LocalizedString("Thai Bank", "泰国银行", "泰國銀行", "ธนาคารไทย", "태국 은행")
    /**
     * This is a general online option, distinct from the USDT and cash choices below.
     */
    val payOnline = LocalizedString("Online Payment", "在线支付", "線上支付", "ชำระเงินออนไลน์", "온라인 결제")
    /**
     * Promises broad channel coverage in every language, so the wording should stay in step if
     * supported channels change.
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
     * Says the address and exact amount appear only after booking, which must match the longer
     * USDT explainer.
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
     * The cash label and its confirmation title below should name the same option in each
     * language.
     */
    val payCash = LocalizedString("Cash on Arrival", "到场付现金", "到場付現金", "จ่ายเงินสดเมื่อมาถึง", "도착 후 현금 결제")
    /**
     * The Chinese versions say to pay in cash, while the English version only says to pay
     * directly.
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
     * Worded as a question in every language, so it fits a confirmation dialog title.
     */
    val cashConfirmTitle = LocalizedString(
        "Pay with Cash on Arrival?",
        "使用到场付现金？",
        "使用到場付現金？",
        "ชำระด้วยเงินสดเมื่อมาถึง?",
        "도착 후 현금 결제할까요?"
    )
}
