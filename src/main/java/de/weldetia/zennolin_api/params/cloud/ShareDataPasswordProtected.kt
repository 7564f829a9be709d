/*
 * Share parameters with an optional password; unlike ShareData, this class can only be built from
 * an ID and folder flag.
 */
package de.weldetia.zennolin_api.params.cloud

import de.weldetia.zennolin_api.params.ParamsMapBuilder

class ShareDataPasswordProtected @JvmOverloads constructor(
    fileID: Long, isFolder: Boolean,
    private val password: String? = null
) : ShareData(fileID, isFolder) {

    override fun buildParams(): ParamsMapBuilder {
        return super.buildParams()
            .putStringIfNotEmpty("password", password)
    }
}
