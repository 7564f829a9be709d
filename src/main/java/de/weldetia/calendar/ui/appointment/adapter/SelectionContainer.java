/*
 * Routes selection changes by id to registered observers, and records ids that arrive before their
 * observer exists so a later caller can check and clear them through removePending.
 */
package de.weldetia.calendar.ui.appointment.adapter;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectionContainer {
    private final String tag = getClass().getName();

    private Map<Long, SelectionObserver> observers;
    // Ids whose selection was set before an observer was registered for them
    private List<Long> pendingIds;

    public SelectionContainer() {
        this(new HashMap<>(), new ArrayList<>());
    }

    private SelectionContainer(Map<Long, SelectionObserver> observers, List<Long> pendingIds) {
        this.observers = observers;
        this.pendingIds = pendingIds;
    }

    void registerObserver(long id, SelectionObserver observer) {
        observers.put(id, observer);
    }

    boolean removePending(long id) {
        if (pendingIds.contains(id)) {
            // Boxing selects remove(Object), so this removes the first matching id value.
            pendingIds.remove(Long.valueOf(id));
            return true;
        }
        return false;
    }

    public SelectionObserver getObserver(long id) {
        return observers.get(id);
    }

    public void releaseObservers() {
        // Only call this last, because the other observer methods then dereference a null map.
        observers = null;
    }

    public void notifySelection(long id, boolean isActive) {
        SelectionObserver observer = observers.get(id);

        if (observer != null) {
            observer.onSelectionChanged(isActive);
            return;
        }

        // Repeated notifications add duplicates, and each removePending call clears only one.
        pendingIds.add(id);
    }
}
