package de.zennolin.messenger.file_handling.file_provider

/**
 * Thrown when FileSourceProvider's file load fails, carrying the error text.
 */
class GetFileException(message: String) : Exception(message)
