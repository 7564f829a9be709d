/*
 * Callbacks for start, finish, error, result and cancellation of work.
 */
package de.weldetia.zennolin.interfaces;

public interface AsyncTaskListener {
    void onStart();

    void onFinish();

    void onError();

    void onResult(Object resultList);

    void onCancel();
}
