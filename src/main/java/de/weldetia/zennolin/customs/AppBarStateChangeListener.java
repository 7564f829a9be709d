/*
 * Turns the AppBarLayout's raw vertical offset into three states: expanded at offset 0, collapsed
 * at or beyond the total scroll range, idle anywhere between. The last state is kept in a field so
 * subclasses get onStateChanged only when the state actually changes, not on every scroll pixel.
 */
package de.weldetia.zennolin.customs;

import com.google.android.material.appbar.AppBarLayout;

/**
 * This listener of the AppBarLayout class provides updates
 * when the user scrolls the CollapsingToolbarLayout.
 */
public abstract class AppBarStateChangeListener implements AppBarLayout.OnOffsetChangedListener
{
    protected enum State {EXPANDED, COLLAPSED, IDLE}

    /**
     * Starts as IDLE, so a first offset in the middle of the range reports nothing, while a first
     * offset of 0 reports EXPANDED.
     */
    private State currentState = State.IDLE;

    @Override
    public final void onOffsetChanged(AppBarLayout appBarLayout, int i)
    {
        // Offsets are 0 or negative; with a scroll range of 300, an offset of -300 gives COLLAPSED
        // and -150 gives IDLE.
        if (i == 0)
        {
            if (currentState != State.EXPANDED)
            {
                onStateChanged(appBarLayout, State.EXPANDED);
            }
            currentState = State.EXPANDED;
        } else if (Math.abs(i) >= appBarLayout.getTotalScrollRange())
        {
            if (currentState != State.COLLAPSED)
            {
                onStateChanged(appBarLayout, State.COLLAPSED);
            }
            currentState = State.COLLAPSED;
        } else
        {
            if (currentState != State.IDLE)
            {
                onStateChanged(appBarLayout, State.IDLE);
            }
            currentState = State.IDLE;
        }
    }

    public abstract void onStateChanged(AppBarLayout appBarLayout, State state);
}
