/*
 * Declares the selection state used to filter events by organisation and channel: queries and
 * setters for single channels, lists of channels, varargs groups of channels, whole organisations
 * or everything, plus matchesEvent to test an SCEvent against that state. Callers change the
 * selection through the setters and then test events with matchesEvent.
 */
package de.weldetia.calendar.domain.utils;

import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;

import java.util.List;

public interface EventFilter {
    boolean isOrganisationSelected(SCOrganisation organisation);

    List<SCChannel> getChannels(SCOrganisation organisation);

    void setOrganisationSelected(boolean selected, SCOrganisation organisation);

    void setChannelListSelected(boolean selected, SCOrganisation organisation, List<SCChannel> channels);

    /**
     * Varargs form, so one or several channels can be passed without building a list first.
     */
    void setChannelsSelected(boolean selected, SCOrganisation organisation, SCChannel... channel);

    boolean isChannelSelected(SCChannel channel);

    void setAllOrganisationsSelected(boolean selected);

    boolean isAllOrganisationsSelected();

    boolean isShowingUnassigned();

    boolean matchesEvent(SCEvent event);

    boolean isOrganisationFiltered(SCOrganisation organisation);

    List<SCOrganisation> getSelectedOrganisations();

    void setAllChannelsSelected(boolean selected);

    void setChannelSelected(boolean selected, SCChannel channel);
}
