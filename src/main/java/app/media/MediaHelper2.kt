/*
 * Implements many unrelated interfaces in one class, with the kind field choosing behavior in
 * createEngine and toString. Most interface methods do little or nothing. The bitmap methods
 * allocate on request and recycle on return without pooling. The extractor and retriever setups
 * feed a ByteBuffer through a data source. Codec handles are built by creating, configuring and
 * starting a MediaCodec between trace markers. The companion converts hex or UTF-8 text into
 * ImmutableBytes and wraps ciphers in a TaggedHolder.
 */
package app.media

import adapters.HostComponent
import adapters.SyncCodecHandle
import android.graphics.Bitmap
import android.media.MediaCodec
import android.media.MediaExtractor
import android.media.MediaMetadataRetriever
import android.os.Build
import android.view.View
import androidx.fragment.app.V_2
import buffers.ImmutableBytes
import codecs.CodecConfiguration
import codecs.CodecFactory
import codecs.CodecHandle
import crypto.EngineProvider
import events.EventCallback
import extraction.DefaultInputSource
import extraction.SeekTable
import hex.HexDigits
import holders.TaggedHolder
import insets.InsetsListener
import insets.RelativePadding
import java.io.IOException
import java.io.InputStream
import java.nio.ByteBuffer
import java.security.KeyFactory
import java.security.MessageDigest
import java.security.NoSuchAlgorithmException
import java.security.NoSuchProviderException
import java.security.Provider
import javax.crypto.Cipher
import javax.crypto.NoSuchPaddingException
import keys.KeyUpdater
import kotlin.reflect.jvm.internal.impl.descriptors.SourceElement
import kotlin.reflect.jvm.internal.impl.resolve.scopes.receivers.ReceiverValue
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.text.Charsets
import loading.Loader
import loading.LoaderFactory
import loading.MultiLoaderFactory
import loading.RemoteUrl
import loading.WrappingLoader
import ogg.StreamSeeker
import pools.BitmapRecycler
import seekmaps.UnseekableTable
import support.MediaSupport
import video.ByteBufferDataSource
import video.MediaInitializer
import viewcompat.ControllerHolder
import viewcompat.ViewSupport
import viewcompat.WindowInsetsData

open class MediaHelper2(@JvmField val kind: Int) : InsetsListener, ReceiverValue, SourceElement, BitmapRecycler, KeyUpdater, StreamSeeker, LoaderFactory, CodecFactory, EngineProvider, MediaInitializer, EventCallback {

    constructor(p: View) : this(16) {
        // On API 30 and above the view goes into a ControllerHolder; below that it goes into a
        // TaggedHolder with the same tag value.
        if (android.os.Build.VERSION.SDK_INT >= 30) {
            val controllerHolder = ControllerHolder(p, 21)
            controllerHolder.view = p
        } else {
            TaggedHolder(p, 21)
        }
    }

    constructor(h: HostComponent, v: V_2) : this(24)

    /**
     * Every call throws IllegalStateException, so callers must not ask this instance for a type.
     */
    override fun a(): KotlinType {
        throw IllegalStateException("This method should not be called")
    }


    override fun read(input: DefaultInputSource): Long {
        // Returns -1 without reading from the input source.
        return -1L
    }

