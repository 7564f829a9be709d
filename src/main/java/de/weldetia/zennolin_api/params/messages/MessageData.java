/*
 * Holds a single message id fixed at construction and adds it under the "message_id" key to the
 * parameters the superclass builds.
 */
package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class MessageData extends ConnectionData
{

  /**
   * Message <code>id</code>
   */
  private final long messageId;

  @Override
  protected ParamsMapBuilder buildParams()
  {
    return super.buildParams()
            .putLong("message_id", messageId);
  }

  public MessageData(long messageId)
  {
    this.messageId = messageId;
  }
}
