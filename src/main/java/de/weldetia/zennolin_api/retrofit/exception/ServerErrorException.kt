/*
 * Thrown when an endpoint answers with an Error; it keeps both the path and the error.
 */
package de.weldetia.zennolin_api.retrofit.exception

import de.weldetia.zennolin_api.model.connection.Error

class ServerErrorException(val path: String, val error: Error) :
    Exception("server error at endpoint $path: $error")
