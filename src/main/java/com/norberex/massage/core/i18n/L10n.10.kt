package com.norberex.massage.core.i18n

/**
 * Holds every user-facing string as a LocalizedString. Each getter returns the same shared
 * instance on every call rather than building a new one, so callers pick the language at display
 * time.
 */
object L10n {

    /**
     * The constructor arguments follow a fixed order across every entry: English, Simplified
     * Chinese, Traditional Chinese, Thai, Korean. A new entry must keep this order, or its text
     * will appear under the wrong language.
     */
    private val ordersDelete = LocalizedString("Delete", "删除", "刪除", "ลบ", "삭제")
    private val profileAccount = LocalizedString("Account", "账户", "帳戶", "บัญชี", "계정")
    private val signOut = LocalizedString("Sign Out", "退出登录", "登出", "ออกจากระบบ", "로그아웃")
    /**
     * The Simplified and Traditional Chinese texts are identical here. Both slots are still
     * filled, because each language reads its own position.
     */
    private val profileEditName = LocalizedString("Edit Name", "修改名字", "修改名字", "แก้ไขชื่อ", "이름 수정")
    /**
     * This shares the English text "Save" with detailFavorite but has different Chinese, Thai and
     * Korean texts. Merging the two by English wording would change the other languages.
     */
    private val profileNameSave = LocalizedString("Save", "保存", "儲存", "บันทึก", "저장")
    private val avatarCropUse = LocalizedString("Use", "使用", "使用", "ใช้", "사용")
    private val avatarSourceCamera = LocalizedString("Take Photo", "拍照", "拍照", "ถ่ายรูป", "사진 촬영")
    private val detailAbout = LocalizedString("About", "简介", "簡介", "เกี่ยวกับ", "소개")
    /**
     * The English reads "Save", but the other languages say "add to favourites". Keep this
     * separate from profileNameSave.
     */
    private val detailFavorite = LocalizedString("Save", "收藏", "收藏", "บันทึก", "찜하기")
    /**
     * This is the state label paired with detailFavorite. The UI shows this one once the item is
     * favourited, so the two should be edited together.
     */
    private val detailFavorited = LocalizedString("Saved", "已收藏", "已收藏", "บันทึกแล้ว", "찜함")
    private val servicesLabel = LocalizedString("Services", "服务项目", "服務項目", "บริการ", "서비스")
    private val reviewsLabel = LocalizedString("Reviews", "评价", "評價", "รีวิว", "리뷰")
    /**
     * Shown in place of a rating, so it stays short in every language.
     */
    private val ratingNew = LocalizedString("New", "新人", "新人", "ใหม่", "신규")
    private val translate = LocalizedString("Translate", "翻译", "翻譯", "แปล", "번역")
    /**
     * Ends with a single ellipsis character rather than three dots. Other entries that copy this
     * should use the same character.
     */
    private val translating = LocalizedString("Translating…", "翻译中…", "翻譯中…", "กำลังแปล…", "번역 중…")
    private val translated = LocalizedString("Translated", "已翻译", "已翻譯", "แปลแล้ว", "번역됨")
    private val showTranslation = LocalizedString("Show translation", "显示译文", "顯示譯文", "แสดงคำแปล", "번역 보기")

    /**
     * Each getter is a one-line accessor over a private entry, which keeps the fields read-only
     * from outside. To add a string, add a private entry and a matching getter.
     */
    fun getCityLocateFailTimeout(): LocalizedString = cityLocateFailTimeout
    fun getCityLocateFailRegeo(): LocalizedString = cityLocateFailRegeo

    fun getOrdersNoMore(): LocalizedString = ordersNoMore
    fun getOrdersEmpty(): LocalizedString = ordersEmpty
    /**
     * Orders deletion uses this entry, while saved addresses use getAddrDelete. The two can be
     * reworded separately.
     */
    fun getOrdersDelete(): LocalizedString = ordersDelete
    fun getOrdersRemovedFromList(): LocalizedString = ordersRemovedFromList
    fun getOrdersDeleteTitle(): LocalizedString = ordersDeleteTitle
    fun getOrdersEmptyHint(): LocalizedString = ordersEmptyHint
    fun getOrdersCtaTitle(): LocalizedString = ordersCtaTitle

