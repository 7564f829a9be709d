package de.weldetia.zennolin.model.sharing.bases;

import android.os.Parcelable;

/**
 * Base for anything that can be shared. Subclasses must be Parcelable so a source can be passed
 * between components.
 */
public abstract class ShareSource implements Parcelable {

    /**
     * Get a textual description of the SharingData.
     * May return "" (empty String) if this object shouldn't be shared directly or
     * represents ONLY an attachement.
     *
     * @return A String representing the Data. May be empty.
     */
    public abstract String getDescription();
}
