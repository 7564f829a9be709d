/*
 * Groups callback interfaces; SimpleListener's onFinished is an optional no-op.
 */
package de.weldetia.zennolin.interfaces.api_calls;

public class BaseCallbacks {
    public interface SimpleListener {
        void onSuccess();

        default void onFinished() {
        }
    }
}
