package com.priledor.videowithmusic.videomaker.java;

import android.media.MediaScannerConnection;
import android.net.Uri;

/**
 * Shared media-scan callback that forwards each finished scan's path and URI to
 * PhotorTool.onFileScanned.
 */
public final class PhotorToolScanListener implements MediaScannerConnection.OnScanCompletedListener {
   public static final PhotorToolScanListener INSTANCE = new PhotorToolScanListener();

   @Override
   public final void onScanCompleted(String path, Uri uri) {
      PhotorTool.onFileScanned(path, uri);
   }
}
