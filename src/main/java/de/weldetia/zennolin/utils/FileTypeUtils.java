/*
 * Maps file names, extensions and MIME types to a FileTypes category, then turns that category
 * into a localized label, a drawable icon, preview and visual-media flags, and an auto-download
 * decision. Most name-based lookups first reduce the name with getUpperExtension and then classify
 * it through the single getFileTypeByExtension switch, so adding an extension there changes
 * labels, icons and download rules together. The animation checks are the only methods that read
 * file contents: they open a stream from the FileProvider and hand it to the APNG or WebP parser.
 * The download decision combines the category with the current network state and the singleton
 * MediaSettings.
 */
package de.weldetia.zennolin.utils;

import android.content.Context;
import android.webkit.MimeTypeMap;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.annotation.WorkerThread;

import com.github.penfeizhou.animation.apng.decode.APNGParser;
import com.github.penfeizhou.animation.io.StreamReader;
import com.github.penfeizhou.animation.webp.decode.WebPParser;

import de.weldetia.zennolin.R;
import de.weldetia.zennolin.globals.App;
import de.weldetia.zennolin.other.Connectivity;
import de.weldetia.zennolin_api.model.cloud.File;
import de.jalvirio.zennolin.stashlog.LogUtils;
import de.zennolin.messenger.file_handling.file_provider.FileProvider;
import de.zennolin.messenger.file_handling.file_provider.FileProviderKt;
import de.zennolin.messenger.settings.MediaSettings;
import de.zennolin.messenger.settings.Settings;

import java.io.IOException;
import java.io.InputStream;

/**
 * Stateless helper; every method is static, and the only field is the log tag used by the
 * animation checks.
 */
public class FileTypeUtils {
    public static final String TAG = "FileTypeUtils";

    @NonNull
    public static String getUpperExtension(@NonNull String filename) {
        if (filename.isEmpty()) {
            return filename;
        } else {
            // String.split drops trailing empty strings, so "archive.tar.gz" gives
            // ["archive","tar","gz"] and "GZ" is returned, "file." gives ["file"] and returns
            // "FILE", and a name without a dot such as "Makefile" is returned whole as "MAKEFILE".
            String[] parts = filename.split("\\.");
            // Only a name made entirely of dots, such as "...", splits to an empty array; the name
            // is then returned unchanged rather than upper-cased.
            if (parts.length == 0) return filename;
            else return parts[parts.length - 1].toUpperCase();
        }
    }

    public static String getExtensionForMimeType(String mimeType) {
        // The switch uses the lower-cased type so the two overrides match in any case, but the
        // default branch passes the original string; a null mimeType throws NullPointerException
        // here.
        String mimeTypeLower = mimeType.toLowerCase();
        switch (mimeTypeLower) {
            case "image/avif":
                return "avif";
            case "text/x-kotlin":
                return "kt";
            default:
                // MimeTypeMap returns null for a type it does not know, so callers can receive
                // null from this branch.
                return MimeTypeMap.getSingleton().getExtensionFromMimeType(mimeType);
        }
    }

    /**
     * @param filename Name der Datei.
     * @return Dateiname ohne Extension. Der Ursprünglich String wird zurückgegeben, wenn keine Extension gefunden wird.
     */
    public static String stripExtension(@NonNull String filename) {
        if (filename.isEmpty()) return filename;
        // The last dot is used, so "a.b.c" becomes "a.b", and a leading-dot name such as ".bashrc"
        // becomes the empty string.
        int index = filename.lastIndexOf('.');
        if (index != -1) {
            return filename.substring(0, index);
        } else {
            return filename;
        }
    }

    /**
     * @param filename Name der Datei.
     * @return Extension nach dem letzten Punkt, leer wenn keine gefunden wird.
     */
    @NonNull
    public static String getExtension(@NonNull String filename) {
        int index = filename.lastIndexOf('.');
        // Unlike getUpperExtension, a name without a dot yields "" instead of the whole name, and
        // "file." also yields "".
        return index != -1 ? filename.substring(index + 1) : "";
    }

