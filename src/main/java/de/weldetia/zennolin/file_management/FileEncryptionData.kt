/*
 * Holds a file's IV, its symmetric algorithm and its AES keys. The object can move through kotlinx
 * serialization, with keys going through AESEncryptionKeySerializer, or through an Android Parcel.
 * writeToParcel and the Parcel constructor must use the same field order: IV, algorithm, keys.
 * equals and hashCode compare the IV by content rather than by array reference.
 */
package de.weldetia.zennolin.file_management

import android.os.Parcel
import android.os.Parcelable
import de.weldetia.zennolin_api.APIUtils.CryptoUtils
import de.weldetia.zennolin_api.APIUtils.ParcelUtils
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKey
import de.weldetia.zennolin_api.model.encrypt.AESEncryptionKeySerializer
import kotlinx.serialization.Serializable
import java.util.ArrayList

@Serializable
class FileEncryptionData(
    var iv: ByteArray? = null,
    val encryptionAlgorithm: CryptoUtils.SymmetricKeyEncryptionAlgorithm,
    var encryptionKeys: List<@Serializable(with = AESEncryptionKeySerializer::class) AESEncryptionKey>? = null
) : Parcelable {

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FileEncryptionData

        // Two null IVs are equal, but a null IV never equals a non-null one. Non-null IVs are
        // compared byte by byte.
        if (iv != null) {
            if (other.iv == null) return false
            if (!iv.contentEquals(other.iv)) return false
        } else if (other.iv != null) return false
        if (encryptionKeys != other.encryptionKeys) return false
        if (encryptionAlgorithm != other.encryptionAlgorithm) return false
        return true
    }

    /**
     * Uses contentHashCode so that equal IV bytes hash alike, which keeps it consistent with
     * equals.
     */
    override fun hashCode(): Int {
        var result = iv?.contentHashCode() ?: 0
        result = 31 * result + (encryptionKeys?.hashCode() ?: 0)
        result = 31 * result + encryptionAlgorithm.hashCode()
        return result
    }

    /**
     * Reads fields in write order. An algorithm that cannot be read as an enum value falls back to
     * UNKNOWN.
     */
    constructor(parcel: Parcel) : this(
        iv = ParcelUtils.readByteArray(parcel),
        encryptionAlgorithm = ParcelUtils.readEnum(CryptoUtils.SymmetricKeyEncryptionAlgorithm.values(), parcel)
            ?: CryptoUtils.SymmetricKeyEncryptionAlgorithm.UNKNOWN,
        encryptionKeys = ParcelUtils.readList(ArrayList(), AESEncryptionKey::class.java.classLoader, parcel)
    )

    /**
     * Zero signals that no special contents, such as file descriptors, are present.
     */
    override fun describeContents(): Int {
        return 0
    }

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        ParcelUtils.writeByteArray(iv, parcel)
        ParcelUtils.writeEnum(encryptionAlgorithm, parcel)
        ParcelUtils.writeNullableList(encryptionKeys, parcel)
    }

    /**
     * Naming the companion CREATOR exposes the static CREATOR field that Parcel unmarshalling
     * looks up.
     */
    companion object CREATOR : Parcelable.Creator<FileEncryptionData> {
        override fun createFromParcel(parcel: Parcel): FileEncryptionData {
            return FileEncryptionData(parcel)
        }

        override fun newArray(size: Int): Array<FileEncryptionData?> {
            return arrayOfNulls(size)
        }
    }
}
