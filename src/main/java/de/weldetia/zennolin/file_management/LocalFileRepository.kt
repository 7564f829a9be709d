/*
 * Reports, as flows, whether files described by FileSource objects are present locally and usable
 * given their encryption state. Room rows of LocalFile feed determineExistingFileType, which sorts
 * each file into local, encrypted or none, and marks it deprecated when the stored change
 * identifier differs from the source's update identifier. areLocalFilesAvailable groups many
 * sources by file type, queries them in chunks of 500 ids and emits a (source, result) pair only
 * when a source's result changes; isFileAvailable watches a single source.
 */
package de.weldetia.zennolin.file_management

import de.weldetia.zennolin.coroutines.emitAll
import de.weldetia.zennolin.globals.App
import de.weldetia.zennolin.file_management.LocalFile.Companion.fromSource
import de.weldetia.zennolin.repository_room.BaseRepository
import de.weldetia.zennolin.utils.FileUtils
import de.jalvirio.zennolin.stashlog.logDebug
import java.io.File
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.emitAll
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.merge
import kotlinx.coroutines.flow.transform

object LocalFileRepository : BaseRepository() {

    /**
     * True only when the file has an encryption type other than NONE and the decryption manager
     * refuses access to this source.
     */
    private fun isEncryptedAndNotAllowed(fileType: FileCryptoUtils.EncryptedFileType 
                                         , fileSource: FileSource)
            = fileType != FileCryptoUtils.EncryptedFileType.NONE && !App.decryptionManager.canAccess(fileSource)

    private fun determineExistingFileType(localFile: LocalFile, fileSource: FileSource): FileUtils.ExistsCheckResult {
        val file = localFile.localFile
        // A mismatch turns each non-NONE result into its DEPRECATED variant, e.g. LOCAL becomes
        // LOCAL_DEPRECATED.
        val isDeprecated = localFile.changeIdentifier != fileSource.updateIdentifier
        // return unencrypted file, if suitable
        if (isLocalFileUsable(file, fileSource)) {
            val type = if (isDeprecated) FileUtils.ExistingFileType.LOCAL_DEPRECATED else FileUtils.ExistingFileType.LOCAL
            return FileUtils.ExistsCheckResult(type, file)
        }

        // Reached when the file is missing, is being decrypted or cannot be accessed; the !!
        // throws if getEncryptedFileType returns null for this file.
        val encryptedType = FileCryptoUtils.getEncryptedFileType(file)!!

        if (isEncryptedAndNotAllowed(encryptedType, fileSource)) {
            val type =
                if (isDeprecated) FileUtils.ExistingFileType.ENCRYPTED_DEPRECATED else FileUtils.ExistingFileType.ENCRYPTED
            return FileUtils.ExistsCheckResult(type, file)
        }
        // An accessible encrypted file that failed the usability check, or a file with encryption
        // type NONE, falls through to NONE with no file.
        return FileUtils.ExistsCheckResult(FileUtils.ExistingFileType.NONE, null)
    }

    /**
     * A file still being decrypted is not reported as local, even if it already exists and access
     * is granted.
     */
    private fun isLocalFileUsable(file: File, fileSource: FileSource) =
        file.exists()
                && !FileCryptoUtils.isDecrypting(fileSource)
                && App.decryptionManager.canAccess(fileSource)

    private fun doesFilesExists(vararg fileSources: FileSource): Flow<Pair<FileSource, Boolean>> = flow {
        // associateBy keeps one entry per key, so the key set is just the distinct file types
        // among the sources.
        val fileTypes = fileSources.associateBy { it.fileType }.keys
        for (k in fileTypes) {
            val typedSources = fileSources.filter { it.fileType == k }.toTypedArray()
            emitAll(
                getLocalFilesFromDB(k, *typedSources).transform {
                    LocalFileRepository.logDebug("LOCAL FILES // Change, search for FileSources...")
                    for (localFile in it) {
                        // Rows are matched back to their source by fileID; the first row with no
                        // matching source ends the scan of that list.
                        val fileSource = typedSources.firstOrNull { fs -> fs.fileID == localFile.id } ?: break

                        LocalFileRepository.logDebug("LOCAL FILES // ${localFile.localFileName} // FileSource found, emit Pair.")

                        emit(Pair(fileSource, determineExistingFileType(localFile, fileSource).isExisting))
                    }
                }
            )
        }
    }

