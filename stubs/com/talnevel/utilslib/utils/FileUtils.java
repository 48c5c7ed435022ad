// Stand-in for the maker's utilslib (not public): app folders and file helpers.
package com.talnevel.utilslib.utils;

import android.content.Context;

import java.io.File;

public class FileUtils {

    private FileUtils() {
    }

    /** The app's cache folder on external storage, or the internal one when there is none. */
    public static String getCacheDirPath(Context context) {
        File dir = context.getExternalCacheDir();
        return (dir != null ? dir : context.getCacheDir()).getAbsolutePath();
    }

    /** The app's files folder on external storage, or the internal one when there is none. */
    public static String getAppDir(Context context) {
        File dir = context.getExternalFilesDir(null);
        return (dir != null ? dir : context.getFilesDir()).getAbsolutePath();
    }

    /** Same folder as {@link #getAppDir}. */
    public static String getRootPath(Context context) {
        return getAppDir(context);
    }

    /** True when {@code path} is not an existing folder. */
    public static boolean notExists(String path) {
        return !new File(path).isDirectory();
    }

    /** Same as {@link #notExists}. */
    public static boolean checkDir(String path) {
        return notExists(path);
    }

    /** Makes the folder with its parents; true when it exists afterwards. */
    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.mkdirs() || dir.isDirectory();
    }

    /** Same as {@link #createDir}. */
    public static boolean prepareDir(String path) {
        return createDir(path);
    }

    public static boolean isFileExists(String path) {
        return path != null && new File(path).exists();
    }

    /** Deletes the file, or the folder with everything in it; true when nothing is left. */
    public static boolean deleteFile(String path) {
        return path != null && delete(new File(path));
    }

    private static boolean delete(File file) {
        File[] children = file.listFiles();
        if (children != null) {
            for (File child : children) {
                delete(child);
            }
        }
        return file.delete() || !file.exists();
    }
}
