/*
 * Holds an organisation id, a name and its channel list, which is stored and returned by
 * reference; it is neither Serializable nor Parcelable. toString shows only the id and name.
 */
package de.weldetia.calendar.entity;

import java.util.List;

public class SCOrganisation {
    private long id;
    private String name;
    private List<SCChannel> channels;

    public List<SCChannel> getChannels() {
        return channels;
    }

    public long getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public void setChannels(List<SCChannel> channels) {
        this.channels = channels;
    }

    /**
     * SCEvent builds its placeholder organisation with id -1 through this constructor.
     */
    public SCOrganisation(long id, String name, List<SCChannel> channels) {
        this.id = id;
        this.name = name;
        this.channels = channels;
    }

    @Override
    public String toString() {
        return "SCOrganisation{" +
                "id=" + id +
                ", name='" + name + '}';
    }
}
