package de.weldetia.zennolin.file_management;

import android.content.Context;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.VisibleForTesting;
import androidx.security.crypto.EncryptedFile;
import androidx.security.crypto.MasterKey;

import com.google.crypto.tink.shaded.protobuf.InvalidProtocolBufferException;

import de.weldetia.zennolin.async.DecryptionTask;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.globals.Config;
import de.weldetia.zennolin.room.encrypted.EncryptedRoomDatabase;
import de.weldetia.zennolin.utils.FileTypeUtils;
import de.weldetia.zennolin.utils.FileUtils;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.security.KeyStoreException;
import java.security.NoSuchAlgorithmException;
import java.security.cert.CertificateException;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

import javax.annotation.Nonnull;

import org.jetbrains.annotations.Contract;

/**
 * This class handles the encryption and decryption of files
 */
public class FileCryptoUtils
{
	private static final String TAG = FileCryptoUtils.class.getSimpleName();
	/**
	 * This is the name used by androidx to store the Keys for encrypted files;
	 * must stay the same for keystore to be working properly!
	 */
	private static final String encryptedPrefsName = "__androidx_security_crypto_encrypted_file_pref__";
	/**
	 * Format arguments are the file name and whether the delete succeeded.
	 */
	private static final String deleteLogFormat = "local encrypted file %s deleted [ %b ]";
	/**
	 * Singleton, created lazily by getInstance() and cleared by reset(). All access goes through
	 * synchronized static methods.
	 */
	private static FileCryptoUtils instance;
	/** The master key used by the EncryptedFile API */
	private MasterKey masterKey;
	/** The context of this object */
	private final Context context;

	/** Maps FileSources currently inside decryption by the causing File */
	private final ConcurrentHashMap<FileSource, File> activeDecryptions = new ConcurrentHashMap<>();


	/**
	 * Gives the file with the given name inside the encrypted files folder
	 *
	 * @param fileName the name of the file
	 *
	 * @return the {@link File}
	 */
	@NonNull
	public static File getCacheFile(@NonNull String fileName)
	{
		// Only the name is resolved against the folder; the file is not created.
		return new File(Config.getEncryptedFilesDir(), fileName);
	}

	@NonNull
	public static File getEncryptionFile(final File file)
	{
		// Each call gives a fresh UUID-named file in the temp folder, so parallel encryptions
		// never share a file.
		return createRandomFile(Config.getEncryptionTempDir(), file);
	}

	public static synchronized EncryptedRoomDatabase getDatabase()
	{
		return EncryptedRoomDatabase.Companion.getDatabase();
	}

	/**
	 * Any failure here, including key setup inside getInstance(), is logged and reported as "not
	 * decrypting".
	 */
	public static synchronized boolean isDecrypting(FileSource fileSource)
	{
		try {
			return getInstance().isInProgress(fileSource);
		} catch (Exception ex) {
			LogUtils.warningTagWithThrowable(TAG, "Exception while checking for decrypting: ", ex);
		}
		return false;
	}

	/**
	 * Gets the instance of this class (Singleton) and initializes the MasterKey
	 *
	 * @return the instance
	 */
	public static synchronized FileCryptoUtils getInstance() throws GeneralSecurityException, IOException
	{
		// The first call builds the master key, so it can throw. After reset() the next call
		// builds a new instance.
		if (instance == null) instance = new FileCryptoUtils();
		return instance;
	}

	private FileCryptoUtils() throws GeneralSecurityException, IOException
	{
		this.context = App.getContext();
		initMasterKey();
	}

	/**
	 * Gets the encryption type of the file by checking whether its encrypted counterpart exists
	 *
	 * @param file the file to get the type from
	 *
	 * @return the {@link EncryptedFileType} this file used / uses
	 */
	public static EncryptedFileType getEncryptedFileType(final File file)
	{
		// This only checks whether the counterpart in the encrypted folder exists. The database
		// mapping is not consulted.
		return getTempEncryptedFile(file).exists() ? EncryptedFileType.ANDROIDX : EncryptedFileType.NONE;
	}

