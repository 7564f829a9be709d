package de.weldetia.zennolin.repository

import android.content.Context
import androidx.annotation.AnyThread
import androidx.annotation.StringRes
import androidx.fragment.app.Fragment
import de.weldetia.zennolin.R
import de.weldetia.zennolin.coroutines.launchMainShortcut
import de.weldetia.zennolin.extensions.createMaterialAlertDialogCentered
import de.weldetia.zennolin.extensions.showLongToast
import de.weldetia.zennolin.extensions.showLongToastRes
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.utils.ServerErrorUtils
import de.weldetia.zennolin_api.model.connection.Error
import de.weldetia.zennolin_api.response.ApiEmptyResponse
import de.weldetia.zennolin_api.response.ApiErrorResponse
import de.weldetia.zennolin_api.response.ApiResponse
import de.weldetia.zennolin_api.response.ApiSuccessResponse

/**
 * A generic way to hold a value with its loading status.
 *
 * @param status Status of a resource that is provided to the UI.
 *
 *               Possible states:
 *
 *               * [Status.SUCCESS]
 *
 *               * [Status.ERROR]
 *
 *               * [Status.LOADING]
 *
 * @param data Field corresponding to the value
 *
 * @param dataSource A resource may contain the same data from multiple sources. A [DataSource]
 *               can provide additional information about this, if provided.
 * @param apiError The raw, detailed [Error] from the API, if any occurred. Not present for pure success states.
 *  @param message Additional message intended to be shown instead of the error to the user, if provided.
 *  __Note__: If neither a message nor an [Error] is present, [resolveMessage] returns a localized fallback message.
 */