    fun getProfileAccount(): LocalizedString = profileAccount
    fun getSignOut(): LocalizedString = signOut
    fun getProfileChangePhoto(): LocalizedString = profileChangePhoto
    fun getProfileEditName(): LocalizedString = profileEditName
    fun getProfileNamePlaceholder(): LocalizedString = profileNamePlaceholder
    fun getProfileNameSave(): LocalizedString = profileNameSave
    fun getProfileNameUpdateFailed(): LocalizedString = profileNameUpdateFailed

    // Cropper
    fun getAvatarCropUse(): LocalizedString = avatarCropUse
    fun getAvatarCropHint(): LocalizedString = avatarCropHint

    // Source picker
    fun getAvatarSourceCamera(): LocalizedString = avatarSourceCamera
    fun getAvatarSourceLibrary(): LocalizedString = avatarSourceLibrary

    // Upload alert
    fun getAvatarUploadFailedTitle(): LocalizedString = avatarUploadFailedTitle

    // Photo read failure
    fun getAvatarReadFailed(): LocalizedString = avatarReadFailed
    fun getRecruitHeadline(): LocalizedString = recruitHeadline
    fun getTherapistProfileTitle(): LocalizedString = therapistProfileTitle

    fun getDetailAbout(): LocalizedString = detailAbout
    fun getDetailAboutEmpty(): LocalizedString = detailAboutEmpty
    /**
     * This getter and getDetailFavorited are the two states of one toggle.
     */
    fun getDetailFavorite(): LocalizedString = detailFavorite
    fun getDetailFavorited(): LocalizedString = detailFavorited
    fun getDetailFavoriteFailed(): LocalizedString = detailFavoriteFailed
    fun getAvailabilityToday(): LocalizedString = availabilityToday
    fun getServicesLabel(): LocalizedString = servicesLabel
    fun getReviewsLabel(): LocalizedString = reviewsLabel
    fun getReviewsEmpty(): LocalizedString = reviewsEmpty
    fun getRatingNew(): LocalizedString = ratingNew

    // Translation
    fun getTranslate(): LocalizedString = translate
    fun getTranslating(): LocalizedString = translating
    fun getTranslated(): LocalizedString = translated
    fun getShowOriginal(): LocalizedString = showOriginal
    fun getShowTranslation(): LocalizedString = showTranslation
    fun getTranslateFailed(): LocalizedString = translateFailed

    fun getSelectTimeTitle(): LocalizedString = selectTimeTitle
    fun getChooseDate(): LocalizedString = chooseDate
    fun getChooseTime(): LocalizedString = chooseTime
    fun getYourSelection(): LocalizedString = yourSelection
    fun getConfirmTime(): LocalizedString = confirmTime
    fun getTimesLoading(): LocalizedString = timesLoading
    fun getNoTimesForDay(): LocalizedString = noTimesForDay
    fun getTimesLoadFailed(): LocalizedString = timesLoadFailed

    fun getFieldServiceAddress(): LocalizedString = fieldServiceAddress
    fun getFieldRoomNumber(): LocalizedString = fieldRoomNumber
    fun getFieldGuestName(): LocalizedString = fieldGuestName
    fun getBookAndPay(): LocalizedString = bookAndPay

