/*
 * Turns Android content, document and file URIs into filesystem paths, display names, extensions
 * and sizes by querying the ContentResolver. resolveResult branches first on the document
 * provider's authority (external storage, downloads, media) and otherwise on the scheme, reading
 * the DATA column through getDataColumn; getPath keeps only the path. getFileNameWithMime takes
 * the provider's display name or, failing that, the last segment of getPath's result, then appends
 * an extension derived from the MIME type. getMimeExtension calls getFileName when the MIME type
 * is the generic octet-stream. No state is shared between calls; each resolveResult call builds a
 * fresh Result.
 */
package de.weldetia.zennolin.utils;

import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.Context;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.provider.OpenableColumns;
import android.util.Log;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.documentfile.provider.DocumentFile;

import com.google.common.primitives.Longs;

import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;

public class UriUtil {


	/**
	 * Returns the DATA value of the first row, or null when the query yields no cursor or no rows;
	 * the finally block closes the cursor even when getColumnIndexOrThrow throws because the
	 * provider lacks the column, and that exception reaches the caller.
	 */
	@Nullable
	private static String getDataColumn(Context context, Uri uri, String selection,
											String[] selectionArgs) {
		Cursor cursor = null;
		final String column = MediaStore.Files.FileColumns.DATA;
		final String[] projection = {
			column
		};

		try {
			cursor = context.getContentResolver().query(uri, projection, selection, selectionArgs,
					null);
			if (cursor != null && cursor.moveToFirst()) {
				final int index = cursor.getColumnIndexOrThrow(column);
				return cursor.getString(index);
			}
		} finally {
			if (cursor != null) {
				cursor.close();
			}
		}
		return null;
	}

	/**
	 * Returns null only when the resolver knows no MIME type; otherwise it prefers the name's own
	 * extension for octet-stream, then the MIME lookup, then the raw subtype.
	 */
	public static String getMimeExtension(Context context, ContentResolver cr, Uri uri) {
		String mime = cr.getType(uri);
		if (mime == null) {
			return null;
		}
		if (mime.equals("application/octet-stream")) {
			String fileName = getFileName(context, cr, uri);
			String fullPath = FileTypeUtils.getExtension(fileName);
			// getExtension returns an empty string when there is no extension, so an empty result
			// falls through to the MIME lookup.
			if (!fullPath.isEmpty()) {
				return fullPath;
			}
		}
		String ext = FileTypeUtils.getExtensionForMimeType(mime);
		// Fallback when the lookup knows the type: the text after the last slash is used, so
		// "application/x-foo" yields "x-foo".
		if (ext == null && mime.contains("/")) {
			String[] split = mime.split("/");
			return split[split.length - 1];
		}
		return ext;
	}

	/**
	 * Uses -1 as "unknown": the provider's SIZE column wins, otherwise the stream is measured, and
	 * 0 is returned when measuring the stream throws; inputStream must be non-null whenever the
	 * provider gives no size.
	 */
	public static long getFileSize(ContentResolver cr, Uri uri, InputStream inputStream) {
		long fileSize = -1;
		Cursor returnCursor = cr.query(uri, null, null, null, null);
		if ( returnCursor != null ) {
			try {
				if ( returnCursor.moveToFirst() && !returnCursor.isNull(returnCursor.getColumnIndex(OpenableColumns.SIZE)) ) {
					fileSize = returnCursor.getLong(returnCursor.getColumnIndex(OpenableColumns.SIZE));
				}
			} catch ( IllegalStateException e ) {
				LogUtils.errorTagWithThrowable(UriUtil.class.getSimpleName(), "getFileSize: ", e);
			}
			// Closing after the try/catch releases the cursor even when an IllegalStateException
			// was logged.
			returnCursor.close();
		}

		if (fileSize == -1) {
			try {
				// A FileInputStream reports its file's full size through its channel; other
				// streams report available(), which counts only the bytes readable without
				// blocking.
				fileSize = inputStream instanceof FileInputStream ?
					((FileInputStream) inputStream).getChannel().size() : inputStream.available();
			} catch ( IOException e ) {
				LogUtils.errorTagWithThrowable(UriUtil.class.getSimpleName(), "getFileSize: ", e);
				fileSize = 0;
			}
		}
		return fileSize;
	}


	/**
	 * May return null when no branch of resolveResult fills in a path.
	 */
	public static String getPath(final Context context, final Uri uri) {
		return resolveResult(context, uri).path;
	}

