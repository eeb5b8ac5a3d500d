package com.norberex.massage.testing

import com.norberex.massage.core.auth.AuthStore
import com.norberex.massage.network.BuyNowOrderParam
import com.norberex.massage.network.ChatAPI
import com.norberex.massage.network.GenerateOrderReturn
import com.norberex.massage.network.OrdersAPI
import com.norberex.massage.network.ProductAPI
import com.norberex.massage.network.WorkerTimeSlotAPI

/** Books the first product of therapist Lin for the signed-in user (cash unless [payType] says otherwise) and opens its chat session, as order confirmation does. */
suspend fun placeOrder(payType: Int = 55): GenerateOrderReturn {
    val lin = "65a1f0c2e4b0500a77ff0001"
    val p = ProductAPI.workerProducts(lin).first()
    val order = OrdersAPI.createBuyNowOrder(BuyNowOrderParam(lin, p.id, p.merchantId!!,
        WorkerTimeSlotAPI.freeRanges(lin)!!.first().start, "Grand Hotel", "1203", "", "", "Ann", "", payType))
    ChatAPI.createSession(order.orderId!!, AuthStore.userId!!.toLong(), lin)
    return order
}
