/*
 * Tells registration input kinds apart by length: a token is 10 characters, a key 29.
 */
package de.weldetia.zennolin.model.enums;

import java.util.HashMap;
import java.util.Map;

public enum RegistrationKeyType
{
    TOKEN(10),
    KEY(29);


    private static final Map<Integer, RegistrationKeyType> typeMap = new HashMap<>();

    static
    {
        for (RegistrationKeyType ct : RegistrationKeyType.values())
        {
            typeMap.put(ct.getLength(), ct);
        }
    }

    private int length;

    RegistrationKeyType(int i)
    {
        length = i;
    }

    /**
     * Takes a length, not an id; any other length, such as 11, returns null.
     */
    public static RegistrationKeyType findByKey(int key)
    {
        return RegistrationKeyType.typeMap.get(key);
    }

    public int getLength()
    {
        return length;
    }
}
