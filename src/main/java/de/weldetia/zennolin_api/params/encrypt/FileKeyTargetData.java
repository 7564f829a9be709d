/*
 * Extends the file parameters with the target a file key belongs to: the target type's text goes
 * under "target" and its id under "target_id", after whatever FileData.buildParams adds for the
 * file id.
 */
package de.weldetia.zennolin_api.params.encrypt;

import de.weldetia.zennolin_api.model.enums.Type;
import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.cloud.FileData;

public class FileKeyTargetData extends FileData {

    private final Type targetType;
    private final long targetId;

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("target", targetType.getText())
                .putLong("target_id", targetId);
    }


    public FileKeyTargetData(long fileId, Type targetType, long targetId) {
        super(fileId);

        this.targetType = targetType;
        this.targetId = targetId;
    }

}
