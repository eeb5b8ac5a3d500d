package com.norberex.massage.network

import kotlinx.serialization.Serializable

/**
 * 立即购买接口请求参数
 */
@Serializable
data class BuyNowOrderParam(
    // 技师ID
    val workerId: String,
    // 商品id
    val productId: Int,
    // 商品所属商户id
    val merchantId: Int,
    // 预约时间 毫秒时间戳
    val serviceReservationTime: Long,
    // 服务类型，现场服务2现场服务
    val place: String,
    // 门牌号
    val houseNumber: String,
    // 详细地址
    val receiverDetailAddress: String,
    // 联系电话+86-手机号
    val contactPhone: String,
    // 联系人名称
    val name: String,
    // 备注
    val remark: String,
    // 支付方式 1支付宝 2 微信 4 paypal 10 qb
    val payType: Int,
    // 微信网页场景传的 wayCode
    val wayCode: String = "",
    // 支付结束的跳转地址
    val returnUrl: String? = null,
    // 是否匹配男车技 0 不选择 1 女车技 2 男车技
    val gender: Int = 0,
    // 订单购买数量
    val quantity: Int = 1,
    // 订单类型 2 搭售订单；3 加钟订单
    val orderType: Int = 2,
    // 优惠码
    val promoCode: String = "",
    // 用户地址id
    val addressId: Int = 0,
    // 抵扣类型：0-不支持服务机制,1-qb抵扣,2-卡余额抵扣
    val deductionType: Int = 0,
    // 使用卡抵扣金额,点击创建不使用卡抵扣时,设置为0.0
    val cardDeductionAmount: Double = 0.0,
    // 使用商户店铺余额抵扣金额,点击创建不使用店铺余额抵扣时,设置为0.0
    val shopBalanceDeductionAmount: Double = 0.0,
    // 收货地址纬度
    val receiverLat: Double = 0.0,
    // 收货地址经度
    val receiverLng: Double = 0.0,
    // 收货地址谷歌地图位置链接
    val googleMapsUrl: String = "",
    // 订单来源应用标识 例如: bookhomemassage
    val orderSourceApp: String = "bookhomemassage",
    // 平台：1=Android, 2=iOS, 3=H5
    val os: Int = 1,
    // 广告归因字段（可选）
    val attributionId: String? = null,
    val leadId: String? = null,
    val platform: String? = null,
    val sourceChannel: String? = null
)
