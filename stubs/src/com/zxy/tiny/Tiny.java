// Stand-in for com.zxy.tiny.Tiny (Tiny 1.1.0 image compression, not served). The app only uses
// Tiny.getInstance().source(path).asBitmap().withOptions(options).compressSync().bitmap
// (utils/ThemeUtils.java): the image file is decoded already subsampled, then scaled down so that it
// fits the options' width x height (both 0, the default: the screen size), keeping its aspect ratio.
package com.zxy.tiny;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.DisplayMetrics;

public class Tiny {
    private static final Tiny INSTANCE = new Tiny();

    public static Tiny getInstance() {
        return INSTANCE;
    }

    public BitmapJob source(String path) {
        return new BitmapJob(path);
    }

    /** Options of a bitmap compression. width/height 0: fit the screen. */
    public static class BitmapCompressOptions {
        public int width;
        public int height;
    }

    /** Outcome of compressSync(): bitmap is null when the file could not be decoded. */
    public static class BitmapResult {
        public Bitmap bitmap;
    }

    public static class BitmapJob {
        private final String path;
        private BitmapCompressOptions options = new BitmapCompressOptions();

        BitmapJob(String path) {
            this.path = path;
        }

        public BitmapJob asBitmap() {
            return this;
        }

        public BitmapJob withOptions(BitmapCompressOptions options) {
            if (options != null) this.options = options;
            return this;
        }

        public BitmapResult compressSync() {
            BitmapResult result = new BitmapResult();
            try {
                result.bitmap = decode();
            } catch (Exception | OutOfMemoryError e) {
                result.bitmap = null;
            }
            return result;
        }

        private Bitmap decode() {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;

            int maxW = options.width;
            int maxH = options.height;
            if (maxW <= 0 || maxH <= 0) {
                DisplayMetrics dm = Resources.getSystem().getDisplayMetrics();
                // orient the screen box like the image
                boolean landscape = bounds.outWidth > bounds.outHeight;
                maxW = landscape ? Math.max(dm.widthPixels, dm.heightPixels) : Math.min(dm.widthPixels, dm.heightPixels);
                maxH = landscape ? Math.min(dm.widthPixels, dm.heightPixels) : Math.max(dm.widthPixels, dm.heightPixels);
            }
            float scale = Math.min(1f, Math.min(maxW / (float) bounds.outWidth, maxH / (float) bounds.outHeight));

            BitmapFactory.Options opts = new BitmapFactory.Options();
            opts.inPreferredConfig = Bitmap.Config.ARGB_8888;
            opts.inSampleSize = 1;
            while (bounds.outWidth / (opts.inSampleSize * 2) >= bounds.outWidth * scale
                    && bounds.outHeight / (opts.inSampleSize * 2) >= bounds.outHeight * scale) {
                opts.inSampleSize *= 2;
            }
            Bitmap bitmap = BitmapFactory.decodeFile(path, opts);
            if (bitmap == null) return null;

            int targetW = Math.max(1, Math.round(bounds.outWidth * scale));
            int targetH = Math.max(1, Math.round(bounds.outHeight * scale));
            if (bitmap.getWidth() > targetW || bitmap.getHeight() > targetH) {
                Bitmap scaled = Bitmap.createScaledBitmap(bitmap, targetW, targetH, true);
                if (scaled != bitmap) bitmap.recycle();
                bitmap = scaled;
            }
            return bitmap;
        }
    }
}
