package app.quanonex.church.common

import java.io.File
import java.io.RandomAccessFile
import java.nio.ByteBuffer

/**
 * Moves the "moov" atom (the index) of an MP4/QuickTime file in front of its "mdat" atom (the media),
 * so that a compressed video can start playing while it is still being downloaded. The chunk offsets
 * in the "stco"/"co64" atoms are shifted by the size of the moved index.
 */
object QtFastStart {

    private class Atom(val type: String, val start: Long, val size: Long)

    private val containers = setOf("moov", "trak", "mdia", "minf", "stbl")

    /**
     * Writes [input] with its index first to [output]. Returns false (and writes nothing) when [input]
     * already starts playing fast or is no MP4 file it understands.
     */
    fun fastStart(input: File, output: File): Boolean = RandomAccessFile(input, "r").use { file ->
        val atoms = topLevelAtoms(file) ?: return false
        val moov = atoms.firstOrNull { it.type == "moov" } ?: return false
        val mdatIndex = atoms.indexOfFirst { it.type == "mdat" }
        if (mdatIndex < 0 || atoms.indexOf(moov) < mdatIndex || moov.size > Int.MAX_VALUE) return false

        val moovBytes = ByteArray(moov.size.toInt())
        file.seek(moov.start)
        file.readFully(moovBytes)
        if (!shiftChunkOffsets(ByteBuffer.wrap(moovBytes), 8, moovBytes.size, moov.size)) return false

        val ftyp = atoms.filter { it.type == "ftyp" }
        output.outputStream().buffered().use { out ->
            ftyp.forEach { copy(file, it, out) }
            out.write(moovBytes)
            atoms.filter { it.type != "ftyp" && it !== moov }.forEach { copy(file, it, out) }
        }
        true
    }

    private fun topLevelAtoms(file: RandomAccessFile): List<Atom>? {
        val atoms = mutableListOf<Atom>()
        var position = 0L
        val length = file.length()
        while (position + 8 <= length) {
            file.seek(position)
            var size = file.readInt().toLong() and 0xffffffffL
            val type = ByteArray(4).also { file.readFully(it) }.toString(Charsets.ISO_8859_1)
            when (size) {
                0L -> size = length - position
                1L -> size = file.readLong()
            }
            if (size < 8 || position + size > length) return null
            atoms += Atom(type, position, size)
            position += size
        }
        return atoms
    }

    /** Adds [shift] to every chunk offset inside the atoms of [buffer] between [from] and [to]. */
    private fun shiftChunkOffsets(buffer: ByteBuffer, from: Int, to: Int, shift: Long): Boolean {
        var position = from
        while (position + 8 <= to) {
            val size = buffer.getInt(position)
            val type = String(ByteArray(4) { buffer.get(position + 4 + it) }, Charsets.ISO_8859_1)
            if (size < 8 || position + size > to) return false
            when (type) {
                in containers -> if (!shiftChunkOffsets(buffer, position + 8, position + size, shift)) return false
                "stco" -> {
                    val count = buffer.getInt(position + 12)
                    for (i in 0 until count) {
                        val index = position + 16 + i * 4
                        val offset = (buffer.getInt(index).toLong() and 0xffffffffL) + shift
                        if (offset > 0xffffffffL) return false
                        buffer.putInt(index, offset.toInt())
                    }
                }
                "co64" -> {
                    val count = buffer.getInt(position + 12)
                    for (i in 0 until count) {
                        val index = position + 16 + i * 8
                        buffer.putLong(index, buffer.getLong(index) + shift)
                    }
                }
            }
            position += size
        }
        return true
    }

    private fun copy(file: RandomAccessFile, atom: Atom, out: java.io.OutputStream) {
        file.seek(atom.start)
        val buffer = ByteArray(64 * 1024)
        var remaining = atom.size
        while (remaining > 0) {
            val read = file.read(buffer, 0, minOf(buffer.size.toLong(), remaining).toInt())
            if (read < 0) break
            out.write(buffer, 0, read)
            remaining -= read
        }
    }
}
