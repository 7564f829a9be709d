/*
 * Holds a single conversation id fixed at construction and adds it under the "conversation_id" key
 * to the parameters the superclass builds.
 */
package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class ConversationData extends ConnectionData
{
  /**
   * Conversation <code>id</code>
   */
  private final long conversationId;

  @Override
  protected ParamsMapBuilder buildParams()
  {
    return super.buildParams()
            .putLong("conversation_id", conversationId);
  }

  public ConversationData(long conversationId)
  {
    this.conversationId = conversationId;
  }
}
