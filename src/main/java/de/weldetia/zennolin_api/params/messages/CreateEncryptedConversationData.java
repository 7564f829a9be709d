package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.model.channel.UserKeyPair;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.List;

import javax.annotation.Nonnull;
import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

/**
 * Request parameters to create an encrypted conversation; members and their keys are sent as one
 * JSON array string.
 */
public class CreateEncryptedConversationData extends ConnectionData
{

  /**
   * Optional field to be used by the client application in case of duplicated encrypted chats with the
   * same participants.
   * In this case, a message can be shown to the user with this text.
   */
  @Nullable
  private String uniqueIdentifier = null;

  /**
   * Members of the conversation with their keys
   */
  private final List<UserKeyPair> members;

  /**
   * Wandelt eine Liste von UserKeyPairs in eine JsonArray umgewandelten string wandeln
   *
   * @param keyPairs liste von UserKeyPairs
   * @return JsonArray mit UserKeyPair in String umgewandelt
   */
  private String toJsonArray(List<UserKeyPair> keyPairs)
  {
    JSONArray json = new JSONArray();
    for (UserKeyPair pair : keyPairs)
    {
      JSONObject o = pair.toJsonObject();
      // One member that cannot be turned into JSON drops the whole list: an empty string is
      // returned and the error is logged.
      if (o == null)
      {
        LogUtils.errorTag(CreateEncryptedConversationData.class.getSimpleName(), "JSONObject UserKeyPair = null!");
        return "";
      }
      json.put(o);
    }
    // An empty member list gives "[]", not an empty string.
    return json.toString();
  }

  @Override
  protected @Nonnull
  ParamsMapBuilder buildParams()
  {
    return super.buildParams()
            .putString("members", toJsonArray(members))
            .putStringIfNotEmpty("unique_identifier", uniqueIdentifier);
  }

  public CreateEncryptedConversationData setUniqueIdentifier(@Nullable String uniqueIdentifier)
  {
    this.uniqueIdentifier = uniqueIdentifier;
    return this;
  }

  public CreateEncryptedConversationData(List<UserKeyPair> members)
  {
    this.members = members;
  }
}
