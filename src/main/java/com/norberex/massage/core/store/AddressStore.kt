package com.norberex.massage.core.store

import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.setValue
import com.norberex.massage.core.persistence.Prefs
import com.norberex.massage.model.Address
import com.norberex.massage.model.AddressInput
import com.norberex.massage.network.APIError
import com.norberex.massage.network.AddressAPI
import com.norberex.massage.network.appJson
import com.norberex.massage.network.isRequestCancellation
import kotlinx.serialization.builtins.ListSerializer

/**
 * The signed-in user's saved addresses (address book and booking form) over [AddressAPI], the last
 * list kept in Prefs so it shows before the next load. A failed load is exposed through
 * [loadError]; create, update and delete throw to their callers and keep the list in step on
 * success.
 */
object AddressStore {
    private const val KEY = "savedAddresses"
    private val serializer = ListSerializer(Address.serializer())

    /** Read once, when the object is first touched; empty before Prefs is installed. */
    var addresses by mutableStateOf(
        if (Prefs.isInstalled) Prefs.string(KEY)?.let { runCatching { appJson.decodeFromString(serializer, it) }.getOrNull() }.orEmpty()
        else emptyList()
    )
        private set

    var isLoading by mutableStateOf(false)
        private set

    var loadError by mutableStateOf<String?>(null)
        private set

    suspend fun load() {
        isLoading = true
        loadError = null
        try {
            keep(AddressAPI.list())
        } catch (e: Throwable) {
            // A cancelled request keeps the previous list and reports nothing.
            if (!e.isRequestCancellation()) loadError = (e as? APIError)?.message ?: e.toString()
        } finally {
            isLoading = false
        }
    }

    suspend fun create(input: AddressInput): Address {
        val saved = AddressAPI.create(input)
        keep(addresses + saved)
        return saved
    }

    suspend fun update(id: Int, input: AddressInput): Address {
        val saved = AddressAPI.update(id, input)
        keep(addresses.map { if (it.id == id) saved else it })
        return saved
    }

    suspend fun delete(id: Int) {
        AddressAPI.delete(id)
        keep(addresses.filterNot { it.id == id })
    }

    /** Drops the previous user's addresses on sign-out. */
    fun reset() {
        addresses = emptyList()
        isLoading = false
        loadError = null
        Prefs.remove(KEY)
    }

    private fun keep(list: List<Address>) {
        addresses = list
        Prefs.setString(KEY, appJson.encodeToString(serializer, list))
    }
}
