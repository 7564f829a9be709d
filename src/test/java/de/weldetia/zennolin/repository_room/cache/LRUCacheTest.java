/*
 * Checks an LRUCache of capacity two wrapped around a PerpetualCache: a read, single or through
 * getAll, marks a key as recently used, so putting a third key evicts the other one, and removeAll
 * empties the cache.
 */
package de.weldetia.zennolin.repository_room.cache;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import org.junit.Test;

import java.util.Arrays;
import java.util.HashSet;

public class LRUCacheTest {

    private LRUCache<Long, String> cacheOfTwo() {
        return new LRUCache<>(new PerpetualCache<>(), 2);
    }

    @Test
    public void aThirdKeyDropsTheLeastRecentlyReadOne() {
        LRUCache<Long, String> cache = cacheOfTwo();
        cache.put(1L, "one");
        cache.put(2L, "two");
        cache.get(1L);
        // With key 1 read last, key 2 is the least recently used and is the one dropped when key 3
        // arrives.
        cache.put(3L, "three");

        assertNull(cache.get(2L));
        assertEquals("one", cache.get(1L));
        assertEquals("three", cache.get(3L));
    }

    @Test
    public void keysReadTogetherCountAsUsedAndRemovedValuesAreGone() {
        LRUCache<Long, String> cache = cacheOfTwo();
        cache.put(1L, "one");
        cache.put(2L, "two");
        cache.getAll(new HashSet<>(Arrays.asList(1L)));
        cache.put(3L, "three");
        assertNull(cache.get(2L));

        cache.removeAll(new HashSet<>(Arrays.asList(1L, 3L)));
        assertEquals(0, cache.getSize());
    }
}
