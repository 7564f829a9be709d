/*
 * Holds a media item's width and height with getters and setters, reading them from server JSON,
 * where a missing width or height becomes -1. It also writes them back to JSON and compares or
 * merges sizes with another instance.
 */
package de.weldetia.zennolin_api.model.cloud

import android.os.Parcel
import android.os.Parcelable

import androidx.annotation.Keep

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.jalvirio.zennolin.stashlog.logErrorWithException

import org.json.JSONException

import kotlinx.parcelize.Parcelize

/**
 * Stores the width and height of a media item, -1 if unknown.
 * */
@Parcelize
data class MediaDimension(private var width: Int, private var height: Int) : Parcelable {

    fun getWidth() = width

    fun getHeight() = height

    fun setWidth(width: Int) {
        this.width = width
    }

    fun setHeight(height: Int) {
        this.height = height
    }

    private constructor(parcel: Parcel) : this(parcel.readInt(), parcel.readInt())

    @Keep
    @Suppress("LocalVariableName")
    constructor(json: ServerJsonObject) : this(json.optInt("width", -1), json.optInt("height", -1)) {}

    @Throws(JSONException::class)
    constructor(json: String?) : this(ServerJsonObject(json)) {}

    /**
     * A JSONException while putting values is logged, and the possibly partial object is still
     * returned.
     */
    fun toJson(): ServerJsonObject {
        val json = ServerJsonObject()
        try {
            json.put("width", width)
            json.put("height", height)
        } catch (e: JSONException) {
            this.logErrorWithException("Couldn't convert MediaDimension to JSON", e)
        }
        return json
    }

    fun toJsonString(): String {
        return toJson().toString()
    }

    fun withZeroHeight(): MediaDimension {
        return copy(height = 0)
    }

    /**
     * A null other counts as not differing.
     */
    fun differsFrom(other: MediaDimension?): Boolean {
        return other != null && (other.width != width || other.height != height)
    }


    /**
     * In effect, both values are copied from other: a -1 is replaced and so is any differing
     * value, so after the call both match other.
     */
    fun mergeFrom(other: MediaDimension) {
        if (width == -1 || width != other.width) {
            width = other.width
        }
        if (height == -1 || height != other.height) {
            height = other.height
        }
    }
}
