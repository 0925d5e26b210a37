/*
 * Packs several unrelated roles into one class: the constructor chooses the role and records it in
 * type, and source and bits are reused differently for each role. Type 6 reads header lines from a
 * LineSource against a byte budget. Types 1 and 2 forward extractor input and output calls to a
 * wrapped source or collector, shifting positions by an offset. Type 4 is a 64-bit set chained to
 * further trackers for higher indexes, and recordFailure throttles a pending exception. The
 * default branch keeps a time-ordered session history persisted in shared preferences. Each method
 * casts source to the type its role expects, so calling a method meant for another role generally
 * fails at that cast.
 */
package app.media

import android.os.SystemClock
import android.util.Log
import buffers.LineSource
import builders.HeaderBuilder
import extraction.DefaultInputSource
import extraction.InputSource
import extraction.OutputSink
import extraction.SeekTable
import extraction.TrackSink
import headers.HeaderList
import java.io.EOFException
import java.util.LinkedHashSet
import java.util.TreeMap
import java.util.UUID
import logging.SdkLog
import offsetting.OffsetSeekTable
import outputs.OutputCollector
import playback.PlaybackSource
import storage.SharedStore
import support.MediaSupport
import textutil.TextSearch

class SessionTracker : InputSource, OutputSink {

    /**
     * Role code fixed at construction: 1 input offset view, 2 output offset view, 3 playback
     * source, 4 bit set, 6 header reader, 5 leaves both other fields at their defaults, and any
     * other code builds the session store.
     */
    @JvmField
    val type: Int
    /**
     * Role-dependent: the wrapped input, collector or line source, a bit set's overflow tracker,
     * the pending exception, or the session map.
     */
    @JvmField
    var source: Any? = null
    /**
     * Role-dependent: the offset subtracted from positions, the remaining header byte budget, the
     * 64 bits themselves, the exception deadline in elapsedRealtime milliseconds, or the session
     * store's creation time.
     */
    @JvmField
    var bits: Long = 0L

    /**
     * 262144 bytes is the total budget that readHeaders may consume across all lines.
     */
    constructor(headerSource: LineSource) {
        type = 6
        this.source = headerSource
        this.bits = 262144L
    }

    /**
     * The check requires the source to have already reached the offset, so the positions this view
     * reports start at zero or above.
     */
    constructor(source: DefaultInputSource, bits: Long) {
        type = 1
        this.source = source
        MediaSupport.checkArgument(source.currentPosition >= bits)
        this.bits = bits
    }


    /**
     * The offset in bits is applied to seek maps through OffsetSeekTable in setSeekMap.
     */
    constructor(bits: Long, source: OutputCollector) {
        type = 2
        this.bits = bits
        this.source = source
    }

    constructor(source: PlaybackSource, bits: Long) {
        type = 3
        this.source = source
        this.bits = bits
    }

    /**
     * Type 4 starts as an empty set with no overflow. Any code other than 4 or 5 loads the saved
     * sessions, stamps bits with the current wall time and immediately records a new session with
     * no id.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            4 -> {
                bits = 0L
            }
            5 -> {
                // no-op
            }
            else -> {
                source = TreeMap<Long, StoredSession>()
                bits = System.currentTimeMillis()
                val stored: Set<String>? = SharedStore.preferences.getStringSet("sessions", null)
                if (stored != null) {
                    for (raw in stored) {
                        // Entries have the form "started/id/ended". A missing id part, a bad
                        // number or a bad UUID throws a RuntimeException, which skips only that
                        // entry.
                        val parts = raw.split("/")
                        try {
                            val started = parts[0].toLong()
                            val sidStr = parts[1]
                            val sid: UUID? = if (sidStr.isEmpty()) null else UUID.fromString(sidStr)
                            // Two-part entries have no end time, so it defaults to the start.
                            val ended = if (parts.size > 2) parts[2].toLong() else started
                            val map = source as TreeMap<Long, StoredSession>
                            map[started] = StoredSession(started, sid, ended)
                        } catch (e: RuntimeException) {
                            val message = "Ignore invalid session in store: $raw"
                            // The entry is logged only when the SDK log level admits warnings; 5
                            // is Android's Log.WARN.
                            if (SdkLog.logLevel <= 5) {
                                Log.w("AppCenter", message, e)
                            }
                        }
                    }
                }
                SdkLog.debug("AppCenter", "Loaded stored sessions: $source")
                saveSession(null)
            }
        }
    }

    
    /**
     * Deletes the bit at index, shifts every higher bit down by one (including bits in overflow
     * trackers) and returns the removed value. Example: for bits 1011, removeBit(1) clears bit 1
     * to get 1001, keeps low 1, rotates high 1000 to 100, leaves 101 and returns true.
     */
    fun removeBit(index: Int): Boolean {
        if (index >= 64) {
            allocateNext()
            return (source as SessionTracker).removeBit(index - 64)
        }
        val mask = 1L shl index
        val bitState = (bits and mask) != 0L
        bits = bits and mask.inv()
        val lowMask = mask - 1L
        val low = bits and lowMask
        val high = bits and lowMask.inv()
        // The bit at index was just cleared, so rotating the high part right moves a zero into bit
        // 63, which the overflow step below may then fill.
        bits = low or java.lang.Long.rotateRight(high, 1)
        val overflow = source as SessionTracker?
        if (overflow != null) {
            // The overflow's lowest bit becomes this word's top bit and is then removed from the
            // overflow, which keeps the chain contiguous.
            if (overflow.getBit(0)) {
                setBit(63)
            }
            (source as SessionTracker).removeBit(0)
        }
        return bitState
    }

