package com.norberex.massage.model

/**
 * A service listed on a therapist.
 *
 * [productId] + [merchantId] identify the product; [deposit] is the per-product
 * reserve amount.
 */
data class TherapistService(
    val name: String,
    val duration: Int,
    val price: Int,
    val productId: Int? = null,
    val merchantId: Int? = null,
    val deposit: Int = 0,           // reserveAmount, truncated to a whole number
    val descContent: String? = null,
    val imageUrl: String? = null,
    val currency: String? = null,
) {
    // Identity is product id, name, duration and price only.
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Any other type is unequal, so a TherapistService never equals another class of object.
        if (other !is TherapistService) return false
        return productId == other.productId && name == other.name &&
            duration == other.duration && price == other.price
    }

    /**
     * Uses only the fields that equals compares, so equal services share a hash; a null productId
     * hashes like 0.
     */
    override fun hashCode(): Int =
        (((productId ?: 0) * 31 + name.hashCode()) * 31 + duration) * 31 + price

    companion object {
        /**
         * A blank name falls back to descContent, then to "Service". A missing time, price or
         * reserve becomes 0, and price and deposit drop their fractions, so 49.9 becomes 49.
         */
        fun from(p: WorkerProduct): TherapistService = TherapistService(
            name = p.name?.takeIf { it.isNotEmpty() } ?: p.descContent ?: "Service",
            duration = p.serviceTime ?: 0,
            price = (p.price ?: 0.0).toInt(),
            productId = p.id,
            merchantId = p.merchantId,
            deposit = (p.reserveAmount ?: 0.0).toInt(),
            descContent = p.descContent,
            imageUrl = p.imageUrl,
            currency = p.currency,
        )
    }
}
