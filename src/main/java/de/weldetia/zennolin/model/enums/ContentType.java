/*
 * Gives each message content type a fixed numeric id, 0 to 13, and looks types up by that id.
 */
package de.weldetia.zennolin.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum ContentType
{
    TEXT(0),
    FILE(1),
    PICTURE(2),
    MOVIE(3),
    AUDIO(4),
    GEOLOCATION(5),
    CONTACT(6),
    LOG(7),
    ACTION(8),
    JOINED(9),
    LEFT(10),
    GIF(11),
    USER_CHANGE(12),
    TIMER(13);


    /**
     * Filled in the static block from every constant; findByKey returns null for an id outside 0
     * to 13.
     */
    private static final Map<Integer, ContentType> typeMap = new HashMap<>();

    static
    {
        for (ContentType ct : ContentType.values())
        {
            typeMap.put(ct.getTypeId(), ct);
        }
    }

    private int index;

    ContentType(int i)
    {
        index = i;
    }

    public static ContentType findByKey(int key)
    {
        return ContentType.typeMap.get(key);
    }

    public int getTypeId()
    {
        return index;
    }
}
