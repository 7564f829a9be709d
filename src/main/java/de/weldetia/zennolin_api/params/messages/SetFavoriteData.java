package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.interfaces.ChatIDParamsHelper;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Request parameters to mark a chat as favorite or to remove it from favorites.
 */
public class SetFavoriteData extends ConnectionData implements ChatIDParamsHelper
{
  private final ChatType chatType;
  private final long chatId;
  /**
   * Favorite is marker for favorite messages (1) or to remove from favorites (0)
   */
  private final boolean favorite;

  @Override
  protected ParamsMapBuilder buildParams()
  {
    // putChatId picks the chat id key from the chat type, so the type decides which id key is
    // sent.
    return putChatId(super.buildParams(), chatType, chatId)
            .putBoolean("favorite", favorite);
  }

  public SetFavoriteData(ChatType chatType, long chatId, boolean favorite)
  {
    this.chatType = chatType;
    this.chatId = chatId;
    this.favorite = favorite;
  }
}
