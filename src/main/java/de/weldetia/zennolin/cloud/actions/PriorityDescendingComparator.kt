/*
 * Sorts ActionModeAction values by descending priority: for priorities 2 and 5, compareValues(5,
 * 2) is positive, so 5 comes first.
 */
package de.weldetia.zennolin.cloud.actions

import de.weldetia.zennolin.actionmode.ActionModeAction

class PriorityDescendingComparator : Comparator<ActionModeAction>
{
    override fun compare(action1: ActionModeAction, action2: ActionModeAction): Int
    {
        return compareValues(action2.priority, action1.priority)
    }
}
