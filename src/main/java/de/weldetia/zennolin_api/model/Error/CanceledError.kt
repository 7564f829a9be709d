/*
 * Error preset for canceled actions, carrying ACTION_CANCELED and the given path.
 */
package de.weldetia.zennolin_api.model.Error

import de.weldetia.zennolin_api.model.connection.Error

class CanceledError(path: String) : Error(
    ErrorCode.ACTION_CANCELED,
    "Canceled",
    "The action got canceled",
    path
)