    /**
     * Clears this word and every chained overflow word but keeps the chain allocated.
     */
    fun reset() {
        bits = 0L
        val overflow = source as SessionTracker?
        overflow?.reset()
    }

    // Sets a bit; indexes past 63 go to the overflow tracker, which is created on demand
    fun setBit(index: Int) {
        if (index >= 64) {
            allocateNext()
            (source as SessionTracker).setBit(index - 64)
        } else {
            bits = bits or (1L shl index)
        }
    }

    /**
     * The first exception opens a 100 ms window, and calls before the window ends return normally.
     * The first call at or after the deadline throws the first exception, adding the current one
     * as suppressed if it differs. It then clears the pending exception so the next failure opens
     * a new window.
     */
    fun recordFailure(e: Exception) {
        val now = SystemClock.elapsedRealtime()
        if (source as Exception? == null) {
            source = e
            bits = now + 100L
        }
        if (now >= bits) {
            val pending = source as Exception
            if (pending !== e) {
                pending.addSuppressed(e)
            }
            val ex = source as Exception
            source = null
            throw ex
        }
    }

    override fun readFullyOrEnd(buffer: ByteArray, offset: Int, length: Int, allowEnd: Boolean): Boolean {
        return (source as DefaultInputSource).readFullyOrEnd(buffer, offset, length, allowEnd)
    }

    
    override fun peekFullyOrEnd(buffer: ByteArray, offset: Int, length: Int, allowEnd: Boolean): Boolean {
        return (source as DefaultInputSource).peekFullyOrEnd(buffer, offset, length, allowEnd)
    }

    /**
     * Positions and length are reported relative to the offset in bits, so the byte at that offset
     * in the underlying source reads as position 0.
     */
    override fun getPeekPosition(): Long {
        return (source as DefaultInputSource).getPeekPosition() - bits
    }

    
    override fun advancePeekPosition(length: Int) {
        (source as DefaultInputSource).advancePeekPositionOrEnd(length, false)
    }

    override fun getPosition(): Long {
        return (source as DefaultInputSource).currentPosition - bits
    }

    override fun resetPeekPosition() {
        (source as DefaultInputSource).peekBufferPosition = 0
    }

    override fun skipFully(length: Int) {
        (source as DefaultInputSource).skipFully(length)
    }

    override fun endTracks() {
        // passthrough
        (source as OutputCollector).endTracks()
    }

    override fun peekFully(buffer: ByteArray, offset: Int, length: Int) {
        (source as DefaultInputSource).peekFullyOrEnd(buffer, offset, length, false)
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return (source as DefaultInputSource).read(buffer, offset, length)
    }

    override  fun getLength(): Long {
        return (source as DefaultInputSource).streamLength - bits
    }

    /**
     * Adds an entry keyed by the current time, with the store's creation time as its third value,
     * and drops the oldest key once more than 10 remain. It then writes all entries back through
     * apply. A second call in the same millisecond replaces the first entry.
     */
    @Synchronized 
    fun saveSession(sid: UUID?) {
        val now = System.currentTimeMillis()
        val map = source as TreeMap<Long, StoredSession>
        map[now] = StoredSession(now, sid, bits)
        if (map.size > 10) {
            map.pollFirstEntry()
        }
        val serialized = LinkedHashSet<String>()
        for (s in map.values) {
            serialized.add(s.toString())
        }
        val prefsEditor = SharedStore.preferences.edit()
        prefsEditor.putStringSet("sessions", serialized)
        prefsEditor.apply()
    }

    // Clears a bit; indexes past 63 go to the overflow tracker only if it exists
    fun clearBit(index: Int) {
        if (index >= 64) {
            val overflow = source as SessionTracker?
            overflow?.clearBit(index - 64)
        } else {
            bits = bits and (1L shl index).inv()
        }
    }

    /**
     * Passes the collector a table built from both this tracker and s, rather than s itself.
     */
    override fun setSeekMap(s: SeekTable) {
        val pass = OffsetSeekTable(this, s)
        (source as OutputCollector).setSeekMap(pass)
    }

    override  fun readFully(buffer: ByteArray, offset: Int, length: Int) {
        (source as DefaultInputSource).readFullyOrEnd(buffer, offset, length, false)
    }