    public static String getFileTypeName(final Context context, FileTypes fileType) {
        int resource;
        // All image subcategories (profile, chat, location, company, sticker) share the plain
        // image label; only GIF has its own.
        switch (fileType) {
            case VIDEO:
                resource = R.string.file_type_video;
                break;
            case AUDIO:
                resource = R.string.file_type_audio;
                break;
            case IMAGE:
            case PROFILE_IMAGE:
            case CHAT_IMAGE:
            case LOCATION_IMAGE:
            case COMPANY_IMAGE:
            case STICKER:
                resource = R.string.file_type_image;
                break;
            case GIF:
                resource = R.string.file_type_gif;
                break;
            case TEXT:
            case CODE:
                resource = R.string.file_type_text;
                break;
            case WORD:
                resource = R.string.file_type_word;
                break;
            case POWERPOINT:
                resource = R.string.file_type_powerpoint;
                break;
            case EXCEL:
                resource = R.string.file_type_excel;
                break;
            case PDF:
                resource = R.string.file_type_pdf;
                break;
            case XML:
                resource = R.string.file_type_xml;
                break;
            case FOLDER:
                resource = R.string.folder;
                break;
            case ANDROID_APK:
                resource = R.string.file_type_android_apk;
                break;
            case ARCHIVE:
                resource = R.string.archive;
                break;
            // NONE, FILE and any other unlisted category, CODE excepted, get the generic file
            // label.
            default:
                resource = R.string.file_type_default;
                break;
        }
        return context.getString(resource);
    }

    public static FileTypes getProviderFileType(final Context context, @NonNull FileProvider<?> fileProvider) {
        // The extension's case does not matter, because getFileTypeByExtension upper-cases it
        // before matching.
        return getFileTypeByExtension(fileProvider.getFileExtension(context));
    }

    public static FileTypes getFileType(@NonNull File file) {
        return getFileTypeByExtension(getUpperExtension(file.getName()));
    }

    public static FileTypes getFileTypeByExtension(@NonNull String extension) {
        // Upper-casing lets "jpg", "Jpg" and "JPG" all hit the same case label.
        switch (extension.toUpperCase()) {
            case "3GP":
            case "AVI":
            case "M4V":
            case "MKV":
            case "MOV":
            case "MP4":
            case "MPG":
            case "MPEG":
            case "WEBM":
            case "WMV":
                return FileTypes.VIDEO;
            case "AAC":
            case "AMR":
            case "FLAC":
            case "M4A":
            case "MP3":
            case "MPK":
            case "OGG":
            case "WAV":
            case "WMA":
                return FileTypes.AUDIO;
            case "GIF":
                return FileTypes.GIF;
            case "JPG":
            case "JPEG":
            case "PNG":
            case "BMP":
            case "AVIF":
            case "TIF":
            case "TIFF":
            case "WEBP":
                return FileTypes.IMAGE;
            case "CSV":
            case "XLS":
            case "XLSX":
                return FileTypes.EXCEL;
            case "DOC":
            case "DOCX":
            case "RTF":
            case "ODT":
                return FileTypes.WORD;
            case "PDF":
                return FileTypes.PDF;
            case "TXT":
            case "INI":
            case "LOG":
                return FileTypes.TEXT;
            case "PPT":
            case "PPTX":
            case "PPS":
            case "PPSX":
            case "ODP":
                return FileTypes.POWERPOINT;
            case "ZIP":
            case "RAR":
            case "GZ":
            case "7Z":
            case "TAR":
                return FileTypes.ARCHIVE;
            case "XML":
            case "XHTML":
            case "HTML":
                return FileTypes.XML;
            case "JSON":
            case "YAML":
            case "CSS":
            case "KT":
            case "JAVA":
            // This label matches dotless names, since getUpperExtension returns a whole name like
            // "Makefile" as "MAKEFILE".
            case "MAKEFILE":
            case "SVG":
            case "PS":
            case "HDL":
            case "S":
            case "HPP":
            case "H":
            case "HXX":
            case "CS":
            case "PY":
            case "BAT":
            case "SH":
            case "BASH":
            case "JS":
            case "TS":
            case "SWIFT":
            case "MK":
            case "CPP":
            case "CXX":
            case "C":
            case "SQL":
            case "TEX":
            case "GO":
            case "GRADLE":
            case "MD":
                return FileTypes.CODE;
            case "APK":
                return FileTypes.ANDROID_APK;
        }
        // Every unmatched extension, including "" and a whole dotless name, becomes FILE; this
        // switch never yields NONE, FOLDER or the image subcategories, which must be set by
        // callers directly.
        return FileTypes.FILE;
    }

