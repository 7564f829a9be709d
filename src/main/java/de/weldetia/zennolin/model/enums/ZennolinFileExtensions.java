package de.weldetia.zennolin.model.enums;

/**
 * File name extensions the app appends to its own working files.
 */
public enum ZennolinFileExtensions {
    /**
     * A download is written to the target name plus this extension until it is complete.
     */
    TMP_DOWNLOAD(".download");

    private final String name;

    ZennolinFileExtensions(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
