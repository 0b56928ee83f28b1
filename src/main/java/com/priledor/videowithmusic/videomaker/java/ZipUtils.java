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
     * Extracts every entry of zip into targetDir (created if missing) and returns the files
     * written. If any entry would land outside targetDir, nothing is extracted.
     */
    public static List<File> unzipFile(File zip, File targetDir) throws IOException {
        File dest = targetDir.getCanonicalFile();
        if (!dest.isDirectory() && !dest.mkdirs()) {
            throw new IOException("Cannot create " + dest);
        }
        String destPrefix = dest.getPath().endsWith(File.separator) ? dest.getPath() : dest.getPath() + File.separator;
        try {
            ZipFile zipFile = new ZipFile(zip);
            List headers = zipFile.getFileHeaders();
            List<FileHeader> entries = new ArrayList<>();
            List<File> files = new ArrayList<>();
            if (headers != null) {
                for (Object header : headers) {
                    FileHeader entry = (FileHeader) header;
                    File target = new File(dest, entry.getFileName()).getCanonicalFile();
                    if (!target.getPath().startsWith(destPrefix)) {
                        throw new IOException("Entry is outside of the target dir: " + entry.getFileName());
                    }
                    entries.add(entry);
                    if (!entry.isDirectory()) files.add(target);
                }
            }
            for (FileHeader entry : entries) {
                zipFile.extractFile(entry, dest.getPath());
            }
            return files;
        } catch (ZipException e) {
            throw new IOException(e);
        }
    }
}