    public static FileTypes getFileTypeOfName(@NonNull String filename) {
        // Example: "Report.DOCX" gives "DOCX" and then WORD; "notes" gives "NOTES" and then FILE.
        return getFileTypeByExtension(getUpperExtension(filename));
    }

    @Nullable
    public static String getMimeTypeFromExtension(String ext) {
        // Matching on the lower-cased extension lets the upper-cased input from getMimeTypeOfName
        // still hit the avif and kt overrides.
        String mimeTypeLower = ext.toLowerCase();
        switch (mimeTypeLower) {
            case "avif":
                return "image/avif";
            case "kt":
                return "text/x-kotlin";
            default:
                // Other extensions go to MimeTypeMap exactly as passed, and an unknown one yields
                // null.
                return MimeTypeMap.getSingleton().getMimeTypeFromExtension(ext);
        }
    }

    @Nullable
    public static String getMimeTypeOfName(String filename) {
        // A dotless name is passed on whole, so the lookup uses the full upper-cased name as its
        // extension.
        return getMimeTypeFromExtension(getUpperExtension(filename));
    }

    public static int getFileTypeIcon(FileTypes fileType) {
        switch (fileType) {
            case VIDEO:
                return R.drawable.ic_video_icon;
            case AUDIO:
                return R.drawable.ic_music_icon;
            case GIF:
            case IMAGE:
                return R.drawable.ic_image_icon;
            case TEXT:
                return R.drawable.ic_text_icon;
            case POWERPOINT:
                return R.drawable.ic_powerpoint_icon;
            case PDF:
                return R.drawable.ic_pdf_icon;
            case WORD:
                return R.drawable.ic_word_icon;
            case EXCEL:
                return R.drawable.ic_excel_icon;
            case CODE:
            case XML:
                return R.drawable.ic_xml_icon;
            case ARCHIVE:
                return R.drawable.ic_file_icon;
            // TODO Separater drawable oder einfach anderer Icon als FILE?
            case COMPANY_IMAGE:
                return R.drawable.ic_company_48dp;
            case LOCATION_IMAGE:
                return R.drawable.ic_location_on_white_24px;
            case STICKER:
                return R.drawable.ic_sticker;
            case PROFILE_IMAGE:
            case CHAT_IMAGE:
            // Profile and chat images fall through to the generic file icon together with FILE,
            // NONE and any unlisted category.
            case FILE:
                // fall-through
            case NONE:
                // fall-through
            default:
                return R.drawable.ic_file_icon;
            // Although placed after default, this label is still matched directly, because a Java
            // switch jumps to the matching case regardless of order.
            case FOLDER:
                return R.drawable.ic_folder_small;
            case ANDROID_APK:
                return R.drawable.ic_android;
        }
    }

    public static int getFileTypeIconForExtension(@NonNull String extension) {
        return getFileTypeIcon(getFileTypeByExtension(extension));
    }

    public static int getFileTypeIconForName(String filename) {
        return getFileTypeIconForExtension(getUpperExtension(filename));
    }

