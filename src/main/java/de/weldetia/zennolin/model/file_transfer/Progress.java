/*
 * Tracks one file transfer's byte progress as mutable state: a transfer id and direction type,
 * loaded and total byte counts, a finished flag, and a last-update stamp that the caller supplies.
 * Callers feed counts through update, and getPercent recomputes the percentage from the current
 * counts on each call. clone makes a snapshot through the private copy constructor, so the copy
 * can be handed off while the original keeps changing. The id exposed to Identifiable is the
 * transfer id widened to a Long.
 */
package de.weldetia.zennolin.model.file_transfer;

import androidx.annotation.NonNull;

import de.weldetia.zennolin.model.enums.TransferType;
import de.weldetia.zennolin_api.interfaces.Identifiable;

public class Progress implements Identifiable {

    public static final long UNIT_MS = 1000L;

    /**
     * Read from the monotonic clock when the instance is built; the copy constructor does not copy
     * it, so a clone carries the time of cloning, not the original's time.
     */
    private final long createdNanos = System.nanoTime();

    private long totalBytes = 0;

    private long bytesLoaded = 0;

    private boolean finished = false;

    private int transferId;

    private TransferType transferType;

    /**
     * Starts at 0, and only setLastUpdate changes it; update leaves it alone.
     */
    private long lastUpdate;

    public Progress(int transferId, TransferType type) {
        this.transferId = transferId;
        this.transferType = type;
        this.lastUpdate = 0;
    }

    /**
     * Builds a download entry with id -1 and totalBytes 100, so getPercent equals bytesLoaded: 42
     * loaded gives 42 %, and it reads 0 % right after creation.
     */
    public static Progress createDefault() {
        Progress p = new Progress(-1, TransferType.DOWNLOAD);
        p.totalBytes = 100;
        return p;
    }

    @Override
    @NonNull
    public Progress clone() {
        return new Progress(this);
    }

    public long getBytesLoaded() {
        return bytesLoaded;
    }

    public long getCreatedNanos() {
        return createdNanos;
    }

    @Override
    public Long getId() {
        return (long) getTransferId();
    }

    public long getLastUpdate() {
        return lastUpdate;
    }

    public int getPercent() {
        // Multiplies before dividing so integer division truncates only at the end: 250 of 1000
        // gives 25, and 999 of 1000 gives 99. A zero or negative total returns 0 instead of
        // dividing by zero.
        return totalBytes > 0 ? (int) ((bytesLoaded * 100L) / totalBytes) : 0;
    }

    public long getTotalBytes() {
        return totalBytes;
    }

    public int getTransferId() {
        return transferId;
    }

    public TransferType getTransferType() {
        return transferType;
    }

    public boolean isFinished() {
        return finished;
    }

    /**
     * Replaces all three values together, with value becoming bytesLoaded; no derived value needs
     * refreshing because getPercent reads the fields on each call.
     */
    public void update(long value, long totalBytes, boolean finished) {
        this.totalBytes = totalBytes;
        this.bytesLoaded = value;
        this.finished = finished;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setLastUpdate(long lastUpdate) {
        this.lastUpdate = lastUpdate;
    }

    private Progress(Progress p) {
        this.totalBytes = p.totalBytes;
        this.bytesLoaded = p.bytesLoaded;
        this.finished = p.finished;
        this.transferId = p.transferId;
        this.transferType = p.transferType;
        this.lastUpdate = p.lastUpdate;
    }

    @NonNull
    @Override
    public String toString() {
        return getPercent() + " %";
    }

}
