/*
 * Registers one JCA provider whose key generator and key store share a single in-memory alias map.
 * A caller first initialises the AES `KeyGenerator` with a parameter spec. `generateKey` then
 * creates a software AES key of the spec's size and files it under the spec's alias. The key store
 * later answers `getKey` and alias queries from that same map. Load and store do nothing, so keys
 * last only as long as the JVM.
 */
package app.quanonex.start

import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStore
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Robolectric has no "AndroidKeyStore", which the app's EncryptedSharedPreferences (MasterKey, Tink) need.
 * This JCA provider keeps AES keys in memory under the same name. It is installed JVM-wide before any test
 * ([InstallFakeAndroidKeyStore], a Surefire listener) and by [Start]. It reads the KeyGenParameterSpec
 * reflectively, so it works whichever class loader (Robolectric sandbox or not) loaded that class.
 */
object FakeAndroidKeyStore {
    /**
     * Used both as the provider name and as the key store type, so
     * `KeyStore.getInstance("AndroidKeyStore")` and `KeyGenerator.getInstance("AES",
     * "AndroidKeyStore")` both resolve to this provider.
     */
    private const val NAME = "AndroidKeyStore"

    /** The generated keys by alias */
    val keys: MutableMap<String, SecretKey> = Collections.synchronizedMap(mutableMapOf())

    /**
     * The null check under the lock makes repeated calls harmless: a second call, from the run
     * listener and then from `Start`, adds no second provider.
     */
    @Synchronized
    fun install() {
        if (Security.getProvider(NAME) == null) Security.addProvider(FakeProvider())
    }

    class FakeProvider : Provider(NAME, "1.0", "In-memory AndroidKeyStore for Robolectric") {
        init {
            // JCA creates the engine classes reflectively from these names through their public
            // no-argument constructors, so both classes must keep such constructors.
            put("KeyStore.$NAME", FakeKeyStore::class.java.name)
            put("KeyGenerator.AES", FakeAesKeyGenerator::class.java.name)
        }
    }

    class FakeAesKeyGenerator : KeyGeneratorSpi() {
        private var spec: AlgorithmParameterSpec? = null

        /**
         * Only initialisation with a parameter spec is accepted, because the key size and the
         * alias both come from that spec; a plain size or random init throws.
         */
        override fun engineInit(random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineInit(keySize: Int, random: SecureRandom?) = throw UnsupportedOperationException("a KeyGenParameterSpec is needed")
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            spec = params
        }

        override fun engineGenerateKey(): SecretKey {
            val spec = spec ?: throw IllegalStateException("not initialised")
            // The methods are looked up on the spec's runtime class rather than through a cast, so
            // a spec of any class works as long as it has public `getKeySize` and
            // `getKeystoreAlias`. For example, size 256 and alias "k" store a 256-bit key under
            // "k".
            val keySize = spec.javaClass.getMethod("getKeySize").invoke(spec) as Int
            val alias = spec.javaClass.getMethod("getKeystoreAlias").invoke(spec) as String
            // `Security.addProvider` appends this provider after the JDK's own, so this lookup
            // without a provider name gets the JDK's AES generator and does not come back here.
            val key = KeyGenerator.getInstance("AES").apply { init(keySize) }.generateKey()
            keys[alias] = key
            return key
        }
    }

    class FakeKeyStore : KeyStoreSpi() {
        /**
         * The password is ignored, and an alias that was never stored gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = keys[alias]
        override fun engineGetCertificateChain(alias: String?): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String?): Certificate? = null
        override fun engineGetCreationDate(alias: String?): Date? = null
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) {
            // Only secret keys can be stored; any other `Key` type fails this cast with a
            // `ClassCastException`.
            keys[alias] = key as SecretKey
        }
        override fun engineSetKeyEntry(alias: String?, key: ByteArray?, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String?, cert: Certificate?) = throw UnsupportedOperationException()
        override fun engineDeleteEntry(alias: String) {
            keys.remove(alias)
        }
        /**
         * Enumerates a copy of the aliases taken at call time, so later additions or removals do
         * not show in it.
         */
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(keys.keys.toList())
        override fun engineContainsAlias(alias: String): Boolean = keys.containsKey(alias)
        override fun engineSize(): Int = keys.size
        override fun engineIsKeyEntry(alias: String): Boolean = keys.containsKey(alias)
        override fun engineIsCertificateEntry(alias: String?): Boolean = false
        override fun engineGetCertificateAlias(cert: Certificate?): String? = null
        /**
         * Loading and storing ignore their stream and password, so `KeyStore.load(null)` succeeds
         * and nothing is ever written out.
         */
        override fun engineStore(stream: OutputStream?, password: CharArray?) {}
        override fun engineLoad(stream: InputStream?, password: CharArray?) {}
        override fun engineLoad(param: KeyStore.LoadStoreParameter?) {}
    }
}
