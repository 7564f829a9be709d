/*
 * Stand-in for the subsampling-scale-image-view fork's InputProvider
 * (com.davemorrissey.labs.subscaleview.provider; the served 3.10.0 has no such type): opens a new
 * stream of the image each time the view reads it.
 */
package com.davemorrissey.labs.subscaleview.provider;

import java.io.InputStream;

public interface InputProvider {

    InputStream openStream();
}
