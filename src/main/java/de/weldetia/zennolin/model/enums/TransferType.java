/*
 * Pairs each transfer direction or decrypt step with its lowercase type string.
 */
package de.weldetia.zennolin.model.enums;

/**
 * Transfer types with their type strings.
 */
public enum TransferType
{
    DOWNLOAD("download"),
    UPLOAD("upload"),
    DECRYPT("decrypt");

    private final String typeString;

    private TransferType(String type)
    {
        typeString = type;
    }

    public String getTypeString()
    {
        return typeString;
    }
}
