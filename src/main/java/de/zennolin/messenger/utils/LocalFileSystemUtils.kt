/*
 * Lists, creates and resolves files in app-private storage, on raw external volumes and in the
 * shared MediaStore collections, choosing between java.io.File paths and content URIs by
 * FolderType and Android version. Below Q, media and download folders go through public
 * directories on disk. From Q on they go through MediaStore queries and inserts that use
 * RELATIVE_PATH. getStorageCategories builds the root entries, and each entry's getChildren calls
 * back into listFolderEntries, so a picker can walk down one level per call. openPickerForSave
 * ties a FileProvider to the picker dialog and writes the provider's stream to the URI that
 * createUriForTarget returns.
 */
package de.zennolin.messenger.utils

import android.Manifest
import android.content.ContentUris
import android.content.ContentValues
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.Environment
import android.os.Parcelable
import android.os.storage.StorageManager
import android.provider.MediaStore
import androidx.annotation.RequiresApi
import de.weldetia.konapp.R
import de.weldetia.zennolin.activities.BaseActivity
import de.weldetia.zennolin.dialogs.FullscreenTopbarDialog
import de.weldetia.zennolin.extensions.showSnackbar
import de.weldetia.zennolin.extensions.stripSuffix
import de.weldetia.zennolin.extensions.toLocalFileSystemFiles
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface
import de.weldetia.zennolin.other.extensions.isTrue
import de.weldetia.zennolin.utils.FileTypeUtils
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes.AUDIO
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes.GIF
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes.IMAGE
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes.NONE
import de.weldetia.zennolin.utils.FileTypeUtils.FileTypes.VIDEO
import de.weldetia.zennolin.utils.FileUtils
import de.weldetia.zennolin.utils.GUIUtils
import de.weldetia.zennolin.utils.SystemPermissionUtils
import de.jalvirio.zennolin.stashlog.logErrorWithException
import de.jalvirio.zennolin.stashlog.logInfo
import de.zennolin.messenger.file_handling.file_provider.FileProvider
import de.zennolin.messenger.file_handling.file_provider.getInputStreamAsync
import de.zennolin.messenger.file_picker.FileSystemPickerFragment
import kotlinx.parcelize.Parcelize
import org.apache.commons.io.IOUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileNotFoundException
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Objects

class LocalFileSystemUtils
{
	companion object
	{
		// Builds a file URI under baseFolder that does not collide with an existing file. The
		// extension is lowercased, so "PHOTO.JPG" becomes "PHOTO.jpg", and the case-insensitive
		// strip leaves "PHOTO" as the base name.
		private fun createUniqueFileUri(baseFolder: File, filePath: String, filenameWithExtension: String): Uri
		{
			val internalFolder = baseFolder.absolutePath
			// An absolute filePath that already lies under baseFolder is cut back to its relative
			// tail, so the base folder is not doubled. A relative filePath passes through
			// unchanged.
			val foldersAfterStorage = filePath.removePrefix(internalFolder)
			var extension: String? = FileTypeUtils.getUpperExtension(filenameWithExtension).lowercase()
			// When getUpperExtension returns the whole name, the name has no extension. In that
			// case the name is kept as is and no suffix is appended.
			val filename = if (extension.equals(filenameWithExtension, true))
			{
				extension = null
				filenameWithExtension
			} else
			{
				filenameWithExtension.stripSuffix(".$extension", true)
			}

			var outputFile = buildFile(internalFolder, foldersAfterStorage, filename, extension)
			// Parent folders are created before the exists() loop so the final URI points into an
			// existing directory. A failed mkdirs is ignored here.
			outputFile.parentFile?.mkdirs()

			var appendName = 1
			// Counts up until a free name is found, e.g. "photo.jpg" taken gives "photo (1).jpg",
			// then "photo (2).jpg". There is no upper bound on the counter.
			while (outputFile.exists())
			{
				outputFile = buildFile(internalFolder, foldersAfterStorage, "$filename (${appendName++})", extension)
			}
			return Uri.fromFile(outputFile)
		}

		private fun listFolderContents(folder: File, foldersOnly: Boolean, folderType: FolderType): Array<LocalFileSystemFileFolder>?
		{
			// listFiles returns null when folder is not a readable directory, and the null is
			// passed on to the caller.
			return folder.listFiles { directory, name -> acceptsEntry(foldersOnly, directory, name) }?.toLocalFileSystemFiles(folderType)
		}

		private fun acceptsEntry(foldersOnly: Boolean, directory: File, name: String): Boolean
		{
			return if (foldersOnly)
			{
				File(directory, name).isDirectory
			} else
			{
				true
			}
		}

		// Builds the insert values for the four media types. For example, IMAGE with filePath
		// "Chat" gives RELATIVE_PATH "Pictures/Chat". Any other type yields null, which makes
		// createStorageUri return null.
		private fun createContentValues(
			folderType: FolderType,
			filename: String,
			filePath: String
		): ContentValues?
		{
			return when (folderType)
			{
				FolderType.MEDIA_STORAGE_AUDIO, FolderType.MEDIA_STORAGE_VIDEO, FolderType.MEDIA_STORAGE_IMAGE, FolderType.MEDIA_STORAGE_DOWNLOAD ->
				{
					ContentValues().apply {
						put(getDisplayNameColumn(folderType), filename)
						// RELATIVE_PATH exists only from Q on. Below Q only the display name is
						// set, although createStorageUri takes the file path below Q and does not
						// reach this method.
						if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q)
						{
							put(
								getRelativePathColumn(folderType),
								"${getMediaDirectoryName(folderType)}/$filePath"
							)
						}
					}
				}
				else                                                                  ->
				{
					null
				}
			}
		}

