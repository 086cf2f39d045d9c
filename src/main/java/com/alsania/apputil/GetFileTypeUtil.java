/*
 * Maps a path's lowercased extension to its Android MIME type, or to the wildcard type when none
 * is known.
 */
package com.alsania.apputil;

import android.webkit.MimeTypeMap;

import java.util.Locale;

public class GetFileTypeUtil {

    public static String getFileType(String path) {
        // With no dot, lastIndexOf returns -1, so the whole path is used as the extension.
        String extension = path.substring(path.lastIndexOf(".") + 1).toLowerCase(Locale.ROOT);
        String mimeType = MimeTypeMap.getSingleton().getMimeTypeFromExtension(extension);
        return mimeType != null ? mimeType : "*/*";
    }
}
