/*
 * Null-tolerant wrappers around java.io.File. A null, empty or whitespace-only path becomes a null
 * File through toFile, and every check then returns false instead of throwing.
 */
package com.melletec.app.utils;

import java.io.File;

public class FileUtils {

    public static File toFile(String filePath) {
        return isBlank(filePath) ? null : new File(filePath);
    }

    /**
     * @fuction 判断是否存在目录
     */
    public static boolean isDirectoryPath(String directoryPath) {
        return isDirectory(toFile(directoryPath));
    }

    /**
     * @fuction 判断是否为目录
     */
    public static boolean isDirectory(File file) {
        return exists(file) && file.isDirectory();
    }


    /**
     * @fuction 判断文件是否存在
     */
    public static boolean isFilePath(String filePath) {
        return isFile(toFile(filePath));
    }

    /**
     * @fuction 判断文件是否存在
     */
    public static boolean isFile(File file) {
        return exists(file) && file.isFile();
    }

    /**
     * @fuction 创建目录
     */
    public static boolean makeDirectory(String directory) {

        return ensureDirectory(toFile(directory));
    }

    /**
     * @fuction 判断目录是否存在不存在就创建
     */
    public static boolean ensureDirectory(File directory) {
        // An existing non-directory at this path returns false and is left untouched; otherwise
        // mkdirs creates any missing parents and reports whether it succeeded.
        return directory != null && (directory.exists() ? directory.isDirectory() : directory.mkdirs());
    }


    /**
     * @fuction 判断文件是否存在
     */
    public static boolean existsPath(String fileRoot) {
        return exists(toFile(fileRoot));
    }

    /**
     * 判断文件是否存在
     */
    public static boolean exists(File file) {
        return file != null && file.exists();
    }

    /**
     * @fuction 字符串是否为为空
     */
    private static boolean isBlank(String str) {
        // Null, empty and all-whitespace strings count as blank; the first non-whitespace
        // character returns false.
        boolean result = true;
        if (str != null) {
            int length = str.length();
            for (int i = 0; i < length; ++i) {
                if (!Character.isWhitespace(str.charAt(i))) {
                    return false;
                }
            }
        }
        return result;
    }

}
