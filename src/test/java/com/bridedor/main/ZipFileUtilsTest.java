package com.bridedor.main;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

public class ZipFileUtilsTest {

    @Rule
    public TemporaryFolder tmp = new TemporaryFolder();

    private File zip(String name, String... entries) throws Exception {
        File file = tmp.newFile(name);
        try (ZipOutputStream out = new ZipOutputStream(new FileOutputStream(file))) {
            for (String entry : entries) {
                out.putNextEntry(new ZipEntry(entry));
                if (!entry.endsWith("/")) {
                    out.write(entry.getBytes("UTF-8"));
                }
                out.closeEntry();
            }
        }
        return file;
    }

    @Test
    public void unzipExtractsFoldersAndFilesAndRefusesEntriesOutsideTheFolder() throws Exception {
        File skin = zip("skin.zip1", "icons/", "icons/icon_search.png", "icons/tab/icon_tab_main.png");
        File dir = new File(tmp.getRoot(), "skin");

        assertTrue(ZipFileUtils.unzip(skin.getPath(), dir.getPath()));
        assertArrayEquals("icons/tab/icon_tab_main.png".getBytes("UTF-8"),
                Files.readAllBytes(new File(dir, "icons/tab/icon_tab_main.png").toPath()));
        assertTrue(new File(dir, "icons/icon_search.png").isFile());

        File evil = zip("evil.zip", "../outside.png");
        assertFalse(ZipFileUtils.unzip(evil.getPath(), new File(tmp.getRoot(), "evil").getPath()));
        assertFalse(new File(tmp.getRoot(), "outside.png").exists());
        assertFalse(ZipFileUtils.unzip(new File(tmp.getRoot(), "missing.zip").getPath(), dir.getPath()));
    }
}
