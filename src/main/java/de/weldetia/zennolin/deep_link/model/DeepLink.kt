/*
 * Represents a parsed deep link as scheme, action, optional target and parameter map, and carries
 * it across Parcel boundaries. writeToParcel and fromParcel must agree on field order: original
 * URI, scheme, action, target, then a parameter count followed by ordinal/value pairs, with -1
 * standing for no parameters. toString rebuilds a URI-like string, and Builder collects the
 * optional parts before constructing the object.
 */
package de.weldetia.zennolin.deep_link.model

import android.net.Uri
import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin.deep_link.model.Target.NO_TARGET
import de.weldetia.zennolin_api.APIUtils.ParcelUtils

/**
 * Type Safety for Deep Links.
 * Contains possible needed params and the target + action of the link.
 */
class DeepLink : Parcelable {
    val scheme: String
    val action: Action
    val target: Target
    val params: Map<Parameter, String>
    val originalUri: Uri?

    constructor(scheme: String,
                action: Action,
                params: Map<Parameter, String>,
                originalUri: Uri? = null,
                target: Target = NO_TARGET) {
        this.scheme = scheme
        this.action = action
        this.params = params
        this.originalUri = originalUri
        this.target = target
    }

    companion object {

        @JvmStatic
        fun fromParcel(parcel: Parcel): DeepLink {

            val originalUri = parcel.readParcelable<Uri>(Uri::class.java.classLoader)
            val scheme = parcel.readString() ?: ""
            // When readEnum yields null, the action becomes UNKNOWN, just as the target below
            // becomes NO_TARGET.
            val action = ParcelUtils.readEnum(Action.values(), parcel) ?: Action.UNKNOWN
            val target = ParcelUtils.readEnum(Target.values(), parcel) ?: NO_TARGET
            val params: MutableMap<Parameter, String>
            val parametersAmount = parcel.readInt()
            // -1 is what writeToParcel writes for an empty map, so it reads back as an empty map
            // without running the loop.
            when (parametersAmount) {
                -1 -> params = mutableMapOf()
                else -> {
                    params = LinkedHashMap()
                    for (i in 0 until parametersAmount) {
                        val enumOrdinal = parcel.readInt()
                        // Parameters travel by ordinal, so reordering the Parameter enum changes
                        // how stored parcels decode.
                        val parameter = Parameter.values()[enumOrdinal]
                        val value = parcel.readString() ?: ""
                        params[parameter] = value
                    }
                }
            }

            return DeepLink(scheme, action, params, originalUri, target)
        }

        @JvmField
        val CREATOR: Parcelable.Creator<DeepLink> = object : Parcelable.Creator<DeepLink> {
            override fun createFromParcel(parcel: Parcel): DeepLink {
                return fromParcel(parcel)
            }

            override fun newArray(size: Int): Array<DeepLink?> {
                return arrayOfNulls(size)
            }
        }
    }

    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(originalUri, flags)
        dest.writeString(scheme)
        ParcelUtils.writeEnum(action, dest)
        ParcelUtils.writeEnum(target, dest)
        if (params.isNotEmpty()) {
            dest.writeInt(params.size)
            // Each entry is written as ordinal then string, the same order the read loop expects.
            params.forEach { (key, value) ->
                dest.writeInt(key.ordinal)
                dest.writeString(value)
            }
        } else {
            dest.writeInt(-1)
        }
    }

    override fun toString(): String {
        return buildString {
            append("$scheme://")
            append("${action.actionString}/")
            if (target != NO_TARGET) {
                append("${target.targetString}/")
            }
            if (params.isNotEmpty()) {
                append("?")
                params.forEach { (key, value) ->
                    append("${key.parameterString}=$value&")
                }
                // Drops the trailing ampersand; with a single ID entry of 5 the tail goes from
                // ?id=5& to ?id=5.
                deleteCharAt(this.lastIndex)
            }
        }
    }

    /**
     * Until the with methods set them, the target stays NO_TARGET, params stay empty and the
     * original URI stays null; each with method returns the builder for chaining.
     */
    class Builder(val scheme: String, val action: Action) {
        var target: Target = NO_TARGET
        var params: Map<Parameter, String> = mutableMapOf()
        var originalUri: Uri? = null

        fun withTarget(target: Target) = apply { this.target = target }
        /**
         * Copies the given map, so later changes to the caller's map do not reach the builder.
         */
        fun withParams(params: Map<Parameter, String>) = apply { this.params = params.toMutableMap() }
        fun withOriginalUri(originalUri: Uri) = apply { this.originalUri = originalUri }
        fun build(): DeepLink {
            return DeepLink(scheme,
                            action,
                            params,
                            originalUri,
                            target)
        }
    }
}