    // Saved addresses / map picker
    fun getAddrSelectOnMap(): LocalizedString = addrSelectOnMap
    fun getAddrChange(): LocalizedString = addrChange
    fun getAddrOpenInMaps(): LocalizedString = addrOpenInMaps
    fun getProfAddressBook(): LocalizedString = profAddressBook
    fun getAddrChooseSaved(): LocalizedString = addrChooseSaved
    fun getAddrUsingSaved(): LocalizedString = addrUsingSaved
    fun getAddrSaveForNext(): LocalizedString = addrSaveForNext
    fun getAddrAdd(): LocalizedString = addrAdd
    fun getAddrNewTitle(): LocalizedString = addrNewTitle
    fun getAddrEditTitle(): LocalizedString = addrEditTitle
    fun getAddrSave(): LocalizedString = addrSave
    fun getAddrContactName(): LocalizedString = addrContactName
    fun getAddrSetDefault(): LocalizedString = addrSetDefault
    fun getAddrDefaultToggle(): LocalizedString = addrDefaultToggle
    fun getAddrDefaultBadge(): LocalizedString = addrDefaultBadge
    fun getAddrDelete(): LocalizedString = addrDelete
    fun getAddrDeleteConfirmTitle(): LocalizedString = addrDeleteConfirmTitle
    fun getAddrDeleteConfirmMsg(): LocalizedString = addrDeleteConfirmMsg
    fun getAddrEmptyTitle(): LocalizedString = addrEmptyTitle
    fun getAddrLabelTitle(): LocalizedString = addrLabelTitle
    fun getAddrLabelHome(): LocalizedString = addrLabelHome
    fun getAddrLabelWork(): LocalizedString = addrLabelWork

    // Taxi / site fee
    fun getTaxiFareLabel(): LocalizedString = taxiFareLabel
    fun getTaxiFareFree(): LocalizedString = taxiFareFree
    fun getTaxiFareFreeNote(): LocalizedString = taxiFareFreeNote
    fun getTaxiFareConfirmOnSite(): LocalizedString = taxiFareConfirmOnSite
    fun getTaxiNotServiceable(): LocalizedString = taxiNotServiceable

    fun getMapPickerTitle(): LocalizedString = mapPickerTitle
    fun getMapSearchPlaceholder(): LocalizedString = mapSearchPlaceholder
    fun getMapUseThisLocation(): LocalizedString = mapUseThisLocation
    fun getMapTapHint(): LocalizedString = mapTapHint
    fun getMapLocating(): LocalizedString = mapLocating

    fun getServiceTotal(): LocalizedString = serviceTotal
    fun getDepositRequired(): LocalizedString = depositRequired
    fun getRemainingOnArrival(): LocalizedString = remainingOnArrival
    fun getRemainingTotalDue(): LocalizedString = remainingTotalDue
    fun getOdOrderTotalAmount(): LocalizedString = odOrderTotalAmount
    fun getRemainingDueCaption(): LocalizedString = remainingDueCaption
    /**
     * The variant with taxi is picked instead of getRemainingDueCaption when a taxi fare applies.
     * Keep the two worded alike.
     */
    fun getRemainingDueCaptionPlusTaxi(): LocalizedString = remainingDueCaptionPlusTaxi
    fun getPayOnArrival(): LocalizedString = payOnArrival
    fun getSubmitBooking(): LocalizedString = submitBooking
    fun getPayNoteTitle(): LocalizedString = payNoteTitle
    fun getPayNoteDeposit(): LocalizedString = payNoteDeposit
    fun getPayNoteCash(): LocalizedString = payNoteCash
    fun getShareCaption(): LocalizedString = shareCaption

    fun getQuickNoteNoKeyCard(): LocalizedString = quickNoteNoKeyCard
    fun getQuickNoteFrontDesk(): LocalizedString = quickNoteFrontDesk
    fun getQuickNoteWaitLobby(): LocalizedString = quickNoteWaitLobby
    fun getQuickNoteWaitLift(): LocalizedString = quickNoteWaitLift

    fun getLabelPaymentMethod(): LocalizedString = labelPaymentMethod
    fun getPayMethodsLoadFailed(): LocalizedString = payMethodsLoadFailed

    fun getHelpThisBooking(): LocalizedString = helpThisBooking
    fun getContactTherapist(): LocalizedString = contactTherapist
    fun getContactConcierge(): LocalizedString = contactConcierge

    fun getPlaceholderProfile(): LocalizedString = placeholderProfile

    fun getFieldPassword(): LocalizedString = fieldPassword
    fun getFieldConfirmPassword(): LocalizedString = fieldConfirmPassword

