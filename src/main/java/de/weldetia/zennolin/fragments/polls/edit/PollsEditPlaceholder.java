/*
 * Declares an empty final class with no fields or methods.
 */
package de.weldetia.zennolin.fragments.polls.edit;

public final class PollsEditPlaceholder
{

}
