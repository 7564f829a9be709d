/*
 * Open root type for API models, holding the shared "unknown" placeholder.
 */
package de.weldetia.zennolin_api.model.base

open class BaseModel {

    companion object {
        const val UNKNOWN = "unknown"
    }

}
