/*
 * Builds the request parameters for upgrading a chat's encryption. The chat is identified through
 * putChatId using its type and id, and an optional list of per-user key pairs is serialised to a
 * JSON array string under "users". The key list is fixed at construction. With the two-argument
 * constructor it stays null, so userKeysJson logs an error and sends an empty string instead.
 */
package de.weldetia.zennolin_api.params.encrypt;

import de.weldetia.zennolin_api.interfaces.ChatIDParamsHelper;
import de.weldetia.zennolin_api.model.channel.UserKeyPair;
import de.weldetia.zennolin_api.model.enums.ChatType;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;
import de.jalvirio.zennolin.stashlog.LogUtils;

import java.util.ArrayList;

import javax.annotation.Nullable;

import org.json.JSONArray;
import org.json.JSONObject;

public class EncryptionUpgradeData extends ConnectionData implements ChatIDParamsHelper {

    private final long chatId;
    private final ChatType chatType;
    @Nullable
    private final ArrayList<UserKeyPair> userKeys;

    public EncryptionUpgradeData(ChatType chatType, long chatId) {
        this.chatId = chatId;
        this.chatType = chatType;
        userKeys = null;
    }

    public EncryptionUpgradeData(ChatType chatType, long chatId, @Nullable ArrayList<UserKeyPair> userKeyPairs) {
        this.chatId = chatId;
        this.chatType = chatType;
        this.userKeys = userKeyPairs;
    }

    /**
     * Appends each pair's toJsonObject result in list order, so an empty list yields "[]"; a null
     * object is logged and then still appended.
     */
    private String userKeysJson() {
        if (userKeys != null) {
            JSONArray json = new JSONArray();
            for (UserKeyPair k : userKeys) {
                JSONObject jsonObject = k.toJsonObject();
                if (jsonObject == null) {
                    LogUtils.errorTag(EncryptionUpgradeData.class.getSimpleName(), "JSONObject UserKeyPair = null!");
                }

                json.put(jsonObject);
            }
            return json.toString();
        }
        LogUtils.errorTag(EncryptionUpgradeData.class.getSimpleName(), "userSecrets = null");
        return "";
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        // Chat id parameters are added on top of the base connection parameters, and userKeysJson
        // runs again on every call.
        return putChatId(super.buildParams(), chatType, chatId)
                .putString("users", userKeysJson());
    }

    public ChatType getChatType() {
        return chatType;
    }
}
