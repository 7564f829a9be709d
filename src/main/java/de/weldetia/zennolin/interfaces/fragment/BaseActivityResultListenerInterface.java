package de.weldetia.zennolin.interfaces.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AppCompatActivity;
import androidx.fragment.app.Fragment;

import de.weldetia.zennolin.fragments.BaseFragments.BaseFragment;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.interfaces.activity.FullScreenDialogInterface;

import java.io.Serializable;
import java.util.Iterator;
import java.util.LinkedHashSet;
import java.util.LinkedList;

import org.jetbrains.annotations.NotNull;

/**
 * Keeps a per-host set of pending activity-result callbacks that survives state saving, so a
 * result arriving after recreation can still reach the fragment or activity that asked for it.
 */
public interface BaseActivityResultListenerInterface {

    /**
     * Both keys are written together by saveListeners; restore needs the flag key before it reads
     * the set.
     */
    String savedListenersKey = "savedListeners";
    String hasSavedListenersKey = "hasSavedListeners";

    default void restoreSavedListeners(@Nullable Bundle savedInstanceState) {
        if (null == savedInstanceState) {
            return;
        }
        // A bundle without the flag was never written by saveListeners, so the current listeners
        // are left untouched.
        if (savedInstanceState.containsKey(hasSavedListenersKey)) {
            LinkedHashSet<ResultCallbackModel> listeners = null;
            if (savedInstanceState.containsKey(savedListenersKey))
                listeners = (LinkedHashSet<ResultCallbackModel>) savedInstanceState.getSerializable(savedListenersKey);

            // A null or wrongly typed entry leaves the existing set in place instead of replacing
            // it with null.
            if (null != listeners) {
                setListeners(listeners);
            }
        }
    }

    /**
     * Every model and its listeners must be Serializable, or putting the set into the bundle fails
     * when the state is saved.
     */
    default void saveListeners(Bundle outState) {
        outState.putBoolean(hasSavedListenersKey, true);
        outState.putSerializable(savedListenersKey, getListeners());
    }

    /**
     * Adds an invisible result listener to the current activity or fragment, which will be called,
     * when a result to the given request code was received.
     * If the listener has been handling a result for the {@code requestCode} the listener will be removed.
     *
     * @param callerClass                  The fragment which added the listener.
     * @param tag                          The tag of the fragment, which added the listener.
     * @param onPositiveResultListener     A dialog result listener to be called, when the positive response came back. The positive response was inferred from intent data, when the activity result gets handled.
     * @param onNegativeResultListener     A dialog result listener to be called, when the negative response came back. The negative response was inferred from intent data, when the activity result gets handled.
     * @param onNeutralResultListener      A dialog result listener to be called, when the neutral response came back. The neutral response was inferred from intent data, when the activity result gets handled.
     * @param onAnyResultListener          A dialog result listener to be called, when none other (on...Listener) was called.
     * @param requestCode                  The request code of the onActivityResult, which should be listened.
     * @param listener                     The listener, which will be triggered, from the event of the onActivityResult with request code from above.
     */
    default void addResultListener(@NonNull Class<?> callerClass, @Nullable String tag,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onPositiveResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onNegativeResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onNeutralResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onAnyResultListener,
                                   int requestCode, OnResultListener listener) {
        // The set keeps insertion order, which handleActivityResult relies on to try the newest
        // registration first.
        getListeners().add(new ResultCallbackModel(callerClass, tag, onPositiveResultListener, onNegativeResultListener, onNeutralResultListener,
                onAnyResultListener, requestCode, listener));
    }