    /**
     * These are numbered, ordered items. Their order on screen follows the number suffix, not the
     * field name.
     */
    fun getAboutFeature1(): LocalizedString = aboutFeature1
    fun getAboutFeature2(): LocalizedString = aboutFeature2
    fun getAboutFeature3(): LocalizedString = aboutFeature3
    fun getAboutFeature4(): LocalizedString = aboutFeature4

    /**
     * These are numbered like the feature items above. Keep the numbers contiguous.
     */
    fun getAboutValue1(): LocalizedString = aboutValue1
    fun getAboutValue2(): LocalizedString = aboutValue2
    fun getAboutValue3(): LocalizedString = aboutValue3

    fun getReqMassageExp(): LocalizedString = reqMassageExp
    fun getReqServiceStyle(): LocalizedString = reqServiceStyle
    fun getReqMassageTypes(): LocalizedString = reqMassageTypes

    fun getBenefitFlexible(): LocalizedString = benefitFlexible
    fun getBenefitPremiumGuests(): LocalizedString = benefitPremiumGuests
    fun getBenefitClearProcess(): LocalizedString = benefitClearProcess
    fun getBenefitTrusted(): LocalizedString = benefitTrusted
    fun getApplyWhatsApp(): LocalizedString = applyWhatsApp
    fun getApplyWhatsAppSub(): LocalizedString = applyWhatsAppSub
    fun getApplyLine(): LocalizedString = applyLine
    fun getApplyLineSub(): LocalizedString = applyLineSub
    fun getContactTeam(): LocalizedString = contactTeam
    fun getContactTeamSub(): LocalizedString = contactTeamSub

    fun getCcChat(): LocalizedString = ccChat
    fun getCcLiveConcierge(): LocalizedString = ccLiveConcierge
    fun getCcChatTitle(): LocalizedString = ccChatTitle
    fun getCcCall(): LocalizedString = ccCall
    fun getCcCallHours(): LocalizedString = ccCallHours
    fun getCcCallTitle(): LocalizedString = ccCallTitle
    fun getCcQuickReply(): LocalizedString = ccQuickReply
    fun getCcMoreChannels(): LocalizedString = ccMoreChannels
    fun getCcWhatsAppTitle(): LocalizedString = ccWhatsAppTitle
    fun getCcChangeBooking(): LocalizedString = ccChangeBooking
    fun getCcChangeBookingSub(): LocalizedString = ccChangeBookingSub
    fun getCcPaymentHelp(): LocalizedString = ccPaymentHelp
    fun getCcPaymentHelpSub(): LocalizedString = ccPaymentHelpSub
    fun getCcArrival(): LocalizedString = ccArrival
    fun getCcTherapistReq(): LocalizedString = ccTherapistReq
    fun getCcTherapistReqSub(): LocalizedString = ccTherapistReqSub
    fun getCcViewOrders(): LocalizedString = ccViewOrders
    fun getCcViewOrdersSub(): LocalizedString = ccViewOrdersSub
    fun getCcPendingPayment(): LocalizedString = ccPendingPayment
    fun getCcPendingPaymentSub(): LocalizedString = ccPendingPaymentSub
    fun getCcContactBooking(): LocalizedString = ccContactBooking
    fun getCcContactBookingSub(): LocalizedString = ccContactBookingSub
    fun getCcArrivalTiming(): LocalizedString = ccArrivalTiming
    fun getCcPaymentReminder(): LocalizedString = ccPaymentReminder

    // Profile tab
    fun getProfUpcoming(): LocalizedString = profUpcoming
    fun getProfPending(): LocalizedString = profPending
    fun getProfCompleted(): LocalizedString = profCompleted
    fun getProfPersonal(): LocalizedString = profPersonal
    fun getProfSavedTherapists(): LocalizedString = profSavedTherapists
    fun getProfPaymentMethods(): LocalizedString = profPaymentMethods
    fun getProfPreferences(): LocalizedString = profPreferences
    fun getProfNotifications(): LocalizedString = profNotifications
    fun getProfSettings(): LocalizedString = profSettings