@Suppress("unused")
data class Resource<out T> @JvmOverloads constructor(
    val status: Status,
    val data: T? = null,
    val dataSource: DataSource = DataSource.UNKNOWN,
    val apiError: Error? = null,
    val message: String? = apiError?.message ?: null
) {

    /**
     * Returns `true` if this instance represents a successful outcome without data.
     * In this case [isSuccess] returns `true` and [data] is null
     */
    val isEmptySuccess: Boolean
        get() {
            // A SUCCESS holding null data counts as empty, whichever data source it reports.
            return status == Status.SUCCESS && data == null
        }

    /** The [data], under the name most callers read it by. */
    val value: T?
        get() = data

    enum class Status { SUCCESS, ERROR, LOADING }

    fun showErrorToast(context: Context) {
        this.showErrorToastWithFallback(context, R.string.server_short_unknown_error)
    }

    fun showErrorToastWithFallback(context: Context, @StringRes fallback: Int = R.string.server_short_unknown_error) {
        // The toast is posted through the main-thread launcher, so this may be called from any
        // thread; the message is resolved there as well.
        launchMainShortcut {
            val message = resolveMessageOrNull(context)
            if (message != null)
                context.showLongToast(message)
            else context.showLongToastRes(fallback)
        }
    }

    fun showErrorToast(fragment: Fragment) {
        this.showErrorToastWithFallback(fragment, R.string.server_short_unknown_error)
    }

    fun showErrorToastWithFallback(fragment: Fragment, @StringRes fallback: Int = R.string.server_short_unknown_error) {
        // Falls back from the fragment's context to its activity and then to the application
        // context, so a detached fragment still gets a toast.
        val context = (fragment.context ?: fragment.activity ?: App.context)
        this.showErrorToastWithFallback(context, fallback)
    }

    @AnyThread
    fun showErrorDialog(context: Context) {
        this.showErrorDialogWithFallback(context, R.string.server_short_unknown_error)
    }

    @AnyThread
    fun showErrorDialogWithFallback(context: Context, @StringRes fallback: Int = R.string.server_short_unknown_error) {
        // Dialog creation and showing happen inside the main-thread launcher, which is why this
        // method is marked as callable from any thread.
        launchMainShortcut {
            val dialog = context.createMaterialAlertDialogCentered()
                .setTitle(R.string.error)
                .setPositiveButton(R.string.ok, null)
            val message = resolveMessageOrNull(context)
            if (message != null)
                dialog.setMessage(message)
            else dialog.setMessage(fallback)
            dialog.show()
        }
    }

    /**
     * Returns a copy of this instance with the given [value].
     */
    fun <T> withData(value: T?): Resource<T> {
        // Keeps status, source, error and message and swaps only the data, which lets the type
        // parameter change.
        return Resource<T>(status, value, dataSource, apiError, message)
    }

    /**
     * Returns a message for this instance. If neither a message nor an API error is present,
     * a general fallback message will be provided instead.
     */
    fun resolveMessage(context: Context): String {
        // With neither a message nor an API error, the generic localized text is returned directly
        // and no translation is attempted.
        if (message == null && apiError == null) {
            return context.getString(R.string.server_message_unknown_error)
        }
        // A blank or empty message is not sent for translation; it falls through so the API error
        // can supply the text instead.
        var message = if (message != null && message.isNotEmpty()) {
            ServerErrorUtils.translateServerMessage(message, context)
        } else {
            ""
        }

        // Reached with an empty message only when the message was null or empty and an API error
        // exists, so the error's localized text replaces it.
        if (message.isEmpty() && apiError != null) {
            message = ServerErrorUtils.getLocalizedErrorMessage(apiError, context)
        }
        return message
    }

    /**
     * Returns a message for this instance. If no usable message could be found,
     * `null` will be returned.
     */
    fun resolveMessageOrNull(context: Context): String? {
        // Blank results count as unusable, so callers fall back to their own string resource
        // rather than showing an empty toast or dialog.
        return resolveMessage(context).takeIf { it.isNotBlank() }
    }

    val isError: Boolean
        get() = status === Status.ERROR

    /**
     * True for any error, even one that still carries data, and for any state without data,
     * including LOADING.
     */
    fun hasNoDataOrError(): Boolean = data == null || isError

    val isLoading: Boolean
        get() = status === Status.LOADING

    val isSuccess: Boolean
        get() = status === Status.SUCCESS

    companion object {
        @JvmStatic
        fun <T> loading(): Resource<T> {
            return Resource<T>(Status.LOADING, null, DataSource.NONE)
        }

        @JvmStatic
        fun <T> loadingWithData(data: T?): Resource<T> {
            // Data that is present is tagged UNKNOWN and null data is tagged NONE; the other
            // factories with data use the same rule.
            return loadingWithDataAndSource(data, if (data != null) DataSource.UNKNOWN else DataSource.NONE)
        }

        @JvmStatic
        fun <T> loadingWithDataAndSource(data: T?, dataSource: DataSource): Resource<T> {
            return Resource<T>(Status.LOADING, data, dataSource)
        }

        /**
         * The default source follows the receiver: null gives NONE, anything else gives UNKNOWN. A
         * caller may pass an explicit source instead.
         */
        fun <T> T?.loadingWithSource(
            dataSource: DataSource = if (this == null) DataSource.NONE else DataSource.UNKNOWN
        ): Resource<T> {
            return loadingWithDataAndSource(this, dataSource)
        }

        fun <T> T?.successWithSource(
            dataSource: DataSource = if (this == null) DataSource.NONE else DataSource.UNKNOWN
        ): Resource<T> {
            return successWithDataAndSource(this, dataSource)
        }

        @JvmStatic
        fun <T> successWithDataAndSource(data: T?, dataSource: DataSource): Resource<T> {
            return Resource<T>(Status.SUCCESS, data, dataSource)
        }

        @JvmStatic
        fun <T> success(data: T?): Resource<T> {
            return successWithDataAndSource(data, if (data != null) DataSource.UNKNOWN else DataSource.NONE)
        }

        /** Success with the given [source]; a null source follows the rule above. */
        @JvmStatic
        fun <T> success(data: T?, source: DataSource?): Resource<T> =
            successWithDataAndSource(data, source ?: sourceOf(data))

        /** Loading with [data] and an optional [source]; a null source follows the rule above. */
        @JvmStatic
        @JvmOverloads
        fun <T> loading(data: T?, source: DataSource? = null): Resource<T> =
            loadingWithDataAndSource(data, source ?: sourceOf(data))

        /** Error with [data], the API [error] and an optional [source]. */
        @JvmStatic
        @JvmOverloads
        fun <T> error(data: T?, error: Error, source: DataSource? = null): Resource<T> =
            errorWithDataAndSource(data, error, source ?: sourceOf(data))

        /** Error with [data] and a [message] for the user, without an API error. */
        @JvmStatic
        @JvmOverloads
        fun <T> error(data: T?, message: String, source: DataSource? = null): Resource<T> =
            errorWithDataMessageAndSource(data, message, source ?: sourceOf(data))

        private fun sourceOf(data: Any?) = if (data != null) DataSource.UNKNOWN else DataSource.NONE

        @JvmStatic
        fun <T> error(apiError: Error): Resource<T> {
            return errorWithDataAndSource(null, apiError, DataSource.NONE)
        }
        @JvmStatic
        fun <T> errorWithText(error: Error, message: String): Resource<T> {
            // Unlike error(), this keeps the given text as the message instead of the error's own
            // message, so resolveMessage translates this text first.
            return Resource<T>(Status.ERROR, null, DataSource.NONE, error, message)
        }


        @JvmStatic
        fun <T> errorWithData(data: T?, apiError: Error): Resource<T> {
            return errorWithDataAndSource(data, apiError, if (data != null) DataSource.UNKNOWN else DataSource.NONE)
        }
        @JvmStatic
        fun <T> errorWithDataAndSource(data: T?, apiError: Error, dataSource: DataSource): Resource<T> {
            return Resource<T>(Status.ERROR, data, dataSource, apiError)
        }

        fun <T> T?.errorWithSource(
            error: Error,
            dataSource: DataSource = if (this == null) DataSource.NONE else DataSource.UNKNOWN
        ): Resource<T> {
            return errorWithDataAndSource(this, error, dataSource)
        }

        @JvmStatic
        fun <T> errorWithDataAndMessage(data: T? = null, message: String?): Resource<T> {
            return errorWithDataMessageAndSource(data, message, if (data != null) DataSource.UNKNOWN else DataSource.NONE)
        }

        @JvmStatic
        fun <T> errorWithDataMessageAndSource(
            data: T? = null,
            message: String?,
            dataSource: DataSource = if (data == null) DataSource.NONE else DataSource.UNKNOWN
        ): Resource<T> {
            // No API error is attached here, so a null message makes resolveMessage return the
            // generic unknown-error text.
            return Resource<T>(Status.ERROR, data, dataSource, null, message)
        }

        fun <T> T?.errorWithMessageAndSource(
            message: String? = null,
            dataSource: DataSource = if (this == null) DataSource.NONE else DataSource.UNKNOWN
        ): Resource<T> {
            return errorWithDataMessageAndSource(this, message, dataSource)
        }

        fun <T> emptyError(): Resource<T> = errorWithDataAndMessage(null, null)

        @JvmStatic
        fun <T> errorWithMessage(message: String?): Resource<T> {
            return errorWithDataAndMessage(null, message)
        }

        fun <T> fromResponse(response: ApiResponse<T?>): Resource<T> {
            return when {
                response is ApiSuccessResponse -> {
                    success(response.data)
                }
                response is ApiEmptyResponse -> {
                    // An empty response becomes a success with null data, so isEmptySuccess is
                    // true for it.
                    successWithDataAndSource(null, DataSource.NONE)
                }
                else -> {
                    // Any response that is neither a success nor an empty response is cast to
                    // ApiErrorResponse; a different subtype would throw a ClassCastException here.
                    error((response as ApiErrorResponse).error)
                }
            }
        }
    }
}
