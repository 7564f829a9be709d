/*
 * Declares an empty final class with no fields, methods or state.
 */
package de.weldetia.zennolin.model.polls.edit.question;

public final class PollEditSingleQuestionMarker {
}
