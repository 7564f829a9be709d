/*
 * Holds one or more message ids as a primitive long array, plus an optional field collection, and
 * adds them under "message_ids" and "fields" to the parameters built by the superclass.
 */
package de.weldetia.zennolin_api.params.messages;

import com.google.common.primitives.Longs;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Collection;
import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

public class MessagesData extends ConnectionData
{

  /**
   * IDs of the messages
   */
  @Nonnull
  private final long[] messageIds;

  @Nullable
  private Collection<String> fields = null;

  public MessagesData(long messageId)
  {
    this.messageIds = new long[]{messageId};
  }

  public void setFields(@Nullable Collection<String> fields)
  {
    this.fields = fields;
  }

  @Override
  protected ParamsMapBuilder buildParams()
  {
    return super.buildParams()
            .putLongArray("message_ids", messageIds)
            .putCollectionIfNotNull("fields", fields);
  }

  public int getMessageCount()
  {
    return messageIds.length;
  }

  public MessagesData(@Nonnull List<Long> ids)
  {
    // Longs.toArray copies the list into a new array, so later changes to the list are not seen
    // here, and a null element makes it throw a NullPointerException.
    this.messageIds = Longs.toArray(ids);
  }
}