		private fun getMediaStoreUri(folderType: FolderType): Uri?
		{
			// volumeName is only read in the Q-and-above branches. Older versions use the fixed
			// EXTERNAL_CONTENT_URI constants instead.
			val higher29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
			val volumeName: String = if (higher29)
			{
				MediaStore.VOLUME_EXTERNAL_PRIMARY
			} else
			{
				""
			}
			return when (folderType)
			{
				FolderType.MEDIA_STORAGE_AUDIO    -> if (higher29) MediaStore.Audio.Media.getContentUri(volumeName) else MediaStore.Audio.Media.EXTERNAL_CONTENT_URI
				FolderType.MEDIA_STORAGE_VIDEO    -> if (higher29) MediaStore.Video.Media.getContentUri(volumeName) else MediaStore.Video.Media.EXTERNAL_CONTENT_URI
				FolderType.MEDIA_STORAGE_IMAGE    -> if (higher29) MediaStore.Images.Media.getContentUri(volumeName) else MediaStore.Images.Media.EXTERNAL_CONTENT_URI
				// MediaStore.Downloads exists only from Q on. Callers handle pre-Q downloads
				// through the public Downloads directory instead.
				FolderType.MEDIA_STORAGE_DOWNLOAD -> if (higher29) MediaStore.Downloads.getContentUri(volumeName) else null
				else                              -> null
			}
		}

		// Joins parts with "/", e.g. ("/storage/emulated/0", "Download/x", "a", "txt") gives
		// "/storage/emulated/0/Download/x/a.txt". An empty targetPath gives
		// "/storage/emulated/0/a.txt". No separator normalisation is done.
		private fun buildFile(
			basePath: String,
			targetPath: String,
			filename: String?,
			extension: String? = null
		): File
		{
			val fileString = if (targetPath.isEmpty())
			{
				"$basePath/"
			} else
			{
				"$basePath/$targetPath/"
			}
			return if (extension != null)
			{
				File("${fileString}$filename.$extension")
			} else
			{
				File(fileString + filename)
			}
		}

		fun hasFullStorageAccess(): Boolean
		{
			// Before R there is no all-files-access permission, so access is reported as granted.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
			{
				return true
			}
			return Environment.isExternalStorageManager()
		}