    /**
     * Only the three categories produced from real media extensions count; image subcategories
     * such as STICKER or PROFILE_IMAGE return false.
     */
    public static boolean isPreviewable(FileTypes fileType) {
        switch (fileType) {
            case VIDEO:
            case GIF:
            case IMAGE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Returns true for exactly the same three categories as isPreviewable.
     */
    public static boolean isVisualMedia(FileTypes fileType) {
        switch (fileType) {
            case VIDEO:
            case GIF:
            case IMAGE:
                return true;
            default:
                return false;
        }
    }

    /**
     * Checks if the image is animated. This uses the extension to differenciate between {@link #isAnimatedPng(FileProvider, Context)} and {@link #isAnimatedWebP(FileProvider, Context)}.
     * @param fileProvider The provider that provides the file.
     * @param context      Context to access the file.
     * @return If the image is animated.
     */
    @WorkerThread
    public static boolean isAnimatedImage(FileProvider<?> fileProvider, Context context) {
        // The name's extension decides which parser runs; the stream itself is never opened for
        // other extensions.
        String extension = FileTypeUtils.getUpperExtension(fileProvider.getName(context));
        switch (extension) {
            case "PNG":
                return isAnimatedPng(fileProvider, context);
            case "WEBP":
                return isAnimatedWebP(fileProvider, context);
            default:
                // Any other extension, GIF included, is reported as not animated without reading
                // the file.
                return false;
        }
    }

    public static boolean isAnimatedPng(FileProvider<?> fileProvider, Context context) {
        // Try-with-resources closes the stream on both the return and the exception path.
        try (final InputStream inputStream = FileProviderKt.getInputStream(fileProvider, context, (byte) -1)) {
            return APNGParser.isAPNG(new StreamReader(inputStream));
        } catch (Exception e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception while checking for apng: ", e);
        }
        return false;
    }

    public static boolean isAnimatedWebP(FileProvider<?> fileProvider, Context context) {
        try (final InputStream inputStream = FileProviderKt.getInputStream(fileProvider, context, (byte) -1)) {
            // Only IOException is caught here, so runtime exceptions from the parser reach the
            // caller, unlike in isAnimatedPng.
            return WebPParser.isAWebP(new StreamReader(inputStream));
        } catch (IOException e) {
            LogUtils.errorTagWithThrowable(TAG, "Exception while checking for Animated WebP: ", e);
        }
        return false;
    }

    /**
     * Prüft ob der Download mögllich ist. Vergleicht den Datentyp mit dem aktuell verfügbaren Netzwerktyp.
     *
     * @param fileType Zu prüfender Datentyp.
     * @return Ob der Download möglich ist.
     */
    public static boolean isDownloadAllowed(FileTypes fileType) {
        // Uses the application context from App.getContext() for the connectivity check.
        return isDownloadAllowedNow(fileType, App.getContext());
    }

    /**
     * Prüft ob der Download mögllich ist. Vergleicht den Datentyp mit dem aktuell verfügbaren Netzwerktyp.
     *
     * @param fileType Zu prüfender Datentyp.
     * @return Ob der Download möglich ist.
     */
    public static boolean isDownloadAllowedNow(FileTypes fileType, Context context) {
        // The per-category auto-download switches come from the shared Settings singleton, so the
        // result follows the current user settings on every call.
        MediaSettings mediaSettings = Settings.getInstance().getMediaSettings();
        // WIFI is chosen only when internet access exists and mobile data is not connected; every
        // other state, including no connection at all, is treated as METERED.
        final MediaSettings.ConnectionType connectionType = Connectivity.hasInternetAccess(context) && !Connectivity.isMobileDataConnected(context) ?
                MediaSettings.ConnectionType.WIFI : MediaSettings.ConnectionType.METERED;
        switch (fileType) {
            case VIDEO:
                return mediaSettings.isVideoAutoDownloadEnabled(connectionType);
            case AUDIO:
                return mediaSettings.isAudioAutoDownloadEnabled(connectionType);
            case IMAGE:
            case GIF:
                return mediaSettings.isImageAutoDownloadEnabled(connectionType);
            case TEXT:
            case WORD:
            case POWERPOINT:
            case PDF:
            case EXCEL:
            case XML:
                return mediaSettings.isDocumentAutoDownloadEnabled(connectionType);
            case PROFILE_IMAGE:
            case CHAT_IMAGE:
                return mediaSettings.isProfileImageAutoDownloadEnabled(connectionType);
            case COMPANY_IMAGE:
            case LOCATION_IMAGE:
                // Company and location images are always allowed, whatever the connection type or
                // settings.
                return true;
            case STICKER:
            case FILE:
                // fall-through
            case NONE:
                // fall-through
            default:
                // STICKER, FILE and NONE are refused, and so are CODE, ARCHIVE, FOLDER and
                // ANDROID_APK through default, even though TEXT is governed by the document
                // setting.
                return false;
        }
    }

    /**
     * Categories used across the helpers; the extension switch produces only some of them, while
     * the image subcategories, FOLDER and NONE are assigned elsewhere and only consumed here.
     */
    public enum FileTypes {
        NONE, AUDIO, VIDEO, IMAGE, GIF, TEXT, POWERPOINT, PDF, WORD, EXCEL, ARCHIVE, XML, CODE, FILE, FOLDER, PROFILE_IMAGE, CHAT_IMAGE, LOCATION_IMAGE, COMPANY_IMAGE, STICKER, ANDROID_APK
    }
}
