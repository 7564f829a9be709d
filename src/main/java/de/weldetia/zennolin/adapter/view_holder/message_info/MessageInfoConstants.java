/*
 * Empty final class: it declares no fields, methods or nested types.
 */
package de.weldetia.zennolin.adapter.view_holder.message_info;

public final class MessageInfoConstants {

}
