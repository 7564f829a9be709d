/*
 * Filters a list of items on a background scheduler and reports the matches through a callback. An
 * item matches when its name contains the query, ignoring case. searchOn cancels any running
 * search, clears the shared result list and subscribes a new Observable whose body, runSearch,
 * scans the items and appends the matches to that list. The result list is one object reused by
 * every search, guarded by synchronizing on itself.
 */
package de.weldetia.calendar.ui.appointment.util;

import de.weldetia.calendar.entity.CloseableItemData;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.Scheduler;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import java.util.ArrayList;
import java.util.List;

public class SearchHelper {
    /**
     * Sentinel query: passing exactly this string returns every item instead of matching names
     * that contain it.
     */
    public static final String EMPTY_SEARCH = "_EMPTY_SEARCH";
    private final String className = getClass().getName();
    private List<CloseableItemData> items;
    private List<CloseableItemData> filteredItems;
    private Disposable disposable;
    private Observable observable;
    private Scheduler scheduler;

    public SearchHelper(Scheduler scheduler) {
        this(scheduler, new ArrayList<>(), new ArrayList<>());
    }

    public SearchHelper(Scheduler scheduler, List<CloseableItemData> items) {
        this(scheduler, items, new ArrayList<>());
    }

    SearchHelper(Scheduler scheduler, List<CloseableItemData> items, List<CloseableItemData> filteredItems) {
        this.scheduler = scheduler;
        this.items = items;
        this.filteredItems = filteredItems;
    }

    private void runSearch(String targetSearchString, OnSearchCallback callback, ObservableEmitter emitter) throws Exception {
        // targetSearchString must be non-null, because equals is called on it.
        boolean isEmptySearch = targetSearchString.equals(EMPTY_SEARCH);
        List<CloseableItemData> results = new ArrayList<>();

        if(isEmptySearch) {
            results.addAll(items);
        } else {
            for (CloseableItemData item : items) {
                // Checked before each item, so a search replaced by a newer searchOn stops early
                // and publishes nothing.
                if (emitter.isDisposed()) {
                    return;
                }
                // Both sides are lower-cased with the default locale, so "ann" matches "Joanna";
                // item names must be non-null.
                if (item.getName().toLowerCase().contains(targetSearchString.toLowerCase())) {
                    results.add(item);
                }
            }
        }

        // Matches are collected locally and only copied in under the lock, after a second disposal
        // check. This keeps a superseded run from appending to the list that the newer search has
        // just cleared.
        synchronized (filteredItems) {
            if (emitter.isDisposed()) {
                return;
            }
            filteredItems.addAll(results);
            // The callback gets the live shared list, not a copy, and a later searchOn clears it
            // in place. Because onResults is called inside the create body, it runs on the
            // scheduler given to searchOn.
            callback.onResults(filteredItems);
        }
        emitter.onComplete();
    }

    public Disposable getDisposable() {
        return disposable;
    }

    public List<CloseableItemData> getFilteredItems() {
        return filteredItems;
    }

    public void search(String targetSearchString, OnSearchCallback callback) {
        searchOn(targetSearchString, callback, Schedulers.computation());
    }

    public void searchOn(String targetSearchString, OnSearchCallback callback, Scheduler scheduler) {
        // Disposing the previous subscription makes its runSearch see isDisposed and return.
        if (disposable != null && !disposable.isDisposed()) {
            disposable.dispose();
        }
        // onSearchStarted is called synchronously on the caller's thread, before any filtering work
        // begins.
        callback.onSearchStarted();

        synchronized (filteredItems) {
            filteredItems.clear();
        }
        observable = Observable.create((emitter) -> runSearch(targetSearchString, callback, emitter));
        // subscribeOn picks the thread that runs runSearch; observeOn only moves the completion
        // signal onto the constructor's scheduler.
        disposable = observable
                .observeOn(this.scheduler)
                .subscribeOn(scheduler)
                .subscribe();
    }

    public void setItems(List<CloseableItemData> items) {
        this.items = items;
    }

    public interface OnSearchCallback {
        void onSearchStarted();

        void onResults(List<CloseableItemData> filteredItems);
    }
}
