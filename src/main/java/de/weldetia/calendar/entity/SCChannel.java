/*
 * Adds an owning organisation id and a selection flag to a closeable item, while equality still
 * comes from the inherited id check. The inherited parcel methods write only id, name, description
 * and position, so organisationId and selected do not travel through a Parcel.
 */
package de.weldetia.calendar.entity;

public class SCChannel extends CloseableItemData {
    private long organisationId;
    private boolean selected;

    public SCChannel(long id, String name, long organisationId) {
        super(id, name);
        this.organisationId = organisationId;
    }

    public void setOrganisationId(long organisationId) {
        this.organisationId = organisationId;
    }

    public boolean isSelected() {
        return selected;
    }

    public long getOrganisationId() {
        return organisationId;
    }

    public void setSelected(boolean selected) {
        this.selected = selected;
    }

    public SCChannel(long id, String name, long organisationId, boolean selected) {
        super(id, name);
        this.organisationId = organisationId;
        this.selected = selected;
    }
}
