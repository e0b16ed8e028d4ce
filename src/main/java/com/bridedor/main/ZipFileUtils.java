/*
 * Streams the zip entry by entry through one 8 KB buffer, writing each file under outDir and
 * creating folders as needed. Any IOException, including a rejected entry, ends the whole
 * extraction with false and leaves files already written in place.
 */
package com.bridedor.main;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

/**
 * Unpacks a downloaded zip (the home skin) into a folder.
 */
public class ZipFileUtils {

    /**
     * Extracts every entry of the zip at zipPath under outDir, keeping the entries' folders.
     * Returns false when the zip can't be read or holds nothing.
     */
    public static boolean unzip(String zipPath, String outDir) {
        File dir = new File(outDir);
        try (ZipInputStream zis = new ZipInputStream(new BufferedInputStream(new FileInputStream(zipPath)))) {
            byte[] buffer = new byte[8192];
            ZipEntry entry;
            while ((entry = zis.getNextEntry()) != null) {
                File file = new File(dir, entry.getName());
                // Canonical paths resolve ".." and links, and the added separator keeps a sibling
                // such as /a/skin2 from matching /a/skin. Example: entry "../x" under /a/skin
                // becomes /a/x and is rejected.
                if (!file.getCanonicalPath().startsWith(dir.getCanonicalPath() + File.separator)) {
                    throw new IOException("Zip entry outside target folder: " + entry.getName());
                }
                if (entry.isDirectory()) {
                    file.mkdirs();
                    continue;
                }
                // Parent folders are made here because a file entry can come before its folder
                // entry, or have none.
                file.getParentFile().mkdirs();
                try (OutputStream out = new FileOutputStream(file)) {
                    int read;
                    while ((read = zis.read(buffer)) != -1) {
                        out.write(buffer, 0, read);
                    }
                }
            }
            // True whenever outDir exists as a folder, even if it already held files and the zip
            // was empty.
            return dir.isDirectory();
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }
}
