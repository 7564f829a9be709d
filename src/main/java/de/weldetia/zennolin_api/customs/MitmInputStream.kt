/*
 * Wraps another InputStream and forwards every call to it, reporting reads and the close to the
 * registered listeners. Each read reports a fresh copy of just the bytes returned, or null with -1
 * at end of stream. On close, listeners are told first and then the source closes. skip, mark,
 * reset and available pass straight through without notifying anyone.
 */
package de.weldetia.zennolin_api.customs

import java.io.InputStream

/**
 * When used in a chain, this InputStream allows intercepting the communication to the
 * rest of the chain.
 */
class MitmInputStream(parentStream: InputStream) : InputStream() {
    private val source: InputStream = parentStream
    /**
     * Duplicates are allowed, so a listener added twice is notified twice, and removeListener
     * drops only one entry.
     */
    private val listeners = ArrayList<OnInterceptListener>(2)

    private fun notifyListeners(bytes: ByteArray?, bytesRead: Int) {
        listeners.forEach { it.onBytesRead(bytes, bytesRead) }
    }

    fun addListener(interceptListener: OnInterceptListener) {
        listeners.add(interceptListener)
    }

    fun removeListener(interceptListener: OnInterceptListener) {
        listeners.remove(interceptListener)
    }

    override fun read(): Int {
        return source.read().also { temp ->
            if (temp == -1) {
                notifyListeners(null, -1)
            } else {
                // source.read returns 0 to 255, and toByte maps values above 127 to negatives, so
                // 200 is reported as -56.
                notifyListeners(byteArrayOf(temp.toByte()), 1)
            }
        }
    }

    override fun read(buffer: ByteArray): Int {
        return source.read(buffer).also { length ->
            if (length == -1) {
                notifyListeners(null, -1)
            } else {
                // copyOf(length) passes only the bytes actually read, for example a 3-element
                // array for 3 bytes read into an 8-byte buffer, and later writes to buffer cannot
                // change it.
                notifyListeners(buffer.copyOf(length), length)
            }
        }
    }

    override fun read(buffer: ByteArray, offset: Int, length: Int): Int {
        return source.read(buffer, offset, length).also { len ->
            if (len == -1) {
                notifyListeners(null, -1)
            } else {
                // The slice starts at offset, so reading 4 bytes at offset 10 reports buffer
                // indices 10 to 13.
                notifyListeners(buffer.copyOfRange(offset, offset + len), len)
            }
        }
    }

    override fun available(): Int {
        return source.available()
    }

    override fun close() {
        // Listeners are told about the close before the source itself closes; a listener may
        // remove itself on close, so a copy of the list is walked.
        listeners.toList().forEach { it.onClose() }
        source.close()
    }

    @Synchronized
    override fun mark(readLimit: Int) {
        source.mark(readLimit)
    }

    override fun markSupported(): Boolean {
        return source.markSupported()
    }

    @Synchronized
    override fun reset() {
        // After a reset, bytes that are read again are reported to listeners a second time.
        source.reset()
    }

    /**
     * Skipped bytes are never reported, so listeners see a gap in the data.
     */
    override fun skip(n: Long): Long {
        return source.skip(n)
    }

    interface OnInterceptListener {
        fun onClose()

        fun onBytesRead(bytes: ByteArray?, readBytes: Int)
    }
}