    /**
     * Handles the incoming result, if a listener exists for the same requests code.
     *
     * @param requestCode The request code of the incoming request.
     * @param resultCode  The result code of the incoming request.
     * @param data        The data contained in the result intent.
     * @return Returns true if a listener was able to handle the incoming result.
     */
    @SuppressWarnings("ConstantConditions")
    default boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // The set is copied before iterating so removeListener can change the live set without
        // breaking the iteration.
        LinkedList<ResultCallbackModel> reversedList = new LinkedList<>(getListeners()); //Used to start with most newest
        Iterator<ResultCallbackModel> it = reversedList.descendingIterator(); // var to iterate in reverse
        while (it.hasNext()) {
            ResultCallbackModel model = it.next();
            if (requestCode != model.requestCode) {
                continue;
            }
            Object caller = null;
            // Object.class as caller class means "any host": the callback runs with this object as
            // caller and is not matched to a fragment.
            if (!model.callerClass.equals(Object.class)) {
                if (Activity.class.isAssignableFrom(model.callerClass)) {
                    // An activity caller only matches when this host is exactly that class;
                    // subclasses and other activities skip the model.
                    if (!this.getClass().equals(model.callerClass)) {
                        continue;
                    }
                    caller = this;
                } else if (this instanceof AppCompatActivity) {
                    Fragment f = null;
                    // The first fragment of a matching type wins: a null tag accepts any,
                    // otherwise the fragment tag or the BaseFragment simple class name must equal
                    // the tag.
                    for (Fragment fragment : ((AppCompatActivity) this).getSupportFragmentManager().getFragments()) {
                        if (model.callerClass.isAssignableFrom(fragment.getClass())) {
                            if (null == model.tag ||
                                    model.tag.equals(fragment.getTag()) ||
                                    (fragment instanceof BaseFragment && model.tag.equals(((BaseFragment) fragment).getSimpleClassName()))) {
                                f = fragment;
                                break;
                            }
                        }
                    }
                    // When no fragment matches, caller stays null and the model is kept for a
                    // later result.
                    caller = f;
                } else if (model.callerClass.equals(this.getClass()) && App.getTestFlag()) {
                    caller = this;
                }
            } else {
                caller = this;
            }

            // Only a listener that returns true consumes the result; it is then removed and no
            // older model sees it.
            if (null != caller && model.listener.onResult(caller, model.onPositiveResultListener, model.onNegativeResultListener,
                    model.onNeutralResultListener, model.onAnyResultListener, requestCode, resultCode, data)) {
                removeListener(model);
                return true;
            }
        }
        return false;
    }

    default void removeListener(ResultCallbackModel listener) {
        getListeners().remove(listener);
    }

    /* This contains all you need to callback a result */
    class ResultCallbackModel implements Serializable {

        @NonNull
        Class<?> callerClass;
        @Nullable
        String tag;
        @Nullable
        FullScreenDialogInterface.OnDialogResultListener onPositiveResultListener;
        @Nullable
        FullScreenDialogInterface.OnDialogResultListener onNegativeResultListener;
        @Nullable
        FullScreenDialogInterface.OnDialogResultListener onNeutralResultListener;
        @Nullable
        FullScreenDialogInterface.OnDialogResultListener onAnyResultListener;
        int requestCode;
        @NonNull
        BaseActivityResultListenerInterface.OnResultListener listener;

        public ResultCallbackModel(@NonNull Class<?> callerClass, @Nullable String tag,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onPositiveResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onNegativeResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onNeutralResultListener,
                                   @Nullable FullScreenDialogInterface.OnDialogResultListener onAnyResultListener,
                                   int requestCode, @NotNull OnResultListener listener) {
            this.callerClass = callerClass;
            this.tag = tag;
            this.onPositiveResultListener = onPositiveResultListener;
            this.onNegativeResultListener = onNegativeResultListener;
            this.onNeutralResultListener = onNeutralResultListener;
            this.onAnyResultListener = onAnyResultListener;
            this.requestCode = requestCode;
            this.listener = listener;
        }
    }

    void setListeners(LinkedHashSet<ResultCallbackModel> listeners);

    LinkedHashSet<ResultCallbackModel> getListeners();

    /**
     * Extends Serializable so that a model holding it can be written into the saved bundle.
     */
    interface OnResultListener extends Serializable {
        /**
         * Returning true marks the result handled and removes the registration; false keeps it and
         * lets older models try.
         */
        boolean onResult(Object callerObject, @Nullable FullScreenDialogInterface.OnDialogResultListener onPositiveResultListener,
                         @Nullable FullScreenDialogInterface.OnDialogResultListener onNegativeResultListener,
                         @Nullable FullScreenDialogInterface.OnDialogResultListener onNeutralResultListener,
                         @Nullable FullScreenDialogInterface.OnDialogResultListener onNoneResultListener,
                         int requestCode, int resultCode, Intent data);
    }
}
