/*
 * Follows the browse path against the stub backend. The test finds Bangkok's city id and lists a
 * page of four therapists filtered to that city. It opens the first row and checks the detail
 * name, the products' merchant and prices, and that free ranges end after they start. It also
 * checks that the review total equals the row's commentCount. Following that therapist then makes
 * it the signed-in user's only saved worker.
 */
package com.norberex.massage.network

import androidx.test.ext.junit.runners.AndroidJUnit4
import com.norberex.massage.model.WorkerFilter
import com.norberex.massage.testing.StubBackend
import com.norberex.massage.testing.signIn
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith

@RunWith(AndroidJUnit4::class)
class TherapistsTest {
    @get:Rule val backend = StubBackend()

    @Test
    fun browseACityThenOpenAndFollowATherapist() = runBlocking {
        signIn("811110001")
        val bangkok = CityAPI.fetchBindCities().single { it.displayName == "Bangkok" }.cityId
        val rows = WorkerListAPI.fetch(pageNum = 1, pageSize = 4, sortType = 0, filter = WorkerFilter(cityId = bangkok),
            lat = 13.737, lng = 100.5603, isIpLocation = false).records
        assertTrue(rows.isNotEmpty() && rows.all { it.province == "Bangkok" })

        val lin = rows.first()
        assertEquals(lin.name, WorkerDetailAPI.fetchDetail(lin.id).workerDto?.name)
        val products = ProductAPI.workerProducts(lin.id)
        assertTrue(products.isNotEmpty() && products.all { it.merchantId == lin.merchantId && it.price!! > 0 })
        val free = WorkerTimeSlotAPI.freeRanges(lin.id)!!
        assertTrue(free.isNotEmpty() && free.all { it.end > it.start })
        // Only two reviews are asked for, yet the total returned is the full count and so must
        // match commentCount.
        val (reviews, total) = ReviewsAPI.workerComments(lin.id, pageNo = 1, pageSize = 2)
        assertEquals(lin.commentCount, total)
        assertTrue(reviews.size == 2 && reviews.all { it.text.isNotEmpty() && it.dateText != null })

        FollowAPI.setFollow(lin.id, true)
        assertTrue(FollowAPI.isFollowing(lin.id))
        // savedWorkers returns rows and total as a pair; this user is fresh, so the list is
        // exactly the one followed id with a total of 1.
        assertEquals(listOf(lin.id) to 1, FollowAPI.savedWorkers(1).let { (r, n) -> r.map { it.id } to n })
    }
}
