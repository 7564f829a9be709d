/*
 * Mirrors the app's events into a local calendar in the Android calendar provider, under a fixed
 * account name. synchronize creates that calendar when no row for the account exists, and
 * exportEvents and updateEvents wipe its events and insert the given list, at most once per three
 * minutes. setEnabled flips the calendar's SYNC_EVENTS flag and clears its events when disabling,
 * and removeCalendar deletes it. Each lookup of the calendar goes through queryCalendars, which
 * runs the query as soon as it is called and stores the last row in localCalendar for
 * resolveCalendarId. Several methods block on that query with blockingGet, so they run on the
 * caller's thread.
 */
package de.weldetia.calendar.ui.extern_calendar;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ContentResolver;
import android.content.ContentUris;
import android.content.ContentValues;
import android.content.Context;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.provider.CalendarContract;

import androidx.annotation.Nullable;
import androidx.core.content.ContextCompat;

import de.weldetia.calendar.domain.IExternalCalendarSource;
import de.weldetia.calendar.entity.SCChannel;
import de.weldetia.calendar.entity.SCEvent;

import io.reactivex.Completable;
import io.reactivex.CompletableEmitter;
import io.reactivex.CompletableSource;
import io.reactivex.Single;
import io.reactivex.SingleSource;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

public class GoogleCalendarProvider implements IExternalCalendarSource
{

    private final String className = getClass().getName();
    private Context context;
    private ContentResolver contentResolver;
    private ContentValues calendarValues;
    /**
     * Last row of the most recent queryCalendars call; resolveCalendarId returns its id.
     */
    private GoogleCalendar localCalendar;
    private long calendarId;

    /**
     * Every lookup filters on this name together with the local account type, so the same name
     * both labels the created calendar and finds it again.
     */
    private final String accountName = "Zennolin";
    private final String calendarName = "Sample Kalendar";

    /**
     * 60 * 3 * 1000 = 180000 ms, the least gap allowed between two event rewrites in insertEvents.
     */
    private final long syncIntervalMillis = 60 * 3 * 1000;
    /**
     * Zero lets the next insertEvents call run at once; setEnabled resets it to zero.
     */
    private long lastSyncMillis = 0;

    public GoogleCalendarProvider(Context context)
    {
        this.context = context;
        this.contentResolver = context.getContentResolver();
    }

