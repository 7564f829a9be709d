/*
 * Request parameters carrying a bitmap as image data: each buildParams call compresses the image
 * and Base64-encodes it into the imgBase64 entry.
 */
package de.weldetia.zennolin_api.params.account;

import android.graphics.Bitmap;
import android.util.Base64;

import de.weldetia.zennolin_api.params.ParamsMapBuilder;
import de.weldetia.zennolin_api.params.base.ConnectionData;

import java.io.ByteArrayOutputStream;

@Deprecated
public class ProfileImageData extends ConnectionData {

    private final Bitmap image;

    private String toBase64() {
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        // JPEG at quality 70 of 100 gives a smaller body at some loss of detail.
        image.compress(Bitmap.CompressFormat.JPEG, 70, baos);
        // Base64.DEFAULT wraps the output with line breaks, which putString keeps as they are.
        return new String(Base64.encode(baos.toByteArray(), Base64.DEFAULT));
    }

    @Override
    protected ParamsMapBuilder buildParams() {
        return super.buildParams()
                .putString("imgBase64", toBase64());
    }

    public ProfileImageData(Bitmap image) {
        this.image = image;
    }

}
