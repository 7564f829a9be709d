/*
 * Holds a conversation id and its new name, both fixed at construction, and adds them under
 * "conversation_id" and "name" to the parameters built by the superclass.
 */
package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

public class ChangeConversationNameData extends ConnectionData
{

  /**
   * Conversation <code>id</code>
   */
  private final long conversationId;

  /**
   * New name for the conversation
   */
  private final String name;

  @Override
  protected ParamsMapBuilder buildParams()
  {
    return super.buildParams()
            .putLong("conversation_id", conversationId)
            .putString("name", name);
  }

  public ChangeConversationNameData(long conversationId, String name)
  {
    this.conversationId = conversationId;
    this.name = name;
  }
}
