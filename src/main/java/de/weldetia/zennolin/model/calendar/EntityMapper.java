/*
 * Converts between the app's API models (events, companies, channels, users, invitations) and the
 * calendar library's SC entity types, and maps SC enums back to API enums. The constructor builds
 * channel lookups once from the company and chat data managers, grouping channels under their
 * company id. toSCOrganisation reads that grouping, and toSCEvent uses it through
 * toSCOrganisation. toSCEvent is the main path: it copies the event's plain fields, turns dates
 * into epoch milliseconds with -1 for a missing date, resolves creator and company through the
 * repositories, then maps channel and user invitations with the private helpers. The reverse enum
 * mappers return UNSET for null and UNKNOWN for values they do not list.
 */
package de.weldetia.zennolin.model.calendar;

import android.annotation.SuppressLint;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCEventRepeat;
import de.weldetia.calendar.entity.SCEventType;
import de.weldetia.calendar.entity.SCInvitation;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.zennolin.dataholder.ChatDataManager;
import de.weldetia.zennolin.dataholder.CompanyDataManager;
import de.weldetia.zennolin.users.data.UserRepository;
import de.weldetia.zennolin_api.model.channel.Channel;
import de.weldetia.zennolin_api.model.company.Company;
import de.weldetia.zennolin_api.model.enums.EventRepeat;
import de.weldetia.zennolin_api.model.enums.EventType;
import de.weldetia.zennolin_api.model.enums.RespondStatus;
import de.weldetia.zennolin_api.model.events.ChannelInvitation;
import de.weldetia.zennolin_api.model.events.Event;
import de.weldetia.zennolin_api.model.events.UserInvitation;
import de.weldetia.zennolin_api.model.user.IUser;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class EntityMapper
{

    /**
     * Channel id to channel; the constructor overwrites this empty map with the one returned by
     * the chat data manager.
     */
    private Map<Long, Channel> channelsById = new HashMap<>();
    /**
     * Company id to its channels; only companies known at construction get a key, so a lookup for
     * any other id returns null.
     */
    private Map<Long, List<Channel>> channelsByCompanyId = new HashMap<>();

    private Map<Long, List<Channel>> getChannelsByCompanyId()
    {
        return channelsByCompanyId;
    }

    /**
     * Maps each listed repeat one to one; any other constant, such as UNSET or UNKNOWN, becomes SC
     * UNKNOWN.
     */
    private SCEventRepeat toSCEventRepeat(@NonNull EventRepeat repeat)
    {
        switch (repeat)
        {
            case NONE:
                return SCEventRepeat.NONE;
            case DAILY:
                return SCEventRepeat.DAILY;
            case WEEKLY:
                return SCEventRepeat.WEEKLY;
            case MONTHLY:
                return SCEventRepeat.MONTHLY;
            case YEARLY:
                return SCEventRepeat.YEARLY;
            default:
                return SCEventRepeat.UNKNOWN;
        }
    }

    /**
     * PERSONAL becomes PRIVATE, and so does every unlisted type such as UNSET or UNKNOWN, since
     * the default branch also returns PRIVATE.
     */
    private SCEventType toSCEventType(@NonNull EventType type)
    {
        switch (type)
        {
            case PERSONAL:
                return SCEventType.PRIVATE;
            case CHANNEL:
                return SCEventType.CHANNEL;
            case COMPANY:
                return SCEventType.COMPANY;
            default:
                return SCEventType.PRIVATE;
        }
    }

    /**
     * The inviter's SCUser is passed as the first SCInvitation argument and the invited user's as
     * the second.
     */
    private SCInvitation toSCInvitation(@NonNull UserInvitation invite)
    {
        SCUser target = toSCUser(invite.getInviter());
        SCUser sender = toSCUser(invite.getUser());
        // The creation time in epoch milliseconds serves as the invitation id, or -1 when there is
        // no creation date.
        long invitationId = -1L;
        if (invite.getCreated() != null)
        {
            invitationId = invite.getCreated().getTime();
        }
        // Response time in milliseconds, or -1 while no response date is set.
        long timestamp = -1L;
        if (invite.getRespondedDate() != null)
        {
            timestamp = invite.getRespondedDate().getTime();
        }
        // Only ACCEPTED and DECLINED change the status, with DECLINED mapped to REJECTED; every
        // other respond status stays PENDING.
        SCInvitation.SCInvitationType status = SCInvitation.SCInvitationType.PENDING;
        switch (invite.getRespondStatus())
        {
            case ACCEPTED:
                status = SCInvitation.SCInvitationType.ACCEPTED;
                break;
            case DECLINED:
                status = SCInvitation.SCInvitationType.REJECTED;
                break;
        }
        SCInvitation temp = new SCInvitation(target, sender, status);
        temp.setInvitationId(invitationId);
        temp.setTimestamp(timestamp);
        return temp;
    }


    /**
     * Returns the field itself, so changes made by a caller affect this mapper's lookups.
     */
    public Map<Long, Channel> getChannelsById()
    {
        return channelsById;
    }

    /**
     * Null in gives null out. With a membership, its write permission goes into the SC channel;
     * without one, the shorter constructor leaves that permission to SCChannel's own default.
     */
    @Nullable
    public SCChannel toSCChannel(@Nullable Channel channel)
    {
        if (channel == null)
        {
            return null;
        }
        long id = channel.getId();
        String name = channel.getName();
        long organisationId = channel.getCompanyId();

        SCChannel scChannel;
        if (channel.getMembership() != null)
        {
            scChannel = new SCChannel(id, name, organisationId, channel.getMembership().canWrite());
        }
        else
        {
            scChannel = new SCChannel(id, name, organisationId);
        }
        return scChannel;
    }

    @Nullable
    public SCOrganisation toSCOrganisation(@NonNull Company company)
    {
        long id = company.getId();
        String name = company.getName();
        List<SCChannel> channels = new ArrayList<>();
        // A company that was unknown at construction has no entry, so it gets an organisation with
        // an empty channel list.
        List<Channel> matchingChannels = getChannelsByCompanyId().get(company.getId());
        if (matchingChannels != null)
        {
            for (Channel channel : matchingChannels)
            {
                channels.add(toSCChannel(channel));
            }
        }
        return new SCOrganisation(id, name, channels);
    }

    /**
     * Each optional date becomes epoch milliseconds or -1. The integer flags deleted, allDay and
     * createdDst count as true only when exactly 1, so a value of 2 reads as false.
     */
    @Nullable
    public SCEvent toSCEvent(@NonNull Event event)
    {
        SCEvent scEvent = new SCEvent();
        scEvent.setId(event.getId());
        scEvent.setType(toSCEventType(event.getType()));
        scEvent.setRepeat(toSCEventRepeat(event.getRepeat()));
        scEvent.setStart(event.getStart() != null ? event.getStart().getTime() : -1L);
        scEvent.setEnd(event.getEnd() != null ? event.getEnd().getTime() : -1L);
        scEvent.setName(event.getName());
        scEvent.setDescription(event.getDescription());
        scEvent.setLocation(event.getLocation());
        scEvent.setDeleted(event.getDeleted() == 1);
        scEvent.setAllDay(event.getAllDay() == 1);
        scEvent.setRepeatEnd(event.getRepeatEnd() != null ? event.getRepeatEnd().getTime() : -1L);
        scEvent.setLastModified(event.getLastModified() != null ? event.getLastModified().getTime() : -1L);
        scEvent.setCreated(event.getCreated() != null ? event.getCreated().getTime() : -1L);
        scEvent.setModifier(toSCUser(event.getModifier()));
        scEvent.setSynced(event.getCreatedDst() == 1);

        // An id the user repository does not know leaves the creator null.
        long creatorId = event.getCreatorId();
        IUser user = UserRepository.getUser(creatorId);
        scEvent.setCreator(user != null? toSCUser(user) : null);
        scEvent.setExternal(creatorId == event.getCreatorId());

        // The organisation is set only when the company manager knows the event's company id;
        // otherwise SCEvent keeps its default.
        Company c = CompanyDataManager.INSTANCE.getApiCompany(event.getCompanyId());
        if (c != null)
        {
            scEvent.setOrganisation(toSCOrganisation(c));
        }

        // One entry per channel invitation, in order; an invitation without a channel adds a null
        // entry because toSCChannel returns null.
        List<SCChannel> channels = new ArrayList<>();

        for (ChannelInvitation channelInvitation : event.getChannelInvitations())
        {
            channels.add(toSCChannel(channelInvitation.getChannel()));
        }
        scEvent.setChannels(channels);

        List<SCInvitation> invitations = new ArrayList<>();
        for (UserInvitation userInvitation : event.getUserInvitations())
        {
            SCInvitation invitation = toSCInvitation(userInvitation);
            invitations.add(invitation);
        }
        scEvent.setInvitations(invitations);

        return scEvent;
    }

    /**
     * Null becomes UNSET and unlisted values become UNKNOWN. API UNSET goes to SC UNKNOWN on the
     * way out and comes back as UNKNOWN, so UNSET does not survive a round trip.
     */
    public EventRepeat toEventRepeat(@Nullable SCEventRepeat repeat)
    {
        if (repeat == null)
        {
            return EventRepeat.UNSET;
        }
        switch (repeat)
        {
            case YEARLY:
                return EventRepeat.YEARLY;
            case MONTHLY:
                return EventRepeat.MONTHLY;
            case WEEKLY:
                return EventRepeat.WEEKLY;
            case DAILY:
                return EventRepeat.DAILY;
            case NONE:
                return EventRepeat.NONE;
            default:
                return EventRepeat.UNKNOWN;
        }
    }

    /**
     * Null becomes UNSET and PRIVATE becomes PERSONAL. An API UNKNOWN goes out as PRIVATE and
     * comes back as PERSONAL.
     */
    public EventType toEventType(@Nullable SCEventType type)
    {
        if (type == null)
        {
            return EventType.UNSET;
        }
        switch (type)
        {
            case CHANNEL:
                return EventType.CHANNEL;
            case COMPANY:
                return EventType.COMPANY;
            case PRIVATE:
                return EventType.PERSONAL;
            default:
                return EventType.UNKNOWN;
        }
    }

    /**
     * Only ACCEPTED and DECLINED carry over; every other SC status becomes UNKNOWN.
     */
    public RespondStatus toRespondStatus(@Nullable SCRespondStatus status)
    {
        if (status == null)
        {
            return RespondStatus.UNSET;
        }
        switch (status)
        {
            case ACCEPTED:
                return RespondStatus.ACCEPTED;
            case DECLINED:
                return RespondStatus.DECLINED;
            default:
                return RespondStatus.UNKNOWN;
        }
    }

    /**
     * Null in gives null out; otherwise copies the id, first and last name, and image URL.
     */
    public SCUser toSCUser(@Nullable IUser user)
    {
        if (user == null)
        {
            return null;
        }
        long id = user.getId();
        String firstname = user.getFirstName();
        String lastname = user.getLastName();
        String url = user.getImage();
        return new SCUser(id, firstname, lastname, url);
    }

    /**
     * The suppressed lint warning concerns the HashMaps keyed by Long. Loads all companies and
     * channels, then groups the channels by company.
     */
    @SuppressLint("UseSparseArrays")
    public EntityMapper()
    {
        List<Company> companies = CompanyDataManager.INSTANCE.getApiCompaniesArray();
        this.channelsById = ChatDataManager.INSTANCE.getAllChannelsFromDBAsMap(true);
        for (Company company : companies)
        {
            // Each known company gets an empty list first, so toSCOrganisation finds a list even
            // for a company without channels.
            channelsByCompanyId.put(company.getId(), new ArrayList<>());
        }
        for (Map.Entry<Long, Channel> entry : channelsById.entrySet())
        {
            // A channel whose company has no entry is left out of the grouping but stays in
            // channelsById.
            List<Channel> temp = channelsByCompanyId.get(entry.getValue().getCompanyId());
            if (temp != null)
            {
                temp.add(entry.getValue());
            }
        }
    }
}
