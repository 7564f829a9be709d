package de.weldetia.zennolin_api.model.enums

import de.jalvirio.zennolin.stashlog.logErrorTag
import kotlinx.serialization.Serializable

/**
 * This enum list all marketplace module we can handle with our client
 * @property module: the module string the server sent
 */
@Serializable
enum class MarketplaceModule(val module: String) {

    /** Module offering fast create broadcasts for your team **/
    BROADCASTS("broadcasts"),

    /** Marketplace module offering a calendar */
    CALENDAR("calendar"),

    /** Marketplace module offering conferencing functionality */
    CONFERENCING("conferencing"),

    /**  Module offering file synchronization with groups for your team */
    FILE_SYNC("sync"),

    /** Provide giphy functionality provided by giphy.com */
    GIPHY("giphy"),

    /** This module will add a new kind of group module called "read only channel" */
    READ_ONLY_CHANNELS("read-only-channels"),

    /** This module will provide a general way to send surveys */
    SURVEY("survey"),

    /** This module will translate all incoming messages and files names */
    TRANSLATE_MESSAGES("translate-messages"),

    /** Marketplace module offering voip functionality */
    VOIP("voip"),

    /** unknown marketplace module, can not handle this */
    UNKNOWN(module = "unknown");

    companion object {
        /**
         * Keys are the server strings, not the constant names, so "sync" maps to FILE_SYNC. The
         * UNKNOWN entry is also keyed here, so "unknown" resolves without logging.
         */
        private val map: Map<String, MarketplaceModule> = values().associateBy { it.module }

        @JvmStatic
        fun findByKey(moduleString: String): MarketplaceModule {
            // A module string that is not in the map is logged as an error and returned as
            // UNKNOWN, so a new server module never throws here. The match is exact, with no
            // trimming or case folding.
            return map[moduleString] ?: UNKNOWN.also {
                MarketplaceModule::class.java.simpleName.logErrorTag(
                    "No enum found for marketplace module: $moduleString"
                )
            }
        }
    }
}
