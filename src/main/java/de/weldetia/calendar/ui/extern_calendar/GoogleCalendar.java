/*
 * Holds one calendar row read from the device calendar provider: its row id, display name and
 * account name, all fixed at construction, plus a toString that prints all three.
 */
package de.weldetia.calendar.ui.extern_calendar;

public class GoogleCalendar
{
    private long id;
    private String displayName;
    private String accountName;

    public String getAccountName()
    {
        return accountName;
    }

    public String getDisplayName()
    {
        return displayName;
    }

    public long getId()
    {
        return id;
    }

    public GoogleCalendar(long id, String displayName, String accountName)
    {
        this.id = id;
        this.displayName = displayName;
        this.accountName = accountName;
    }

    @Override
    public String toString()
    {
        return "GoogleCalendar{" +
               "id=" + id +
               ", displayName='" + displayName + '\'' +
               ", accountName='" + accountName + '\'' +
               '}';
    }
}
