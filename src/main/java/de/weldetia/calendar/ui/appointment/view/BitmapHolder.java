package de.weldetia.calendar.ui.appointment.view;

import android.graphics.Bitmap;
import android.util.LruCache;

/**
 * A process-wide bitmap cache keyed by long ids, with its size counted in kilobytes.
 */
public class BitmapHolder {
    /**
     * The cache is static, so every instance shares it, and release() sets it to null for all
     * holders.
     */
    private static BitmapCache cache;
    private static BitmapHolder instance;

    private BitmapHolder(int cacheSize) {
        this(new BitmapCache(cacheSize));
    }

    private BitmapHolder(BitmapCache cache) {
        // Assigning the instance here means the static instance is set by construction alone.
        this.cache = cache;
        instance = this;
    }

    public static BitmapHolder getInstance() {
        if (instance == null) {
            // The default size is an eighth of the VM's maximum heap expressed in kilobytes,
            // matching the kilobyte unit used by sizeOf.
            instance = new BitmapHolder((int) (Runtime.getRuntime().maxMemory() / 1024 / 8));
        }
        return instance;
    }

    /**
     * This only has an effect if it runs before the first getInstance call, and cacheSize is in
     * kilobytes.
     */
    public static void initialize(long cacheSize) {
        if(instance == null) {
            instance = new BitmapHolder((int) cacheSize);
        }
    }

    /**
     * After release, the next getInstance builds a new cache, but a held old reference would fail
     * in get or put because the cache is null.
     */
    public static void release() {
        if(cache != null) {
            cache.evictAll();
            cache = null;
        }
        instance = null;
    }

    /**
     * An existing entry is kept rather than overwritten, so a changed image for the same key needs
     * remove first.
     */
    public void put(long key, Bitmap bitmap) {
        if (get(key) == null) {
            cache.put(key, bitmap);
        }
    }

    public Bitmap get(long key) {
        return cache.get(key);
    }

    public BitmapCache getCache() {
        return cache;
    }

    public void remove(long key) {
        if(cache != null) {
            cache.remove(key);
        }
    }

    /**
     * A bitmap smaller than 1 KB gets a size of 0 here, so such bitmaps do not count toward the
     * limit.
     */
    private static class BitmapCache extends LruCache<Long, Bitmap> {
        public BitmapCache(int maxSize) {
            super(maxSize);
        }

        @Override
        protected int sizeOf(Long key, Bitmap bitmap) {
            // The cache size will be measured in kilobytes rather than
            // number of items.
            return bitmap.getByteCount() / 1024;
        }
    }
}
