package de.weldetia.calendar.data.utils;

import java.util.concurrent.atomic.AtomicInteger;

/**
 * Eine Wrapper Klasse die für eine gute Lesbarkeit sorgt:
 * instanceOfLockManager.incrementCounter() sagt mehr aus als
 * instanceAtomicInteger.incrementAndGet(). Mit LockManager.awaitUnlock() kann gewartet werden,
 * bis der Zähler den Grenzwert erreicht oder der LockManager gestoppt wurde.
 */
public class LockManager {
    
    /**
     * das letzte bekannte Limit. 0 -> Kein Limit gesetzt
     */
    private volatile int limit;
    
    /**
     * Wenn true, wird der Counter in LockManager.awaitUnlock() ignoriert, bis er wieder auf false gesetzt ist
     */
    private volatile boolean stopped;
    private AtomicInteger counter;
    public final int initialValue = 0;
    
    /**
     * Gibt den aktuellen Zählerstand des LockManager zurück
     */
    public int getCounter() {
        return counter.get();
    }
    
    /**
     * Gibt den zuletzt gesetzen Grenzwert zurück.
     */
    public int getLimit() {
        return limit;
    }
    
    public boolean isStopped() {
        return stopped;
    }
    
    /**
     * Erhöht den Zähler und gibt den neuen Wert zurück.
     */
    public int incrementCounter() {
        return counter.incrementAndGet();
    }
    
    /**
     * Gibt zurück, ob der Zähler unterhalb des Grenzwerts liegt.
     *
     * @return false wenn der Grenzwert erreicht oder überschritten wurde.
     */
    public boolean isBelowLimit() {
        // Example: counter 2, limit 3 gives true; counter 3 gives false and releases
        // awaitUnlock().
        return counter.get() < limit;
    }
    
    /**
     * Wartet aktiv, bis LockManager.isBelowLimit() false liefert oder der LockManager gestoppt wurde.
     */
    public void awaitUnlock() {
        // Busy-waits on the calling thread with no sleep, so it burns a core until isBelowLimit()
        // turns false or stop() is called. With limit 0 the loop exits at once, because counter <
        // 0 is false after reset().
        while (isBelowLimit() && !isStopped()) {
        }
    }
    
    /**
     * Sollte auf true gesetzt werden, wenn das locking nicht mehr relevant ist/ betroffen.
     */
    public void stop() {
        // Stopping makes awaitUnlock() return whatever the counter is. It stays stopped until
        // reset() clears the flag.
        stopped = true;
    }
    
    /**
     * Setzt den aktuellen Grenzwert auf 0
     */
    public void reset() {
        stopped = false;
        limit = 0;
        counter.set(initialValue);
    }
    
    /**
     * Setzt den aktuellen Wert des Counters und den Grenzwert
     *
     * @param value der Wert, auf den der Counter gesetzt werden soll
     * @param limit der Grenzwert
     */
    public void setCounterAndLimit(int value, int limit) {
        // The counter is set before the limit, so a waiting thread may briefly compare the new
        // value against the old limit.
        counter.set(value);
        this.limit = limit;
    }
    
    /**
     * Setzt den aktuellen Wert des Counters zurück auf das limit
     */
    public void resetCounterToLimit(){
        // Afterwards isBelowLimit() is false, which releases any awaitUnlock() caller.
        counter.set(limit);
    }
    
    public LockManager(AtomicInteger counter) {
        // The passed AtomicInteger is shared, not copied, and is overwritten with initialValue
        // here. Others holding it see the reset.
        this.counter = counter;
        this.counter.set(initialValue);
    }
}
