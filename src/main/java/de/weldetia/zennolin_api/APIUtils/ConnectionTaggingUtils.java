/*
 * Maps a request URL to an integer tag chosen by the first segment of its path, with a second
 * check on the next segment for file uploads and downloads. Main areas occupy bits 12 and above,
 * and sub-areas add a value in bits 8 to 11.
 */
package de.weldetia.zennolin_api.APIUtils;

import java.net.URL;

public class ConnectionTaggingUtils {

    /**
     * Worked values: UPLOAD_TAG is 6 × 4096 = 24576, and UNKNOWN_TAG is 32 × 4096 = 131072, a
     * value getConnectionTag never returns.
     */
    public static final int UPLOAD_TAG   = 6 << 12;
    public static final int UNKNOWN_TAG  = 32 << 12;

    private static final int SECURITY_TAG       = 1 << 12;
    private static final int MESSAGE_TAG        = 2 << 12;
    private static final int CHANNELS_TAG       = 3 << 12;
    private static final int AUTH_TAG           = 4 << 12;
    private static final int FILE_TAG           = 5 << 12;
    /**
     * FOLDER_TAG is 20480 + 256 = 20736, a sub-tag under FILE_TAG. IMAGES_TAG is likewise 81920 +
     * 256 = 82176 under DOWNLOAD_TAG.
     */
    private static final int FOLDER_TAG         = (5 << 12) + (1 << 8);
    private static final int SHARE_TAG          = (5 << 12) + (2 << 8);
    private static final int SEARCH_TAG         = 7 << 12;
    private static final int USERS_TAG          = 8 << 12;
    private static final int NOTIFICATIONS_TAG  = 9 << 12;
    private static final int COMPANY_TAG        = 16 << 12;
    private static final int ACCOUNT_TAG        = 17 << 12;
    private static final int TAGS_TAG           = 18 << 12;
    private static final int GROUPS_TAG         = 19 << 12;
    private static final int DOWNLOAD_TAG       = 20 << 12;
    private static final int IMAGES_TAG         = (20 << 12) + (1 << 8);
    private static final int DEFAULT_TAG        = 0x33333;

    public static int getConnectionTag(URL url){
        // The leading slash leaves paths[0] empty, so "/file/upload/x" splits into "", "file",
        // "upload", "x" and paths[1] is the first segment. An empty path gives one part and "/"
        // gives none, so both get DEFAULT_TAG.
        String[] paths = url.getPath().split("/");
        if(paths.length < 2){
            return DEFAULT_TAG;
        }

        // Matching is exact and case-sensitive, and any other first segment gets DEFAULT_TAG.
        switch (paths[1])
        {
        case "company":
            return COMPANY_TAG;
        case "auth":
            return AUTH_TAG;
        case "account":
            return ACCOUNT_TAG;
        case "message":
            return MESSAGE_TAG;
        case "channels":
            return CHANNELS_TAG;
        case "file":
        {
            if (paths.length < 3)
                return FILE_TAG;

            String action = paths[2];

            // Any action containing "upload", such as "multiupload", counts as an upload, while
            // "download" must match exactly.
            if(action.contains("upload")){
                return UPLOAD_TAG;
            }else
            if( action.equals("download")){
                return DOWNLOAD_TAG;
            }
            return FILE_TAG;
        }
        case "images":
            return IMAGES_TAG;
        case "tags":
            return TAGS_TAG;
        case "groups":
            return GROUPS_TAG;
        case "share":
            return SHARE_TAG;
        case "search":
            return SEARCH_TAG;
        case "users":
            return USERS_TAG;
        case "folder":
            return FOLDER_TAG;
        case "notifications":
            return NOTIFICATIONS_TAG;
        case "security":
            return SECURITY_TAG;
        default:
            return DEFAULT_TAG;
        }
    }
}
