package com.norberex.massage.core.i18n

/**
 * Each property holds one phrase in five languages: English, Simplified Chinese, Traditional
 * Chinese, Thai and Korean. Screens read them by property name, so renaming a property breaks
 * every caller, while changing a text only changes what is shown.
 */
object L10n {

    /**
     * The values here are passed by position, not by name. The order must follow LS's parameter
     * order, which the named calls below list as en, zhHans, zhHant, th, ko. Moving one of these
     * lines shows that text in the wrong language, and the compiler will not flag it.
     */
    private val marketVoucherPick = LS(
        "Use in",
        "适用于",
        "適用於",
        "ใช้ได้ใน",
        "사용 가능 지역"
    )

    /**
     * This is also positional, so keep the five texts in LS's parameter order. Switching to named
     * arguments would remove that dependency.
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
    val codeSentCheck = LS(
        en = "Please check your SMS.",
        zhHans = "请查收短信。",
        zhHant = "請查收簡訊。",
        th = "โปรดตรวจสอบ SMS",
        ko = "문자 메시지를 확인해 주세요."
    )
    val codeSendFailed = LS(
        en = "Failed to send code",
        zhHans = "发送验证码失败",
        zhHant = "發送驗證碼失敗",
        th = "ส่งรหัสไม่สำเร็จ",
        ko = "인증 코드 전송 실패"
    )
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
    val authNoAccount = LS(
        en = "We couldn't find an account with this phone number.",
        zhHans = "我们没有找到使用此手机号的账号。",
        zhHant = "我們找不到使用此手機號碼的帳號。",
        th = "เราไม่พบบัญชีที่ใช้เบอร์โทรศัพท์นี้",
        ko = "이 전화번호의 계정을 찾을 수 없습니다."
    )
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
     * The 6 in this message is plain text in every language. If the length rule that goes with it
     * changes, all five texts must be edited by hand to match.
     */
    val authBadPassword = LS(
        en = "Your password needs at least 6 characters.",
        zhHans = "密码至少需要 6 个字符。",
        zhHant = "密碼至少需要 6 個字元。",
        ko = "비밀번호는 최소 6자 이상이어야 합니다.",
        th = "รหัสผ่านต้องการอย่างน้อย 6 ตัวอักษร"
    )
    val authBadCode = LS(
        en = "That verification code is invalid or expired.",
        zhHans = "验证码无效或已过期。",
        zhHant = "驗證碼無效或已過期。",
        ko = "인증 코드가 유효하지 않거나 만료되었습니다.",
        th = "รหัสยืนยันไม่ถูกต้องหรือหมดอายุแล้ว"
    )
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
    val errServer = LS(
        en = "Something went wrong. Please try again.",
        zhHans = "出现错误，请重试。",
        zhHant = "發生錯誤,請重試。",
        th = "เกิดข้อผิดพลาด กรุณาลองใหม่",
        ko = "문제가 발생했습니다. 다시 시도해 주세요."
    )
    val errRequestFailed = LS(
        en = "Request failed.",
        zhHans = "请求失败。",
        zhHant = "請求失敗。",
        th = "คำขอล้มเหลว",
        ko = "요청이 실패했습니다."
    )
    val errDecoding = LS(
        en = "Something went wrong decoding the response.",
        zhHans = "解析响应时出错。",
        zhHant = "解析回應時出錯。",
        th = "เกิดข้อผิดพลาดขณะถอดรหัสคำตอบ",
        ko = "응답을 해석하는 중 오류가 발생했습니다."
    )
    val errServerBusy = LS(
        en = "Our server is a little busy right now. Please try again in a moment.",
        zhHans = "服务器当前有点繁忙，请稍候再试。",
        zhHant = "伺服器目前有點繁忙,請稍後再試。",
        th = "เซิร์ฟเวอร์ของเรากำลังยุ่ง โปรดลองอีกครั้งในอีกสักครู่",
        ko = "서버가 잠시 바쁩니다. 잠시 후 다시 시도해 주세요."
    )
    val errNetwork = LS(
        en = "Couldn't connect. Please check your network.",
        zhHans = "无法连接，请检查网络。",
        zhHant = "無法連線,請檢查網路。",
        th = "เชื่อมต่อไม่ได้ โปรดตรวจสอบเครือข่ายของคุณ",
        ko = "연결할 수 없습니다. 네트워크를 확인해 주세요."
    )
    val errSessionExpired = LS(
        en = "Your session expired. Please sign in again.",
        zhHans = "登录已过期，请重新登录。",
        zhHant = "登入已逾時,請重新登入。",
        th = "เซสชันของคุณหมดอายุแล้ว โปรดเข้าสู่ระบบอีกครั้ง",
        ko = "세션이 만료되었습니다. 다시 로그인해 주세요."
    )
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
    val errSelectPayment = LS(
        en = "Please select payment method",
        zhHans = "请选择支付方式",
        zhHant = "請選擇付款方式",
        th = "โปรดเลือกวิธีการชำระเงิน",
        ko = "결제 수단을 선택해 주세요"
    )
    val errCannotOrder = LS(
        en = "Cannot place order. Please try again.",
        zhHans = "无法下单，请重试",
        zhHant = "無法下單,請重試",
        th = "ไม่สามารถสั่งซื้อได้ กรุณาลองใหม่",
        ko = "주문할 수 없습니다. 다시 시도해 주세요"
    )
    val errFillAddress = LS(
        en = "Please fill in address",
        zhHans = "请填写地址",
        zhHant = "請填寫地址",
        th = "โปรดกรอกที่อยู่",
        ko = "주소를 입력해 주세요"
    )
    val errFillServiceAddress = LS(
        en = "Please fill in the service address",
        zhHans = "请填写服务地址",
        zhHant = "請填寫服務地址",
        th = "โปรดกรอกที่อยู่สำหรับบริการ",
        ko = "서비스 주소를 입력해 주세요"
    )
    val errPickOnMap = LS(
        en = "Please pick the location on the map",
        zhHans = "请在地图上选择位置",
        zhHant = "請在地圖上選擇位置",
        th = "โปรดเลือกตำแหน่งบนแผนที่",
        ko = "지도에서 위치를 선택해 주세요"
    )
    val errFillRoomNumber = LS(
        en = "Please fill in room number",
        zhHans = "请填写房间号",
        zhHant = "請填寫房間號",
        th = "โปรดกรอกหมายเลขห้อง",
        ko = "룸 번호를 입력해 주세요"
    )
    val errFillGuestName = LS(
        en = "Please fill in your name",
        zhHans = "请填写您的姓名",
        zhHant = "請填寫您的姓名",
        th = "โปรดกรอกชื่อของคุณ",
        ko = "이름을 입력해 주세요"
    )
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
    val secBookingHelp = LS(
        en = "Booking Help",
        zhHans = "预约协助",
        zhHant = "預約協助",
        th = "ช่วยค้นหาร้าน",
        ko = "예약 도움말"
    )
    val secCurrentBooking = LS(
        en = "Current Booking",
        zhHans = "目前预约",
        zhHant = "目前預約",
        th = "การจองปัจจุบัน",
        ko = "현재 예약"
    )
    val secQuickHelp = LS(
        en = "Quick Help",
        zhHans = "快速协助",
        zhHant = "快速協助",
        th = "ช่วยเหลือด่วน",
        ko = "빠른 도움말"
    )
    val secWhoLookingFor = LS(
        en = "Who We're Looking For",
        zhHans = "我们寻找怎样的伙伴",
        zhHant = "我們尋找怎樣的夥伴",
        th = "เรากำลังมองหาใคร",
        ko = "함께하고 싶은 분"
    )
    val secWhyJoin = LS(
        en = "Why Join Us",
        zhHans = "为何选择我们",
        zhHant = "為何選擇我們",
        th = "ทำไมต้องร่วมงานกับเรา",
        ko = "합류해야 하는 이유"
    )
    val secApply = LS(
        en = "Apply",
        zhHans = "申请",
        zhHant = "申請",
        th = "สมัคร",
        ko = "지원"
    )
    val secWhatWeOffer = LS(
        en = "What We Offer",
        zhHans = "我们提供",
        zhHant = "我們提供",
        th = "สิ่งที่เราให้",
        ko = "제공 혜택"
    )
    val secOurPromise = LS(
        en = "Our Promise",
        zhHans = "我们的承诺",
        zhHant = "我們的承諾",
        th = "คำมั่นสัญญาของเรา",
        ko = "우리의 약속"
    )
    val secAddress = LS(
        en = "Address",
        zhHans = "地址",
        zhHant = "地址",
        th = "ที่อยู่",
        ko = "주소"
    )
    val secWhatsNew = LS(
        en = "What's New",
        zhHans = "最新消息",
        zhHant = "最新消息",
        th = "มีอะไรใหม่",
        ko = "새 소식"
    )
    val secYourTherapist = LS(
        en = "Therapist",
        zhHans = "治疗师",
        zhHant = "治療師",
        th = "นักบำบัด",
        ko = "치료사"
    )
    val secDateTime = LS(
        en = "Date & Time",
        zhHans = "日期与时间",
        zhHant = "日期與時間",
        th = "วันที่และเวลา",
        ko = "날짜 및 시간"
    )
    val secService = LS(
        en = "Service",
        zhHans = "服务",
        zhHant = "服務",
        th = "บริการ",
        ko = "서비스"
    )
    val secNoteOptional = LS(
        en = "Note (optional)",
        zhHans = "备注（选填）",
        zhHant = "備註（選填）",
        th = "หมายเหตุ (ไม่บังคับ)",
        ko = "메모(선택 사항)"
    )
    val secTherapistService = LS(
        en = "Therapist · Service",
        zhHans = "治疗师 · 服务",
        zhHant = "治療師 · 服務",
        th = "นักบำบัด · บริการ",
        ko = "치료사 · 서비스"
    )
    val secPayment = LS(
        en = "Payment",
        zhHans = "支付",
        zhHant = "支付",
        th = "การชำระเงิน",
        ko = "결제"
    )
    val secPriceSummary = LS(
        en = "Price Summary",
        zhHans = "价格明细",
        zhHant = "價格明細",
        th = "สรุปราคา",
        ko = "가격 내역"
    )
    val secBookings = LS(
        en = "Bookings",
        zhHans = "我的预约",
        zhHant = "我的預約",
        th = "การจอง",
        ko = "내 예약"
    )

