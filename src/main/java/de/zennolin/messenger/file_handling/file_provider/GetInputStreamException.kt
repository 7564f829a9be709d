package de.zennolin.messenger.file_handling.file_provider

/**
 * Thrown when FileSourceProvider's InputStream load fails, carrying the error text.
 */
class GetInputStreamException(message: String) : Exception(message)
