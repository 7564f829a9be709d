/*
 * Stand-in for slidr's Kotlin entry points (com.r0adkll.slidr.SlidrKt), which the served
 * slidableactivity 2.1.0 lacks: they hand on to its Java Slidr.attach and Slidr.replace.
 */
package com.r0adkll.slidr;

import android.app.Activity;
import android.view.View;
import android.view.ViewGroup;

import com.r0adkll.slidr.model.SlidrConfig;
import com.r0adkll.slidr.model.SlidrInterface;

public final class SlidrKt {

    private SlidrKt() {
    }

    /** Lets the user close the activity by sliding it away. */
    public static SlidrInterface attachSlidr(Activity activity, SlidrConfig config) {
        return Slidr.attach(activity, config);
    }

    /**
     * Lets the user slide the given screen (a fragment's view) away, in place of that view: Slidr.replace
     * puts its panel first in the parent, so it is moved back to the view's place (a fragment's page
     * stays over the earlier pages of its container, a child keeps its place among its siblings).
     */
    public static SlidrInterface replaceSlidr(View oldScreen, SlidrConfig config) {
        ViewGroup parent = (ViewGroup) oldScreen.getParent();
        int index = parent.indexOfChild(oldScreen);
        SlidrInterface slidr = Slidr.replace(oldScreen, config);
        View panel = (View) oldScreen.getParent();
        parent.removeView(panel);
        parent.addView(panel, index);
        return slidr;
    }
}