		// Copies one file into the target location and returns false only when no target URI could
		// be created. The name is sanitised before use.
		@Throws(IOException::class, FileNotFoundException::class)
		fun saveFileToStorage(
			sourceFile: File,
			folderType: FolderType,
			relativeFilePath: String,
			keepFile: Boolean,
			context: Context
		): Boolean
		{
			// If sanitizeFileName returns null, the !! throws a NullPointerException before
			// anything is written.
			val fileName: String = FileUtils.sanitizeFileName(sourceFile.name)!!
			val foldersAfterStorage = createStorageUri(folderType, "", fileName, relativeFilePath, context) ?: return false
			// The source is deleted inside use, after the copy and while the output stream is
			// still open. The result of delete is not checked.
			App.context.contentResolver.openOutputStream(foldersAfterStorage).use {
				org.apache.commons.io.FileUtils.copyFile(sourceFile, it)
				if (!keepFile)
				{
					sourceFile.delete()
				}
			}
			return true
		}

		// Saves only the direct files of sourceFolder, so subfolders are skipped, not recursed.
		// The Boolean of each save is discarded.
		@Throws(IOException::class, FileNotFoundException::class)
		fun saveFolderToStorage(
			sourceFolder: File,
			folderType: FolderType,
			relativeFilePath: String,
			keepFiles: Boolean,
			context: Context
		)
		{
			sourceFolder.listFiles()?.forEach { file ->
				if (file.isFile.isTrue())
				{
					saveFileToStorage(file, folderType, relativeFilePath, keepFiles, context)
				}
			}
		}