	/**
	 * Indicates whether the file is in any known encryption algo
	 *
	 * @param file the file to inspect
	 *
	 * @return true as soon as an encryption is found, false if no one applies
	 */
	public static boolean isEncrypted(final File file)
	{
		return getEncryptedFileType(file) != EncryptedFileType.NONE;
	}

	/**
	 * Gets the corresponding file inside the encrypted files folder
	 *
	 * @param file the file to get the encrypted counterpart for
	 *
	 * @return the file in the encrypted files folder with the sanitized name of the given file
	 */
	@NonNull
	public static File getTempEncryptedFile(@NonNull File file)
	{
		// The name is sanitized first, so two files whose names sanitize alike map to the same
		// encrypted file.
		return resolveInFolder(file, Config.getEncryptedFilesDir());
	}

	/**
	 * Creates a random file in the encrypted files folder with the suffix of the filename of the given file
	 *
	 * @param file the file to get the suffix from
	 *
	 * @return encryptedFilesFolder/uuid.suffix
	 */
	@NonNull
	public static File createRandomCacheFile(@Nonnull File file)
	{
		return createRandomFile(Config.getEncryptedFilesDir(), file);
	}

	/**
	 * Creates a random file in the given temp folder with the suffix of the filename of the given file
	 *
	 * @param file the file to get the suffix from
	 *
	 * @return tempFolder/uuid.suffix
	 */
	@NonNull
	public static File createRandomFile(@NonNull File tempFolder, @Nonnull File file)
	{
		String extension =  FileTypeUtils.getExtension(file.getName());
		// The extension is kept so type detection by suffix still works. A name with no extension
		// still gets the "." and whatever getExtension returns.
		String newName = UUID.randomUUID().toString() + "." + extension;
		return new File(tempFolder, newName);
	}

	/**
	 * Resolves the sanitized name of the given file in the given folder
	 *
	 * @param filename the file whose name is resolved in the folder
	 *
	 * @return the resolved {@link File}
	 */
	@NonNull
	public static File resolveInFolder(@NonNull File filename, @NonNull File folder)
	{
		String escapeFilename = FileUtils.sanitizeFileName(filename.getName());
		return new File(folder, escapeFilename);
	}

	/**
	 * Resets the instance of this class to null and therefore making it necessary to recreate it afterwards
	 */
	public static synchronized void reset()
	{
		// The next getInstance() builds a new master key. The activeDecryptions of the old
		// instance are dropped with it.
		instance = null;
	}

	/**
	 * Starts decrypting an encrypted file into the decrypted file
	 *
	 * @param decryptedFileTarget the special decrypted file name that will be used by a cached file as well
	 */
	private void doDecrypt(final File decryptedFileTarget, final FileSource fileSource,
			CryptCallback callback,
			DecryptionTask.ProgressListener listener, final EncryptedFileType fileType)
	{
		// The target is registered before any work so isInProgress() blocks a second decryption of
		// the same source. The finally block always removes it, even on early return or throw.
		activeDecryptions.put(fileSource, decryptedFileTarget);

		InputStream fis = null;
		try {
			// A null source only happens for type NONE, which callers filter out before this
			// point.
			final File encryptedSourceFile = getEncryptedSourceFile(decryptedFileTarget, fileType);
			if (encryptedSourceFile == null) {
				LogUtils.errorTag(TAG, "failed to get Encrypted source File");
				callback.onResult(false);
				return;
			}
			LogUtils.infoTag(TAG, "File size encrypted: %d bytes", encryptedSourceFile.length());
			fis = openDecryptionStream(encryptedSourceFile, fileSource, fileType);
			if (fis == null) {
				LogUtils.errorTag(TAG, "doDecrypt - failed get Inputstream");
				callback.onResult(false);
				return;
			}

			// reencrypt is false here, so the encrypted source is left in place and no new
			// database row is written.
			final long read = writeDecryptedStream(fileSource, encryptedSourceFile, decryptedFileTarget, fis,
					encryptedSourceFile.length(), false, listener);

			// Zero bytes counts as failure, because writeDecryptedStream also returns 0 after an
			// IOException. Any empty or partial target is removed so a later
			// decryptFile() call does not take it as finished.
			if (read == 0) {
				LogUtils.errorTag(TAG, "Didn't write any bytes ");
				if (decryptedFileTarget.exists())
					LogUtils.warningTag(TAG, "Decryption - File: [ %b ]", FileUtils.deleteFile(decryptedFileTarget));

				callback.onResult(false);
				return;
			}

			LogUtils.infoTag(TAG, "File size decrypted: %d bytes", read);

			callback.onResult(true);
		} catch (Throwable throwable) {
			// The callback always hears about the failure before the throwable reaches the caller.
			callback.onResult(false);
			throw throwable;
		} finally {
			if (fis != null) {
				try {
					fis.close();
				} catch (IOException e) {
					LogUtils.errorTagWithThrowable(TAG, "doDecrypt - failed to close input stream", e);
				}
			}

			activeDecryptions.remove(fileSource);
		}
	}

