/*
 * Holds one organisation's row in the filter: the organisation, an enabled flag and the list of
 * its selected channels, built by the filter presenter.
 */
package de.weldetia.calendar.domain.presenter.appointment.filter;

import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCOrganisation;

import java.util.List;

public class FilterItemModel {
    private SCOrganisation organisation;
    private boolean enabled;
    private List<SCChannel> channels;

    public SCOrganisation getOrganisation() {
        return organisation;
    }

    public List<SCChannel> getChannels() {
        return channels;
    }

    @Deprecated
    public boolean isEnabled() {
        return enabled;
    }

    @Deprecated
    public void setChannelSelected(boolean selected, SCChannel channel) {
        if (selected) {
            if (!channels.contains(channel))
                channels.add(channel);
        } else {
            channels.remove(channel);
        }
    }

    @Deprecated
    public void setEnabled(boolean isChecked) {
        enabled = isChecked;
    }

    FilterItemModel(SCOrganisation organisation, boolean enabled, List<SCChannel> channels) {
        this.organisation = organisation;
        this.enabled = enabled;
        this.channels = channels;
    }

}
