package de.weldetia.zennolin.voip.service;

import android.content.Context;

import de.weldetia.zennolin.voip.model.CallViewModel;

/**
 * Gives the model of the running call and a context to show its notifications with.
 */
public interface CallModelProvider {
    Context getContext();

    CallViewModel getCallViewModel();
}
