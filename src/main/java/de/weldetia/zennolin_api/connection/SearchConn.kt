/*
 * Runs four server searches (channels, conversations, files and messages) and turns each JSON
 * reply into a typed list wrapped in an ApiResponse. Each public method sends its parameter object
 * to a fixed path with connect, then passes the same path and a private companion extractor to
 * mapWithEndpoint. The calls share no state and can run in any order. Only message search takes an
 * optional chat key, which is applied to every parsed message.
 */
package de.weldetia.zennolin_api.connection

import de.weldetia.zennolin_api.customs.ServerJsonObject
import de.weldetia.zennolin_api.model.channel.Channel
import de.weldetia.zennolin_api.model.cloud.File
import de.weldetia.zennolin_api.model.encrypt.ChatEncryptionKey
import de.weldetia.zennolin_api.model.messages.Conversation
import de.weldetia.zennolin_api.model.messages.Message
import de.weldetia.zennolin_api.params.search.FilesSearchData
import de.weldetia.zennolin_api.params.search.SearchCompanyData
import de.weldetia.zennolin_api.params.search.SearchData
import de.weldetia.zennolin_api.params.search.SearchMessagesData
import de.weldetia.zennolin_api.response.ApiResponse

class SearchConn internal constructor(manager: ConnectionManager) : BaseConn(manager) {

    companion object {

        /**
         * Search for messages.
         */
        private const val SEARCH_MESSAGES_PATH: String = "/search/messages"

        /**
         * Search for files.
         */
        private const val SEARCH_FILES_PATH: String = "/search/files"

        /**
         * Search for channels.
         */
        private const val SEARCH_CHANNELS_PATH: String = "/search/channels"

        /**
         * Search for conversations.
         */
        private const val SEARCH_CONVERSATIONS_PATH: String = "/search/conversations"

        // #####################################
        // ## RESPONSE EXTRACTIONS
        // #####################################
        private fun extractChannels(payLoad: ServerJsonObject): ArrayList<Channel>? {
            // Channels and files both read their list from the top-level "results" key, while
            // conversations use "conversations". A reply without the expected key gives a null
            // list, not an empty one.
            return payLoad.optArrayList("results", Channel::class.java)
        }

        private fun extractConversations(payLoad: ServerJsonObject): ArrayList<Conversation>? {
            return payLoad.optArrayList("conversations", Conversation::class.java)
        }

        private fun extractFiles(payLoad: ServerJsonObject): ArrayList<File>? {
            return payLoad.optArrayList("results", File::class.java)
        }

        private fun extractMessages(key: ChatEncryptionKey?, payLoad: ServerJsonObject): ArrayList<Message>? {
            // Messages sit one level deeper, as {"results": {"messages": [...]}}. If "results" is
            // missing, the safe call returns null before "messages" is read.
            return payLoad.optJSONObject("results")
                ?.optArrayList("messages", Message::class.java) { obj, message ->
                    applyEncryptionKey(key, obj, message)
                }
        }

        /**
         * Every message is decrypted with the same chat key; without a key it stays as it came.
         * The raw JSON object is ignored.
         */
        private fun applyEncryptionKey(key: ChatEncryptionKey?, obj: ServerJsonObject, message: Message) {
            message.decryptWith(key)
        }
    }


    suspend fun searchChannels(data: SearchCompanyData): ApiResponse<ArrayList<Channel>>? {
        // The same path constant names both the request and the endpoint given to mapWithEndpoint,
        // so the two always match.
        val resp = SEARCH_CHANNELS_PATH.connect(data)
        return resp.mapWithEndpoint(SEARCH_CHANNELS_PATH) { extractChannels(it) }
    }

    suspend fun searchConversations(data: SearchData): ApiResponse<ArrayList<Conversation>>? {
        val resp = SEARCH_CONVERSATIONS_PATH.connect(data)
        return resp.mapWithEndpoint(SEARCH_CONVERSATIONS_PATH) { extractConversations(it) }
    }

    suspend fun searchFiles(data: FilesSearchData): ApiResponse<ArrayList<File>>? {
        val resp = SEARCH_FILES_PATH.connect(data)
        return resp.mapWithEndpoint(SEARCH_FILES_PATH) { extractFiles(it) }
    }

    /**
     * The key is never sent with the request. It is only passed to extractMessages for the parsed
     * results.
     */
    suspend fun searchMessages(
        data: SearchMessagesData,
        encryptionKey: ChatEncryptionKey? = null
    ): ApiResponse<ArrayList<Message>>? {
        val resp = SEARCH_MESSAGES_PATH.connect(data)
        return resp.mapWithEndpoint(SEARCH_MESSAGES_PATH) { extractMessages(encryptionKey, it) }
    }

}
