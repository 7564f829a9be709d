package de.weldetia.calendar;

/**
 * Contract the calendar UI offers to its adapter to report loading state and data changes.
 */
public interface CalendarAdapter {

    /**
     * Adapter tells the UI that loading has finished.
     */
    void onLoadFinished();

    /**
     * Adapter tells the UI to set the loading to true.
     */
    public void onLoadStarted();

    public void onRefresh();

    void onDataChanged();

}
