package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.model.Address
import com.norberex.massage.model.AddressInput
import com.norberex.massage.network.APIError
import com.norberex.massage.network.AddressAPI
import com.norberex.massage.network.isRequestCancellation

/**
 * The signed-in user's saved addresses (address book and booking form), kept in memory over
 * [AddressAPI]. A failed load is exposed through [loadError]; create, update and delete throw to
 * their callers and keep the cached list in step on success.
 */
object AddressStore {
    var addresses by mutableStateOf<List<Address>>(emptyList())
        private set

    var isLoading by mutableStateOf(false)
        private set

    var loadError by mutableStateOf<String?>(null)
        private set

    suspend fun load() {
        isLoading = true
        loadError = null
        try {
            addresses = AddressAPI.list()
        } catch (e: Throwable) {
            // A cancelled request keeps the previous list and reports nothing.
            if (!e.isRequestCancellation()) loadError = (e as? APIError)?.message ?: e.toString()
        } finally {
            isLoading = false
        }
    }

    suspend fun create(input: AddressInput): Address {
        val saved = AddressAPI.create(input)
        addresses = addresses + saved
        return saved
    }

    suspend fun update(id: Int, input: AddressInput): Address {
        val saved = AddressAPI.update(id, input)
        addresses = addresses.map { if (it.id == id) saved else it }
        return saved
    }

    suspend fun delete(id: Int) {
        AddressAPI.delete(id)
        addresses = addresses.filterNot { it.id == id }
    }

    /** Drops the previous user's addresses on sign-out. */
    fun reset() {
        addresses = emptyList()
        isLoading = false
        loadError = null
    }
}
