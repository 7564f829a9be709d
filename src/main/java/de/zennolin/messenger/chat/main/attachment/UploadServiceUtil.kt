/*
 * These extensions attach URIs to an Intent as one ClipData and add a read grant, plus a write
 * grant on request. attachUri, attachFileProvider and attachFileProviders all feed attachUris,
 * which folds the URIs into a single ClipData. Providers that are not a UriFileProvider, or that
 * return no raw file, are skipped.
 */
package de.zennolin.messenger.chat.main.attachment

import android.content.ClipData
import android.content.ContentResolver
import android.content.Intent
import android.net.Uri
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.UriFileProvider

fun ClipData?.addUriToClipData(uri: Uri): ClipData?  {
    // Only content URIs are added, and any other scheme returns the receiver unchanged.
    if (uri.scheme == ContentResolver.SCHEME_CONTENT) {
        return this?.apply {
            addItem(ClipData.Item(uri))
        } ?: ClipData.newRawUri("", uri)
    }

    return this
}

fun Intent.attachUris(uris: Collection<Uri>, writePermission: Boolean = false) = apply {
    // If no URI has the content scheme, the fold stays null, so neither ClipData nor flags are
    // set.
    uris.fold<Uri, ClipData?>(null) { acc, uri -> acc.addUriToClipData(uri) }?.let {
        applyClipData(it, writePermission)
    }
}

fun Intent.applyClipData(clipData: ClipData, writePermission: Boolean = false) {
    addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION or if (writePermission) Intent.FLAG_GRANT_WRITE_URI_PERMISSION else 0)
    this.clipData = clipData
}

fun Intent.attachUri(uri: Uri, writePermission: Boolean = false) = attachUris(listOf(uri), writePermission)

fun Intent.attachFileProvider(fileProvider: FileProvider<*>, writePermission: Boolean = false) = apply {
    (fileProvider as? UriFileProvider)?.getRawFile()?.let {
        attachUri(it, writePermission)
    }
}

fun Intent.attachFileProviders(providers: Collection<FileProvider<*>>, writePermission: Boolean = false) = attachUris(providers.mapNotNull { (it as? UriFileProvider)?.getRawFile() }, writePermission)