    // Settings screen
    fun getSetGeneral(): LocalizedString = setGeneral
    fun getSetAboutSection(): LocalizedString = setAboutSection
    fun getSetPushNotifications(): LocalizedString = setPushNotifications
    fun getSetNotifOn(): LocalizedString = setNotifOn
    fun getSetNotifOff(): LocalizedString = setNotifOff
    fun getSetOpenSystem(): LocalizedString = setOpenSystem
    fun getSetClearCache(): LocalizedString = setClearCache
    fun getSetClearing(): LocalizedString = setClearing
    fun getSetCacheCleared(): LocalizedString = setCacheCleared
    fun getSetFeatures(): LocalizedString = setFeatures
    fun getSetAppearanceSection(): LocalizedString = setAppearanceSection
    fun getSetShowHomeTitle(): LocalizedString = setShowHomeTitle
    fun getSetBrowseLayout(): LocalizedString = setBrowseLayout
    fun getSetLayoutSingle(): LocalizedString = setLayoutSingle
    fun getSetLayoutWaterfall(): LocalizedString = setLayoutWaterfall
    fun getSetReduceMotion(): LocalizedString = setReduceMotion
    fun getSetReduceMotionHint(): LocalizedString = setReduceMotionHint
    fun getSetReduceMotionAuto(): LocalizedString = setReduceMotionAuto
    fun getSetHaptics(): LocalizedString = setHaptics
    fun getSetHapticsHint(): LocalizedString = setHapticsHint
    fun getSetHapticsLevel(): LocalizedString = setHapticsLevel
    /**
     * The three haptics levels (Light, Standard, Strong) are the options offered under
     * getSetHapticsLevel.
     */
    fun getSetHapticsLight(): LocalizedString = setHapticsLight
    fun getSetHapticsStandard(): LocalizedString = setHapticsStandard
    fun getSetHapticsStrong(): LocalizedString = setHapticsStrong
    fun getSetCardMotion(): LocalizedString = setCardMotion
    /**
     * The card motion options Rise and Fade go with getSetCardMotion.
     */
    fun getSetCardMotionRise(): LocalizedString = setCardMotionRise
    fun getSetCardMotionFade(): LocalizedString = setCardMotionFade
    fun getSetVersion(): LocalizedString = setVersion
    fun getSetLoadFailed(): LocalizedString = setLoadFailed
    fun getSetLegalSection(): LocalizedString = setLegalSection
    fun getSetServiceTerms(): LocalizedString = setServiceTerms
    fun getSetUserAgreement(): LocalizedString = setUserAgreement
    fun getSetPrivacyPolicy(): LocalizedString = setPrivacyPolicy
    fun getSetRefundPolicy(): LocalizedString = setRefundPolicy
    fun getSetRetry(): LocalizedString = setRetry
    fun getSetAccountSection(): LocalizedString = setAccountSection
    fun getSetDeleteAccount(): LocalizedString = setDeleteAccount
    fun getSetDeleteAccountWarnTitle(): LocalizedString = setDeleteAccountWarnTitle
    /**
     * The Deleted, Kept and Active texts are parts of one warning shown under
     * getSetDeleteAccountWarnTitle. A change to one should be checked against the others.
     */
    fun getSetDeleteAccountWarnDeleted(): LocalizedString = setDeleteAccountWarnDeleted
    fun getSetDeleteAccountWarnKept(): LocalizedString = setDeleteAccountWarnKept
    fun getSetDeleteAccountWarnActive(): LocalizedString = setDeleteAccountWarnActive
    fun getSetDeleteAccountTitle(): LocalizedString = setDeleteAccountTitle
    fun getSetDeleteAccountBody(): LocalizedString = setDeleteAccountBody
    fun getSetDeleteAccountConfirm(): LocalizedString = setDeleteAccountConfirm
    /**
     * The in-progress label shown after getSetDeleteAccountConfirm is chosen.
     */
    fun getSetDeleteAccountDeleting(): LocalizedString = setDeleteAccountDeleting
    fun getSetOpenInBrowser(): LocalizedString = setOpenInBrowser
}