    // MARK: Date labels
    val dateToday = LS(
        en = "Today",
        zhHans = "今天",
        zhHant = "今天",
        th = "วันนี้",
        ko = "오늘"
    )
    val dateTomorrow = LS(
        en = "Tomorrow",
        zhHans = "明天",
        zhHant = "明天",
        th = "พรุ่งนี้",
        ko = "내일"
    )
    val dateYesterday = LS(
        en = "Yesterday",
        zhHans = "昨天",
        zhHant = "昨天",
        th = "เมื่อวาน",
        ko = "어제"
    )

    // MARK: Therapist / fallback
    val titlePhysicalTherapist = LS(
        en = "PhysicalTherapist",
        zhHans = "理疗师",
        zhHant = "理療師",
        th = "นักกายภาพบำบัด",
        ko = "물리치료사"
    )
    /**
     * This matches titlePhysicalTherapist in the Chinese and Thai texts but differs in English and
     * Korean, so the two cannot be merged without changing what users see.
     */
    val fallbackSpecialty = LS(
        en = "Therapist",
        zhHans = "理疗师",
        zhHant = "理療師",
        th = "นักกายภาพบำบัด",
        ko = "치료사"
    )

    // MARK: Payment methods
    val payAlipay = LS(
        en = "Alipay",
        zhHans = "支付宝",
        zhHant = "支付寶",
        th = "Alipay",
        ko = "알리페이"
    )
    val payWechat = LS(
        en = "WeChat Pay",
        zhHans = "微信支付",
        zhHant = "微信支付",
        th = "WeChat Pay",
        ko = "위챗페이"
    )
    val payThaiBank = LS(
        en = "Thai Bank",
        zhHans = "泰国银行",
        zhHant = "泰國銀行",
        th = "ธนาคารไทย",
        ko = "태국 은행"
    )
    val payOnline = LS(
        en = "Pay online",
        zhHans = "线上支付",
        zhHant = "線上支付",
        th = "ชำระเงินออนไลน์",
        ko = "온라인 결제"
    )
    val payOnlineHint = LS(
        en = "Pay instantly, secured by Stripe",
        zhHans = "即时支付,由 Stripe 安全保障",
        zhHant = "即時支付,由 Stripe 安全保障",
        th = "ชำระเงินทันที รับรองความปลอดภัยโดย Stripe",
        ko = "즉시 결제, Stripe가 보안을 담당합니다"
    )
    val payUsdt = LS(
        en = "Pay with USDT",
        zhHans = "USDT 付款",
        zhHant = "USDT 付款",
        th = "ชำระด้วย USDT",
        ko = "USDT 결제"
    )
    val payUsdtHint = LS(
        en = "Read the wallet address and amount",
        zhHans = "查看钱包地址和金额",
        zhHant = "查看錢包位址與金額",
        th = "ดูที่อยู่กระเป๋าเงินและยอดเงิน",
        ko = "지갑 주소와 금액 확인"
    )
    val payNoteUsdt = LS(
        en = "Note: setup latency will increase due to USDT bookings",
        zhHans = "注意：USDT 预约会延迟师傅派单",
        zhHant = "注意：USDT 預約會延遲師傅派單",
        th = "หมายเหตุ: การจองด้วย USDT จะทำให้การจับคู่เจ้าหน้าที่ล่าช้า",
        ko = "참고: USDT 예약 시 배정이 지연됩니다"
    )
    val payCash = LS(
        en = "Cash",
        zhHans = "现金支付",
        zhHant = "現金支付",
        th = "เงินสด",
        ko = "현금"
    )
    val payCashHint = LS(
        en = "Pay with cash",
        zhHans = "使用现金付款",
        zhHant = "使用現金付款",
        th = "ชำระด้วยเงินสด",
        ko = "현금으로 결제"
    )
    val cashOrderNotifyCS = LS(
        en = "We'll contact CS to let them know",
        zhHans = "我们将联系客服告知",
        zhHant = "我們將聯絡客服告知",
        th = "เราจะแจ้งให้ฝ่ายบริการลูกค้าทราบ",
        ko = "고객 센터에 알리겠습니다"
    )
    val cashConfirmTitle = LS(
        en = "Confirm Your Order",
        zhHans = "确认下单",
        zhHant = "確認下單",
        th = "ยืนยันคำสั่งซื้อ",
        ko = "주문 확인"
    )
    val cashConfirmMessage = LS(
        en = "By confirming this order, you agree to pay upon service completion. The therapist's assignment will be confirmed by our CS as soon as possible.",
        zhHans = "确认下单即表示您同意于服务完成后付款。我们的客服将尽快确认师傅派单。",
        zhHant = "確認下單即表示您同意於服務完成後付款。我們的客服將盡快確認師傅派單。",
        th = "การยืนยันคำสั่งซื้อหมายความว่าคุณยินยอมที่จะชำระเงินเมื่อบริการเสร็จสิ้น เจ้าหน้าที่ฝ่ายบริการลูกค้าจะยืนยันการมอบหมายเจ้าหน้าที่โดยเร็วที่สุด",
        ko = "주문을 확인하면 서비스 완료 후 결제에 동의하는 것입니다. 저희 고객 서비스 팀이 최대한 빨리 직원 배정을 확정해 드립니다."
    )
    /**
     * cashConfirmProceed repeats the Chinese, Thai and Korean texts of cashConfirmTitle but uses a
     * different English text. Changing one does not change the other.
     */
    val cashConfirmProceed = LS(
        en = "Confirm Order",
        zhHans = "确认下单",
        zhHant = "確認下單",
        th = "ยืนยันคำสั่งซื้อ",
        ko = "주문 확인"
    )
    val usdtConfirmTitle = LS(
        en = "Pay with USDT",
        zhHans = "USDT 付款",
        zhHant = "USDT 付款",
        th = "ชำระด้วย USDT",
        ko = "USDT 결제"
    )
    val usdtConfirmMessage = LS(
        en = "We'll create your order and show you the wallet address. Your therapist will be matched after your payment is confirmed.",
        zhHans = "我们将为您创建订单并显示钱包地址。收到付款确认后，我们会为您安排师傅。",
        zhHant = "我們將為您建立訂單並顯示錢包位址。收到付款確認後，我們會為您安排師傅。",
        th = "เราจะสร้างคำสั่งซื้อของคุณและแสดงที่อยู่กระเป๋าเงิน จะจับคู่นักบำบัดหลังจากยืนยันการชำระเงิน",
        ko = "주문을 생성하고 지갑 주소를 보여드리겠습니다. 결제가 확인되면 치료사를 배정해 드립니다."
    )
    /**
     * reportTitle and reportAction have identical texts today. They are kept separate so a screen
     * title and a button label can be reworded independently.
     */
    val reportTitle = LS(
        en = "Report",
        zhHans = "举报",
        zhHant = "舉報",
        th = "รายงาน",
        ko = "신고"
    )
    val reportAction = LS(
        en = "Report",
        zhHans = "举报",
        zhHant = "舉報",
        th = "รายงาน",
        ko = "신고"
    )
    val reportThreadAction = LS(
        en = "Report this conversation",
        zhHans = "举报此对话",
        zhHant = "舉報此對話",
        th = "รายงานบทสนทนานี้",
        ko = "이 대화 신고"
    )
    val reportIntro = LS(
        en = "Tell us what happened",
        zhHans = "请告诉我们发生了什么",
        zhHant = "請告訴我們發生了什麼",
        th = "บอกเราหน่อยว่าเกิดอะไรขึ้น",
        ko = "무슨 일이 있었는지 알려주세요"
    )
    val reportReasonInappropriate = LS(
        en = "Offensive or abusive messages",
        zhHans = "冒犯或辱骂性信息",
        zhHant = "冒犯或辱罵性訊息",
        th = "ข้อความที่ไม่เหมาะสมหรือหยาบคาย",
        ko = "불쾌하거나 모욕적인 메시지"
    )
    val reportReasonHarassment = LS(
        en = "Harassment or unwanted contact",
        zhHans = "骚扰或不受欢迎的联系",
        zhHant = "騷擾或不受歡迎的聯絡",
        th = "การคุกคามหรือติดต่อที่ไม่พึงประสงค์",
        ko = "괴롭힘이나 원치 않는 연락"
    )
    val reportReasonScam = LS(
        en = "Scam or fraud",
        zhHans = "诈骗或诈欺",
        zhHant = "詐騙或詐欺",
        th = "หลอกลวงหรือฉ้อโกง",
        ko = "사기 또는 부정행위"
    )
    val reportReasonImpersonation = LS(
        en = "Impersonation",
        zhHans = "冒充他人",
        zhHant = "冒充他人",
        th = "แอบอ้างเป็นบุคคลอื่น",
        ko = "사칭"
    )
    val reportReasonOther = LS(
        en = "Something else",
        zhHans = "其他",
        zhHant = "其他",
        th = "อื่น ๆ",
        ko = "기타"
    )
    val reportDetailLabel = LS(
        en = "Details (optional)",
        zhHans = "详细信息（选填）",
        zhHant = "詳細資訊（選填）",
        th = "รายละเอียด (ไม่บังคับ)",
        ko = "상세 내용(선택 사항)"
    )
    val reportSubmit = LS(
        en = "Submit report",
        zhHans = "提交举报",
        zhHant = "提交檢舉",
        th = "ส่งรายงาน",
        ko = "신고 제출"
    )
    val reportReviewAction = LS(
        en = "Report review",
        zhHans = "举报评价",
        zhHant = "舉報評價",
        th = "รายงานรีวิว",
        ko = "리뷰 신고"
    )
    val reportReceivedTitle = LS(
        en = "Your report has been received",
        zhHans = "我们已收到您的举报",
        zhHant = "我們已收到您的檢舉",
        th = "ได้รับรายงานของคุณแล้ว",
        ko = "신고가 접수되었습니다"
    )
    val reportReceivedHint = LS(
        en = "Our Customer Service will review it, and if you need more info we'll contact you.",
        zhHans = "我们的客服将进行审核，若需要更多信息，我们会联系您。",
        zhHant = "我們的客服將進行審核,若需要更多資訊,我們會聯絡您。",
        th = "ฝ่ายบริการลูกค้าจะตรวจสอบ และหากต้องการข้อมูลเพิ่มเติม เราจะติดต่อถึงคุณ",
        ko = "고객 서비스 팀이 검토하며, 추가 정보가 필요하면 연락드리겠습니다."
    )
    val reportIdLabel = LS(
        en = "Report ID",
        zhHans = "举报编号",
        zhHant = "檢舉編號",
        th = "รหัสรายงาน",
        ko = "신고 번호"
    )
    val reportAlsoBlock = LS(
        en = "Also block this person",
        zhHans = "同时屏蔽此人",
        zhHant = "同時封鎖此人",
        th = "บล็อกผู้ใช้รายนี้ด้วย",
        ko = "이 사용자도 차단"
    )
    val reportAlsoBlockedDone = LS(
        en = "Blocked",
        zhHans = "已屏蔽",
        zhHant = "已屏蔽",
        th = "บล็อกแล้ว",
        ko = "차단됨"
    )
    val reportPickReasonHint = LS(
        en = "Please select a reason for your report.",
        zhHans = "请选择举报原因。",
        zhHant = "請選擇檢舉原因。",
        th = "โปรดเลือกเหตุผลในการรายงาน",
        ko = "신고 사유를 선택해 주세요."
    )
    val blockAction = LS(
        en = "Block",
        zhHans = "屏蔽",
        zhHant = "封鎖",
        th = "บล็อก",
        ko = "차단"
    )
    val blockThreadAction = LS(
        en = "Block this technician",
        zhHans = "屏蔽此师傅",
        zhHant = "封鎖此師傅",
        th = "บล็อกช่างเทคนิคคนนี้",
        ko = "이 기사 차단"
    )
    val unblockAction = LS(
        en = "Unblock",
        zhHans = "取消屏蔽",
        zhHant = "取消封鎖",
        th = "เลิกบล็อก",
        ko = "차단 해제"
    )
    val blockConfirmTitle = LS(
        en = "Block this person?",
        zhHans = "确认屏蔽此人？",
        zhHant = "確認封鎖此人？",
        th = "บล็อกผู้ใช้รายนี้หรือไม่",
        ko = "이 사용자를 차단하시겠습니까?"
    )
    val blockConfirmMessage = LS(
        en = "You won't receive messages or booking notifications from them. You can unblock them anytime in Profile → Blocked Accounts.",
        zhHans = "您将不会再收到来自他们的消息或预约通知。您可以随时在「我的资料 → 已屏蔽账号」取消屏蔽。",
        zhHant = "您將不再收到來自他們的訊息或預約通知。您可以隨時在「我的帳號 → 已封鎖帳號」取消封鎖。",
        th = "คุณจะไม่ได้รับข้อความหรือการแจ้งเตือนการจองจากพวกเขาอีกต่อไป คุณสามารถเลิกบล็อกได้ทุกเมื่อที่ โปรไฟล์ → บัญชีที่ถูกบล็อก",
        ko = "해당 사용자로부터 메시지 및 예약 알림을 받지 않게 됩니다. 프로필 → 차단된 계정에서 언제든 차단을 해제할 수 있습니다."
    )
    val blockedStateTitle = LS(
        en = "You've blocked this account",
        zhHans = "您已屏蔽此账号",
        zhHant = "您已封鎖此帳號",
        th = "คุณได้บล็อกบัญชีนี้แล้ว",
        ko = "이 계정을 차단했습니다"
    )
    val blockedStateHint = LS(
        en = "Unblock anytime from the profile menu.",
        zhHans = "可随时从个人资料菜单取消屏蔽。",
        zhHant = "可隨時從個人資料選單取消封鎖。",
        th = "เลิกบล็อกได้ทุกเมื่อจากเมนูโปรไฟล์",
        ko = "프로필 메뉴에서 언제든 차단을 해제할 수 있습니다."
    )
    val moreActions = LS(
        en = "More actions",
        zhHans = "更多操作",
        zhHant = "更多操作",
        th = "การดำเนินการเพิ่มเติม",
        ko = "추가 작업"
    )
    val usdtPayTitle = LS(
        en = "USDT Payment",
        zhHans = "USDT 付款",
        zhHant = "USDT 付款",
        th = "การชำระเงิน USDT",
        ko = "USDT 결제"
    )
    val usdtPaySubmitted = LS(
        en = "We've received your payment.",
        zhHans = "我们已收到您的付款。",
        zhHant = "我們已收到您的付款。",
        th = "เราได้รับการชำระเงินของคุณแล้ว",
        ko = "결제가 접수되었습니다."
    )
    val usdtPayInstruction = LS(
        en = "Please send the amount below to the wallet address to complete the payment. CS will contact you if needed.",
        zhHans = "请将下方金额转入钱包地址以完成付款。如有需要,客服将与您联系。",
        zhHant = "請將下方金額轉入錢包地址以完成付款。如有需要,客服將與您聯繫。",
        th = "โปรดโอนยอดเงินด้านล่างไปยังที่อยู่กระเป๋าเงินเพื่อชำระเงินให้เสร็จสิ้น ฝ่ายบริการลูกค้าจะติดต่อหากจำเป็น",
        ko = "결제를 완료하려면 아래 금액을 지갑 주소로 송금해 주세요. 필요한 경우 고객 서비스 팀이 연락드립니다."
    )
    val usdtPayExpiresIn = LS(
        en = "Payment expires in",
        zhHans = "付款截止",
        zhHant = "付款截止",
        th = "การชำระเงินหมดอายุใน",
        ko = "결제 만료까지"
    )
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
    val usdtPayFeeNote = LS(
        en = "Including platform fee",
        zhHans = "含平台手续费",
        zhHant = "含平台手續費",
        th = "รวมค่าธรรมเนียมแพลตฟอร์ม",
        ko = "플랫폼 수수료 포함"
    )
    val usdtPayCopyAmount = LS(
        en = "Copy amount",
        zhHans = "复制金额",
        zhHant = "複製金額",
        th = "คัดลอกยอดเงิน",
        ko = "금액 복사"
    )
    val usdtPayExactWarning = LS(
        en = "The amount must be exact. Paying the wrong amount may result in funds being lost.",
        zhHans = "金额必须准确。支付错误金额可能导致资金丢失。",
        zhHant = "金額必須準確。支付錯誤金額可能導致資金遺失。",
        th = "ยอดเงินต้องตรงกันพอดี การชำระเงินผิดจำนวนอาจทำให้สูญเสียเงิน",
        ko = "금액이 정확해야 합니다. 잘못된 금액을 결제하면 자금이 손실될 수 있습니다."
    )
    val usdtPayNetworkWarning = LS(
        en = "Only send using the TRC20 (Tron) network. Sending via other networks will result in lost funds.",
        zhHans = "仅允许使用 TRC20 (Tron) 网络发送。通过其他网络发送将导致资金丢失。",
        zhHant = "僅允許使用 TRC20 (Tron) 網路發送。通過其他網路發送將導致資金遺失。",
        th = "ส่งเฉพาะผ่านเครือข่าย TRC20 (Tron) เท่านั้น การส่งผ่านเครือข่ายอื่นจะทำให้สูญเสียเงิน",
        ko = "TRC20 (Tron) 네트워크를 통해서만 전송하세요. 다른 네트워크로 전송하면 자금이 손실됩니다."
    )
    val usdtPayAddressLabel = LS(
        en = "Address",
        zhHans = "地址",
        zhHant = "地址",
        th = "ที่อยู่",
        ko = "주소"
    )
    val usdtPayCopyAddress = LS(
        en = "Copy address",
        zhHans = "复制地址",
        zhHant = "複製地址",
        th = "คัดลอกที่อยู่",
        ko = "주소 복사"
    )
    val usdtPayScanHint = LS(
        en = "Scan to Pay via TRC20 Network",
        zhHans = "扫码通过 TRC20 网络付款",
        zhHant = "掃碼通過 TRC20 網路付款",
        th = "สแกนเพื่อชำระเงินผ่านเครือข่าย TRC20",
        ko = "스캔하여 TRC20 네트워크로 결제"
    )
    val usdtPaySaveQR = LS(
        en = "Save QR code",
        zhHans = "保存二维码",
        zhHant = "儲存二維碼",
        th = "บันทึก QR Code",
        ko = "QR 코드 저장"
    )
    val usdtPayExpired = LS(
        en = "Payment window closed",
        zhHans = "付款时间已过",
        zhHant = "付款時間已過",
        th = "ช่วงเวลาชำระเงินปิดแล้ว",
        ko = "결제 시간 종료"
    )
    val usdtPayExpiredHint = LS(
        en = "The time window has elapsed. Please place a new order to try again.",
        zhHans = "付款时间已过。请重新下单再试。",
        zhHant = "付款時間已過。請重新下單再試。",
        th = "หมดเวลา กรุณาสั่งจองใหม่เพื่อลองอีกครั้ง",
        ko = "결제 제한 시간이 초과되었습니다. 다시 시도하려면 새로 주문해 주세요."
    )
    val usdtPayOrderNo = LS(
        en = "Order No",
        zhHans = "订单号",
        zhHant = "訂單號",
        th = "หมายเลขคำสั่งซื้อ",
        ko = "주문 번호"
    )
    val usdtPayContactCS = LS(
        en = "Contact CS",
        zhHans = "联系客服",
        zhHant = "聯絡客服",
        th = "ติดต่อฝ่ายบริการ",
        ko = "고객 서비스 문의"
    )
    val usdtPayBarLabel = LS(
        en = "Complete Payment",
        zhHans = "完成付款",
        zhHant = "完成付款",
        th = "ชำระเงินให้เสร็จสิ้น",
        ko = "결제 완료"
    )
    val usdtPayDone = LS(
        en = "Done",
        zhHans = "完成",
        zhHant = "完成",
        th = "เสร็จสิ้น",
        ko = "완료"
    )
    val usdtPayWaiting = LS(
        en = "Awaiting payment confirmation",
        zhHans = "等待付款确认",
        zhHant = "等待付款確認",
        th = "กำลังรอยืนยันการชำระเงิน",
        ko = "결제 확인 대기 중"
    )
    val usdtPayWaitingHint = LS(
        en = "This usually takes 1-3 minutes after the on-chain transfer confirms. You can close this page and check My Bookings later.",
        zhHans = "链上转账确认后通常需要 1-3 分钟。您可以关闭此页面,稍后在「我的预约」中查看。",
        zhHant = "鏈上轉帳確認後通常需要 1-3 分鐘。您可以關閉此頁面,稍後在「我的預約」中查看。",
        th = "โดยปกติใช้เวลา 1-3 นาทีหลังจากการโอนบนเชนยืนยันแล้ว คุณสามารถปิดหน้านี้และตรวจสอบการจองของฉันในภายหลังได้",
        ko = "일반적으로 온체인 전송이 확인된 후 1-3분이 소요됩니다. 이 페이지를 닫고 나중에 내 예약에서 확인할 수 있습니다."
    )
    val usdtPayConfirmed = LS(
        en = "Payment received",
        zhHans = "已收到付款",
        zhHant = "已收到付款",
        th = "ได้รับการชำระเงินแล้ว",
        ko = "결제가 접수되었습니다"
    )
    val usdtPayBackToOrder = LS(
        en = "Back To Order",
        zhHans = "返回订单",
        zhHant = "返回訂單",
        th = "กลับไปที่การสั่งซื้อ",
        ko = "주문으로 돌아가기"
    )
    val cashSuccessTitle = LS(
        en = "Order Placed",
        zhHans = "下单成功",
        zhHant = "下單成功",
        th = "สั่งซื้อสำเร็จ",
        ko = "주문 완료"
    )
    val cashSuccessMessage = LS(
        en = "Order placed. You can check it in Bookings.",
        zhHans = "下单成功。您可以在「预约」中查看。",
        zhHant = "下單成功。您可以在「預約」中查看。",
        th = "สั่งซื้อสำเร็จ คุณสามารถตรวจสอบได้ที่การจอง",
        ko = "주문이 완료되었습니다. 예약 탭에서 확인할 수 있습니다."
    )
    val cashSuccessNotifyFailed = LS(
        en = "Couldn't notify CS automatically — please contact CS to let them know.",
        zhHans = "无法自动通知客服 — 请联系客服告知。",
        zhHant = "無法自動通知客服 — 請聯絡客服告知。",
        th = "ไม่สามารถแจ้งฝ่ายบริการลูกค้าโดยอัตโนมัติได้ — โปรดติดต่อฝ่ายบริการลูกค้าเพื่อแจ้งให้ทราบ",
        ko = "고객 지원팀에 자동으로 알리지 못했습니다 — 고객 서비스에 직접 문의해 주세요."
    )
    val thaiBankTitle = LS(
        en = "Thai Bank Payment",
        zhHans = "泰国银行转账",
        zhHant = "泰國銀行轉帳",
        th = "โอนจ่ายผ่านธนาคารไทย",
        ko = "태국 은행 이체"
    )
    /**
     * The texts are the same as usdtPaySubmitted, but kept separate so the two payment flows can
     * be reworded independently.
     */
    val thaiBankSubmitted = LS(
        en = "We've received your payment.",
        zhHans = "我们已收到您的付款。",
        zhHant = "我們已收到您的付款。",
        th = "เราได้รับการชำระเงินของคุณแล้ว",
        ko = "결제가 접수되었습니다."
    )
    val thaiBankInstruction = LS(
        en = "Scan the QR or transfer to the account below to complete the payment. CS will contact you if needed.",
        zhHans = "请扫描二维码或转账至下方账户以完成付款。如有需要,客服将与您联系。",
        zhHant = "請掃描二維碼或轉帳至下方帳戶以完成付款。如有需要,客服將與您聯繫。",
        th = "สแกน QR หรือโอนไปยังบัญชีด้านล่างเพื่อชำระเงินให้เสร็จสิ้น ฝ่ายบริการลูกค้าจะติดต่อหากจำเป็น",
        ko = "결제를 완료하려면 QR을 스캔하거나 아래 계좌로 이체해 주세요. 필요한 경우 고객 서비스 팀이 연락드립니다."
    )
    val thaiBankAmount = LS(
        en = "Amount",
        zhHans = "金额",
        zhHant = "金額",
        th = "ยอดเงิน",
        ko = "금액"
    )
    val thaiBankSaveQR = LS(
        en = "Save QR to Photos",
        zhHans = "保存二维码到相册",
        zhHant = "儲存二維碼至相簿",
        th = "บันทึก QR ลงอัลบั้มรูป",
        ko = "QR을 사진에 저장"
    )
    val thaiBankBankName = LS(
        en = "Bank",
        zhHans = "银行",
        zhHant = "銀行",
        th = "ธนาคาร",
        ko = "은행"
    )
    val thaiBankAccountNo = LS(
        en = "Account No",
        zhHans = "账号",
        zhHant = "帳號",
        th = "หมายเลขบัญชี",
        ko = "계좌 번호"
    )
    val thaiBankAccountName = LS(
        en = "Account Name",
        zhHans = "户名",
        zhHant = "戶名",
        th = "ชื่อบัญชี",
        ko = "예금주"
    )
    val thaiBankContactHint = LS(
        en = "Save the QR to your photo library and scan it with your banking app.",
        zhHans = "将二维码保存到相册,并用银行应用扫码付款。",
        zhHant = "將二維碼儲存至相簿,並用銀行應用程式掃碼付款。",
        th = "บันทึก QR ลงในอัลบั้มรูปของคุณ แล้วสแกนด้วยแอปธนาคารของคุณ",
        ko = "QR을 사진첩에 저장한 후 은행 앱으로 스캔하세요."
    )
    /**
     * The texts are the same as usdtPayContactCS, and separate for the same reason.
     */
    val thaiBankContactCS = LS(
        en = "Contact CS",
        zhHans = "联系客服",
        zhHant = "聯絡客服",
        th = "ติดต่อฝ่ายบริการ",
        ko = "고객 서비스 문의"
    )
    val thaiBankNotifyCS = LS(
        en = "Notify CS clicked",
        zhHans = "已通知客服",
        zhHant = "已通知客服",
        th = "แจ้งฝ่ายบริการแล้ว",
        ko = "담당자에게 알림을 보냈습니다"
    )
    val payCheckoutTitle = LS(
        en = "Payment",
        zhHans = "付款",
        zhHant = "付款",
        th = "การชำระเงิน",
        ko = "결제"
    )
    val payClose = LS(
        en = "Close",
        zhHans = "关闭",
        zhHant = "關閉",
        th = "ปิด",
        ko = "닫기"
    )
    val payDoneButton = LS(
        en = "Done",
        zhHans = "完成",
        zhHant = "完成",
        th = "เสร็จสิ้น",
        ko = "완료"
    )
    val payConfirming = LS(
        en = "Confirming your payment...",
        zhHans = "正在确认您的付款...",
        zhHant = "正在確認您的付款...",
        th = "กำลังยืนยันการชำระเงินของคุณ...",
        ko = "결제 확인 중..."
    )
    val payCouldNotStart = LS(
        en = "Couldn't start payment.",
        zhHans = "无法启动付款。",
        zhHant = "無法啟動付款。",
        th = "ไม่สามารถเริ่มการชำระเงินได้",
        ko = "결제를 시작할 수 없습니다."
    )
    val payLeaveTitle = LS(
        en = "Leave payment?",
        zhHans = "确定离开付款页面?",
        zhHant = "確定離開付款頁面?",
        th = "ออกจากหน้าชำระเงิน?",
        ko = "결제 페이지를 떠나시겠습니까?"
    )
    val payLeaveMessage = LS(
        en = "If you've already paid, your booking will confirm shortly.",
        zhHans = "如果您已完成付款,预约将很快确认。",
        zhHant = "如果您已完成付款,預約將很快確認。",
        th = "หากคุณชำระเงินแล้ว การจองของคุณจะได้รับการยืนยันในไม่ช้า",
        ko = "이미 결제를 완료하셨다면 예약이 곧 확정됩니다."
    )
    val payLeaveStay = LS(
        en = "Stay",
        zhHans = "留下",
        zhHant = "留下",
        th = "อยู่ต่อ",
        ko = "계속하기"
    )
    val paySuccessTitle = LS(
        en = "Payment Successful!",
        zhHans = "付款成功！",
        zhHant = "付款成功！",
        th = "ชำระเงินสำเร็จ!",
        ko = "결제 성공!"
    )
    val paySuccessRedirect = LS(
        en = "Redirecting to your booking...",
        zhHans = "正在跳转到您的预约...",
        zhHant = "正在跳轉到您的預約...",
        th = "กำลังนำทางไปยังการจองของคุณ...",
        ko = "예약 페이지로 이동 중..."
    )
    val giftCardTitle = LS(
        en = "Share & get a gift voucher",
        zhHans = "分享朋友下单，赠送抵用券",
        zhHant = "分享朋友下單，贈送折價券",
        th = "แชร์และรับคูปอง",
        ko = "공유하고 할인권 받기"
    )
    val giftCardBody = LS(
        en = "When friends place their first booking with your link, get a discount for your next booking.",
        zhHans = "当好友使用您的链接下首单，您可获得折扣以用于下次预约。",
        zhHant = "當好友使用您的連結下首單，您可獲得折扣以用於下次預約。",
        th = "เมื่อเพื่อนๆ ทำการจองครั้งแรกด้วยลิงก์ของคุณ รับส่วนลดสำหรับการจองครั้งถัดไปของคุณ",
        ko = "친구가 내 링크로 첫 예약을 하면, 다음 예약 시 사용할 할인 혜택을 받습니다."
    )
    val giftShareAction = LS(
        en = "Share & Get a Gift",
        zhHans = "分享赠送抵用券",
        zhHant = "分享贈送折價券",
        th = "แชร์และรับของขวัญ",
        ko = "공유하고 할인권 받기"
    )
    /**
     * %d takes an integer percentage, and %% prints a single percent sign once formatted. For
     * example, 15 becomes "Grab 15% off...". Every language keeps exactly one %d, so one argument
     * fills them all.
     */
    val giftShareTextPct = LS(
        en = "Grab %d%% off your first booking with my code:",
        zhHans = "使用我的邀请码可获 %d%% 首单折扣：",
        zhHant = "使用我的邀請碼可獲 %d%% 首單折扣：",
        th = "รับส่วนลด %d%% สำหรับการจองครั้งแรกของคุณด้วยรหัสของฉัน:",
        ko = "제 코드로 첫 예약 시 %d%% 할인 혜택을 받으세요:"
    )
    val giftShareTextGeneric = LS(
        en = "Get a gift voucher on your first booking with my code:",
        zhHans = "使用我的邀请码首单可获赠抵用券：",
        zhHant = "使用我的邀請碼首單可獲贈折價券：",
        th = "รับของขวัญคูปองสำหรับการจองครั้งแรกด้วยรหัสของฉัน:",
        ko = "제 코드로 첫 예약 시 할인권 혜택을 받으세요:"
    )
    val giftLinkFailed = LS(
        en = "We couldn't load your sharing link. Please try again.",
        zhHans = "无法加载您的分享链接。请重试。",
        zhHant = "無法加載您的分享連結。請重試。",
        th = "เราไม่สามารถโหลดลิงก์แบ่งปันของคุณได้ โปรดลองอีกครั้ง",
        ko = "공유 링크를 불러올 수 없습니다. 다시 시도해 주세요."
    )
    val reviewGiftPromptBody = LS(
        en = "Your voucher will be sent to you as soon as the platform confirms it.",
        zhHans = "平台一经验证，您的抵用券将立即发放给您。",
        zhHant = "平台一經驗證，您的折價券將立即發放給您。",
        th = "คูปองของคุณจะถูกส่งให้คุณทันทีที่แพลตฟอร์มยืนยัน",
        ko = "플랫폼에서 확인 즉시 할인권이 발급됩니다."
    )
    val promoSectionTitle = LS(
        en = "Promotion Code",
        zhHans = "优惠码",
        zhHant = "優惠碼",
        th = "รหัสส่งเสริมการขาย",
        ko = "프로모션 코드"
    )
    val promoPlaceholder = LS(
        en = "Enter code",
        zhHans = "输入优惠码",
        zhHant = "輸入優惠碼",
        th = "ป้อนรหัส",
        ko = "코드 입력"
    )
    val promoChange = LS(
        en = "Change",
        zhHans = "更换",
        zhHant = "更換",
        th = "เปลี่ยน",
        ko = "변경"
    )
    val promoApply = LS(
        en = "Apply",
        zhHans = "应用",
        zhHant = "應用",
        th = "ใช้",
        ko = "적용"
    )
    val promoApplied = LS(
        en = "Applied",
        zhHans = "已应用",
        zhHant = "已應用",
        th = "ใช้แล้ว",
        ko = "적용됨"
    )
    val promoRemove = LS(
        en = "Remove",
        zhHans = "移除",
        zhHant = "移除",
        th = "ลบ",
        ko = "제거"
    )
    /**
     * %@ takes the promotion code or its label. All five languages keep one %@, so one argument is
     * enough.
     */
    val promoDiscountRow = LS(
        en = "Less · Promotion (%@)",
        zhHans = "减 · 优惠码（%@）",
        zhHant = "減 · 優惠碼（%@）",
        th = "ลด · โปรโมชัน (%@)",
        ko = "차감 · 프로모션 (%@)"
    )
    val promoChecking = LS(
        en = "Checking…",
        zhHans = "验证中…",
        zhHant = "驗證中…",
        th = "กำลังตรวจสอบ…",
        ko = "확인 중…"
    )
    val promoErrGeneric = LS(
        en = "This code can't be used.",
        zhHans = "此代码无法使用。",
        zhHant = "此代碼無法使用。",
        th = "ไม่สามารถใช้รหัสนี้ได้",
        ko = "이 코드는 사용할 수 없습니다."
    )
    val promoErrInvalid = LS(
        en = "This promotion code is not valid.",
        zhHans = "该优惠码无效。",
        zhHant = "該優惠碼無效。",
        th = "รหัสโปรโมนี้ไม่ถูกต้อง",
        ko = "유효하지 않은 프로모션 코드입니다."
    )
    val promoErrExpired = LS(
        en = "This promotion code has expired.",
        zhHans = "该优惠码已过期。",
        zhHant = "該優惠碼已過期。",
        th = "รหัสโปรโมนี้หมดอายุแล้ว",
        ko = "만료된 프로모션 코드입니다."
    )
    val promoErrNotNew = LS(
        en = "This code is for first-time users only.",
        zhHans = "该代码仅限首次用户使用。",
        zhHant = "該代碼僅限首次用戶使用。",
        th = "รหัสนี้สำหรับผู้ใช้ครั้งแรกเท่านั้น",
        ko = "신규 사용자 전용 코드입니다."
    )
    val promoErrMarket = LS(
        en = "This code doesn't apply in your area.",
        zhHans = "该代码不适用于您所在的地区。",
        zhHant = "該代碼不適用於您所在的地區。",
        th = "รหัสนี้ไม่ใช้ได้ในพื้นที่ของคุณ",
        ko = "이 코드는 현재 지역에서 사용할 수 없습니다."
    )
    val promoErrMinOrder = LS(
        en = "Your order doesn't meet this code's minimum.",
        zhHans = "您的订单未达到该代码的最低要求。",
        zhHant = "您的訂單未達到該代碼的最低要求。",
        th = "คำสั่งซื้อของคุณไม่ถึงขั้นต่ำสำหรับรหัสนี้",
        ko = "주문 금액이 이 코드의 최소 주문 금액에 미달합니다."
    )
    val promoErrPaused = LS(
        en = "This code is paused right now.",
        zhHans = "该代码目前已暂停。",
        zhHant = "該代碼目前已暫停。",
        th = "รหัสนี้ถูกระงับชั่วคราว",
        ko = "이 코드는 현재 일시 중지되었습니다."
    )
    val promoErrUsed = LS(
        en = "You've already used this code.",
        zhHans = "您已使用过该代码。",
        zhHant = "您已使用過該代碼。",
        th = "คุณใช้รหัสนี้ไปแล้ว",
        ko = "이미 사용한 코드입니다."
    )
    val profMyVouchers = LS(
        en = "My Vouchers",
        zhHans = "我的抵用券",
        zhHant = "我的折價券",
        th = "คูปองของฉัน",
        ko = "내 할인권"
    )
    val vouchersEmptyTitle = LS(
        en = "No vouchers yet",
        zhHans = "暂无抵用券",
        zhHant = "暫無折價券",
        th = "ยังไม่มีคูปอง",
        ko = "아직 할인권이 없습니다"
    )
    val vouchersEmptyBody = LS(
        en = "Share your invite code to earn vouchers.",
        zhHans = "分享您的邀请码以获得抵用券。",
        zhHant = "分享您的邀請碼以獲得折價券。",
        th = "แชร์รหัสเชิญของคุณเพื่อรับคูปอง",
        ko = "초대 코드를 공유해 할인권을 받으세요."
    )
    /**
     * %d%% turns an integer into a percent label. For example, 20 gives "20% OFF" in English and
     * "ลด 20%" in Thai, where the number sits after the word.
     */
    val voucherOffPct = LS(
        en = "%d%% OFF",
        zhHans = "%d%% 折",
        zhHant = "%d%% 折",
        th = "ลด %d%%",
        ko = "%d%% 할인"
    )
    /**
     * %@ takes a value that has already been formatted, such as a capped amount with its currency.
     * This text adds no currency of its own.
     */
    val voucherUpTo = LS(
        en = "Up to %@",
        zhHans = "最高 %@",
        zhHant = "最高 %@",
        th = "สูงสุด %@",
        ko = "최대 %@"
    )
    /**
     * %@ takes an amount that has already been formatted. In Korean the placeholder comes first in
     * the sentence, but it is still the only one, so the same argument works.
     */
    val voucherMinOrder = LS(
        en = "When you purchase %@ or more service",
        zhHans = "购买满 %@ 服务时可用",
        zhHant = "購買滿 %@ 服務時可用",
        th = "เมื่อคุณซื้อบริการครบ %@ ขึ้นไป",
        ko = "%@ 이상 서비스를 구매 시 사용 가능"
    )
    /**
     * %@ takes a date string that has already been formatted. This text does no date formatting
     * itself.
     */
    val voucherValidUntil = LS(
        en = "Valid until %@",
        zhHans = "有效期至 %@",
        zhHant = "有效期至 %@",
        th = "ใช้ได้ถึง %@",
        ko = "유효기간: %@까지"
    )
    /**
     * %@ takes a market name, for example the current language's text of marketThailand or
     * marketIndonesia.
     */
    val voucherMarketLabel = LS(
        en = "Valid only in %@",
        zhHans = "仅在 %@ 使用",
        zhHant = "僅在 %@ 使用",
        th = "ใช้ได้เฉพาะใน %@",
        ko = "%@에서만 사용 가능"
    )
    val marketThailand = LS(
        en = "Thailand",
        zhHans = "泰国",
        zhHant = "泰國",
        th = "ไทย",
        ko = "태국"
    )
    val marketIndonesia = LS(
        en = "Indonesia",
        zhHans = "印尼",
        zhHant = "印尼",
        th = "อินโดนีเซีย",
        ko = "인도네시아"
    )
    val voucherStatusReady = LS(
        en = "Ready to use",
        zhHans = "可使用",
        zhHant = "可使用",
        th = "พร้อมใช้",
        ko = "사용 가능"
    )
    val voucherStatusUsed = LS(
        en = "Used",
        zhHans = "已使用",
        zhHant = "已使用",
        th = "ใช้แล้ว",
        ko = "사용함"
    )
    /**
     * %@ takes the name of the person who received the voucher. It is the only placeholder in all
     * five languages.
     */
    val voucherStatusTransferred = LS(
        en = "Transferred to %@",
        zhHans = "已转赠给 %@",
        zhHant = "已轉贈給 %@",
        th = "โอนให้ %@ แล้ว",
        ko = "%@ 님에게 양도됨"
    )
    val voucherStatusVoid = LS(
        en = "Void",
        zhHans = "已作废",
        zhHant = "已作廢",
        th = "ยกเลิกแล้ว",
        ko = "무효"
    )
    val voucherSourceGift = LS(
        en = "From your invite",
        zhHans = "来自您的邀请",
        zhHant = "來自您的邀請",
        th = "มาจากการเชิญของคุณ",
        ko = "초대 리워드"
    )
    val voucherSourcePartner = LS(
        en = "Partner reward",
        zhHans = "合作伙伴奖励",
        zhHant = "合作夥伴獎勵",
        th = "รางวัลพันธมิตร",
        ko = "파트너 리워드"
    )
    val voucherSourceReward = LS(
        en = "Platform promo",
        zhHans = "平台优惠",
        zhHant = "平台優惠",
        th = "โปรโมชั่นแพลตฟอร์ม",
        ko = "플랫폼 프로모션"
    )
    val voucherTransfer = LS(
        en = "Transfer",
        zhHans = "转赠",
        zhHant = "轉贈",
        th = "โอน",
        ko = "양도"
    )
    /**
     * %@ takes a description of the voucher's value. It is the only placeholder, so word order can
     * differ between languages without affecting the argument.
     */
    val voucherTransferConfirmTitle = LS(
        en = "Transfer this %@ voucher?",
        zhHans = "确定转赠这张 %@ 抵用券吗？",
        zhHant = "確定轉贈這張 %@ 折價券嗎？",
        th = "โอนคูปอง %@ ใบนี้หรือไม่?",
        ko = "이 %@ 할인권을 양도하시겠습니까?"
    )
    /**
     * %d takes a whole number of days. For example, 7 gives "a link for 7 days".
     */
    val voucherTransferConfirmBody = LS(
        en = "They'll receive a link for %d days. If it isn't claimed, it returns to you.",
        zhHans = "朋友将收到一个 %d 天有效的领取链接。如果未被领取，抵用券将退回给您。",
        zhHant = "朋友將收到一個 %d 天有效的領取連結。如果未被領取，折價券將退回給您。",
        th = "เพื่อนจะได้รับลิงก์รับของ %d วัน หากไม่มีใครรับ คูปองจะกลับมาหาคุณ",
        ko = "상대방은 %d일간 유효한 수령 링크를 받습니다. 수령되지 않으면 할인권이 반환됩니다."
    )
    /**
     * There are three unnumbered placeholders: a %d percentage, then %@ for the voucher's value,
     * then %@ for the deadline. Every language keeps them in that same order, because the
     * arguments are matched by position. A translation that reorders them must switch to numbered
     * placeholders, or it will show the wrong value in each slot.
     */
    val voucherTransferShareText = LS(
        en = "A %d%% %@ voucher is waiting for you — tap to claim before %@:",
        zhHans = "您有 %d%% 折 · %@ 的抵用券待领取 — 点击在 %@ 前领取：",
        zhHant = "您有 %d%% 折 · %@ 的折價券待領取 — 點擊在 %@ 前領取：",
        th = "คุณได้รับ %d%% %@ คูปองแล้ว — แตะเพื่อรับก่อน %@:",
        ko = "할인권 %d%% · %@ 할인이 기다리고 있어요 — %@ 전에 탭하여 받으세요:"
    )
    val redeemEntry = LS(
        en = "Enter invite code",
        zhHans = "输入邀请码",
        zhHant = "輸入邀請碼",
        th = "ใส่รหัสเชิญ",
        ko = "초대 코드 입력"
    )
    val redeemListEntry = LS(
        en = "Redeem invite code",
        zhHans = "兑换邀请码",
        zhHant = "兌換邀請碼",
        th = "แลกรหัสเชิญ",
        ko = "초대 코드 등록"
    )
    val redeemEmptyCta = LS(
        en = "No vouchers here. Enter an invite code",
        zhHans = "暂无抵用券。输入邀请码获取",
        zhHant = "暫無折價券。輸入邀請碼獲取",
        th = "ยังไม่มีคูปอง ใส่รหัสเชิญเพื่อรับ",
        ko = "할인권이 없나요. 초대 코드를 입력해 받으세요"
    )
    val redeemTitle = LS(
        en = "Enter an invite code",
        zhHans = "输入邀请码",
        zhHant = "輸入邀請碼",
        th = "ใส่รหัสเชิญ",
        ko = "초대 코드 입력"
    )
    val redeemBody = LS(
        en = "Got a friend's invite code? Enter it and we'll add a voucher with an extra reward to your account.",
        zhHans = "有朋友的邀请码？输入后，我们会向您的账户添加一张带额外奖励的抵用券。",
        zhHant = "有朋友的邀請碼？輸入後，我們會向您的帳戶添加一張帶額外獎勵的折價券。",
        th = "มีรหัสเชิญจากเพื่อนไหม? ใส่แล้วเราจะเพิ่มคูปองพร้อมรางวัลพิเศษเข้าบัญชีคุณ",
        ko = "친구의 초대 코드가 있나요? 입력하면 추가 리워드가 담긴 할인권을 계정에 추가해 드립니다."
    )
    val redeemPlaceholder = LS(
        en = "Invite code",
        zhHans = "邀请码",
        zhHant = "邀請碼",
        th = "รหัสเชิญ",
        ko = "초대 코드"
    )
    val redeemMarketTitle = LS(
        en = "Choose your market",
        zhHans = "选择您的市场",
        zhHant = "選擇您的市場",
        th = "เลือกตลาดของคุณ",
        ko = "시장을 선택하세요"
    )
    /**
     * This describes the rule about codes from other markets. The matching error text is
     * redeemErrMarketMismatch.
     */
    val redeemMarketHelp = LS(
        en = "Pick where you'll book. Codes from other markets won't be accepted.",
        zhHans = "选择您预约的地区。其他市场的代码将不被接受。",
        zhHant = "選擇您預約的地區。其他市場的代碼將不被接受。",
        th = "เลือกพื้นที่ที่คุณจะจอง ไม่รับโค้ดจากตลาดอื่น",
        ko = "예약할 지역을 선택하세요. 다른 시장의 코드는 사용할 수 없습니다."
    )
    val redeemAction = LS(
        en = "Redeem",
        zhHans = "兑换",
        zhHant = "兌換",
        th = "แลก",
        ko = "등록"
    )
    val redeemSuccessTitle = LS(
        en = "Code redeemed",
        zhHans = "兑换成功",
        zhHant = "兌換成功",
        th = "แลกรหัสสำเร็จ",
        ko = "등록 완료"
    )
    val redeemSuccessBody = LS(
        en = "A voucher was added to your account. You can use it on your first booking.",
        zhHans = "抵用券已添加至您的账户。您可以在首单中使用。",
        zhHant = "折價券已添加至您的帳戶。您可以在首單中使用。",
        th = "เพิ่มคูปองเข้าบัญชีคุณแล้ว คุณสามารถใช้ในการจองครั้งแรก",
        ko = "할인권이 계정에 추가되었습니다. 첫 예약 시 사용할 수 있습니다."
    )
    val redeemUnavailable = LS(
        en = "This code can't be used for your account.",
        zhHans = "此代码无法用于您的账户。",
        zhHant = "此代碼無法用於您的帳戶。",
        th = "รหัสนี้ใช้กับบัญชีของคุณไม่ได้",
        ko = "이 코드는 계정에서 사용할 수 없습니다."
    )
    val redeemErrSelf = LS(
        en = "You can't use your own invite code.",
        zhHans = "您不能使用自己的邀请码。",
        zhHant = "您不能使用自己的邀請碼。",
        th = "คุณใช้รหัสเชิญของตัวเองไม่ได้",
        ko = "본인의 초대 코드는 사용할 수 없습니다."
    )
    val redeemErrClaimed = LS(
        en = "You've already redeemed an invite code.",
        zhHans = "您已兑换过邀请码。",
        zhHant = "您已兌換過邀請碼。",
        th = "คุณได้แลกรหัสเชิญแล้ว",
        ko = "이미 초대 코드를 등록하셨습니다."
    )
    val redeemErrTransferUsed = LS(
        en = "This voucher has already been used — it's no longer usable.",
        zhHans = "该抵用券已被使用，无法再使用。",
        zhHant = "該折價券已被使用，無法再使用。",
        th = "คูปองนี้ถูกใช้งานแล้ว ไม่สามารถใช้ได้อีก",
        ko = "이 할인권은 이미 사용되어 더 이상 사용할 수 없습니다."
    )
    val redeemErrPhone = LS(
        en = "Add a verified phone number to your profile to redeem a voucher.",
        zhHans = "请在个人资料中添加已验证的手机号码以兑换抵用券。",
        zhHant = "請在個人資料中添加已驗證的手機號碼以兌換折價券。",
        th = "เพิ่มเบอร์โทรที่ยืนยันแล้วในโปรไฟล์เพื่อแลกคูปอง",
        ko = "할인권을 등록하려면 프로필에 인증된 전화번호를 추가하세요."
    )
    /**
     * This message says the market can be switched only once. It is only the text shown to the
     * user and does not enforce any limit.
     */
    val redeemErrMarket = LS(
        en = "Choose your market (you can only switch once).",
        zhHans = "选择您的市场（只能切换一次）。",
        zhHant = "選擇您的市場（只能切換一次）。",
        th = "เลือกตลาดของคุณ (สลับได้ครั้งเดียว)",
        ko = "시장을 선택하세요 (한 번만 변경 가능)."
    )
    val redeemErrMarketMismatch = LS(
        en = "This code is for a different market than your account.",
        zhHans = "此代码适用于与您账户不同的市场。",
        zhHant = "此代碼適用於與您帳戶不同的市場。",
        th = "รหัสนี้สำหรับตลาดอื่นที่ไม่ใช่ของบัญชีคุณ",
        ko = "이 코드는 계정과 다른 시장용입니다."
    )
    val redeemErrInvalidInput = LS(
        en = "Enter a valid invite code.",
        zhHans = "请输入有效的邀请码。",
        zhHant = "請輸入有效的邀請碼。",
        th = "ใส่รหัสเชิญที่ถูกต้อง",
        ko = "유효한 초대 코드를 입력하세요."
    )
}
