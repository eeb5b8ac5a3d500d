package com.norberex.massage.core.i18n

/**
 * Holds every user-facing string for the five supported languages (English, Simplified Chinese,
 * Traditional Chinese, Thai, Korean). Each entry must fill all five fields, so a new string needs
 * a translation in every language before it compiles.
 */
object L10n {
    /**
     * "%@" is the placeholder these strings use for a runtime value, here the promo code text.
     * Every translation keeps exactly one "%@", so the same single argument fits any language.
     */
    private val promoApplied: LocalizedString = LocalizedString(
        en = "Code %@ applied",
        zhHans = "已使用推荐码 %@",
        zhHant = "已使用推薦碼 %@",
        th = "ใช้โค้ด %@ แล้ว",
        ko = "코드 %@ 적용됨",
    )
    private val promoRemove: LocalizedString = LocalizedString(
        en = "Remove", zhHans = "移除", zhHant = "移除",
        th = "นำออก", ko = "제거",
    )
    private val promoDiscountRow: LocalizedString = LocalizedString(
        en = "Discount", zhHans = "优惠", zhHant = "優惠",
        th = "ส่วนลด", ko = "할인",
    )
    private val promoChecking: LocalizedString = LocalizedString(
        en = "Checking code…",
        zhHans = "正在核对…",
        zhHant = "正在核對…",
        th = "กำลังตรวจสอบ…",
        ko = "코드 확인 중…",
    )
    /**
     * Fallback message for a rejected code when no more specific reason below applies. Keep its
     * wording vague, since it covers any rejection cause.
     */
    private val promoErrGeneric: LocalizedString = LocalizedString(
        en = "This code can't be used right now.",
        zhHans = "该码暂时无法使用",
        zhHant = "該碼暫時無法使用",
        th = "ขณะนี้ยังใช้โค้ดนี้ไม่ได้",
        ko = "지금은 이 코드를 사용할 수 없습니다.",
    )
    private val promoErrInvalid: LocalizedString = LocalizedString(
        en = "This code isn't valid.",
        zhHans = "该码无效",
        zhHant = "該碼無效",
        th = "โค้ดนี้ใช้ไม่ได้",
        ko = "유효하지 않은 코드입니다.",
    )
    private val promoErrExpired: LocalizedString = LocalizedString(
        en = "This code has expired.",
        zhHans = "该码已过期",
        zhHant = "該碼已過期",
        th = "โค้ดนี้หมดอายุแล้ว",
        ko = "만료된 코드입니다.",
    )
    /**
     * Shown when a code is limited to a customer's first booking.
     */
    private val promoErrNotNew: LocalizedString = LocalizedString(
        en = "This offer is for first bookings only.",
        zhHans = "该优惠仅限首单使用",
        zhHant = "該優惠僅限首單使用",
        th = "ข้อเสนอนี้สำหรับการจองครั้งแรกเท่านั้น",
        ko = "첫 예약에만 사용할 수 있는 혜택입니다.",
    )
    /**
     * Wording speaks of a city while the market names below are countries. Keep the two consistent
     * if either changes.
     */
    private val promoErrMarket: LocalizedString = LocalizedString(
        en = "This voucher can't be used in this city.",
        zhHans = "该券不适用于当前城市",
        zhHant = "該券不適用於當前城市",
        th = "บัตรกำนัลนี้ใช้ไม่ได้ในเมืองนี้",
        ko = "이 바우처는 현재 도시에서 사용할 수 없습니다.",
    )
    private val promoErrMinOrder: LocalizedString = LocalizedString(
        en = "The order doesn't meet this offer's minimum.",
        zhHans = "订单未达到该优惠的最低消费",
        zhHant = "訂單未達到該優惠的最低消費",
        th = "ยอดการจองยังไม่ถึงขั้นต่ำของข้อเสนอนี้",
        ko = "주문 금액이 이 혜택의 최소 금액에 미치지 않습니다.",
    )
    private val promoErrPaused: LocalizedString = LocalizedString(
        en = "This offer is paused right now.",
        zhHans = "该优惠暂时停用",
        zhHant = "該優惠暫時停用",
        th = "ข้อเสนอนี้หยุดชั่วคราว",
        ko = "이 혜택은 잠시 중단되었습니다.",
    )
    private val promoErrUsed: LocalizedString = LocalizedString(
        en = "This code has already been used.",
        zhHans = "该码已被使用",
        zhHant = "該碼已被使用",
        th = "โค้ดนี้ถูกใช้ไปแล้ว",
        ko = "이미 사용된 코드입니다.",
    )
    private val profMyVouchers: LocalizedString = LocalizedString(
        en = "My vouchers", zhHans = "我的礼券", zhHant = "我的禮券",
        th = "บัตรกำนัลของฉัน", ko = "내 바우처",
    )
    private val vouchersEmptyTitle: LocalizedString = LocalizedString(
        en = "No vouchers yet",
        zhHans = "还没有礼券",
        zhHant = "還沒有禮券",
        th = "ยังไม่มีบัตรกำนัล",
        ko = "아직 바우처가 없습니다",
    )
    private val vouchersEmptyBody: LocalizedString = LocalizedString(
        en = "Vouchers from friends — and thank-you vouchers you earn — will show up here.",
        zhHans = "好友送的礼券、以及你获得的答谢礼券，都会显示在这里。",
        zhHant = "好友送的禮券、以及你獲得的答謝禮券，都會顯示在這裡。",
        th = "บัตรกำนัลจากเพื่อนและบัตรขอบคุณที่คุณได้รับจะแสดงที่นี่",
        ko = "친구가 보낸 바우처와 회원님이 받은 감사 바우처가 여기에 표시됩니다.",
    )
    /**
     * The value put into "%@" is formatted before substitution, so any percent sign comes with the
     * argument. The word order differs by language: Thai puts the value after the word.
     */
    private val voucherOffPct: LocalizedString = LocalizedString(
        en = "%@ off", zhHans = "%@ 优惠", zhHant = "%@ 優惠",
        th = "ลด %@", ko = "%@ 할인",
    )
    private val voucherUpTo: LocalizedString = LocalizedString(
        en = "Up to %@", zhHans = "最高抵 %@", zhHant = "最高抵 %@",
        th = "สูงสุด %@", ko = "최대 %@",
    )
    /**
     * Chinese phrases this as "usable once the order reaches %@", so the placeholder sits
     * mid-sentence. Translations may not be assumed to start or end with the value.
     */
    private val voucherMinOrder: LocalizedString = LocalizedString(
        en = "Min. order %@", zhHans = "满 %@ 可用", zhHant = "滿 %@ 可用",
        th = "ยอดขั้นต่ำ %@", ko = "최소 주문 %@",
    )
    /**
     * Korean places the date before the verb. Callers must not prepend or append the value
     * themselves and should rely on "%@".
     */
    private val voucherValidUntil: LocalizedString = LocalizedString(
        en = "Valid until %@", zhHans = "有效期至 %@", zhHant = "有效期至 %@",
        th = "ใช้ได้ถึง %@", ko = "%@까지 사용 가능",
    )
    /**
     * The Chinese forms have no space before "%@", matching how a place name joins the preceding
     * word in those scripts.
     */
    private val voucherMarketLabel: LocalizedString = LocalizedString(
        en = "For bookings in %@", zhHans = "适用于%@", zhHant = "適用於%@",
        th = "สำหรับการจองใน%@", ko = "%@ 예약에 사용 가능",
    )
    /**
     * Market names are separate entries so they can be substituted into voucherMarketLabel. Adding
     * a market means adding an entry here with all five languages.
     */
    private val marketThailand: LocalizedString = LocalizedString(
        en = "Thailand", zhHans = "泰国", zhHant = "泰國",
        th = "ประเทศไทย", ko = "태국",
    )
    private val marketIndonesia: LocalizedString = LocalizedString(
        en = "Indonesia", zhHans = "印尼", zhHant = "印尼",
        th = "อินโดนีเซีย", ko = "인도네시아",
    )
    /**
     * One label per voucher status. Each status a voucher can be in needs its own entry.
     */
    private val voucherStatusReady: LocalizedString = LocalizedString(
        en = "Ready to use", zhHans = "可使用", zhHant = "可使用",
        th = "พร้อมใช้", ko = "사용 가능",
    )
    private val voucherStatusUsed: LocalizedString = LocalizedString(
        en = "Used", zhHans = "已使用", zhHant = "已使用",
        th = "ใช้แล้ว", ko = "사용됨",
    )
    private val voucherStatusTransferred: LocalizedString = LocalizedString(
        en = "Sent to a friend", zhHans = "已转赠", zhHant = "已轉贈",
        th = "ส่งให้เพื่อนแล้ว", ko = "친구에게 보냄",
    )
    private val voucherStatusVoid: LocalizedString = LocalizedString(
        en = "No longer valid", zhHans = "已失效", zhHant = "已失效",
        th = "ใช้ไม่ได้แล้ว", ko = "더 이상 유효하지 않음",
    )
    /**
     * One label per voucher origin: gift, partner or reward.
     */
    private val voucherSourceGift: LocalizedString = LocalizedString(
        en = "Gift voucher", zhHans = "好友礼券", zhHant = "好友禮券",
        th = "บัตรของขวัญ", ko = "기프트 바우처",
    )
    private val voucherSourcePartner: LocalizedString = LocalizedString(
        en = "Partner offer", zhHans = "合作伙伴优惠", zhHant = "合作夥伴優惠",
        th = "ข้อเสนอจากพาร์ทเนอร์", ko = "파트너 혜택",
    )
    private val voucherSourceReward: LocalizedString = LocalizedString(
        en = "Thank-you voucher", zhHans = "答谢礼券", zhHant = "答謝禮券",
        th = "บัตรขอบคุณ", ko = "감사 바우처",
    )
    private val voucherTransfer: LocalizedString = LocalizedString(
        en = "Send to a friend", zhHans = "转赠好友", zhHant = "轉贈好友",
        th = "ส่งให้เพื่อน", ko = "친구에게 보내기",
    )
    private val voucherTransferConfirmTitle: LocalizedString = LocalizedString(
        en = "Send this voucher?", zhHans = "转赠这张券？", zhHant = "轉贈這張券？",
        th = "ส่งบัตรกำนัลนี้ไหม?", ko = "이 바우처를 보낼까요?",
    )
    /**
     * States the transfer rule shown to the user: once the friend claims the voucher, the sender
     * loses it.
     */
    private val voucherTransferConfirmBody: LocalizedString = LocalizedString(
        en = "Once your friend claims it, the voucher is theirs and you can no longer use it.",
        zhHans = "好友领取后，这张券就归对方所有，你将无法再使用。",
        zhHant = "好友領取後，這張券就歸對方所有，你將無法再使用。",
        th = "เมื่อเพื่อนรับบัตรแล้ว บัตรจะเป็นของเพื่อน และคุณจะใช้ไม่ได้อีก",
        ko = "친구가 받으면 바우처는 친구의 것이 되며 회원님은 더 이상 사용할 수 없습니다.",
    )
    /**
     * Ends with a colon because the claim link is expected to follow it. Keep the colon in every
     * language.
     */
    private val voucherTransferShareText: LocalizedString = LocalizedString(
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
    private val redeemListEntry: LocalizedString = LocalizedString(
        en = "Have a code from a friend?",
        zhHans = "收到好友的礼券码？",
        zhHant = "收到好友的禮券碼？",
        th = "ได้รับโค้ดจากเพื่อนไหม?",
        ko = "친구에게 코드를 받았나요?",
    )
    /**
     * Invites either a bare code or a full link, so the redeem input takes both forms.
     */
    private val redeemEmptyCta: LocalizedString = LocalizedString(
        en = "Enter a code or link",
        zhHans = "输入礼券码或链接",
        zhHant = "輸入禮券碼或連結",
        th = "กรอกโค้ดหรือลิงก์",
        ko = "코드 또는 링크 입력",
    )
    private val redeemTitle: LocalizedString = LocalizedString(
        en = "Redeem a code", zhHans = "领取礼券", zhHant = "領取禮券",
        th = "ใช้โค้ดรับบัตรกำนัล", ko = "코드로 바우처 받기",
    )
}
