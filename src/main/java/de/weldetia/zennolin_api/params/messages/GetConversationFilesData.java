package de.weldetia.zennolin_api.params.messages;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

/**
 * Class to hold parameters used to get the files of a specific conversation
 */
public class GetConversationFilesData extends ConnectionData {
    /**
     * Defaults to an empty string when the three-argument constructor is used, so the searchTerm
     * parameter is always sent.
     */
    private final String searchTerm;
    private final int limit, offset;
    private final long conversationId;

    /**
     * Constructor.
     * Same as {@link GetConversationFilesData#GetConversationFilesData(long, int, int, String)} with an empty searchTerm
     *
     * @param conversationId the id of the conversation
     * @param limit          maximum number of entries to return
     * @param offset         an offset. Useful when working with paging
     */
    public GetConversationFilesData(long conversationId, int limit, int offset) {
        this(conversationId, limit, offset, "");
    }

    /**
     * Constructor.
     * Same as {@link GetConversationFilesData#GetConversationFilesData(long, int, int)} but with additional searchTerm
     *
     * @param conversationId the id of the conversation
     * @param limit          maximum number of entries to return
     * @param offset         an offset. Useful when working with paging
     * @param searchTerm     the search term
     */
    public GetConversationFilesData(long conversationId, int limit, int offset, String searchTerm) {
        this.conversationId = conversationId;
        this.limit = limit;
        this.offset = offset;
        this.searchTerm = searchTerm;
    }

    /**
     * Keys are those the server expects; note "searchTerm" uses camel case while the others use
     * snake case. limit and offset are passed on unchecked, so paging values are the caller's
     * responsibility.
     */
    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .put("conversation_id", conversationId)
                .put("limit", limit)
                .put("offset", offset)
                .putString("searchTerm", searchTerm);
    }
}