    private fun getLocalFilesFromDB(fileType: FileType, vararg fileSources: FileSource): Flow<List<LocalFile>> {
        val chunkFlows = mutableListOf<Flow<List<LocalFile>>>()
        val n = fileSources.size
        var i: Int
        val stepSize = 500
        // The range is inclusive, e.g. 1200 sources give k = 0, 1, 2 and slices 0-500, 500-1000,
        // 1000-1200; 1000 sources also give three chunks, the last one empty.
        val range = 0..n / stepSize
        for (k in range) {
            i = k * stepSize
            val chunkSources = fileSources.sliceArray(i until minOf((k + 1) * stepSize, fileSources.size)).toList()
            chunkFlows.add(
                getEncryptedDatabaseOrDefault().localFileDao()
                    .flowListByIdsAndType(fileType, *chunkSources.map { it.fileID }.toLongArray()).transform { list ->
                        LocalFileRepository.logDebug("LOCAL FILES // Changes in Room entity!")
                        emit(list)
                        // A shorter list means some ids have no row; e.g. a chunk of 3 sources
                        // with 2 rows emits those 2, then one LocalFile built from the missing
                        // source so it is still checked.
                        if (list.size != chunkSources.size) {
                            LocalFileRepository.logDebug(
                                "LOCAL FILES // Missing files, create them to emit that files aren't available local!"
                            )
                            // not every file could be found in db, create new values and
                            // check further for existing one's
                            emit(chunkSources.filter { fs ->
                                list.firstOrNull { localFile ->
                                    localFile.id == fs.fileID
                                } == null
                            }.map { it.fromSource() })
                        } else
                            LocalFileRepository.logDebug("LOCAL FILES // Size is how expected!")

                    }
            )
        }
        // Merging lets each chunk's flow emit independently as its rows change.
        return chunkFlows.merge()
    }


    fun areLocalFilesAvailable(vararg fileSources: FileSource): Flow<Pair<FileSource, Boolean>> = flow {
        val availableFileSources: MutableList<FileSource> = mutableListOf()
        val unavailableFileSources: MutableList<Pair<FileSource, Boolean>> = mutableListOf()

        for (fileSource in fileSources) {
            when (fileSource.properties.isUnavailable) {
                true -> unavailableFileSources.add(Pair(fileSource, false))
                else -> availableFileSources.add(fileSource)
            }
        }

        // create a map of all changes
        val changeMap = mutableMapOf<Long, Boolean>()

        // Sources flagged unavailable are answered false before any database-backed result.
        if (unavailableFileSources.isNotEmpty()) {
            emitAll(unavailableFileSources)
            unavailableFileSources.clear()
        }
        emitAll(doesFilesExists(*availableFileSources.toTypedArray()).transform {
            LocalFileRepository.logDebug("LOCAL FILES // Filter changes to find new ones")
            // changeMap holds the last value emitted per fileID; a missing key never equals a
            // Boolean, so the first result passes, e.g. true, true, false for one id emits true
            // then false.
            if (changeMap[it.first.fileID] == it.second) {
                LocalFileRepository.logDebug("LOCAL FILES // ${it.first.properties.name} // nothing changed, ignore.")
                return@transform
            }
            LocalFileRepository.logDebug("LOCAL FILES // ${it.first.properties.name} // Changed to ${it.second}.")
            changeMap[it.first.fileID] = it.second
            emit(it)
        })
    }.flowOn(coroutineContext)

    /**
     * @param fileSource - FileSource to check if file exists
     * @return if file exists locally
     */
    fun isFileAvailable(fileSource: FileSource) = flow {
        // An unavailable source yields a single false without touching the database.
        if (fileSource.properties.isUnavailable)
            emit(false)
        else {
            getEncryptedDatabaseOrDefault()
                .localFileDao()
                .observeByIdAndType(fileSource.fileID, fileSource.fileType).collect { localFile ->
                    val lf = localFile ?: fileSource.fromSource()
                    emit(determineExistingFileType(lf, fileSource).isExisting)
                }
        }
    }.distinctUntilChanged().flowOn(coroutineContext)
}
