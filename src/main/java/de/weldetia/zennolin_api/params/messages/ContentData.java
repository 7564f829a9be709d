package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.interfaces.ChatIDParamsHelper;
import de.weldetia.zennolin_api.model.base.BaseChat;
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.util.Date;

import javax.annotation.Nullable;

/**
 * gets data of a specific conversation
 */
public class ContentData extends ConnectionData implements ChatIDParamsHelper
{
  /**
   * The source for the conversation to be retrieved. This field has either the value user or channel.
   */
  private ChatType chatType;
  /**
   * Channel id or user id of the user whose conversation messages should be retrieved. This value is mandatory.
   */
  private long chatId;

  /**
   * Filters the number of messages by timestamp relative to the query param timestamp
   */
  @Nullable
  private Date beforeTimestamp = null;

  /**
   * Maximum number of conversations to return
   */
  private int limit = 100;

  /**
   * Number of conversations to be skipped (for paging)
   */
  private int offset = 0;

  /**
   * The upper bound for conversations to return. This valued is to be used in conjunction with the parameter before_timestamp. e.g. 1347456767
   */
  @Nullable
  private Date timestamp = null;

  /**
   * Return only conversation metadata instead of all messages
   */
  private boolean preview = false;

  /**
   * EncryptionKey for the Chat
   */
  private ChatEncryptionKey encryptionKey;

  /**
   * Creates new params map with default values and source and id from chat object
   */
  public ContentData(BaseChat chat)
  {
    // Takes the type and id from the chat once; later changes to the chat do not reach these
    // params.
    this.chatType = chat.getChatType();
    this.chatId = chat.getId();
  }


  /**
   * Creates new params map with default values
   */
  public ContentData(ChatType chatType, long chatId)
  {
    this.chatType = chatType;
    this.chatId = chatId;
  }

  /**
   * Creates new params map with the given key, limit and offset
   */
  public ContentData(ChatType chatType, ChatEncryptionKey key, long chatId, int limit, int offset)
  {
    // Chat type, id, key, limit and offset are all given here; the timestamp filters and preview
    // keep their defaults.
    this.chatType = chatType;
    this.chatId = chatId;
    this.limit = limit;
    this.offset = offset;
    this.encryptionKey = key;
  }

  /**
   * Returns the id of the current chat.
   *
   * @return ChatID
   */
  public long getChatId()
  {
    return chatId;
  }

  /**
   * Returns the offset of the current pagination.
   *
   * @return Offset
   */
  public int getOffset()
  {

    return offset;
  }

  /**
   * Returns the ChatType of the current chat.
   *
   * @return Chattype
   */
  public ChatType getChatType()
  {
    return chatType;
  }

  /**
   * Returns true, if only metadata should be gathered.
   *
   * @return true if only metadata should be gathered
   */
  public boolean isPreview()
  {
    return preview;
  }

  /**
   * Sets a timestamp
   *
   * @param timestamp Sets the timestamp
   */
  public void setTimestamp(@Nullable Date timestamp)
  {

    this.timestamp = timestamp;
  }

  /**
   * Sets a timestamp
   *
   * @param beforeTimestamp Sets the timestamp
   */
  public void setBeforeTimestamp(@Nullable Date beforeTimestamp)
  {
    this.beforeTimestamp = beforeTimestamp;
  }

  /**
   * Unlike the other setters, this one returns this, so it can be chained after a constructor.
   */
  public ContentData setEncryptionKey(ChatEncryptionKey encryptionKey)
  {
    this.encryptionKey = encryptionKey;

    return this;
  }

  /**
   * Sets the ChatID
   *
   * @param chatId the new ChatID
   */
  public void setChatId(long chatId)
  {

    this.chatId = chatId;
  }

  /**
   * Sets the limit if needed.
   *
   * @param limit the new limit
   */
  public void setLimit(int limit)
  {
    this.limit = limit;
  }

  /**
   * Sets the offset.
   *
   * @param offset the new offset
   */
  public void setOffset(int offset)
  {

    this.offset = offset;
  }

  /**
   * Sets the ChatType of this chat
   *
   * @param chatType new ChatType
   */
  public void setChatType(ChatType chatType)
  {

    this.chatType = chatType;
  }

  /**
   * Sets whether only metadata should be gathered.
   *
   * @param preview true for metadata only
   */
  public void setPreview(boolean preview)
  {
    this.preview = preview;
  }

  public int getLimit()
  {

    return limit;
  }

  @Override
  protected ParamsMapBuilder buildParams()
  {
    // putChatId adds the chat id key for this chat type, and source repeats the type as text,
    // so chatType must not be null here.
    return putChatId(super.buildParams(), chatType, chatId)
            .putString("source", chatType.getText())
            .putBoolean("preview", preview)
            .putLong("limit", limit)
            .putLong("offset", offset)
            .putDateIfNotNull("timestamp", timestamp)
            .putDateIfNotNull("before_timestamp", beforeTimestamp);
  }

  /**
   * The key is not added to the request; it stays with the params for the caller, and is null
   * unless set.
   */
  public ChatEncryptionKey getEncryptionKey()
  {
    return encryptionKey;
  }
}