    override fun getBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        // Each request allocates a new bitmap, and put recycles what comes back, so no bitmap is
        // ever reused.
        val bitmap = Bitmap.createBitmap(width, height, config)
        return bitmap
    }

    // Contributes nothing to the digest
    override fun updateDigest(bs: ByteArray, value: Any?, digest: MessageDigest) {
    }

    // Kind 14 creates key factories; every other kind creates message digests
    @Throws(NoSuchAlgorithmException::class)
    override fun createEngine(s: String, provider: Provider?): Any {
        when (kind) {
            14 -> {
                // A null provider makes getInstance search the installed providers; an unknown
                // algorithm raises NoSuchAlgorithmException to the caller.
                return if (provider == null) {
                    java.security.KeyFactory.getInstance(s)
                } else {
                    java.security.KeyFactory.getInstance(s, provider)
                }
            }

            else -> {
                return if (provider == null) {
                    MessageDigest.getInstance(s)
                } else {
                    MessageDigest.getInstance(s, provider)
                }
            }
        }
    }

    override fun put(bitmap: Bitmap) {
        bitmap.recycle()
    }


    override fun onApplyWindowInsets(view: View, i0: WindowInsetsData, s: RelativePadding): WindowInsetsData {
        // s holds the view's initial padding and is grown by the insets
        val d = s.bottom
        // Because s is mutated, passing the same padding object again adds the inset a second
        // time; initial bottom 16 with inset 48 gives 64.
        s.bottom = i0.bottomInset() + d
        val viewMap = ViewSupport.viewMap
        // 0: LTR, 1: RTL
        val isRtl = view.layoutDirection == 1
        val insetLeft = i0.leftInset()
        val insetRight = i0.rightInset()
        // In RTL the start edge is on the right, so with left 0 and right 24 the start padding
        // grows by 24 and the end padding by 0.
        val paddingStart = if (isRtl) insetRight else insetLeft
        val paddingEnd = if (isRtl) insetLeft else insetRight
        s.start = paddingStart + s.start
        val start = s.start
        s.end = paddingEnd + s.end
        val end = s.end
        val bottom = s.bottom
        // Top padding is kept as stored, and the same insets object is returned unchanged.
        view.setPaddingRelative(start, s.top, end, bottom)
        return i0
    }

    override fun createSeekTable(): SeekTable {
        // Each call builds a new UnseekableTable from the same fixed constant.
        return UnseekableTable(-9223372036854775807L)
    }

    @Throws(IOException::class)
    override fun initializeExtractor(extractor: MediaExtractor, data: Any?) {
        // A null or non-ByteBuffer argument fails this cast with an exception before the extractor
        // is touched.
        val buffer = data as ByteBuffer
        extractor.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun getDirtyBitmap(width: Int, height: Int, config: Bitmap.Config): Bitmap {
        val bitmap = Bitmap.createBitmap(width, height, config)
        return bitmap
    }

    /**
     * Nothing is pooled, so the memory callbacks have nothing to free.
     */
    override fun trimMemory(level: Int) {
    }

    override fun clearMemory() {
    }

    override fun startSeek(position: Long) {
    }

    @Throws(IOException::class)
    override fun createHandle(configuration: CodecConfiguration): CodecHandle? {
        // The codec is declared outside the try block so the catch blocks can release it if
        // creation succeeded before a later step failed.
        var codec: MediaCodec? = null
        return try {
            codec = MediaHelper2.createCodec(configuration)
            MediaSupport.beginTrace("configureCodec")
            // Flags 0 configures the codec as a decoder, not an encoder.
            codec.configure(configuration.format, configuration.surface, configuration.crypto, 0)
            MediaSupport.endTrace()
            MediaSupport.beginTrace("startCodec")
            codec.start()
            MediaSupport.endTrace()
            // The codec is wrapped only after start succeeds, so a handle never holds an unstarted
            // codec.
            SyncCodecHandle(codec)
        } catch (e: IOException) {
            // Releasing before rethrowing frees the native codec when configure or start fails;
            // the safe call skips the release when creation itself threw.
            codec?.release()
            throw e
        } catch (e: RuntimeException) {
            codec?.release()
            throw e
        }
    }

    override fun initializeRetriever(retriever: MediaMetadataRetriever, data: Any?) {
        val buffer = data as ByteBuffer
        retriever.setDataSource(ByteBufferDataSource(buffer))
    }

    override fun toString(): String {

        // Kinds 3 and 20 report fixed names; any other kind uses the default Object string.
        return when (kind) {
            3 -> {
                "NO_SOURCE"
            }

            20 -> {
                "EmptyConsumer"
            }

            else -> {
                return super.toString()
            }
        }
    }

    override fun build(y: MultiLoaderFactory): Loader {
        // Wraps the loader that the multi-factory supplies for RemoteUrl to InputStream.
        return WrappingLoader(y.buildLoader(RemoteUrl::class.java, InputStream::class.java), 1)
    }


    companion object {
        @JvmStatic
        @Throws(IOException::class)
        fun createCodec(j: CodecConfiguration): MediaCodec {
            val name = j.codecInfo.name
            // The trace label carries the codec name, and also closes the section once
            // createByCodecName returns.
            MediaSupport.beginTrace("createCodec:$name");
            return MediaCodec.createByCodecName(name)
                .also { MediaSupport.endTrace() }
        }

        /**
         * Decodes a hex string into bytes; input of odd length is rejected.
         */
        @JvmStatic
        fun hexToByteString(s: String): ImmutableBytes {
            // An empty string passes this check and yields zero bytes.
            val remainder = s.length % 2
            // Invalid input: "abc"
            if (remainder != 0) throw IllegalArgumentException("Unexpected hex string: $s")

            val result = ByteArray(s.length / 2)
            // Byte i takes characters 2i and 2i+1, high digit first: digits 1 and 15 give 31,
            // while 15 and 15 give 255, which wraps to -1 as a byte.
            for (i in result.indices) {
                val d1 = HexDigits.digitValue(s[i * 2])
                val d2 = HexDigits.digitValue(s[i * 2 + 1])
                // (d1 * 16) + d2
                result[i] = ((d1 shl 4) + d2).toByte()
            }
            return ImmutableBytes(result)
        }

        /**
         * Encodes a String as UTF-8 bytes and keeps the original text with them.
         */
        @JvmStatic
        fun utf8ToByteString(value: String): ImmutableBytes {
            // Non-ASCII text encodes to more bytes than characters: a string holding only "é"
            // yields 2 bytes.
            return ImmutableBytes(value.toByteArray(Charsets.UTF_8)).apply { cachedText = value }
        }

    @JvmStatic
    @Throws(NoSuchAlgorithmException::class, NoSuchProviderException::class, NoSuchPaddingException::class)
    fun getCipher(s: String, s1: String?): TaggedHolder {
        // A non-null s1 names the provider, and an unknown name raises NoSuchProviderException;
        // otherwise the installed providers are searched.
        return if (s1 != null) {
            TaggedHolder(Cipher.getInstance(s, s1), 23)
        } else {
            TaggedHolder(Cipher.getInstance(s), 23)
        }
    }

        /**
         * Shared nullable slot that nothing in this class assigns; it stays null until a caller
         * sets it.
         */
        @JvmField
        var instance: MediaHelper2? = null
    }

    // Nothing to release
    @Synchronized
    fun release() {
    }

}