	/**
	 * Gives the application the possibility/power to reset the androidX Keystore
	 * Deletes the encrypted prefs file containing the keys and tries to delete the masterkey inside the keystore
	 * finally trying to recreate the masterkey
	 */
	public void resetKeystore()
	{
		if (!masterKey.isKeyStoreBacked()) return;

		// Clearing the prefs drops the stored keysets. Files encrypted with them cannot be read
		// afterwards, which is why the database rows and the encrypted folder are wiped below.
		context.getSharedPreferences(encryptedPrefsName, Context.MODE_PRIVATE).edit().clear().apply();

		try {
			final KeyStore keyStore;
			keyStore = KeyStore.getInstance("AndroidKeyStore");
			// AndroidKeyStore must be loaded with a null parameter before entries can be deleted.
			keyStore.load(null);
			keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS);
		} catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
			LogUtils.warningTagWithThrowable(TAG, "Failed to reset keystore: ", e);
		}

		// This runs even if the keystore delete failed, so the mappings never point at unreadable
		// files.
		getDatabase().localFileDao().deleteAll();
		FileUtils.deleteFile(Config.getEncryptedFilesDir());

		try {
			// A failure here leaves the previous masterKey field in place and only logs it.
			initMasterKey();
		} catch (GeneralSecurityException | IOException e) {
			LogUtils.warningTagWithThrowable(TAG, "Failed to reset keystore: ", e);
		}
	}

	/**
	 * This creates an outputstream with a new random cached (encrypted) file name
	 *
	 * @param fileToMap the file that leads to the random file name
	 *
	 * @return a new {@link EncryptionOutputStreamResult} to write to a cache file directly
	 */
	@Nullable
	public EncryptionOutputStreamResult prepareEncryption(final File fileToMap)
	{
		// Any leftover file with the same name is removed so the new stream starts from empty.
		// Returns null when the stream cannot be opened.
		final File encryptedFile = getEncryptionFile(fileToMap);

		if (encryptedFile.exists())
			FileUtils.deleteFile(encryptedFile);

		LogUtils.debugTag(TAG, "prepare Encryption OutputStream");
		@Nullable FileOutputStream outputStream = createEncryptedOutputStream(encryptedFile);
		if (outputStream != null)
			return new EncryptionOutputStreamResult(encryptedFile, outputStream);

		return null;
	}

	/** Deletes the master key from the keystore */
	@VisibleForTesting
	public void deleteKeystoreKey()
	{
		try {
			final KeyStore keyStore = KeyStore.getInstance("AndroidKeyStore");
			keyStore.load(null);
			keyStore.deleteEntry(MasterKey.DEFAULT_MASTER_KEY_ALIAS);
			// Logged as an error so this test-only, destructive call stands out in the logs.
			LogUtils.errorTag(TAG, "Deleted the keystore key");
		} catch (KeyStoreException | CertificateException | IOException | NoSuchAlgorithmException e) {
			LogUtils.errorTagWithThrowable(TAG, "Failed to break the keystore: ", e);
		}
	}

	/**
	 * Decrypts the given encrypted source and saves it into its new location
	 *
	 * @param decryptedFileTarget the destination of the decrypted source
	 * @param fileSource         the file source used to track the running decryption
	 * @param callback           the callback after decryption is done
	 * @param listener           the listener to inform about the percentage progress
	 */
	public void decryptFile(final File decryptedFileTarget, final FileSource fileSource, final CryptCallback callback,
			final DecryptionTask.ProgressListener listener)
	{
		// The parent folder must exist before FileOutputStream can create the target.
		if (!decryptedFileTarget.getParentFile().exists())
			decryptedFileTarget.getParentFile().mkdirs();

		// An existing target that is not being written right now is taken as already decrypted.
		// While a decryption is running, the file may be partial and is not reported.
		if (decryptedFileTarget.exists() && !isInProgress(fileSource)) {
			callback.onResult(true);
			return;
		}

		final EncryptedFileType encryptedFileType = getEncryptedFileType(decryptedFileTarget);
		// When the file is unencrypted or already being decrypted, the callback is never called.
		if (encryptedFileType != EncryptedFileType.NONE
				&& activeDecryptions.putIfAbsent(fileSource, decryptedFileTarget) == null)
			doDecrypt(decryptedFileTarget, fileSource, callback, listener, encryptedFileType);
	}

	public synchronized boolean isInProgress(FileSource fileSource) {
		// Membership test only. The mapped File value is not used.
		return activeDecryptions.get(fileSource) != null;
	}

	/**
	 * Finds the source and deletes it
	 *
	 * @param fileSource the file to delete the encrypted source from
	 *
	 * @return true, if file deleted successfully
	 */
	public boolean deleteEncryptedSource(final FileSource fileSource)
	{
		File encryptedSource = findEncryptedFile(fileSource);

		// No mapping or no encrypted file means there is nothing to delete, which counts as
		// success.
		if (encryptedSource == null) return true;

		boolean logical = FileUtils.deleteFile(encryptedSource);

		LogUtils.debugTag(TAG, deleteLogFormat, encryptedSource.getName(), logical);

		// The database row is removed only after the file delete succeeds, so a failed delete
		// keeps the mapping for a retry.
		if (logical)
			getDatabase().localFileDao().deleteByIdAndType(fileSource.getFileID(), fileSource.getFileType());

		return logical;
	}

	/**
	 * Finds the source and deletes it
	 *
	 * @param file the file to delete the encrypted source from
	 *
	 * @return true, if file deleted successfully
	 */
	public boolean deleteEncryptedLocalFile(final LocalFile file)
	{
		// This only deletes the file and leaves the database row; finalizeEncryption replaces that
		// row by upsert before calling this.
		File encryptedSource = findEncryptedSource(FileUtils.getFileForLocalFile(file));

		if (encryptedSource == null) return true;

		boolean logical = FileUtils.deleteFile(encryptedSource);

		LogUtils.debugTag(TAG, deleteLogFormat, encryptedSource.getName(), logical);

		return logical;
	}

	/**
	 * Used to finalize output filestreams of writing
	 * (so flush, close and delete half written files in case of errors)
	 *
	 * @param result     the encrypted file and the {@link OutputStream} used to write it
	 * @param fileSource the file source to map the encrypted file to
	 * @param goodData   if data was fully written or not
	 */
	public void finalizeEncryption(@NonNull final EncryptionOutputStreamResult result,
			@Nullable final FileSource fileSource, final boolean goodData)
	{
		final OutputStream stream = result.getStream();
		final File file = result.getFile();
		// The final name is the sanitized name of the random temp file, inside the encrypted files
		// folder.
		final File tmpFile = getTempEncryptedFile(file);
		if (stream != null) {
				try {
					stream.flush();
					LogUtils.infoTag(TAG, "closing outputstream of %s", file.getName());
					// The stream must be closed before the rename so all ciphertext, including the
					// final GCM segment, is on disk.
					stream.close();

					if (goodData && fileSource != null) {
						// write mapping to db
						final boolean renamed = file.renameTo(tmpFile);
						if (renamed) {
							// The previous mapping is read before the upsert so its file can be
							// removed once the new row is in place.
							final LocalFile old = getDatabase().localFileDao().getByIdAndType(fileSource.getFileID(), fileSource.getFileType());

							final LocalFile localFile =
									new LocalFile(fileSource.getFileID(), fileSource.getFileType(),
											tmpFile.getName(), fileSource.getUpdateIdentifier());

							getDatabase().localFileDao().insertVarargs(localFile);

							if (old != null) {
								// The old file is deleted only after the new mapping is stored, so
								// a crash in between leaves an orphan file rather than a row
								// pointing at nothing.
								deleteEncryptedLocalFile(old);
							}
						}

						LogUtils.infoTag(TAG, "Moved Crypto tmp file %s to %s ? %b", file.getName(), tmpFile.getName(), renamed);

						LogUtils.debugTag(TAG, "Encryption finished.");
					}
				} catch (IOException e) {
					LogUtils.errorTagWithThrowable(TAG, "finalizeEncryption", e);
					try {
						stream.close();
					} catch (IOException closeEx) {
						LogUtils.errorTagWithThrowable(TAG, "finalizeEncryption - close", closeEx);
					}
				}
		} else LogUtils.errorTag(TAG, "OutputStream was null");

		// Always runs. After a successful rename the source no longer exists and this returns
		// false. Otherwise it removes the half-written or unmapped temp file.
		LogUtils.infoTag(TAG, "Deleted Crypto tmp file %s ? %b", file.getName(), FileUtils.deleteFile(file));
	}

	/**
	 * Creates an {@link InputStream} that knows how to read encrypted files
	 *
	 * @return the {@link InputStream}
	 */
	@NonNull
	public FileInputStream createDecryptionStream(@NonNull File file) throws GeneralSecurityException, IOException
	{
		try {
			return new EncryptedFile.Builder(context, file, masterKey,
					EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
			).build().openFileInput();
		} catch (KeyStoreException | InvalidProtocolBufferException e) {
			LogUtils.errorTagWithThrowable(TAG, "KEYSTORE EXCEPTION HAPPENED (Decryption), RESETTING CRYPTO", e);
			// Broken key material wipes all keys and encrypted files, and the original exception
			// is still rethrown to the caller.
			resetKeystore();
			throw e;
		}
	}

	/**
	 * Creates an {@link OutputStream} that knows how to write encrypted files
	 *
	 * @return the {@link OutputStream}
	 */
	@Nullable
	public FileOutputStream createEncryptedOutputStream(@NonNull File file)
	{
		try {
			return new EncryptedFile.Builder(context, file, masterKey,
					EncryptedFile.FileEncryptionScheme.AES256_GCM_HKDF_4KB
			).build().openFileOutput();
		} catch (GeneralSecurityException | IOException e) {
			// Only key-related failures trigger the reset. Other I/O errors just give null.
			if (e instanceof KeyStoreException ||
					e instanceof InvalidProtocolBufferException) // a subclass of IOException, so it is checked here
			{
				// broken key material: reset the keystore
				LogUtils.errorTagWithThrowable(TAG, "KEYSTORE EXCEPTION HAPPENED (encryption), RESETTING CRYPTO", e);
				resetKeystore();
			}
			LogUtils.warningTagWithThrowable(TAG, "Exception while getting SecurityEncryptionStream: ", e);
		}
		return null;
	}

	public void initMasterKey() throws GeneralSecurityException, IOException
	{
		// MasterKey.Builder reuses the key under the default alias if one exists and creates it
		// otherwise.
		this.masterKey = new MasterKey.Builder(context)
				.setKeyScheme(MasterKey.KeyScheme.AES256_GCM)
				.build();
	}

	/**
	 * Creates an {@link InputStream} that knows how to read encrypted files
	 *
	 * @return the {@link InputStream}
	 */
	@Nullable
	private InputStream openDecryptionStream(@Nonnull final File file,
			final FileSource cacheFile, final EncryptedFileType fileType)
	{
		try {
			return openDecryptionInputStream(file, cacheFile, fileType);
		} catch (GeneralSecurityException | IOException e) {
			LogUtils.errorTagWithThrowable(TAG, "failed to create DecryptionInputStream with exception: ", e);
		}
		return null;
	}

	@Nullable
	private InputStream openDecryptionInputStream(@Nonnull final File file,
			final FileSource fileSource, final EncryptedFileType fileType)
			throws GeneralSecurityException, IOException
	{
		// Any type other than ANDROIDX has no reader and gives null.
		switch (fileType) {

			case ANDROIDX:
				return createDecryptionStream(file);
		}
		return null;
	}

	/**
	 * Creates an {@link OutputStream} that knows how to write encrypted files
	 *
	 * @return the {@link OutputStream}
	 */
	@Nullable
	@Contract("null -> null")
	private OutputStream openEncryptionStream(
			@Nullable final File file)
	{
		// A null file means no re-encryption; try-with-resources skips closing a null resource.
		return file != null ? createEncryptedOutputStream(file) : null;
	}

	public enum EncryptedFileType
	{
		NONE,
		ANDROIDX
	}

	public static class EncryptionOutputStreamResult
	{
		FileOutputStream stream;
		File file;
		public FileOutputStream getStream() { return stream; }
		public File getFile() { return file; }
		EncryptionOutputStreamResult(File file, FileOutputStream stream)
		{
			this.file = file;
			this.stream = stream;
		}
	}

	/**
	 * Gets the encrypted source file for the given decrypted file
	 *
	 * @param file the decrypted file we want the encrypted file for
	 *
	 * @return {@code null} if no matching encrypted file found ( {@code EncryptedFileType.NONE}), or the encrypted file
	 */
	@Nullable
	public static File findEncryptedSource(@NonNull File file)
	{
		return getEncryptedSourceFile(file, getEncryptedFileType(file));
	}

	/** resolves the fitting encrypted source file type according to the needed EncryptedFileType */
	public static File getEncryptedSourceFile(@NonNull File file, EncryptedFileType fileType)
	{
		switch (fileType) {
			case NONE:
				return null;
			case ANDROIDX:
				return getTempEncryptedFile(file);
		}
		return null;
	}

	/**
	 * Gets the encrypted file for the given file
	 *
	 * @param fileSource the file Source Object that provides the within this class corresponding cache file to save into
	 *
	 * @return {@code null}, corresponding encrypted file if any detected
	 */
	@Nullable
	public File findEncryptedFile(@NonNull FileSource fileSource)
	{
		return getEncryptedFile(fileSource, getFileType(fileSource));
	}

	/** Resolves the fitting encrypted source file type according to the needed EncryptedFileType */
	@Nullable
	public File getEncryptedFile(@NonNull FileSource fileSource, EncryptedFileType fileType)
	{
		switch (fileType) {
			case NONE:
				return null;
			case ANDROIDX:
				return getEncryptedFileFromDb(fileSource);
		}
		return null;
	}

	/**
	 * Gets the encryption scheme of the given file
	 *
	 * @param fileSource the file Source Object that provides the within this class corresponding cache file to save into
	 *
	 * @return the detected encryption scheme
	 */
	@NonNull
	public EncryptedFileType getFileType(@NonNull FileSource fileSource)
	{
		final File maybeExists = getEncryptedFileFromDb(fileSource);
		return maybeExists != null ? EncryptedFileType.ANDROIDX : EncryptedFileType.NONE;
	}

	/**
	 * Simply gives the encrypted file whose name is stored in the database
	 *
	 * @param fileSource the file Source Object that provides the within this class corresponding cache file to save into
	 *
	 * @return {@code null} or the encrypted File from database
	 */
	@Nullable
	public File getEncryptedFileFromDb(@NonNull FileSource fileSource)
	{
		// Only the database row is checked. The file it names may not exist on disk.
		final String filename = getDatabase().localFileDao().getLocalFileName(fileSource.getFileID(), fileSource.getFileType());
		return filename != null ? getCacheFile(filename) : null;
	}

	/**
	 * The callback to create after decryption of a file is done (could be success or not)
	 */
	public interface CryptCallback
	{
		/**
		 * Called after a encrypted file got decrypted
		 */
		void onResult(boolean successful);
	}
	/**
	 * Gets called on progress changes,
	 * may call the progress listener with the given progress
	 *
	 * @param currentBytes the progress in bytes
	 * @param progress     the last reported progress in percent
	 * @param size         the file size to write
	 * @param listener     the listener to inform
	 *
	 * @return the new progress in percent
	 */
	private int updateProgress(long currentBytes, int progress, long size,
			@Nullable final DecryptionTask.ProgressListener listener)
	{
		// Example: 4096 of 8192 bytes gives 50. With size 0, the float division gives NaN or
		// Infinity, and round() turns them into 0 or Integer.MAX_VALUE.
		final int pg = Math.round(((float) currentBytes / size) * 100);
		// call listeners
		if (listener != null && pg != progress)
			listener.onProgress(pg);

		return pg;
	}

	/**
	 * Writes a stream into the target file and, if requested, also into a new encrypted file
	 *
	 * @param decryptedFileTarget the cached file to write into and reencrypt if needed
	 * @param inputStream  the input stream (the decrypted stream)
	 * @param fileSize     the number of bytes expected, used for the progress
	 * @param reencrypt    true to encrypt afterwards, false if data is already encrypted
	 * @param listener     the progress listener to inform on progress changes
	 *
	 * @return the number of written bytes, 0 if nothing was written
	 */
	private long writeDecryptedStream(@NonNull final FileSource fileSource,
			@NonNull final File encryptedSource,
			@NonNull final File decryptedFileTarget, @NonNull InputStream inputStream,
			final long fileSize,
			final boolean reencrypt, @Nullable final DecryptionTask.ProgressListener listener)
	{
		final byte[] buffer = new byte[8192];
		int progress = 0;
		long written = 0;
		final File tmpFile;

		if (reencrypt) {
			tmpFile = FileCryptoUtils.getTempEncryptedFile(decryptedFileTarget);
		} else {
			tmpFile = null;
		}

		// The target is opened for overwrite, so old content is truncated even if the read then
		// fails.
		try (OutputStream fileOutputStream = new FileOutputStream(decryptedFileTarget);
			 OutputStream encryptOutputStream = openEncryptionStream(tmpFile)) {
			// progress event

			int readBytes = 0;

			while ((readBytes = inputStream.read(buffer)) != -1) {
				// writing
				fileOutputStream.write(buffer, 0, readBytes);

				if (encryptOutputStream != null) {
					encryptOutputStream.write(buffer, 0, readBytes);
				}

				written += readBytes;

				// update listener
				progress = updateProgress(written, progress, fileSize, listener);
			}

			// Flush/Finalize outputstreams
			fileOutputStream.flush();
			if (encryptOutputStream != null) {
				encryptOutputStream.flush();

				// The old source and the new mapping change only when something was written, so an
				// empty run keeps the previous encrypted copy.
				if (written != 0) {
					//	Delete old encrypted source
					LogUtils.warningTag(TAG, "Reencryption finished, deleted conceal file: [ %b ]", FileUtils.deleteFile(encryptedSource));

					//	Write mapping to corresponding database
					final LocalFile localFile =
							new LocalFile(fileSource.getFileID(), fileSource.getFileType(), tmpFile.getName(),
									fileSource.getUpdateIdentifier());

					getDatabase().localFileDao().insertVarargs(localFile);
				} else {
					//	empty, because failed
					LogUtils.warningTag(TAG, "Reencryption failed, deleted new file: [ %b ]", FileUtils.deleteFile(tmpFile));
				}
			}
		} catch (IOException ex) {
			// After an IOException, 0 is returned so the caller treats the possibly partial target
			// as failed.
			LogUtils.warningTagWithThrowable(TAG, "Exception while writing decrypted stream", ex);
			written = 0;
		}

		return written;
	}




}
