package de.weldetia.zennolin.model.sharing.bases

import android.os.Parcelable

import de.weldetia.zennolin.model.sharing.ShareTargetType

/**
 * Defines a base class for the realisation of a sharing process.
 */
abstract class ShareObject : Parcelable {

    // region Variables

    private var progressListener: ((Int) -> Unit)? = null

    // endregion

    // region Setter

    protected fun setProgressListenerUnchecked(progressListener: ((Int) -> Unit)?) {
        this.progressListener = progressListener
    }

    /**
     * Public counterpart of setProgressListenerUnchecked; both just store the listener, and null
     * clears it.
     */
    fun setProgressListener(progressListener: ((Int) -> Unit)?) {
        this.progressListener = progressListener
    }

    // endregion

    // region Getter

    protected fun getProgressListener(): ((Int) -> Unit)? = progressListener

    /**
     * Subclasses list the target types they can handle; supportsTargetType checks membership in
     * this collection.
     */
    protected abstract fun getSupportedTargetTypes(): Collection<ShareTargetType>

    /**
     * Defaults to false; subclasses return true when the content itself demands encryption.
     */
    open fun isEncryptionRequired(): Boolean = false

    /**
     * @return True - it is possible to upload the content in unencrypted formar
     * false - the content [mustn't/has to] be encrypted before upload
     */
    open fun isUnencryptedShareAllowed(): Boolean = false

    /**
     * @return True - the shared data has to be encrypted
     */
    open fun isEncryptionForced(): Boolean {
        // Defaults to false so only subclasses with encrypted content force encryption.
        return false
    }

    // endregion

    // region Methods

    fun supportsTargetType(type: ShareTargetType): Boolean {
        return getSupportedTargetTypes().contains(type)
    }

    // endregion

    override fun describeContents(): Int = 0
}