		// Returns the root entries for the picker. limitForFileType filters the media collections:
		// IMAGE or GIF adds only Images, AUDIO only Audio, VIDEO only Video, and NONE adds all
		// three. Downloads is always included.
		fun getStorageCategories(
			limitForFileType: FileTypes = NONE,
			withInternal: Boolean = false
		): MutableList<StorageCategory>
		{
			val result = mutableListOf<StorageCategory>()
			if (withInternal)
			{
				result.add(StorageCategory(FolderType.FILESYSTEM_INTERNAL))
			}
			result.add(StorageCategory(FolderType.MEDIA_STORAGE_DOWNLOAD))
			if (limitForFileType == NONE || limitForFileType == GIF || limitForFileType == IMAGE)
			{
				result.add(StorageCategory(FolderType.MEDIA_STORAGE_IMAGE))
			}
			if (limitForFileType == NONE || limitForFileType == AUDIO)
			{
				result.add(StorageCategory(FolderType.MEDIA_STORAGE_AUDIO))
			}
			if (limitForFileType == NONE || limitForFileType == VIDEO)
			{
				result.add(StorageCategory(FolderType.MEDIA_STORAGE_VIDEO))
			}
			if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R)
			{
				val requestedPermissions = SystemPermissionUtils.getRequestedPermissions(App.context)
				// From R on, storage volumes are listed only when the manifest requests
				// MANAGE_EXTERNAL_STORAGE. Otherwise the method returns the media entries without
				// any raw filesystem entry.
				if (requestedPermissions.contains(Manifest.permission.MANAGE_EXTERNAL_STORAGE))
				{
					val storageManager = App.context.getSystemService(StorageManager::class.java)
					if (storageManager != null)
					{
						storageManager.storageVolumes.forEach { volume ->
							if (volume.state == Environment.MEDIA_MOUNTED_READ_ONLY)
							{
								return@forEach
							}
							val type = if (volume.isPrimary)
							{
								FolderType.FILESYSTEM_EXTERNAL
							} else
							{
								FolderType.FILESYSTEM_EXTERNAL_DEVICE
							}
							// Without all-files access a volume is still listed, but it is flagged
							// permissionRequired, so the caller can ask for access first.
							val fullAccess = LocalFileSystemUtils.hasFullStorageAccess()
							volume.directory?.let { basePath ->
								if (!basePath.canRead() || !basePath.canWrite())
								{
									if (fullAccess)
									{
										// exclude volume
										return@forEach
									}
								}
								result.add(
									StorageCategory(type, volume.getDescription(App.context), basePath.path, !fullAccess)
								)
							}
						}
					}
					return result
				}
			} else
			{
				// Before R the primary external storage is always offered and needs no extra
				// permission flag.
				result.add(StorageCategory(FolderType.FILESYSTEM_EXTERNAL, permissionRequired = false))
			}
			return result
		}

		// Dispatches by type. Filesystem types list a directory on disk, and pre-Q downloads list
		// the public Downloads folder. All remaining media types query MediaStore, either for
		// distinct buckets (foldersOnly) or for files. It returns null when the folder or the
		// collection cannot be resolved.
		fun listFolderEntries(
			folderType: FolderType,
			context: Context,
			basePath: String? = null,
			relativePath: String? = null,
			foldersOnly: Boolean = false
		): Array<LocalFileSystemFileFolder>?
		{
			if (folderType == FolderType.FILESYSTEM_EXTERNAL || folderType == FolderType.FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED)
			{
				var folder = basePath?.let { File(it) } ?: Environment.getExternalStorageDirectory()
				if (relativePath != null)
				{
					folder = File(folder.absolutePath + "/" + relativePath + "/")
				}
				return listFolderContents(folder, foldersOnly, folderType)
			}
			if (folderType == FolderType.FILESYSTEM_INTERNAL)
			{
				val folder = if (relativePath != null)
				{
					File(context.filesDir.absolutePath + "/" + relativePath + "/")
				} else
				{
					context.filesDir
				}
				return listFolderContents(folder, foldersOnly, folderType)
			}
			if (folderType == FolderType.FILESYSTEM_EXTERNAL_DEVICE)
			{
				// An external device entry needs its volume root. With no basePath the result is
				// null.
				return basePath?.let { listFolderContents(File(basePath, relativePath ?: ""), foldersOnly, folderType) }
			}

			val higher29 = Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q
			if (folderType == FolderType.MEDIA_STORAGE_DOWNLOAD && !higher29)
			{
				var folder = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)
				if (folder != null && relativePath != null)
				{
					folder = File(folder.absolutePath + "/" + relativePath + "/")
				}
				return folder?.let { listFolderContents(it, foldersOnly, folderType) }
			}

			val elements = mutableListOf<LocalFileSystemFileFolder>()
			// Bucket listing relies on RELATIVE_PATH, so pre-Q folder requests return an empty
			// array instead of querying.
			if (!higher29 && foldersOnly)
			{
				// get folders only worked on android 10+
				return elements.toTypedArray()
			}
			val collection = getMediaStoreUri(folderType) ?: return null

			// Folder mode reads bucket columns and file mode reads id, name and size. The cursor
			// reads below choose their columns with the same foldersOnly switch.
			val projection =
				if (foldersOnly) arrayOf(MediaStore.MediaColumns.BUCKET_DISPLAY_NAME, MediaStore.MediaColumns.BUCKET_ID, MediaStore.MediaColumns.RELATIVE_PATH)
				else arrayOf(MediaStore.MediaColumns._ID, MediaStore.MediaColumns.DISPLAY_NAME, MediaStore.MediaColumns.SIZE)

			val sortOrder = "${if (foldersOnly) MediaStore.MediaColumns.BUCKET_DISPLAY_NAME else MediaStore.MediaColumns.DISPLAY_NAME} ASC"
			// Filters by prefix, so relativePath "Pictures/Chat" matches "Pictures/Chat/" and any
			// deeper path. Below Q no filter is applied.
			val selectionQuery =
				if (relativePath != null && higher29) MediaStore.MediaColumns.RELATIVE_PATH + " LIKE ?"
				else null
			val selectionArgs =
				if (relativePath != null && higher29) arrayOf("$relativePath%")
				else null
			context.contentResolver.query(collection, projection, selectionQuery, selectionArgs, sortOrder)
				?.use { cursor ->
					val idColumn = cursor.getColumnIndexOrThrow(if (foldersOnly) MediaStore.MediaColumns.BUCKET_ID else MediaStore.MediaColumns._ID)
					val nameColumn = cursor.getColumnIndexOrThrow(if (foldersOnly) MediaStore.MediaColumns.BUCKET_DISPLAY_NAME else MediaStore.MediaColumns.DISPLAY_NAME)
					val sizeColumn = if (foldersOnly) null else cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)
					val relativePathColumn =
						if (foldersOnly) cursor.getColumnIndexOrThrow(MediaStore.MediaColumns.RELATIVE_PATH)
						else null

					val ownFolder = getMediaDirectoryName(folderType)
					// Normalises the requested path to end in "/", e.g. "Chat" becomes "Chat/".
					// This is the form RELATIVE_PATH values are compared against.
					val path = relativePath?.let {
						if (!it.endsWith("/")) "$it/"
						else it
					} ?: ""

					while (cursor.moveToNext())
					{
						val id = cursor.getLong(idColumn)
						val name = cursor.getString(nameColumn)
						val size = if (sizeColumn != null) cursor.getLong(sizeColumn) else 0L
						val rPath = relativePathColumn?.let { cursor.getString(it) } ?: ""
						// Skips rows with id 0 or no name, the bucket named like the collection's
						// own top folder, and rows whose relative path equals the normalised
						// request path.
						if (id == 0L || name == null || name == ownFolder || rPath == path)
						{
							continue
						}
						// For media types this resolves to the collection URI with the row id
						// appended. In folder mode the id is the bucket id.
						val folderUri = getFileUri(folderType, null, name, id, path, context)
						val file = MediaStorageFile(folderUri, name, null, rPath, folderType, foldersOnly, size)
						// Many rows share one bucket in folder mode. contains uses the interface
						// equality (name, path, type), so each bucket is added once, at the cost
						// of a linear scan per row.
						if (!elements.contains(file))
						{
							elements.add(file)
						}
					}
				}
			return elements.toTypedArray()
		}

		// Non-media types map to an empty column name. createContentValues calls these column
		// helpers only for the four media types.
		fun getDisplayNameColumn(mediaStorageType: FolderType): String
		{
			return when (mediaStorageType)
			{
				FolderType.MEDIA_STORAGE_AUDIO, FolderType.MEDIA_STORAGE_VIDEO, FolderType.MEDIA_STORAGE_IMAGE, FolderType.MEDIA_STORAGE_DOWNLOAD ->
					MediaStore.MediaColumns.DISPLAY_NAME
				else                                                                                              -> ""
			}
		}

		fun getMediaDirectoryName(mediaStorageType: FolderType): String
		{
			return when (mediaStorageType)
			{
				FolderType.MEDIA_STORAGE_AUDIO    -> Environment.DIRECTORY_MUSIC
				FolderType.MEDIA_STORAGE_VIDEO    -> Environment.DIRECTORY_MOVIES
				FolderType.MEDIA_STORAGE_IMAGE    -> Environment.DIRECTORY_PICTURES
				FolderType.MEDIA_STORAGE_DOWNLOAD -> Environment.DIRECTORY_DOWNLOADS
				else                              -> ""
			}
		}

		@RequiresApi(Build.VERSION_CODES.Q)
		fun getRelativePathColumn(mediaStorageType: FolderType): String
		{
			return when (mediaStorageType)
			{
				FolderType.MEDIA_STORAGE_AUDIO, FolderType.MEDIA_STORAGE_VIDEO, FolderType.MEDIA_STORAGE_IMAGE, FolderType.MEDIA_STORAGE_DOWNLOAD ->
					MediaStore.MediaColumns.RELATIVE_PATH
				else                                                                                              -> ""
			}
		}

		// Returns a writable target URI. Filesystem types get a unique file URI, and pre-Q media
		// types get a unique file in the public directory. Q-and-above media types get a new
		// MediaStore row, which may be null if the insert fails.
		fun createStorageUri(
			folderType: FolderType,
			basePath: String?,
			filename: String,
			relativeFilePath: String,
			context: Context
		): Uri?
		{
			if (folderType == FolderType.FILESYSTEM_EXTERNAL)
			{
				val folder = basePath?.let { File(it) } ?: Environment.getExternalStorageDirectory()
				return createUniqueFileUri(folder, relativeFilePath, filename)
			}
			if (folderType == FolderType.FILESYSTEM_INTERNAL)
			{
				return createUniqueFileUri(context.filesDir, relativeFilePath, filename)
			}
			if (folderType == FolderType.FILESYSTEM_EXTERNAL_DEVICE)
			{
				// With a basePath the file goes under that volume root. Without one,
				// relativeFilePath itself is used as the base folder.
				return basePath?.let {
					createUniqueFileUri(
						File(it),
						relativeFilePath,
						filename
					)
				} ?: run {
					createUniqueFileUri(
						File(relativeFilePath), "", filename
					)
				}
			}
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
			{
				val mediaDirectory = getMediaDirectoryName(folderType)
				// Keeps only the part after the media folder name, e.g. "Pictures/Chat" split on
				// "Pictures" gives "/Chat", so the file lands under the public Pictures directory
				// and not in a nested Pictures folder.
				val foldersAfterStorage: String = if (relativeFilePath.contains(mediaDirectory))
				{
					relativeFilePath.split(mediaDirectory)[1]
				} else
				{
					relativeFilePath
				}

				return Environment.getExternalStoragePublicDirectory(mediaDirectory)?.let {
					createUniqueFileUri(
						it, foldersAfterStorage, filename
					)
				}
			}
			val resolver = context.contentResolver
			val mediaUri = getMediaStoreUri(folderType)
			val contentValues = createContentValues(folderType, filename, relativeFilePath)
			// The insert is attempted only when both the collection URI and the values exist,
			// which holds for the four media types.
			return if (mediaUri != null && contentValues != null)
			{
				resolver.insert(mediaUri, contentValues)
			} else
			{
				null
			}
		}

		// Creates the target URI inside a picked folder, using that folder's type, volume root and
		// path.
		fun createUriForTarget(
			filename: String,
			target: LocalFileSystemFileFolder,
			context: Context
		): Uri?
		{
			return createStorageUri(target.folderType, target.basePath, filename, target.path, context)
		}

		// Resolves an existing entry to a URI. File-based types build a path from their parts, and
		// media types append id to the collection URI, e.g. id 42 on the Images collection gives
		// ".../images/media/42". id is only read for the MediaStore case.
		fun getFileUri(
			folderType: FolderType,
			basePath: String? = null,
			filename: String?,
			id: Long,
			relativeFilePath: String,
			context: Context
		): Uri?
		{
			return when (folderType)
			{
				FolderType.FILESYSTEM_EXTERNAL                 ->
				{
					Uri.fromFile(buildFile(basePath ?: Environment.getExternalStorageDirectory().absolutePath, relativeFilePath, filename))
				}

				FolderType.FILESYSTEM_INTERNAL                 ->
				{
					Uri.fromFile(File(context.filesDir.absolutePath + "/" + relativeFilePath + "/" + filename))
				}

				FolderType.FILESYSTEM_EXTERNAL_DEVICE          ->
				{
					basePath?.let { Uri.fromFile(buildFile(it, relativeFilePath, filename)) }
				}

				else                                           ->
				{
					if (folderType == FolderType.MEDIA_STORAGE_DOWNLOAD && Build.VERSION.SDK_INT < Build.VERSION_CODES.Q)
					{
						Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_DOWNLOADS)?.let {
							Uri.fromFile(
								buildFile(
									it.absolutePath,
									relativeFilePath,
									filename
								)
							)
						}
					} else
					{
						getMediaStoreUri(folderType)?.let { ContentUris.withAppendedId(it, id) }
					}
				}
			}
		}

		fun canAccessPath(path: File): Boolean
		{
			// Before R, path access is reported as granted. From R on it asks
			// Environment.isExternalStorageManager for that path.
			if (Build.VERSION.SDK_INT < Build.VERSION_CODES.R)
			{
				return true
			}

			return Environment.isExternalStorageManager(path)
		}

		// Opens a fullscreen folder picker in save mode, filtered by the file type derived from
		// the provider's extension. When a folder is chosen, the provider's content is copied
		// there.
		@JvmStatic
		fun openPickerForSave(activity: BaseActivity, fileSourceProvider: FileProvider<*>)
		{
			// The provider travels in the dialog's return bundle and comes back in onDialogResult,
			// so the listener itself keeps no reference to it.
			val parcelFileSourceProvider = Bundle().apply { putParcelable("provider", fileSourceProvider) }
			FullscreenTopbarDialog.Builder(activity, 500)
				.setFragmentBundle(FileSystemPickerFragment.createBundle(true, R.string.save_files, FileTypeUtils.getFileTypeByExtension(fileSourceProvider.getFileExtension(activity))))
				.setReturnBundle(parcelFileSourceProvider)
				.setAnyResultListener(object : FullScreenDialogInterface.OnDialogResultListener<BaseActivity>, Serializable
				{
					override fun onDialogResult(caller: BaseActivity, resultData: Intent?, returnBundle: Bundle?)
					{
						// Nothing happens unless both the result intent and the return bundle are
						// present, and both the provider and the chosen folder can be unparcelled.
						resultData?.also { unparcelledData ->
							returnBundle?.also { unparcelledBundle ->
								val provider = unparcelledBundle.getParcelable<FileProvider<*>>("provider") ?: return
								val targetFolder =
									unparcelledData.getParcelableExtra<LocalFileSystemFileFolder>("key_selected_file_folder")
										?: return
								val baseContext = caller.baseContext
								// The stream is delivered in a background callback, so the target
								// is created and written off the UI thread. Only the snackbar is
								// posted back to the UI thread.
								provider.getInputStreamAsync(baseContext, object : FileProvider.GetInputStreamAsyncCallbackBackground
								{
									override fun onInputStreamLoaded(inputStream: InputStream?)
									{
										// The file is named by the provider's getName. If no
										// target URI can be created, nothing is written and no
										// message is shown.
										val fileUri = createUriForTarget(provider.getName(caller), targetFolder, caller) ?: return
										var outputStream: OutputStream? = null
										try
										{
											logInfo("Saving file to $fileUri")
											val bufferedStream = BufferedOutputStream(caller.contentResolver.openOutputStream(fileUri))
											outputStream = bufferedStream
											IOUtils.copy(inputStream, bufferedStream)
											// Flushes the buffer before the success message, so
											// the snackbar appears only after all bytes have
											// reached the underlying stream.
											bufferedStream.flush()
											logInfo("wrote file")
											GUIUtils.runOnUiThread {
												showSnackbar(caller, R.string.snackbar_finished_save_locally)
											}
										} catch (ex: Exception)
										{
											// Failures are only logged and the user gets no
											// snackbar. The input stream is not closed in this
											// method.
											logErrorWithException("exception while copying file", ex)
										} finally
										{
											// Closes the buffered stream, which also closes the
											// stream opened from the content resolver.
											outputStream?.close()
										}
									}
								}, 1.toByte())
							}
						}
					}
				})
				.show(activity.javaClass)
		}
	}

	// The four MEDIA_STORAGE values use MediaStore from Q on, and the FILESYSTEM values use
	// java.io paths. listFolderEntries lists FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED the same way
	// as FILESYSTEM_EXTERNAL.
	enum class FolderType
	{
		MEDIA_STORAGE_AUDIO, MEDIA_STORAGE_VIDEO, MEDIA_STORAGE_IMAGE, MEDIA_STORAGE_DOWNLOAD, FILESYSTEM_EXTERNAL, FILESYSTEM_EXTERNAL_PERMISSION_REQUIRED, FILESYSTEM_EXTERNAL_DEVICE, FILESYSTEM_INTERNAL
	}

	// One entry in the picker tree: a root category, a MediaStore entry or a plain file. Entries
	// are Parcelable so they can be passed through intents and bundles.
	interface LocalFileSystemFileFolder : Parcelable
	{
		val folderType: FolderType
		val basePath: String?

		fun isEqualTo(other: Any?): Boolean
		{
			// Equality uses name, path and folderType only, so two different implementing classes
			// with the same values compare equal. This is what makes the bucket dedupe in
			// listFolderEntries work.
			if (other == null)
			{
				return false
			}

			return if (other is LocalFileSystemFileFolder)
			{
				other.name == name && other.path == path && other.folderType == folderType
			} else
			{
				false
			}
		}

		// Hashes the same three fields as isEqualTo, which keeps equals and hashCode consistent in
		// implementors that delegate to both.
		fun computeHash(): Int
		{
			return Objects.hash(name, path, folderType)
		}

		@Throws(FileNotFoundException::class)
		fun openOutputStream(context: Context): OutputStream?

		@Throws(FileNotFoundException::class)
		fun openInputStream(context: Context): InputStream?
		val isFolder: Boolean
		val uri: Uri?
		fun getChildren(context: Context, foldersOnly: Boolean = false): Array<LocalFileSystemFileFolder>?
		val fileSize: Long
		val name: String
		val path: String
	}

	// A root category with empty path and no URI. Its children are listed from basePath with no
	// relative path, and permissionRequired is set by getStorageCategories when all-files access
	// is missing.
	@Parcelize
	class StorageCategory(
		override val folderType: FolderType,
		override val name: String = "",
		override val basePath: String? = null,
		private val permissionRequired: Boolean = false
	) : LocalFileSystemFileFolder
	{
		val isPermissionRequired: Boolean
			get() = permissionRequired

		override fun openOutputStream(context: Context): OutputStream?
		{
			return null
		}

		override fun openInputStream(context: Context): InputStream?
		{
			return null
		}

		override val uri: Uri?
			get() = null

		override val isFolder: Boolean
			get() = true

		// Lists the category root. For media types basePath is null and the query runs unfiltered.
		override fun getChildren(context: Context, foldersOnly: Boolean): Array<LocalFileSystemFileFolder>?
		{
			return listFolderEntries(folderType, context, basePath, null, foldersOnly)
		}

		override val fileSize: Long
			get() = 0L
		override val path: String
			get() = ""

		override fun equals(other: Any?): Boolean
		{
			return isEqualTo(other)
		}

		override fun hashCode(): Int
		{
			return computeHash()
		}
	}

	// An entry that comes from a MediaStore query. Streams go through the content resolver, and
	// they are null when the entry has no URI.
	@Parcelize
	class MediaStorageFile(
		override val uri: Uri?,
		override val name: String,
		override val basePath: String?,
		private val filePath: String,
		override val folderType: FolderType,
		override val isFolder: Boolean = false,
		override val fileSize: Long
	) : LocalFileSystemFileFolder
	{
		@Throws(FileNotFoundException::class)
		override fun openOutputStream(context: Context): OutputStream?
		{
			return uri?.let { context.contentResolver.openOutputStream(it) }
		}

		@Throws(FileNotFoundException::class)
		override fun openInputStream(context: Context): InputStream?
		{
			return uri?.let { context.contentResolver.openInputStream(it) }
		}

		override fun getChildren(
			context: Context,
			foldersOnly: Boolean
		): Array<LocalFileSystemFileFolder>?
		{
			if (!isFolder)
			{
				return emptyArray()
			}
			// Passes its own name as the relative path, so the child query matches RELATIVE_PATH
			// values that start with this bucket name.
			return listFolderEntries(folderType, context, basePath, name, foldersOnly)
		}

		// A folder's path is its bucket name, which is the value its children are queried with. A
		// file keeps the relative path it was read with.
		override val path: String
			get() = if (isFolder)
			{
				name
			} else
			{
				filePath
			}

		override fun equals(other: Any?): Boolean
		{
			return isEqualTo(other)
		}

		override fun hashCode(): Int
		{
			return computeHash()
		}
	}

	// A plain java.io.File entry. Streams are opened directly on the file, and basePath is always
	// null.
	@Parcelize
	class LocalStorageFile(private val file: File, override val folderType: FolderType) :
		LocalFileSystemFileFolder
	{
		override val basePath: String?
			get() = null

		@Throws(FileNotFoundException::class)
		override fun openOutputStream(context: Context): OutputStream
		{
			return FileOutputStream(file)
		}

		@Throws(FileNotFoundException::class)
		override fun openInputStream(context: Context): InputStream
		{
			return FileInputStream(file)
		}

		override val isFolder: Boolean
			get() = file.isDirectory

		override val uri: Uri
			get() = Uri.fromFile(file)

		override fun getChildren(
			context: Context,
			foldersOnly: Boolean
		): Array<LocalFileSystemFileFolder>
		{
			// listFiles yields null for a non-directory or an I/O error, which turns into an empty
			// array here.
			return file.listFiles { directory, name -> acceptsFileEntry(foldersOnly, directory, name) }
				?.toLocalFileSystemFiles(folderType) ?: emptyArray()
		}

		override val fileSize: Long
			get() = file.length()

		override val name: String
			get() = file.name

		override val path: String
			get() = file.path

		override fun equals(other: Any?): Boolean
		{
			return isEqualTo(other)
		}

		override fun hashCode(): Int
		{
			return computeHash()
		}

		companion object
		{
			// With foldersOnly, only entries that are directories are kept. Otherwise every name
			// is accepted.
			private fun acceptsFileEntry(foldersOnly: Boolean, directory: File?, name: String): Boolean
			{
				return if (foldersOnly)
				{
					File(directory, name).isDirectory
				} else
				{
					true
				}
			}
		}
	}
}
