package de.weldetia.calendar.util;

import java.util.ArrayList;
import java.util.List;

public class CollectionUtils {

    public interface Predicate<T> {
        boolean test(T item);
    }

    /**
     * Returns a new list with the items of the list that match the predicate, in their order.
     */
    public static <T> List<T> filter(List<T> items, Predicate<T> predicate) {
        List<T> result = new ArrayList<>();
        for (T item : items) {
            if (predicate.test(item)) {
                result.add(item);
            }
        }
        return result;
    }
}
