/*
 * Filters sectioned items on a background scheduler, matching item names that contain the query,
 * ignoring case. Each section with at least one match is kept as a new section that has the same
 * id and name. searchOn cancels any running search, clears the shared section list under this
 * object's monitor and subscribes an Observable. That Observable's body, the synchronized
 * runSearch, appends the kept sections to the list and then hands the list to the callback.
 */
package de.weldetia.calendar.ui.appointment.util;

import de.weldetia.calendar.entity.CloseableItemData;
import de.weldetia.calendar.entity.SectionedCloseableItemData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SectionedSearchHelper  {
    /**
     * Sentinel query that returns every section unchanged instead of filtering.
     */
    public static final String EMPTY_SEARCH = "_EMPTY_SEARCH";
    private final String className = getClass().getName();
    private List<SectionedCloseableItemData> items;
    private List<SectionedCloseableItemData> filteredSections;
    private Disposable disposable;
    private Observable observable;
    private Scheduler scheduler;

    public SectionedSearchHelper(Scheduler scheduler) {
        this(scheduler, new ArrayList<>(), new ArrayList<>());
    }

    public SectionedSearchHelper(Scheduler scheduler, List<SectionedCloseableItemData> items) {
        this(scheduler, items, new ArrayList<>());
    }

    SectionedSearchHelper(Scheduler scheduler, List<SectionedCloseableItemData> items, List<SectionedCloseableItemData> filteredItems) {
        this.scheduler = scheduler;
        this.items = items;
        this.filteredSections = filteredItems;
    }

    /**
     * Holds this object's monitor for the whole scan, so the clear in searchOn waits until a
     * running scan returns. Disposal makes that scan exit at its next section check.
     */
    private synchronized void runSearch(String targetSearchString, OnSearchCallback callback, ObservableEmitter emitter) throws Exception {
        boolean isEmptySearch = targetSearchString.equals(EMPTY_SEARCH);

        if(isEmptySearch) {
            // The sentinel copies in every section as it is, including sections that have no
            // items.
            filteredSections.addAll(items);
        } else {
            for (SectionedCloseableItemData section : items) {
                // Checked once per section, not per item. Sections go straight into the shared
                // list, so an abandoned run can leave a partial list there until the next searchOn
                // clears it.
                if (emitter.isDisposed()) {
                    return;
                }
                List<CloseableItemData> filteredItems = new ArrayList<>();
                SectionedCloseableItemData filteredSection = new SectionedCloseableItemData(section.getId(), section.getName(), filteredItems);
                for (CloseableItemData item :section.getItems()) {
                    // Both sides are lower-cased with the default locale: the query "ann" keeps an
                    // item named "Joanna".
                    if (item.getName().toLowerCase().contains(targetSearchString.toLowerCase())) {
                        filteredItems.add(item);
                    }
                }
                // Sections with no matching item are dropped, so a query that matches nothing
                // yields an empty list.
                if(!filteredItems.isEmpty()) {
                    filteredSections.add(filteredSection);
                }
            }
        }

        if (emitter.isDisposed()) {
            return;
        }
        // Passes the live shared list; the call runs on the scheduler given to searchOn, not on
        // the constructor's scheduler.
        callback.onResults(filteredSections);
        emitter.onComplete();
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public List<SectionedCloseableItemData> getFilteredSections() {
        return filteredSections;
    }

    public void search(String targetSearchString, OnSearchCallback callback) {
        searchOn(targetSearchString, callback, Schedulers.computation());
    }

    public void searchOn(String targetSearchString, OnSearchCallback callback, Scheduler scheduler) {
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        callback.onSearchStarted();

        synchronized (this) {
            filteredSections.clear();
        }
        observable = Observable.create((emitter) -> runSearch(targetSearchString, callback, emitter));
        // subscribeOn chooses where runSearch runs; observeOn only moves the completion signal.
        disposable = observable
                .observeOn(this.scheduler)
                .subscribeOn(scheduler)
                .subscribe();
    }

    public void setItems(List<SectionedCloseableItemData> items) {
        this.items = items;
    }

    public interface OnSearchCallback {
        void onSearchStarted();

        void onResults(List<SectionedCloseableItemData> filteredItems);
    }
}
