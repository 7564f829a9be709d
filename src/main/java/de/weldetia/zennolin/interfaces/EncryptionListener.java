package de.weldetia.zennolin.interfaces;

import java.io.File;

/**
 * Receives progress and the outcome of encrypting or decrypting a file; onFinished gets the source
 * and target files.
 */
public interface EncryptionListener {


    /**
     * This method will be called to report the progress of encrypt or decrypt.
     */
    void onProgress(int progress);

    /**
     * This method will be called if encrypt or decrypt fails.
     */
    void onFailure(String error);

    /**
     * This method will be called if encrypt or decrypt was successful.
     */
    void onFinished(File from, File to);
}
