/*
 * Declares an empty final class with no fields or behaviour.
 */
package de.weldetia.zennolin.chats.channels.join;

public final class ChannelJoinPlaceholder
{
}
