/*
 * Stand-in for slidr's Kotlin entry points (com.r0adkll.slidr.SlidrKt), which the served
 * slidableactivity 2.1.0 lacks: they hand on to its Java Slidr.attach and Slidr.replace.
 */
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.View;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

public final class SlidrKt {

    private SlidrKt() {
    }

    /** Lets the user close the activity by sliding it away. */
    public static SlidrInterface attachSlidr(Activity activity, SlidrConfig config) {
        return Slidr.attach(activity, config);
    }

    /** Lets the user slide the given screen (a fragment's view) away, in place of that view. */
    public static SlidrInterface replaceSlidr(View oldScreen, SlidrConfig config) {
        return Slidr.replace(oldScreen, config);
    }
}
