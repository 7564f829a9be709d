/*
 * Defines the contract the calendar uses to reach its host app's data: users, channels,
 * organisations, events and permissions. Most operations are asynchronous and give their outcome
 * to a ResultCallback's onSuccess or onError instead of returning it. getCurrentUserId,
 * hasPermission and getCalendarIcon answer synchronously. The channel and user lookups are generic
 * over a client data class, take an optional event name and report through a
 * SerializableResultCallback typed with that class.
 */
package de.weldetia.calendar;

import android.graphics.drawable.Drawable;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;
import de.weldetia.calendar.entity.SCOrganisation;
import de.weldetia.calendar.entity.SCRespondStatus;
import de.weldetia.calendar.entity.SCUser;
import de.weldetia.calendar.permissions.Permission;

import java.util.List;

public interface CalendarDataProvider {


    <T> void fetchChannels(List<Long> currentUserChannelIDs, @NonNull Class<T> clientDataClass, @Nullable String eventName ,
                           SerializableResultCallback<List<SCChannel>, T> fetchChannelsResultCallback);

    /**
     * Reads the current user's id synchronously.
     */
    long getCurrentUserId();

    void fetchCurrentCompanyId(ResultCallback<Long> callback);

    <T> void fetchUsers(List<Long> usersIds, @NonNull Class<T> clientDataClass,  @Nullable String eventName, SerializableResultCallback<List<SCUser>, T> fetchUsersResultCallback);

    /**
     * The range is given as two millisecond timestamps, first day then last day, and the matching
     * events arrive through the callback.
     */
    void getEventsBetween(long firstDayMillis, long lastDayMillis, ResultCallback<List<SCEvent>> sCEventsBetween);

    void getCurrentUser(ResultCallback<SCUser> callback);

    void getOrganisations(ResultCallback<List<SCOrganisation>> sCOrganisations);

    boolean hasPermission(Permission createOwnAppointment);

    void createEvent(SCEvent appointment, ResultCallback<SCEvent> sCEventResultCallback);

    Drawable getCalendarIcon();

    void respondToEvent(long eventID, long userID, SCRespondStatus status, ResultCallback<SCEvent> resultCallback);

    void updateEvent(SCEvent scEvent, ResultCallback<SCEvent> sCEventResultCallback);

    void deleteAppointments(long[] appointmentIDs, ResultCallback<Boolean> booleanResultCallback);

}
