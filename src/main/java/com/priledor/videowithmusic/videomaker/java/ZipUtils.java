/*
 * Opens the archive with zip4j and extracts its entries one at a time into the target folder. It
 * collects a File for each entry that is not a directory, and rethrows zip4j's checked
 * ZipException as IOException so callers handle one exception type.
 */
package com.priledor.videowithmusic.videomaker.java;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

/**
 * Unzips with zip4j.
 */
public class ZipUtils {

    /**
     * Extracts every entry of zip into targetDir and returns the files written.
     */
    public static List<File> unzipFile(File zip, File targetDir) throws IOException {
        try {
            ZipFile zipFile = new ZipFile(zip);
            // The header list is untyped here, hence the cast of each element.
            List headers = zipFile.getFileHeaders();
            List<File> files = new ArrayList<>();
            if (headers != null) {
                for (Object header : headers) {
                    FileHeader entry = (FileHeader) header;
                    zipFile.extractFile(entry, targetDir.getPath());
                    // Directory entries are extracted but not returned; an entry "a/b.png" becomes
                    // targetDir/a/b.png.
                    if (!entry.isDirectory()) files.add(new File(targetDir, entry.getFileName()));
                }
            }
            return files;
        } catch (ZipException e) {
            // A failing entry stops the loop, and files already extracted stay on disk.
            throw new IOException(e);
        }
    }
}
