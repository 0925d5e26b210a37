/*
 * Builds tiny MP4 files atom by atom and checks QtFastStart.fastStart on them. Given ftyp, mdat,
 * moov, the function must write ftyp, moov, mdat and add moov's size to every chunk offset in
 * stco. It must return false and leave the layout alone when moov already comes first or the input
 * has no atom structure. atom gives each box's header, moov nests one stco, and file joins the
 * boxes into a temporary file. The assertions check exact byte positions in the output.
 */
package app.quanonex.church.common

import java.io.ByteArrayOutputStream
import java.io.DataOutputStream
import java.io.File
import java.nio.ByteBuffer
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class QtFastStartTest {

    /**
     * The 32-bit big-endian size counts the 8 header bytes (size plus type) as well as the body.
     * writeBytes keeps only the low byte of each char, which is enough for ASCII type names.
     */
    private fun atom(type: String, body: ByteArray): ByteArray = ByteArrayOutputStream().also {
        DataOutputStream(it).apply { writeInt(8 + body.size); writeBytes(type); write(body) }
    }.toByteArray()

    /** moov > trak > mdia > minf > stbl > stco with one chunk offset */
    private fun moov(chunkOffset: Int): ByteArray {
        // The stco body is 12 bytes: version and flags as 0, an entry count of 1, then the single
        // offset.
        val stco = atom("stco", ByteBuffer.allocate(12).putInt(0).putInt(1).putInt(chunkOffset).array())
        // fold wraps from the inside out, so stbl comes first and moov is outermost. Each level
        // adds 8 bytes, making stco 20, stbl 28, minf 36, mdia 44, trak 52 and moov 60 bytes.
        return listOf("stbl", "minf", "mdia", "trak", "moov").fold(stco) { inner, type -> atom(type, inner) }
    }

    private fun file(vararg atoms: ByteArray) =
        File.createTempFile("video", ".mp4").apply { deleteOnExit(); writeBytes(atoms.reduce(ByteArray::plus)) }

    @Test
    fun movesTheIndexBeforeTheMediaAndShiftsTheChunkOffsets() {
        val ftyp = atom("ftyp", "isom".toByteArray())
        val mdat = atom("mdat", ByteArray(16) { it.toByte() })
        // ftyp is 12 bytes, so the offset is 20. That is the first byte of mdat's body, just after
        // its 8-byte header.
        val moov = moov(chunkOffset = ftyp.size + 8)
        val output = File.createTempFile("video_fs", ".mp4").apply { deleteOnExit() }

        assertTrue(QtFastStart.fastStart(file(ftyp, mdat, moov), output))

        val bytes = output.readBytes()
        // Only the order changes, so the output is the same length as the input.
        assertEquals(ftyp.size + moov.size + mdat.size, bytes.size)
        assertEquals("moov", String(bytes, ftyp.size + 4, 4))
        // The media moved back by the size of the index, and so did its offset
        val offsetIndex = ftyp.size + moov.size - 4
        // The old offset plus moov's size: 20 + 60 = 80, which is 12 + 60 + 8.
        assertEquals(ftyp.size + moov.size + 8, ByteBuffer.wrap(bytes).getInt(offsetIndex))
        assertArrayEquals(mdat, bytes.copyOfRange(ftyp.size + moov.size, bytes.size))
    }

    @Test
    fun leavesFilesThatAlreadyStartFastOrAreNoVideo() {
        val ftyp = atom("ftyp", "isom".toByteArray())
        val output = File.createTempFile("video_fs", ".mp4").apply { deleteOnExit() }
        // moov already comes before mdat here, so the output is not written.
        assertFalse(QtFastStart.fastStart(file(ftyp, moov(32), atom("mdat", ByteArray(4))), output))
        assertFalse(QtFastStart.fastStart(file("not a video at all".toByteArray()), output))
    }
}
