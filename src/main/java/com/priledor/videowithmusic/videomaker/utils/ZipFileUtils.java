/*
 * Extracts a zip archive into a folder with zip4j after checking each entry name. Entry paths are
 * resolved against the canonical destination folder, so ../ segments and symlinked parents are
 * resolved before comparison. Any ZipException or IOException, including the one the check raises,
 * is only printed, so callers are not told whether extraction happened.
 */
package com.priledor.videowithmusic.videomaker.utils;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.FileHeader;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * Every entry is checked before extractAll, so a single entry that resolves outside destFolder
 * means nothing is extracted.
 */
public class ZipFileUtils {
    public static void unzip(String zipPath, String destFolder) {
        ZipFile zipFile = null;
        try {
            zipFile = new ZipFile(zipPath);
            File destDir = new File(destFolder).getCanonicalFile();
            String destPath = destDir.getPath();
            List headers = zipFile.getFileHeaders();
            if (headers != null) {
                for (Object header : headers) {
                    String name = ((FileHeader) header).getFileName();
                    String targetPath = new File(destDir, name).getCanonicalPath();
                    // The separator is added before the prefix test so that a sibling such as
                    // /data/themes2 does not pass as inside /data/themes. An entry ../x under
                    // /data/themes resolves to /data/x and is rejected.
                    if (!targetPath.equals(destPath) && !targetPath.startsWith(destPath.endsWith(File.separator) ? destPath : destPath + File.separator)) {
                        throw new ZipException("Entry is outside of the target dir: " + name);
                    }
                }
            }
            zipFile.extractAll(destFolder);
        } catch (ZipException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
}
