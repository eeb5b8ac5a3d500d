/*
 * Gives host tests a provider named "AndroidKeyStore" with a KeyStore and an AES KeyGenerator.
 * Both share one in-memory map from alias to secret key. A key is generated from a
 * KeyGenParameterSpec and filed under the spec's alias, so a later KeyStore lookup of that alias
 * finds it. install adds the provider only once. uninstall removes it and forgets every key, so
 * the next test starts with no master key.
 */
package com.norberex.massage.testing

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey
import javax.crypto.spec.SecretKeySpec

/**
 * Host-side stand-in for the device's "AndroidKeyStore" (Robolectric has none): an in-memory key
 * store and an AES key generator that stores its key under the KeyGenParameterSpec's alias, so
 * EncryptedSharedPreferences (KeychainStore) can make and find its master key. Tests call
 * [install] before and [uninstall] after.
 */
object FakeAndroidKeyStore {
    private const val NAME = "AndroidKeyStore"
    /**
     * Lives in the object rather than in a provider, so keys survive repeated installs until
     * uninstall. It is wrapped in a synchronized map because it may be reached from more than one
     * thread.
     */
    private val keys = Collections.synchronizedMap(mutableMapOf<String, SecretKey>())

    fun install() {
        // Both the plugin and the backend rule call install, and this check keeps it to one
        // registered provider.
        if (Security.getProvider(NAME) == null) Security.addProvider(Store())
    }

    fun uninstall() {
        Security.removeProvider(NAME)
        keys.clear()
    }

    private class Store : Provider(NAME, "1.0", "in-memory AndroidKeyStore for host tests") {
        init {
            // newInstance is overridden so that each lookup builds the private SPI directly, and
            // the class name passed is never loaded by reflection.
            putService(object : Service(this, "KeyStore", NAME, Spi::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Spi()
            })
            // Registering AES under this provider is what makes a KeyGenerator request for AES
            // from "AndroidKeyStore" resolve here.
            putService(object : Service(this, "KeyGenerator", "AES", Generator::class.java.name, null, null) {
                override fun newInstance(constructorParameter: Any?): Any = Generator()
            })
        }
    }

    private class Generator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * These two inits leave spec null, so generateKey would then fail at checkNotNull.
         */
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any other kind of parameter spec fails here with a ClassCastException.
            spec = params as KeyGenParameterSpec
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = checkNotNull(spec)
            // keySize is -1 when the spec sets none, which falls back to 256 bits and so 32 random
            // bytes; a spec of 128 gives 16 bytes.
            val bytes = ByteArray((spec.keySize.takeIf { it > 0 } ?: 256) / 8).also { SecureRandom().nextBytes(it) }
            val key = SecretKeySpec(bytes, "AES")
            keys[spec.keystoreAlias] = key
            return key
        }
    }

    private class Spi : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineContainsAlias(alias: String) = alias in keys
        override fun engineDeleteEntry(alias: String) { keys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineSize() = keys.size
        override fun engineIsKeyEntry(alias: String) = alias in keys
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            keys[alias] = key as SecretKey
        }
        /**
         * Only SecretKey entries are held. Encoded-key and certificate entries are refused, and
         * certificate queries answer null or false.
         */
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) =
            throw UnsupportedOperationException()
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String) = Date()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
        /**
         * Load and store do nothing, which still satisfies KeyStore's rule that load is called
         * before any other use.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
    }
}
