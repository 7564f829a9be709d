package de.weldetia.zennolin.start.crypto.common

import android.content.Context
import android.content.DialogInterface

import androidx.appcompat.app.AlertDialog

import com.google.android.material.dialog.MaterialAlertDialogBuilder

import de.weldetia.zennolin.R
import de.weldetia.zennolin.extensions.createMaterialAlertDialog

object CryptoDialogProvider {

    /**
     * Creates a dialog depending on the [signatureIssueType]
     *
     * @param signatureIssueType Determines which type of dialog will be created
     * @param onCancelListener will be triggered, if the "cancel" button has been selected
     * @param onContinueListener will be triggered, if the "continue"/"ok" button has been selected
     */
    @JvmStatic
    @JvmOverloads
    fun createSignatureIssueDialog(
        context: Context,
        signatureIssueType: UserSignatureIssue,
        onCancelListener: DialogInterface.OnClickListener? = null,
        onContinueListener: DialogInterface.OnClickListener,
    ): AlertDialog? {
        // Stays null only for NONE, which returns early, so the builder is set before it is used
        // below.
        var builder: MaterialAlertDialogBuilder? = null
        // Set in each branch: OK for a missing signing key, Continue for an invalid signature.
        var positiveButtonId = 0
        val negativeButtonId = R.string.cancel

        // The when covers every enum value; a new UserSignatureIssue value will not compile until
        // it gets a branch here.
        when (signatureIssueType) {
            UserSignatureIssue.MISSING_SIGNING_KEY -> {
                builder = context.createMaterialAlertDialog()
                    .setTitle(R.string.invitation_missing_signing_key_dialog_title)
                    .setMessage(R.string.invitation_missing_signing_key_dialog_description)
                positiveButtonId = R.string.ok
            }
            UserSignatureIssue.INVALID_SIGNATURE -> {
                builder = context.createMaterialAlertDialog()
                    .setTitle(R.string.invitation_verification_issue_dialog_title)
                    .setMessage(R.string.invitation_verification_issue_dialog_description)
                positiveButtonId = R.string.string_continue
            }
            // No issue means no dialog; callers must handle a null return.
            UserSignatureIssue.NONE -> return null
        }

        // Every dialog here is non-cancelable, so it can only be closed through a button and the
        // matching listener always runs, except where a listener is null.
        return builder.setPositiveButton(positiveButtonId, onContinueListener)
            .setNegativeButton(negativeButtonId, onCancelListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Dialog which informs user about missing or invalid signatures/keys of the Channel
     *
     * @param onDiscardListener will be triggered, if the "discard"-button has been selected
     * @param onIgnoreListener will be triggered, if the "ignore"-button has been selected
     */
    @JvmStatic
    fun createChatVerificationIssueDialog(
        context: Context,
        onDiscardListener: DialogInterface.OnClickListener,
        onIgnoreListener: DialogInterface.OnClickListener,
    ): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.chat_verification_issue_dialog_title)
            .setMessage(R.string.chat_verification_issue_dialog_description)
            .setPositiveButton(R.string.chat_verification_issue_dialog_positive, onDiscardListener)
            .setNegativeButton(R.string.chat_verification_issue_dialog_negative, onIgnoreListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Dialog, displayed on attempt to generate new encryption keys if user already has them
     *
     * @param onResetListener will be triggered, if the "reset"/"ok" button has been selected
     * @param onCancelListener will be triggered, if the "cancel" button has been selected
     */
    fun createEncryptionResetDialog(
        context: Context,
        onResetListener: DialogInterface.OnClickListener,
        onCancelListener: DialogInterface.OnClickListener,
    ): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.encryption_generate_forgotten_dialog_title)
            .setMessage(R.string.encryption_generate_forgotten_dialog_description)
            .setPositiveButton(R.string.reset, onResetListener)
            .setNegativeButton(R.string.cancel, onCancelListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Creates a dialog informing the user that upload of encryption key pair failed
     *
     * @param onRetryListener will be triggered, if the "retry"-button has been selected
     * @param onAbortListener will be triggered, if the "abort"-button has been selected
     */
    fun createUploadKeyPairErrorDialog(
        context: Context,
        onRetryListener: DialogInterface.OnClickListener,
        onAbortListener: DialogInterface.OnClickListener,
    ): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.error)
            .setMessage(R.string.dialog_upload_key_pair_error)
            .setPositiveButton(R.string.retry, onRetryListener)
            .setNegativeButton(R.string.abort, onAbortListener)
            .setCancelable(false)
            .show()
    }

    /**
     * Creates a dialog informing the user that the encryption password must be different.
     */
    fun createPasswordDifferentDialog(context: Context): AlertDialog {
        return context.createMaterialAlertDialog()
            .setTitle(R.string.warning)
            .setMessage(R.string.dialog_encryption_password_must_be_different)
            .setPositiveButton(R.string.ok, null)
            .setCancelable(false)
            .show()
    }
}
