/*
 * Tracks the progress of downloads, uploads and decryptions, keyed by an arbitrary tag object, and
 * reports it as events on its own asynchronous bus. The public start, cancel and update methods
 * only queue work on a single-thread executor, so the private create, cancel and apply steps run
 * one at a time in submission order. A Progress entry stays in the map from startTransfer until it
 * finishes or is cancelled. Updates for a tag with no entry are dropped. Upload progress arrives
 * through the listener that the constructor registers on UploadChunked.
 */
package de.weldetia.zennolin.globals;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.common.util.concurrent.ThreadFactoryBuilder;

import de.hartie95.lifecycleeventbus.event_bus.AsyncLifecycleEventBus;
import de.hartie95.lifecycleeventbus.event_bus.EventBus;
import de.weldetia.zennolin.api_manager.FileTransferManager;
import de.weldetia.zennolin.async.UploadChunked;
import de.weldetia.zennolin.file_management.FileSource;
import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin.model.file_transfer.Progress;
import de.weldetia.zennolin.model.file_transfer.ProgressManagerEvents;
import de.weldetia.zennolin.other.extensions.BaseExtensionsKt;
import de.weldetia.zennolin_api.model.cloud.File;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

public class ProgressManager {

  private static final String logTag = ProgressManager.class.getSimpleName();

  private static EventBus eventBus;


  public static synchronized EventBus getEventBus() {
    if (eventBus == null) {
      eventBus = new AsyncLifecycleEventBus(Executors.newCachedThreadPool(new ThreadFactoryBuilder().setNameFormat(logTag + "-event-thread-%d").build()));
    }
    return eventBus;
  }


  private static ProgressManager instance;


  public static ProgressManager getInstance() {
    if (instance == null) {
      instance = new ProgressManager();
    }
    return instance;
  }

  /**
   * Keyed by the tag given to startTransfer. Tags are matched by equals and hashCode, so later
   * updates and cancels must pass an equal tag.
   */
  private Map<Object, Progress> progresses = Collections.synchronizedMap(new HashMap<>());

  private ExecutorService executor;


  private ProgressManager() {
    // A single thread keeps each tag's start ahead of its updates and finish.
    executor = Executors.newSingleThreadExecutor();
    registerUploadListener();
  }


  private void createProgress(TransferType type, Object tag) {
    // IDs are non-negative multiples of a per-type factor: 600 for downloads, 500 for uploads,
    // 1900 for decryption. A download of a cloud file with ID 7 gets 4200. Without a known file, a
    // random value below 1000 is scaled, for example 123 * 600 = 73800. Other transfer types keep
    // 0.
    int progressId = 0;

    if (type == TransferType.DOWNLOAD) {
      Object source = tag;
      if (tag instanceof FileTransferManager.TransferTag) {
        // Download tags may wrap the real source, so unwrap it to reach the file.
        source = ((FileTransferManager.TransferTag) tag).getTag();
      }

      if (source instanceof File) {
        progressId = ((File) source).getId().intValue() * 600;
      } else if (source instanceof FileSource) {
        progressId = (int) ((FileSource) source).getFileID() * 600;
      } else {
        progressId = (int) (Math.random() * 1000) * 600;
      }
    } else if (type == TransferType.UPLOAD) {
      progressId = (int) (Math.random() * 1000) * 500;
    } else if (type == TransferType.DECRYPT) {
      progressId = ((int) (Math.random() * 1000)) * 1900;
    }

    Progress progress = new Progress(progressId, type);
    postEvent(new ProgressManagerEvents.ProgressStartedEvent(progress, tag));
    // A second start with an equal tag replaces the earlier entry.
    progresses.put(tag, progress);
  }

  private void cancelProgress(Object tag) {
    Progress progress = progresses.get(tag);
    if (progress != null) {
      progress.setFinished(true);
      removeProgress(tag);
      postEvent(new ProgressManagerEvents.ProgressCanceledEvent(progress, tag));
    }
  }

  private void applyProgressUpdate(Object tag, long maximum, long current, boolean finished) {
    Progress progress = progresses.get(tag);

    if (progress == null) {
      return;
    }

    // Remembered so that a change event is sent only when the whole-number percentage moves.
    int previousPercent = progress.getPercent();

    // -1 marks an unknown total. The file's recorded size is used instead unless it is unset;
    // otherwise -1 is passed on to update.
    if (maximum == -1) {
      // Unknown total size, take it from the transferred file if possible
      Object source = tag;
      if (tag instanceof FileTransferManager.TransferTag) {
        source = ((FileTransferManager.TransferTag) tag).getTag();
      }

      if (source instanceof File) {
        long fileSize = ((File) source).getFileSize();
        if (fileSize != BaseExtensionsKt.unsetLong()) {
          maximum = fileSize;
        }
      } else if (source instanceof FileSource) {
        long size = ((FileSource) source).getProperties().getFileSizeOrDefault();
        if (size != BaseExtensionsKt.unsetLong()) {
          maximum = size;
        }
      }
    }

    progress.update(current, maximum, finished);

    ProgressManagerEvents.ProgressEvent event;
    // A finished update always posts a finished event. Otherwise the change event is skipped when
    // the percentage did not change, which limits events for small chunks.
    if (finished) {
      event = new ProgressManagerEvents.ProgressFinishedEvent(progress, tag);
      postEvent(event);
    } else {
      if (previousPercent != progress.getPercent()) {
        event = new ProgressManagerEvents.ProgressChangedEvent(progress, tag);
        postEvent(event);
      }
    }

    // Checks the progress's own state after update, not only the flag that was passed in.
    if (progress.isFinished()) {
      removeProgress(tag);
    }
  }

  private void postEvent(ProgressManagerEvents.ProgressEvent event) {
    getEventBus().post(event);
  }

  private void registerUploadListener() {
    UploadChunked.setListener(new UploadChunked.ChunkProgressListener() {
      @Override
      public void onStart(@NonNull UploadChunked.UploadTag tag) {
        startTransfer(tag, TransferType.UPLOAD);
      }

      @Override
      public void onProgress(@NonNull UploadChunked.UploadTag tag, long current, long maximum, boolean isFinished) {
        updateTransferProgress(tag, current, maximum, isFinished);
      }
    });
  }

  private void removeProgress(Object tag) {
    progresses.remove(tag);
  }

  @Nullable
  public Progress getProgress(Object tag) {
    return progresses.get(tag);
  }

  public void startTransfer(@NonNull final Object tag, @NonNull TransferType transferType) {
    executor.execute(() -> createProgress(transferType, tag));
  }

  public void cancelTransfer(final Object tag) {
    executor.execute(() -> cancelProgress(tag));
  }

  public void updateTransferProgress(final Object tag, final long current, final long maximum, final boolean isFinished) {
    // Null tags are ignored before anything is queued.
    if (tag == null) return;
    executor.execute(() -> applyProgressUpdate(tag, maximum, current, isFinished));
  }
}
