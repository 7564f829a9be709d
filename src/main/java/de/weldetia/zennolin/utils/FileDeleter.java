package de.weldetia.zennolin.utils;

import java.io.IOException;
import java.nio.file.Files;
import java.nio.file.Path;

/**
 * Thin wrapper over Files.delete; missing files throw instead of being ignored.
 */
public final class FileDeleter {
	/**
	 * Löscht die angegebene Datei
	 * @param path Pfad der Datei, die gelöscht werden soll
	 */
	public static void deleteFile(Path path) throws IOException{
		Files.delete(path);
	}
}
