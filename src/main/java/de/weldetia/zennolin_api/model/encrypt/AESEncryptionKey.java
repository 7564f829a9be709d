/*
 * Holds an AES key's plain bytes and, when set, its encrypted bytes, and moves both across Android
 * parcels. A key is built from a hex string, through setters or from a parcel. The getters expose
 * either byte array as hex or Base64 text, and isReady and hasEncryptedKey tell callers which
 * forms are present.
 */
package de.weldetia.zennolin_api.model.encrypt;

import android.os.Parcel;
import android.os.Parcelable;

import de.weldetia.zennolin_api.APIUtils.CryptoUtils;
import de.weldetia.zennolin_api.APIUtils.ParcelUtils;
import de.weldetia.zennolin_api.model.base.EncryptionKeyBase;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.bouncycastle.util.encoders.Base64;
import org.bouncycastle.util.encoders.Hex;

/**
 * Holds the plain key bytes and, optionally, the encrypted key bytes.
 */
public class AESEncryptionKey implements EncryptionKeyBase, Parcelable {

    /**
     * Package-private and returned by getKey without copying, so changes made through either the
     * field or the returned array reach this key.
     */
    byte[] keyBytes;
    byte[] encryptedKeyBytes;

    protected AESEncryptionKey() {

    }

    protected AESEncryptionKey(@Nonnull String keyString) {
        keyBytes = CryptoUtils.decodeHex(keyString);
    }

    @Override
    public void setEncryptedHex(String encryptedKey) {
        this.encryptedKeyBytes = Hex.decode(encryptedKey);
    }

    /**
     * A key can be used once its plain bytes are set.
     */
    public boolean isReady() {
        byte[] key = getKey();
        // Null and empty plain bytes both count as not ready; for example, an empty array gives
        // false.
        return key != null && key.length > 0;
    }

    @Override
    public boolean hasEncryptedKey() {
        return encryptedKeyBytes != null && encryptedKeyBytes.length > 0;
    }

    @Override
    public String getKeyHex() {
        return Hex.toHexString(keyBytes);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void setKey(byte[] keyBytes) {
        this.keyBytes = keyBytes;
    }

    @Override
    public String getKeyBase64() {
        return Base64.toBase64String(getKey());
    }

    @Override
    public String getEncryptedBase64() {
        // Returns null when no encrypted bytes are set; an empty array instead gives an empty
        // string while hasEncryptedKey reports false.
        return encryptedKeyBytes == null ? null : Base64.toBase64String(encryptedKeyBytes);
    }

    @Override
    public byte[] getKey() {
        return keyBytes;
    }

    @Override
    @Nullable
    public String getEncryptedHex() {
        return encryptedKeyBytes == null ? null : Hex.toHexString(encryptedKeyBytes);
    }

    @Override
    public byte[] getEncryptedKey() {
        return encryptedKeyBytes;
    }

    @Override
    public void setEncryptedKey(byte[] encryptedKey) {
        this.encryptedKeyBytes = encryptedKey;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The length goes first so the parcel constructor can size its array before reading;
        // keyBytes must be set, because its length is read here.
        dest.writeInt(keyBytes.length);
        dest.writeByteArray(keyBytes);
        ParcelUtils.writeByteArray(encryptedKeyBytes, dest);
    }

    protected AESEncryptionKey(Parcel in) {
        // Reads in the order writeToParcel wrote: key length, key bytes, then encrypted bytes.
        this.keyBytes = new byte[in.readInt()];
        in.readByteArray(this.keyBytes);
        this.encryptedKeyBytes = ParcelUtils.readByteArray(in);
    }

    public static final Creator<AESEncryptionKey> CREATOR = new Creator<AESEncryptionKey>() {
        @Override
        public AESEncryptionKey createFromParcel(Parcel source) {
            return new AESEncryptionKey(source);
        }

        @Override
        public AESEncryptionKey[] newArray(int size) {
            return new AESEncryptionKey[size];
        }
    };
}
