/*
 * Sends an encrypted file key for a target whose type and id are taken from the key itself. The
 * hex key is always put, while the IV goes through putStringIfNotEmpty.
 */
package de.weldetia.zennolin_api.params.encrypt;

import de.weldetia.zennolin_api.model.encrypt.FileEncryptionKey;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;

public class SetTargetFileKeyData extends FileKeyTargetData {

    private final FileEncryptionKey key;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("key", key.getEncryptedKeyHex())
                .putStringIfNotEmpty("iv", key.getKeyIVHex());
    }


    /**
     * key must be non-null here, because its source type and id are read before the field is
     * assigned.
     */
    public SetTargetFileKeyData(long fileId, FileEncryptionKey key) {
        super(fileId, key.getSourceType(), key.getSourceID());
        this.key = key;
    }
}
