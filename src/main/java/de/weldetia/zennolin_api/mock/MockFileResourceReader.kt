/*
 * Reads a classpath resource fully into content during construction. It throws IOException when
 * the class loader or the resource is missing. The companion extensions let a path string read
 * itself.
 */
package de.weldetia.zennolin_api.mock

import java.io.IOException
import java.io.InputStreamReader

open class MockFileResourceReader @Throws(IOException::class) constructor(filePath: String) {

    val content: String

    init {
        val classloader = javaClass.classLoader
        val fileResourceStream =
            classloader?.getResourceAsStream(filePath)
                ?: throw IOException("Resource with path '$filePath' couldn't be found.")

        // use closes the stream after reading, even if readText throws.
        content = InputStreamReader(fileResourceStream).use { it.readText() }
    }

    companion object {

        @Throws(IOException::class)
        fun String.readResource(): String {
            val fileReader = MockFileResourceReader(this)
            return fileReader.content
        }

        @Throws(IOException::class)
        fun String.readJsonResource(): String {
            // For example, "users" reads the resource "users.json".
            return "$this.json".readResource()
        }
    }

}