    // Counts the set bits below the given index
    fun countSetBitsBefore(index: Int): Int {
        val overflow = source as SessionTracker?
        if (overflow == null) {
            // The index >= 64 case is separate because Kotlin shifts use only the low six bits, so
            // 1L shl 64 would give a mask of 0 and count nothing. Example: for bits 1011, index 2
            // counts the two bits under mask 11.
            return if (index >= 64) {
                java.lang.Long.bitCount(bits)
            } else {
                java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
            }
        }
        if (index < 64) {
            return java.lang.Long.bitCount(bits and ((1L shl index) - 1L))
        }
        // Past this word, the result is all of this word's set bits plus the overflow's count
        // below index - 64.
        val high = overflow.countSetBitsBefore(index - 64)
        return java.lang.Long.bitCount(bits) + high
    }

    /**
     * Creates the overflow word as a fresh type 4 tracker on first need; later calls keep the
     * existing one.
     */
    fun allocateNext() {
        if (source as SessionTracker? == null) {
            source = SessionTracker(4)
        }
    }

    override fun toString(): String {
        return when (type) {
            4 -> if (source as SessionTracker? == null) {
                java.lang.Long.toBinaryString(bits)
            } else {
                // Higher words print first, separated by xx, and no word is zero-padded.
                val overflow = source
                "$overflow" + "xx" + java.lang.Long.toBinaryString(bits)
            }
            else -> super.toString()
        }
    }

    // Reads a bit; indexes past 63 go to the overflow tracker, which is created on demand
    fun getBit(index: Int): Boolean {
        if (index >= 64) {
            allocateNext()
            return (source as SessionTracker).getBit(index - 64)
        }
        return (bits and (1L shl index)) != 0L
    }

    
    override fun track(key: Int, shiftLeft: Int): TrackSink {
        return (source as OutputCollector).track(key, shiftLeft)
    }

    /**
     * Returns the latest session that started at or before timestamp, or null if every session
     * started later or none exist.
     */
    @Synchronized
    fun floorSession(timestamp: Long): StoredSession? {
        val map = source as TreeMap<Long, StoredSession>
        val entry = map.floorEntry(timestamp)
        if (entry != null) {
            return entry.value
        }
        return null
    }

    /**
     * Inserts value at index and shifts that bit and every higher one up by one, across overflow
     * words. Example: for bits 101, insertBit(1, true) keeps low 1 and moves high 100 to 1000,
     * giving 1001, then sets bit 1 to give 1011.
     */
    fun insertBit(index: Int, value: Boolean) {
        if (index >= 64) {
            allocateNext()
            (source as SessionTracker).insertBit(index - 64, value)
            return
        }
        // Bit 63 is captured here because the shift below pushes it out of this word.
        val carry = (0x8000000000000000UL.toLong() and bits) != 0L
        val lowMask = (1L shl index) - 1L
        val low = bits and lowMask
        val high = bits and lowMask.inv()
        bits = low or (high shl 1)
        if (value) {
            setBit(index)
        } else {
            clearBit(index)
        }
        // The carried bit goes into the overflow's bit 0. An existing overflow is shifted even
        // when the carry is false, so its bits stay aligned with this word.
        if (carry || source as SessionTracker? != null) {
            allocateNext()
            (source as SessionTracker).insertBit(0, carry)
        }
    }

    /**
     * Reads lines until an empty one and charges each line's length against the budget in bits.
     * The shrinking budget is passed to readLineStrict on every call and is never restored.
     */
    @Throws(EOFException::class)
    fun readHeaders(): HeaderList {
        val headers = HeaderBuilder(2)
        while (true) {
            val line = (source as LineSource).readLineStrict(bits)
            bits -= line.length.toLong()
            if (line.length == 0) {
                return headers.build()
            }
            // Text before the colon found is the name, and everything after it is the value,
            // leading spaces included: "Host: a" gives name Host and value " a".
            val split = TextSearch.indexOf(line, ':', 1, false, 4)
            if (split != -1) {
                val key = line.substring(0, split)
                val value = line.substring(split + 1)
                headers.add(key, value)
                continue
            }
            // Lines with no separator found get an empty name, and a leading colon is stripped
            // from the value.
            if (line[0] == ':') {
                val rest = line.substring(1)
                headers.add("", rest)
            } else {
                headers.add("", line)
            }
        }
    }

    
    companion object {
        // Singleton
        @JvmField
        var instance: SessionTracker? = null
        /**
         * Lazily creates the shared tracker with type 0, which takes the session-store branch, so
         * the first call loads and saves sessions. Synchronization keeps two threads from building
         * two stores.
         */
        @JvmStatic
        @Synchronized
        fun getInstance(): SessionTracker {
            if (instance == null) {
                instance = SessionTracker(0)
            }
            return instance!!
        }
    }
}