    @SuppressLint("MissingPermission")
    private void insertCalendar()
    {
        calendarValues = new ContentValues();
        calendarValues.put(CalendarContract.Calendars.CALENDAR_DISPLAY_NAME, calendarName);
        calendarValues.put(CalendarContract.Calendars.NAME, accountName);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_NAME, accountName);
        calendarValues.put(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL);
        calendarValues.put(CalendarContract.Calendars.SYNC_EVENTS, 0);
        calendarValues.put(CalendarContract.Calendars.VISIBLE, 1);

        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        // The calendar provider accepts new Calendars rows only from sync adapters, so the URI
        // marks the call as one and names the account it acts for.
        uri = uri.buildUpon()
                 .appendQueryParameter(CalendarContract.CALLER_IS_SYNCADAPTER, "true")
                 .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_NAME, accountName)
                 .appendQueryParameter(CalendarContract.Calendars.ACCOUNT_TYPE, CalendarContract.ACCOUNT_TYPE_LOCAL)
                 .build();

        contentResolver.insert(uri, calendarValues);
    }


    @Override
    public Completable exportEvents(final List<SCEvent> events)
    {
        // Nothing is written until the Completable is subscribed; syncEvents then signals
        // completion or the lookup error.
        return Completable.create(emitter -> syncEvents(events, emitter));
    }

    @Override
    public void updateEvents(List<SCEvent> events)
    {
        // Runs synchronously and is subject to the same three-minute throttle, so a call inside
        // that window writes nothing.
        insertEvents(events);
    }

    @Override
    public void setEnabled(boolean enabled)
    {
        if (!enabled)
        {
            // Events are cleared before the flag changes. Re-enabling does not refill the
            // calendar; it stays empty until insertEvents runs again.
            deleteEvents();
        }
        lastSyncMillis = 0;
        // Blocks on the lookup. Without WRITE_CALENDAR the permission error is thrown from here,
        // and without a matching calendar the id is -1.
        long calendarID = findCalendarId().blockingGet();

        ContentValues updateValues = new ContentValues();
        updateValues.put(CalendarContract.Calendars.SYNC_EVENTS, enabled ? 1 : 0);

        Uri updateUri = ContentUris.withAppendedId(CalendarContract.Calendars.CONTENT_URI, calendarID);
        contentResolver.update(updateUri, updateValues, null, null);
    }

    @SuppressLint("MissingPermission")
    private void deleteEvents()
    {
        long id = findCalendarId().blockingGet();
        String where = "((" + CalendarContract.Events.CALENDAR_ID + " = ?))";
        contentResolver.delete(CalendarContract.Events.CONTENT_URI, where, new String[]{id + ""});
    }

    private void insertEvents(List<SCEvent> events)
    {
        long currentTime = Calendar.getInstance().getTimeInMillis();
        // Example: with lastSyncMillis at 0 the first call always passes. A second call 60000 ms
        // later gives 60000 > 180000, which is false, so that call is skipped and its list is not
        // written.
        if (currentTime - lastSyncMillis > syncIntervalMillis)
        {
            // Stamped before any writing, so the window starts even if an insert below throws.
            lastSyncMillis = currentTime;
            Long id = findCalendarId().blockingGet();
            long calendarId = id;
            // Replaces rather than merges: afterwards the calendar holds the passed list and
            // nothing older.
            deleteEvents();

            for (SCEvent event : events)
            {
                StringBuilder channelNames = new StringBuilder();

                if (!(event.getChannels() == null || event.getChannels().isEmpty()))
                {
                    for (SCChannel channel : event.getChannels())
                    {
                        channelNames.append(channel.getName()).append(", ");
                    }
                    // With channels A and B the builder holds "A, B, ". This removes the last
                    // comma, leaving "A, B " with its trailing space.
                    channelNames.delete(channelNames.length() - 2, channelNames.length() - 1);
                }

                // A missing organisation becomes an empty string, and channels is never null here,
                // so buildDescription writes both separators for every event.
                String description = buildDescription(context.getString(event.getType().getTextResource()), event.getOrganisation() != null ? event.getOrganisation().getName() : "", channelNames.toString(), event.getDescription());


                ContentValues values = new ContentValues();
                values.put(CalendarContract.Events.DTSTART, event.getStart());
                values.put(CalendarContract.Events.DTEND, event.getEnd());
                values.put(CalendarContract.Events.TITLE, event.getName());
                values.put(CalendarContract.Events.DESCRIPTION, description);
                values.put(CalendarContract.Events.CALENDAR_ID, calendarId);
                values.put(CalendarContract.Events.UID_2445, event.getId() + "");
                values.put(CalendarContract.Events.ALL_DAY, event.isAllDay());
                values.put(CalendarContract.Events.EVENT_TIMEZONE, "Europe/Berlin");
                contentResolver.insert(CalendarContract.Events.CONTENT_URI, values);
            }
        }

    }

    @Override
    public Completable synchronize()
    {
        if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            return Completable.error(new Throwable("permission"));
        }

        // The query runs first, and the calendar is inserted only when that query returns no row
        // for the account.
        return queryCalendars().flatMapCompletable(calendars -> createCalendarIfMissing(calendars));
    }

    public void releaseResources()
    {
        // Must come last. Later calls that reach the provider or a permission check dereference
        // these fields and fail once they are null.
        context = null;
        contentResolver = null;
        calendarValues = null;
    }

    public Completable removeCalendar()
    {
        if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            return Completable.error(new Throwable("error"));
        }

        return queryCalendars().flatMapCompletable(list -> deleteCalendars(list));
    }

    private CompletableSource deleteCalendars(List<GoogleCalendar> calendars) throws Exception
    {
        // The deletes happen while flatMapCompletable builds its source, so they run during
        // subscription, before the returned complete signal.
        for (GoogleCalendar calendar : calendars)
        {
            if (calendar.getAccountName().equals(accountName))
            {
                contentResolver.delete(CalendarContract.Calendars.CONTENT_URI,
                                       CalendarContract.Calendars._ID + "=?",
                                       new String[]{Long.toString(calendar.getId())});
            }
        }
        return Completable.complete();
    }

    private void syncEvents(List<SCEvent> events, CompletableEmitter emitter) throws Exception
    {
        // A permission error from the lookup reaches onError. Otherwise insertEvents runs, doing
        // its own lookup, and the Completable completes.
        findCalendarId().subscribe(calendarId -> {
            insertEvents(events);
            emitter.onComplete();
        }, emitter::onError);

    }

    private CompletableSource createCalendarIfMissing(List<GoogleCalendar> calendars) throws Exception
    {
        Completable completable = Completable.create(emitter -> {
            boolean calendarExist = false;

            for (GoogleCalendar calendar : calendars)
            {
                // queryCalendars already filters on this account, so any non-empty list counts as
                // existing and only an empty one leads to insertCalendar.
                if (calendar.getAccountName().equals(accountName))
                {
                    calendarExist = true;
                    break;
                }
            }

            if (!calendarExist)
            {
                insertCalendar();
            }
            emitter.onComplete();
        });
        return completable;
    }

    private Single<List<GoogleCalendar>> queryCalendars()
    {
        // This check and the query both run when queryCalendars is called, not when its Single is
        // subscribed.
        if (ContextCompat.checkSelfPermission(context,
                            Manifest.permission.WRITE_CALENDAR) != PackageManager.PERMISSION_GRANTED)
        {
            return Single.error(new Throwable("permission"));
        }

        List<GoogleCalendar> calendarList = new ArrayList<>();
        String[] projection = new String[]{CalendarContract.Calendars._ID,                           // 0
                                           CalendarContract.Calendars.ACCOUNT_NAME,                  // 1
                                           CalendarContract.Calendars.CALENDAR_DISPLAY_NAME,         // 2
                                           CalendarContract.Calendars.OWNER_ACCOUNT                  // 3
        };

        int PROJECTION_ID_INDEX = 0;
        int PROJECTION_ACCOUNT_NAME_INDEX = 1;
        int PROJECTION_DISPLAY_NAME_INDEX = 2;

        Uri uri = CalendarContract.Calendars.CONTENT_URI;
        String selection = "((" + CalendarContract.Calendars.ACCOUNT_NAME + " = ?) AND (" + CalendarContract.Calendars.ACCOUNT_TYPE + " = ?))";
        String[] selectionArgs = new String[]{GoogleCalendarProvider.this.accountName, CalendarContract.ACCOUNT_TYPE_LOCAL};

        Cursor cur = null;
        cur = contentResolver.query(uri, projection, selection, selectionArgs, null);

        while (cur.moveToNext())
        {
            // Get the field values
            long calID = cur.getLong(PROJECTION_ID_INDEX);
            String displayName = cur.getString(PROJECTION_DISPLAY_NAME_INDEX);
            String accountName = cur.getString(PROJECTION_ACCOUNT_NAME_INDEX);

            GoogleCalendar calendar = new GoogleCalendar(calID, displayName, accountName);
            // Overwritten for each row, so it ends as the last row; with no rows it keeps whatever
            // an earlier query left.
            localCalendar = calendar;
            calendarList.add(calendar);
        }

        cur.close();
        return Single.just(calendarList);
    }

    private Single<Long> findCalendarId()
    {
        return queryCalendars().flatMap(calendars -> resolveCalendarId(calendars));
    }

    // id of the local calendar, or -1 if none exists
    private SingleSource resolveCalendarId(List<GoogleCalendar> calendars) throws Exception
    {
        // The id comes from localCalendar, the last row stored by the query that built this list,
        // not from the matched element. With two matching rows, the later row's id is returned.
        for (GoogleCalendar calendar : calendars)
        {
            if (calendar.getAccountName().equals(accountName))
            {
                return Single.just(localCalendar.getId());
            }
        }

        return Single.just(-1L);
    }

    /**
     * Joins the parts as type / organisation / channels, then a newline and the description. A
     * null part is skipped along with its separator, so type T with organisation O and null
     * channels gives "T / O", a newline, then the description.
     */
    private String buildDescription(String type, @Nullable String organisation,
                                    @Nullable String channels, String description)
    {
        StringBuilder stringBuilder = new StringBuilder();
        stringBuilder.append(type);
        if (organisation != null)
        {
            stringBuilder.append(" / ").append(organisation);
        }
        if (channels != null)
        {
            stringBuilder.append(" / ").append(channels);
        }
        stringBuilder.append("\n").append(description);
        return stringBuilder.toString();
    }
}