	/**
	 * Never returns null: unresolved fields stay null, and any exception, such as a document id
	 * without a colon making split[1] fail, is logged and the partly filled Result is returned.
	 */
	@NonNull
	public static Result resolveResult(final Context context, final Uri uri) {
		final Result result = new Result();
		Uri contentUri;

		// DocumentProvider
		try {
			if ( DocumentsContract.isDocumentUri(context, uri) ) {
				//ExternalStorageProvider
				if ( isExternalStorageDocument(uri) ) {
					// A document id such as "primary:DCIM/a.jpg" becomes the external storage
					// directory plus "/DCIM/a.jpg"; ids of other volumes fall through and leave
					// path and uri null.
					final String docId = DocumentsContract.getDocumentId(uri);
					final String[] split = docId.split(":");
					final String type = split[0];

					if ( "primary".equalsIgnoreCase(type) ) {
						result.path = Environment.getExternalStorageDirectory() + "/" + split[1];
						result.setUri(docId);
						return result;
					}

				} else if ( isDownloadsDocument(uri) ) {
					String id = DocumentsContract.getDocumentId(uri);
					// An empty id returns a Result with nothing set; every other id is stored as
					// the Result's uri before the path is looked up.
					if (id.isEmpty()) {
						return result;
					}
					result.setUri(id);

					// A "raw:" id already holds a filesystem path once the prefix is removed.
					if ( id.startsWith("raw:") ) {
						result.path = id.replace("raw:", "");
						return result;
					}
					Long lID = Longs.tryParse(id);

					if ( lID != null ) {
						String[] contentUriPrefixesToTry = {
							"content://downloads/public_downloads",
							"content://downloads/my_downloads",
							Environment.DIRECTORY_DOWNLOADS
						};
						for ( String contentUriPrefix : contentUriPrefixesToTry ) {
							Uri contentUriDl = ContentUris.withAppendedId(
								Uri.parse(contentUriPrefix), lID);


							String path = getDataColumn(context, contentUriDl, null, null);
							if (path != null) {
								result.path = path;
								return result;
							}
						}
					} else {
						// A non-numeric id is queried as a URI in its own right.
						Uri contentUriDl = Uri.parse(id);
						String path = getDataColumn(context, contentUriDl, null, null);
						if (path != null) {
							result.path = path;
							return result;
						}
					}

				} else if ( isMediaDocument(uri) ) {
					// A media id such as "image:123" is looked up in the Images table with "_id=?"
					// bound to "123"; a type other than image, video or audio leaves uri null.
					String docId = DocumentsContract.getDocumentId(uri);
					String[] split = docId.split(":");
					String type = split[0];

					if ( "image".equals(type) ) {
						contentUri = MediaStore.Images.Media.EXTERNAL_CONTENT_URI;
					} else if ( "video".equals(type) ) {
						contentUri = MediaStore.Video.Media.EXTERNAL_CONTENT_URI;
					} else if ( "audio".equals(type) ) {
						contentUri = MediaStore.Audio.Media.EXTERNAL_CONTENT_URI;
					} else {
						contentUri = null;
					}

					result.uri = contentUri;
					result.path = getDataColumn(context, contentUri, "_id=?", new String[]{split[1]});
					return result;
				}
			} else if ( "content".equalsIgnoreCase(uri.getScheme()) ) {
				result.uri = uri;
				result.path = getDataColumn(context, uri, null, null);
				return result;
			} else if ( "file".equalsIgnoreCase(uri.getScheme()) ) {
				result.uri = uri;
				result.path = uri.getPath();
				return result;
			}
		} catch ( Exception e ) {
			LogUtils.logErrorTag("UriUtil.getPath()", Log.getStackTraceString(e));
		}
		return result;
	}

	private static boolean isDownloadsDocument(Uri uri) {
		return "com.android.providers.downloads.documents".equals(uri.getAuthority());
	}

	private static boolean isExternalStorageDocument(Uri uri) {
		return "com.android.externalstorage.documents".equals(uri.getAuthority());
	}

	private static boolean isMediaDocument(Uri uri) {
		return "com.android.providers.media.documents".equals(uri.getAuthority());
	}

	/**
	 * Passes the URI as its own fallback and no MIME type, so the type is read from the resolver.
	 */
	public static String getFileName(Context activity, ContentResolver cr, Uri uri) {
		return getFileNameWithMime(activity, cr, uri, uri, null);
	}

	/**
	 * The name comes from the first row's DISPLAY_NAME; when that is missing, the last path
	 * segment is used, or a random 10-character string when that segment is empty, and an
	 * extension from the MIME type is appended if the name does not already end with it.
	 */
	public static String getFileNameWithMime(Context activity, ContentResolver cr, Uri uri,
											 @Nullable Uri alternativeFileUri,
											 @Nullable String mime) {
		Cursor returnCursor = cr.query(uri, null, null, null, null);
		String res = null;

		if ( returnCursor != null ) {
			int nameIndex = returnCursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
			if ( nameIndex >= 0 && returnCursor.moveToFirst() ) {
				res = returnCursor.getString(nameIndex);
			}
			returnCursor.close();
		}

		if ( res == null ) {
			// getPath kann fehlschlagen, daher wird hier mit einem try catch gearbeitet
			// und auf die alternative Uri ausgewichen.

			String[] pathSplit;
			try {
				// A null path from getPath makes split throw, which also lands in the catch.
				pathSplit = UriUtil.getPath(activity, uri).split("/");
			} catch ( Exception e ) {
				pathSplit = (alternativeFileUri != null ? alternativeFileUri.toString() : uri.toString()).split("/");
			}
			// String.split drops trailing empty strings, so a path such as "a/b/" still yields
			// "b".
			res = pathSplit[pathSplit.length - 1];

			if ( res == null || res.isEmpty() ) {
				res = StringUtils.randomString(10);
			}
		}

		// A caller-supplied MIME type is used as is; only the resolver's octet-stream type is
		// replaced by a guess from the name.
		if ( mime == null ) {
			mime = cr.getType(uri);

			if ( mime != null && mime.equals("application/octet-stream") ) {
				mime = FileTypeUtils.getMimeTypeOfName(res);
			}
		}

		if ( mime != null ) {
			String ext = FileTypeUtils.getExtensionForMimeType(mime);
			// Only the suffix is checked: "report.pdf" stays unchanged, while "report" with
			// extension "pdf" becomes "report.pdf".
			if ( ext != null && !res.endsWith(ext) ) {
				res = "" + res + "." + ext;
			}
		}

		return res;

	}

	/**
	 * resolveResult writes the package-private fields directly; the getters only expose them.
	 */
	public static class Result {
		DocumentFile documentFile;
		String path;
		Uri uri;

		public DocumentFile getDocumentFile() {
			return documentFile;
		}

		public String getPath() {
			return path;
		}

		public Uri getUri() {
			return uri;
		}

		/**
		 * Parses the raw string, such as a document id, without building a content URI from it.
		 */
		public void setUri(String uri) {
			this.uri = Uri.parse(uri);
		}
	}
}
