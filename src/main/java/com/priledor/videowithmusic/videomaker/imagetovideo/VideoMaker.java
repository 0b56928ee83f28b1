/*
 * Holds one slideshow project as a process-wide singleton and turns it into frames and an MP4.
 * Photos are decoded and scaled by loadSourceBitmap on the caller's thread; runInitTask then
 * builds one ImageModel per photo, one transition slot per gap and a small background per photo.
 * Edits that read files are queued on a single daemon worker, and every list that drawing reads is
 * swapped or changed under mLock, so drawFrame sees a whole state. drawFrame finds the photo under
 * a frame number and draws it, or the transition into the next one, then the Lottie theme layers
 * and the decors. export draws every frame to JPEG files, runs ffmpeg to encode them, can build
 * and merge an audio track, reports progress through a Handler and deletes its temp folder in a
 * finally block.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.graphics.RectF;
import android.media.ExifInterface;
import android.os.Handler;
import android.util.Log;

import com.airbnb.lottie.LottieComposition;
import com.airbnb.lottie.LottieCompositionFactory;
import com.airbnb.lottie.LottieDrawable;
import com.bumptech.glide.gifdecoder.GifDecoder;
import com.bumptech.glide.gifdecoder.StandardGifDecoder;
import com.priledor.videowithmusic.videomaker.common.AppConst_class;
import com.priledor.videowithmusic.videomaker.enumm.VIDEO_RATIO;
import com.priledor.videowithmusic.videomaker.models.DrafVideoModel;
import com.priledor.videowithmusic.videomaker.models.GifTheme;
import com.priledor.videowithmusic.videomaker.models.GifTransition;
import com.priledor.videowithmusic.videomaker.models.ImageModel;
import com.priledor.videowithmusic.videomaker.models.ThemeLottieModel;
import com.priledor.videowithmusic.videomaker.models.ThemeModel;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * The slideshow engine shared by the editors, the preview and the export: the photos with their
 * durations, one transition per gap between two photos, the theme overlay (Lottie), the decors, the
 * audio and the output ratio. Frame N (30 per second) is drawn by drawFrame; export draws every
 * frame, encodes them with ffmpeg and lays the chosen audio over them.
 * Edits that load files run on one worker thread (the *Runnable pieces); drawing and edits share
 * one lock.
 */
public class VideoMaker {
    private static final String TAG = "VideoMaker";
    /**
     * Frame numbers everywhere in this class count at this rate: a photo of s seconds spans
     * round(s*30) frames, and a frame's time in seconds for decors is frame/30.
     */
    public static final int FPS = 30;
    // Frames of a transition at the end of a photo (1 s), at most half of the photo.
    private static final int TRAN_FRAMES = 30;
    // Photos are decoded to fit this box, the longest frame side.
    private static final int MAX_IMAGE_SIDE = 848;
    // Transition masks are kept small and stretched when drawn.
    private static final int MASK_SIDE = 256;
    /**
     * Used by gapType for RANDOM and RANDOM_CLASSIC gaps; the seeded index selects by position, so
     * reordering this array changes which effect each gap gets.
     */
    private static final Transition[] CLASSIC_POOL = {Transition.FADE, Transition.DISSOLVE, Transition.ZOOM,
            Transition.SLIDE_LEFT, Transition.SLIDE_RIGHT, Transition.SLIDE_UP, Transition.SLIDE_DOWN,
            Transition.FLASH_W, Transition.FLASH_B};
    /**
     * Pool for RANDOM_MATE gaps, all of them shape wipes drawn with clip paths in drawTransition.
     */
    private static final Transition[] MATE_POOL = {Transition.CLOCK, Transition.CIRCLE, Transition.BOARD,
            Transition.BLIND_H, Transition.BLIND_V};

    /**
     * Gain passed to ffmpeg's volume filter in prepareAudio; it is static, so it is shared by
     * every instance and read at export time, and 1 keeps the song's level.
     */
    public static float VOLUME = 1f;
    /**
     * Cleared by release, after which getInstance builds a fresh engine with its own worker
     * thread.
     */
    private static VideoMaker sInstance;

    /**
     * Synchronized on the class, the same monitor release uses to clear sInstance, so a call
     * racing with release gets either the old engine or a new one.
     */
    public static synchronized VideoMaker getInstance() {
        if (sInstance == null) sInstance = new VideoMaker();
        return sInstance;
    }

    /**
     * Only builds the path; whether a file exists there is not checked.
     */
    public static String getDefaultAudioPath() {
        return GlobalDef.FOLDER_AUDIO + "default_1.mp3";
    }

    /** One picture of the "music photo" screen with its time in ms. */
    public static class GifImage {
        public String path;
        /**
         * Milliseconds; runInitTask and runUpdateTimeVideo keep it equal to the ImageModel's
         * seconds times 1000, rounded, and updateTimeGif sets it directly.
         */
        public int duration;

        GifImage(String path, int duration) {
            this.path = path;
            this.duration = duration;
        }
    }

    public boolean mIsPremium;
    public boolean mIsUnlockMate;
    // Loader state, written by LoadImagesTask/LoadAlbumsTask then read by loadSourceBitmap
    public List<Bitmap> mSourceBitmap;
    /**
     * Next photo to decode in mListAllImage; loadSourceBitmap advances it and leaves it at the
     * list's size when done.
     */
    public int mIndexOfImg;
    /**
     * Album whose list is now in mListAllImage; only album mode moves it forward.
     */
    public int mIndexOfAlbum;
    public List mListAllImage;
    /**
     * Each element must itself be a List of image entries; both LoadAlbumsTask and
     * loadSourceBitmap cast elements to List.
     */
    public List mListAllAlbumName;
    /**
     * Path of the entry of mSourceBitmap at the same index; a photo that fails to decode is added
     * to neither list, so the two stay parallel and runInitTask can pair them by index.
     */
    private final List<String> mSourcePaths = new ArrayList<>();

    /**
     * Guards the project lists, frame size, transitions, masks and theme layers; drawFrame holds
     * it for the whole frame, so work that reads files is done before taking it.
     */
    private final Object mLock = new Object();
    /**
     * Set by the thread factory; runSync compares the current thread with it to avoid waiting on
     * itself.
     */
    private volatile Thread mWorkerThread;
    /**
     * A single thread, so posted edits run one at a time in the order they were posted.
     */
    private final ExecutorService mWorker = Executors.newSingleThreadExecutor(r -> {
        mWorkerThread = new Thread(r, "VideoMaker");
        // Daemon, so a queued edit never keeps the process from ending.
        mWorkerThread.setDaemon(true);
        return mWorkerThread;
    });
    /**
     * Used for the export's cache folder and for rendering text decors.
     */
    private Context mContext;

    private VIDEO_RATIO mRatio = VIDEO_RATIO.MOT_MOT;
    private int mFrameWidth = 480;
    private int mFrameHeight = 480;
    /**
     * Short side of the exported video in pixels; 0 exports at the preview frame size.
     */
    private int mQuality;
    /**
     * Seconds given to a photo that had no time before; changed by updateTimeAllImage and
     * setDuration.
     */
    private float mDefaultSecond = 3f;

    /**
     * Decoded photos, index-aligned with mListImageModel and mBackgrounds; runInitTask and release
     * replace the list as a whole rather than editing it.
     */
    private List<Bitmap> mImages = new ArrayList<>();
    /**
     * Blurred background per photo; a null entry means not built yet, and drawPhoto then paints
     * plain black behind the photo.
     */
    private List<Bitmap> mBackgrounds = new ArrayList<>();
    private List<ImageModel> mListImageModel = new ArrayList<>();
    private final List<GifImage> mListGifImage = new ArrayList<>();
    /**
     * One entry per gap: entry i is the transition from photo i to photo i+1, so it holds one
     * entry fewer than there are photos.
     */
    private final List<GifTransition> mListTransition = new ArrayList<>();
    /**
     * Template for the gaps of a newly built project and for the copy setTransition makes; it
     * starts as the none transition.
     */
    private GifTransition mCurrentTransition;
    /**
     * Masks decoded per transition file path, filled by loadMasks and emptied only by release.
     */
    private final Map<String, List<Bitmap>> mMaskCache = new HashMap<>();
    /**
     * Fallback masks for IMAGE and GIF gaps whose own path has no cached masks.
     */
    private List<Bitmap> mImageTranMasks;
    /**
     * One mask list per image transition, cycled over by RANDOM_IMAGE gaps.
     */
    private List<List<Bitmap>> mRandomImageMasks;
    /**
     * Mixed with the gap index so each gap's random pick stays fixed from frame to frame; only
     * setTransition changes it.
     */
    private long mRandomSeed = 1;

    private GifTheme mCurrentTheme;
    /**
     * Null when no theme is shown; otherwise one entry per Lottie json, each drawn only after its
     * composition has loaded.
     */
    private ThemeLottieModel[] mThemeLayers;
    /**
     * Synchronized wrapper: single calls lock on the list itself, and iteration must hold
     * synchronized(mDecors), as drawDecors and runUpdateStickerCache do.
     */
    private final List<Decor> mDecors = Collections.synchronizedList(new ArrayList<>());
    private final StickerAnimUtils mStickerAnim = new StickerAnimUtils();

    private String mAudioPath;
    private int mAudioStart;
    private int mAudioEnd;
    private boolean mHasTrimAudio;
    private boolean mHasLoopAudio;
    private boolean mUseAudio;

    private OnFinishEncoderListener mOnFinishEncoderListener;
    /**
     * True only while export runs; cancel does nothing while it is false.
     */
    private volatile boolean mExporting;
    /**
     * Reset at the start of each export, checked between frames and after each ffmpeg step, and it
     * stops finish from reporting a result.
     */
    private volatile boolean mCancelled;

    /**
     * Bitmap filtering smooths scaled photos and also the stretched tiny backgrounds, which is
     * what makes those look blurred.
     */
    private final Paint mFilterPaint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
    /**
     * DST_IN, set in the constructor, keeps what is already in the layer only where the mask is
     * opaque.
     */
    private final Paint mMaskPaint = new Paint(Paint.FILTER_BITMAP_FLAG);
    private final Paint mColorPaint = new Paint();
    /**
     * Reused for every photo drawn; setScale overwrites its previous state each time.
     */
    private final Matrix mMatrix = new Matrix();
    /**
     * Frame bounds in frame coordinates; backgrounds, colour washes and masks are stretched to it,
     * and setVideoRatio resets it.
     */
    private final RectF mFrameRect = new RectF(0, 0, 480, 480);

    /**
     * Private: instances come only from getInstance.
     */
    private VideoMaker() {
        mMaskPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        mCurrentTransition = noneTransition();
    }

    /**
     * A fresh object on each call, so changing one copy cannot alter another; its NONE type makes
     * drawFrame skip transition frames.
     */
    private static GifTransition noneTransition() {
        return new GifTransition("none", "none", "classic", 0, true, false, Transition.NONE);
    }

    // ---------------------------------------------------------------- threads

    private void post(Runnable r) {
        // Once release has shut the worker down, posted edits are dropped without notice.
        if (!mWorker.isShutdown()) mWorker.execute(r);
    }

    /** Runs r on the worker after the edits queued before it and waits for it. */
    private void runSync(Runnable r) {
        // Running inline on the worker itself avoids a deadlock, since the single thread would
        // wait for a task queued behind the one it is running; after shutdown there is no worker
        // to wait for.
        if (Thread.currentThread() == mWorkerThread || mWorker.isShutdown()) {
            r.run();
            return;
        }
        try {
            // get() blocks until r and everything queued before it have run; an exception from r
            // or an interrupt is only logged, and the caller goes on.
            mWorker.submit(r).get();
        } catch (Exception e) {
            Log.e(TAG, "worker", e);
        }
    }

    public void setContext(Context context) {
        mContext = context;
    }

    // ---------------------------------------------------------------- photos

    /**
     * Decodes the photos of mListAllImage from index on (in album mode, then the following albums
     * of mListAllAlbumName) into mSourceBitmap, then rebuilds the project on the worker. Runs on
     * the caller's (background) thread.
     */
    public void loadSourceBitmap(int index, boolean isAlbumMode) {
        // An empty bitmap list means a fresh load, so old paths are dropped too and both lists
        // restart aligned; a non-empty one is appended to, keeping the earlier photos.
        if (mSourceBitmap == null) mSourceBitmap = new ArrayList<>();
        if (mSourceBitmap.isEmpty()) mSourcePaths.clear();
        mIndexOfImg = index;
        while (true) {
            List list = mListAllImage;
            // Starts at the current mIndexOfImg rather than 0, so a call can resume a list;
            // String.valueOf turns each entry, a path string or any object, into its text.
            for (; list != null && mIndexOfImg < list.size(); mIndexOfImg++) {
                String path = String.valueOf(list.get(mIndexOfImg));
                // A failed decode yields null and the photo is skipped without leaving a gap in
                // either list.
                Bitmap bitmap = decodeImage(path);
                if (bitmap != null) {
                    mSourceBitmap.add(bitmap);
                    mSourcePaths.add(path);
                }
            }
            // Outside album mode, or after the last album, loading stops. Example with three
            // albums: after album 0, albums 1 and 2 follow in order, each from image 0.
            if (!isAlbumMode || mListAllAlbumName == null || mIndexOfAlbum + 1 >= mListAllAlbumName.size()) break;
            mIndexOfAlbum++;
            // Each album entry must be a List; any other type throws ClassCastException here.
            mListAllImage = (List) mListAllAlbumName.get(mIndexOfAlbum);
            mIndexOfImg = 0;
        }
        // Queued behind any pending edits and waited for, so the caller returns only after it has
        // run on the worker.
        runSync(new InitTaskRunnable(this));
    }

    /**
     * Builds the project from the decoded photos: one ImageModel per photo (a photo already in the
     * project keeps its time, a new one gets the time last set for all), one transition per gap.
     */
    public void runInitTask() {
        // Copies are taken before locking, so a loader that appends to the source lists later does
        // not change this build.
        List<Bitmap> images = new ArrayList<>(mSourceBitmap == null ? new ArrayList<>() : mSourceBitmap);
        List<String> paths = new ArrayList<>(mSourcePaths);
        // Bitmaps and paths are paired by index; any surplus on either side is ignored.
        int n = Math.min(images.size(), paths.size());
        synchronized (mLock) {
            Map<String, Float> oldSeconds = new HashMap<>();
            // Times of the current project by path; if a path occurs twice, the later entry's time
            // wins, and every reloaded photo with that path gets it.
            for (ImageModel m : mListImageModel) oldSeconds.put(m.getUrl(), m.getSecond());
            List<ImageModel> models = new ArrayList<>();
            mListGifImage.clear();
            for (int i = 0; i < n; i++) {
                Float second = oldSeconds.get(paths.get(i));
                // Example: the old project had a.jpg at 5 s; reloading a.jpg and b.jpg with a
                // default of 3 gives 5 s and 3 s.
                ImageModel model = new ImageModel(paths.get(i), second == null ? mDefaultSecond : second);
                model.setOriginBitmap(images.get(i));
                models.add(model);
                mListGifImage.add(new GifImage(paths.get(i), Math.round(model.getSecond() * 1000)));
            }
            mImages = new ArrayList<>(images.subList(0, n));
            mListImageModel = models;
            // Backgrounds restart as nulls; drawPhoto shows black behind a photo until its
            // background, built below, is stored.
            mBackgrounds = new ArrayList<>(Collections.nCopies(n, (Bitmap) null));
            mListTransition.clear();
            // Every gap gets the current transition, so per-gap choices made before the reload are
            // replaced.
            for (int i = 0; i + 1 < n; i++) mListTransition.add(mCurrentTransition);
        }
        // Built outside mLock one photo at a time, since each creates and draws a bitmap.
        for (int i = 0; i < n; i++) runUpdateImageCache(i, mFrameWidth, mFrameHeight);
    }

    /** Builds the blurred background of photo index for a width x height frame. */
    public void runUpdateImageCache(int index, int width, int height) {
        Bitmap src;
        synchronized (mLock) {
            if (index >= mImages.size()) return;
            src = mImages.get(index);
        }
        // A 1/16 size copy, e.g. 30x30 for a 480x480 frame or 53x30 for 848x480; stretched back
        // over the frame with filtering, it looks blurred. Math.max keeps at least one pixel per
        // side.
        int tw = Math.max(1, width / 16);
        int th = Math.max(1, height / 16);
        Bitmap tiny = Bitmap.createBitmap(tw, th, Bitmap.Config.ARGB_8888);
        Matrix m = new Matrix();
        // The larger of the two ratios fills the tiny bitmap completely, cropping the longer side,
        // and the translate centres it.
        float s = Math.max(tw / (float) src.getWidth(), th / (float) src.getHeight());
        m.setScale(s, s);
        m.postTranslate((tw - src.getWidth() * s) / 2f, (th - src.getHeight() * s) / 2f);
        new Canvas(tiny).drawBitmap(src, m, mFilterPaint);
        synchronized (mLock) {
            // Stored only if the photo at index is still the one read and the frame size still
            // matches, so work started before a reload or a ratio change is thrown away.
            if (index < mImages.size() && mImages.get(index) == src && width == mFrameWidth && height == mFrameHeight) {
                mBackgrounds.set(index, tiny);
            }
        }
    }

    private Bitmap decodeImage(String path) {
        try {
            BitmapFactory.Options bounds = new BitmapFactory.Options();
            bounds.inJustDecodeBounds = true;
            // The bounds pass reads only the size; an unreadable or non-image file gives size 0
            // and null.
            decodeFile(path, bounds);
            if (bounds.outWidth <= 0 || bounds.outHeight <= 0) return null;
            BitmapFactory.Options options = new BitmapFactory.Options();
            options.inSampleSize = 1;
            // Doubles the power-of-two sample size while the next halving still leaves one side at
            // 848 or more. Example 4000x3000: 2 gives 2000, 4 gives 1000, still at least 848,
            // while 8 would give 500x375, so 4 is used and about 1000x750 is decoded.
            while (bounds.outWidth / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE
                    || bounds.outHeight / (options.inSampleSize * 2) >= MAX_IMAGE_SIDE) {
                options.inSampleSize *= 2;
            }
            // RGB_565 uses half the memory per pixel of ARGB_8888; photos need no alpha.
            options.inPreferredConfig = Bitmap.Config.RGB_565;
            Bitmap bitmap = decodeFile(path, options);
            if (bitmap == null) return null;
            int rotation = 0;
            // EXIF orientation is read from a second stream, and any failure leaves the photo
            // unrotated; mirrored orientations are treated as 0.
            try (FileInputStream in = new FileInputStream(path)) {
                int o = new ExifInterface(in).getAttributeInt(ExifInterface.TAG_ORIENTATION, ExifInterface.ORIENTATION_NORMAL);
                rotation = o == ExifInterface.ORIENTATION_ROTATE_90 ? 90 : o == ExifInterface.ORIENTATION_ROTATE_180 ? 180
                        : o == ExifInterface.ORIENTATION_ROTATE_270 ? 270 : 0;
            } catch (Exception ignored) {
            }
            // Exact fit of the long side to 848; in the 1000x750 example the scale is 0.848,
            // giving 848x636 before rotation.
            float scale = Math.min(1f, MAX_IMAGE_SIDE / (float) Math.max(bitmap.getWidth(), bitmap.getHeight()));
            if (scale < 1f || rotation != 0) {
                Matrix m = new Matrix();
                m.postScale(scale, scale);
                m.postRotate(rotation);
                // Scale is applied before rotation, so the long side stays at 848 after turning;
                // createBitmap can hand back the same object when nothing changes, hence the
                // identity check before recycle.
                Bitmap out = Bitmap.createBitmap(bitmap, 0, 0, bitmap.getWidth(), bitmap.getHeight(), m, true);
                if (out != bitmap) bitmap.recycle();
                bitmap = out;
            }
            return bitmap;
        } catch (Throwable e) {
            Log.e(TAG, "decode " + path, e);
            return null;
        }
    }

    /**
     * Null options decode at full size in the default config; an IO error gives null, as does a
     * file that is not an image.
     */
    private static Bitmap decodeFile(String path, BitmapFactory.Options options) {
        try (FileInputStream in = new FileInputStream(path)) {
            return BitmapFactory.decodeStream(in, null, options);
        } catch (Exception e) {
            return null;
        }
    }

    /**
     * Returns the live list, not a copy: callers can change seconds in place and then call
     * updateTimeVideo. runInitTask and release replace the list, so a held reference stops being
     * the project's after a reload.
     */
    public List<ImageModel> getListImageModel() {
        return mListImageModel;
    }

    /**
     * The list is copied under the lock, but the GifImage objects are shared, so their durations
     * follow later edits.
     */
    public List<GifImage> getListGifImage() {
        synchronized (mLock) {
            return new ArrayList<>(mListGifImage);
        }
    }

    // ---------------------------------------------------------------- times

    private int framesOf(ImageModel m) {
        // At least one frame even for 0 seconds. Examples: 3 s gives 90 frames, 2.5 s gives 75,
        // 0.01 s gives 1.
        return Math.max(1, Math.round(m.getSecond() * FPS));
    }

    public int getTotalFrames() {
        synchronized (mLock) {
            int total = 0;
            // Summed per photo after rounding, so the total can differ from total seconds times
            // 30.
            for (ImageModel m : mListImageModel) total += framesOf(m);
            return total;
        }
    }

    /** Same value as getTotalFrames, under the name the preview players read. */
    public int getTotalFrame() {
        return getTotalFrames();
    }

    /** Length of the video in ms. */
    public int getTotalDuration() {
        // Integer division truncates: 90 frames give 3000 ms, 100 frames give 3333.
        return getTotalFrames() * 1000 / FPS;
    }

    public void updateTimeAllImage(int seconds) {
        synchronized (mLock) {
            // Also becomes the default, so photos added by a later reload get the same time.
            mDefaultSecond = seconds;
            for (ImageModel m : mListImageModel) m.setSecond(seconds);
        }
        runUpdateTimeVideo();
    }

    public void updateTimeOneImage(int seconds, int position) {
        synchronized (mLock) {
            // An out-of-range position changes no photo, but the gif durations are still resynced
            // below.
            if (position >= 0 && position < mListImageModel.size()) mListImageModel.get(position).setSecond(seconds);
        }
        runUpdateTimeVideo();
    }

    /** Timer chip of the editor: the time of every photo, kept for photos added later too. */
    public void setDuration(int seconds, boolean isAllImage, boolean isDefault) {
        // isAllImage wins over isDefault; when only isDefault is set, the current photos keep
        // their times.
        if (isAllImage) {
            updateTimeAllImage(seconds);
        } else if (isDefault) {
            mDefaultSecond = seconds;
        }
    }

    /** Music photo screen: every picture lasts ms, the length of the chosen music window. */
    public void updateTimeGif(int ms) {
        synchronized (mLock) {
            // Zero or negative ms is ignored. Example 2500 ms: each photo becomes 2.5 s, which is
            // 75 frames.
            if (ms <= 0) return;
            for (ImageModel m : mListImageModel) m.setSecond(ms / 1000f);
            for (GifImage g : mListGifImage) g.duration = ms;
        }
    }

    /** Called after photo times were edited in place (timeline). */
    public void updateTimeVideo() {
        // Queued on the worker, so it runs after edits posted before it.
        post(new UpdateTimeVideoRunnable(this));
    }

    public void runUpdateTimeVideo() {
        synchronized (mLock) {
            // Bounded by both sizes in case the two lists differ in length.
            for (int i = 0; i < mListGifImage.size() && i < mListImageModel.size(); i++) {
                mListGifImage.get(i).duration = Math.round(mListImageModel.get(i).getSecond() * 1000);
            }
        }
    }

    // ---------------------------------------------------------------- ratio

    public void setVideoRatio(VIDEO_RATIO ratio) {
        int w;
        int h;
        // The default branch gives MOT_MOT, and any value not listed, a square 480x480 frame; 848
        // matches MAX_IMAGE_SIDE, so a decoded photo never exceeds the widest frame side.
        switch (ratio) {
            case MUOI_SAU_CHIN: w = 848; h = 480; break;
            case CHIN_MUOI_SAU: w = 480; h = 848; break;
            case BON_BA: w = 640; h = 480; break;
            case BA_BON: w = 480; h = 640; break;
            default: w = 480; h = 480; break;
        }
        int n;
        synchronized (mLock) {
            mRatio = ratio;
            mFrameWidth = w;
            mFrameHeight = h;
            mFrameRect.set(0, 0, w, h);
            n = mImages.size();
            // Old backgrounds were sized for the old frame; nulls make drawPhoto fall back to
            // black until the posted rebuilds finish.
            mBackgrounds = new ArrayList<>(Collections.nCopies(n, (Bitmap) null));
        }
        // One rebuild per photo, queued on the worker; each result is kept only if the frame is
        // still w x h when it ends.
        for (int i = 0; i < n; i++) post(new ImageCacheRunnable(this, i, w, h));
        // Decor pictures are rebuilt too, with the new width as their upper bound.
        post(new StickerCacheRunnable(this, 0, mDecors.size(), w));
    }

    public int getFrameWidth() {
        return mFrameWidth;
    }

    public int getFrameHeight() {
        return mFrameHeight;
    }

    // ---------------------------------------------------------------- transitions

    public GifTransition getCurrentTransition() {
        return mCurrentTransition;
    }

    public List<GifTransition> getListTransitionModel() {
        synchronized (mLock) {
            // A copy taken under the lock; its entries can be the very same object, since applying
            // one transition to all fills every slot with it.
            return new ArrayList<>(mListTransition);
        }
    }

    public void applyTransitionNew(GifTransition transition) {
        // Null is treated as the none transition here and in the two methods below.
        post(new TransitionNewRunnable(this, transition == null ? noneTransition() : transition));
    }

    public void applyTransitionForAll(GifTransition transition) {
        post(new TransitionForAllRunnable(this, transition == null ? noneTransition() : transition));
    }

    public void applyTransitionForOneImage(GifTransition transition, int position) {
        post(new TransitionForOneImageRunnable(this, position, transition == null ? noneTransition() : transition));
    }

    public void runApplyTransitionNew(GifTransition transition) {
        // Same effect as applying the transition to every gap.
        runApplyTransitionForAll(transition);
    }

    public void runApplyTransitionForAll(GifTransition transition) {
        // Masks are decoded before taking the lock, so drawing is not held up by file reads.
        loadMasks(transition);
        synchronized (mLock) {
            mCurrentTransition = transition;
            // Only existing gaps change; with fewer than two photos the list is empty and only
            // mCurrentTransition is set.
            Collections.fill(mListTransition, transition);
        }
    }

    public void runApplyTransitionForOneImage(int index, GifTransition transition) {
        loadMasks(transition);
        synchronized (mLock) {
            // The index counts gaps: 0 is between photo 0 and photo 1. Out-of-range indexes are
            // ignored, although the masks were already loaded.
            if (index >= 0 && index < mListTransition.size()) mListTransition.set(index, transition);
        }
    }

    /** Gives every gap a transition of this type. */
    public void setTransition(Transition type) {
        post(() -> {
            synchronized (mLock) {
                // Copies the current transition and changes only its type, so its other fields,
                // such as the path, carry over.
                GifTransition t = new GifTransition(mCurrentTransition);
                t.setType(type);
                mCurrentTransition = t;
                // A new seed reshuffles which effect each random gap gets; an unchanged seed gives
                // the same picks in preview and export.
                mRandomSeed = System.nanoTime();
                Collections.fill(mListTransition, t);
            }
        });
    }

    /** Each gap gets its own motion or fade transition, picked at random. */
    public void setRandomTransitionClassic() {
        setTransition(Transition.RANDOM_CLASSIC);
    }

    /** Each gap gets its own shape wipe, picked at random. */
    public void setRandomTransitionMate() {
        setTransition(Transition.RANDOM_MATE);
    }

    /** Frame pictures of an image transition, used as masks between two photos. */
    public void setListImageTran(List<File> files) {
        post(() -> {
            // Decoded on the worker outside the lock; files without an accepted picture extension
            // are skipped.
            List<Bitmap> masks = decodeMaskFiles(files);
            synchronized (mLock) {
                mImageTranMasks = masks;
            }
        });
    }

    /** Several image transitions; each gap of a RANDOM_IMAGE project uses one of them. */
    public void setListImageRandomTran(ArrayList<ArrayList<File>> lists) {
        post(() -> {
            List<List<Bitmap>> all = new ArrayList<>();
            for (List<File> files : lists) {
                List<Bitmap> masks = decodeMaskFiles(files);
                // Lists with no usable pictures are dropped, so RANDOM_IMAGE gaps cycle only over
                // sets that have masks.
                if (!masks.isEmpty()) all.add(masks);
            }
            synchronized (mLock) {
                mRandomImageMasks = all;
            }
        });
    }

    private void loadMasks(GifTransition t) {
        // Only IMAGE and GIF transitions read files; all other types are drawn by code.
        if (t == null || (t.getType() != Transition.IMAGE && t.getType() != Transition.GIF)) return;
        String path = t.getPath();
        if (path == null || path.isEmpty()) return;
        synchronized (mLock) {
            // A path already in the cache is not read again, even when the earlier decode gave an
            // empty list.
            if (mMaskCache.containsKey(path)) return;
        }
        // A .gif path yields one mask per animation frame; any other path is read as a single
        // picture, and only if its name has one of the extensions decodeMaskFiles accepts.
        List<Bitmap> masks = path.toLowerCase(Locale.US).endsWith(".gif")
                ? decodeGifMasks(new File(path)) : decodeMaskFiles(Collections.singletonList(new File(path)));
        synchronized (mLock) {
            mMaskCache.put(path, masks);
        }
    }

    private List<Bitmap> decodeMaskFiles(List<File> files) {
        List<Bitmap> masks = new ArrayList<>();
        for (File f : files) {
            String name = f.getName().toLowerCase(Locale.US);
            if (!name.endsWith(".png") && !name.endsWith(".jpg") && !name.endsWith(".jpeg") && !name.endsWith(".webp")) continue;
            Bitmap b = decodeFile(f.getPath(), null);
            if (b != null) masks.add(toMask(b));
        }
        return masks;
    }

    private List<Bitmap> decodeGifMasks(File file) {
        List<Bitmap> masks = new ArrayList<>();
        try (FileInputStream in = new FileInputStream(file)) {
            // Reads the whole file into memory; a short read stops at end of stream and leaves the
            // rest of the array zero.
            byte[] data = new byte[(int) file.length()];
            int read = 0;
            while (read < data.length) {
                int r = in.read(data, read, data.length - read);
                if (r < 0) break;
                read += r;
            }
            StandardGifDecoder decoder = new StandardGifDecoder(new SimpleBitmapProvider());
            // A file the decoder rejects gives an empty mask list.
            if (decoder.read(data) != GifDecoder.STATUS_OK) return masks;
            for (int i = 0; i < decoder.getFrameCount(); i++) {
                // advance moves to the next frame before getNextFrame renders it, so frames come
                // out in order from the first.
                decoder.advance();
                Bitmap frame = decoder.getNextFrame();
                if (frame != null) masks.add(toMask(frame));
            }
        } catch (Exception e) {
            Log.e(TAG, "gif " + file, e);
        }
        return masks;
    }

    /** A small copy of the picture whose alpha is its brightness: white shows the next photo. */
    private static Bitmap toMask(Bitmap src) {
        // The longest side becomes at most 256 and is never enlarged. Example: 1024x512 becomes
        // 256x128.
        float s = Math.min(1f, MASK_SIDE / (float) Math.max(src.getWidth(), src.getHeight()));
        int w = Math.max(1, Math.round(src.getWidth() * s));
        int h = Math.max(1, Math.round(src.getHeight() * s));
        Bitmap small = Bitmap.createScaledBitmap(src, w, h, true);
        int[] px = new int[w * h];
        small.getPixels(px, 0, w, 0, 0, w, h);
        for (int i = 0; i < px.length; i++) {
            int c = px[i];
            // Brightness from 0 to 255 with weights 299/587/114, then scaled by the pixel's own
            // alpha: opaque white gives alpha 255, opaque grey 128 gives 128, a transparent pixel
            // gives 0. Colour is forced to white, since only alpha matters under DST_IN.
            int lum = (Color.red(c) * 299 + Color.green(c) * 587 + Color.blue(c) * 114) / 1000;
            px[i] = Color.argb(lum * Color.alpha(c) / 255, 255, 255, 255);
        }
        Bitmap mask = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        mask.setPixels(px, 0, w, 0, 0, w, h);
        return mask;
    }

    /**
     * Allocates fresh buffers for every request and pools none; released buffers are left to
     * garbage collection.
     */
    private static class SimpleBitmapProvider implements GifDecoder.BitmapProvider {
        @Override
        public Bitmap obtain(int width, int height, Bitmap.Config config) {
            return Bitmap.createBitmap(width, height, config);
        }

        @Override
        public void release(Bitmap bitmap) {
        }

        @Override
        public byte[] obtainByteArray(int size) {
            return new byte[size];
        }

        @Override
        public void release(byte[] bytes) {
        }

        @Override
        public int[] obtainIntArray(int size) {
            return new int[size];
        }

        @Override
        public void release(int[] array) {
        }
    }

    private Transition gapType(int gap) {
        // A null entry or a null type counts as NONE.
        GifTransition g = mListTransition.get(gap);
        Transition t = g == null || g.getType() == null ? Transition.NONE : g.getType();
        if (t == Transition.RANDOM || t == Transition.RANDOM_CLASSIC) {
            // Random is seeded from the project seed and the gap, so a gap gets the same effect on
            // every frame, in preview and export alike, until setTransition picks a new seed.
            return CLASSIC_POOL[new Random(mRandomSeed * 31 + gap).nextInt(CLASSIC_POOL.length)];
        }
        if (t == Transition.RANDOM_MATE) {
            return MATE_POOL[new Random(mRandomSeed * 31 + gap).nextInt(MATE_POOL.length)];
        }
        return t;
    }

    private List<Bitmap> gapMasks(int gap, Transition t) {
        if (t == Transition.RANDOM_IMAGE) {
            // Cycles through the sets by gap: with 3 sets, gap 4 uses set 1.
            return mRandomImageMasks == null || mRandomImageMasks.isEmpty() ? null
                    : mRandomImageMasks.get(gap % mRandomImageMasks.size());
        }
        if (t == Transition.IMAGE || t == Transition.GIF) {
            String path = mListTransition.get(gap).getPath();
            List<Bitmap> masks = path == null ? null : mMaskCache.get(path);
            // A missing or empty cache entry falls back to the masks from setListImageTran, which
            // may be null as well.
            return masks != null && !masks.isEmpty() ? masks : mImageTranMasks;
        }
        // Null sends drawTransition's default branch to a plain cross-fade.
        return null;
    }

    // ---------------------------------------------------------------- theme

    public GifTheme getCurrentThemeModel() {
        return mCurrentTheme;
    }

    /** Lays the theme's Lottie animations over the video; the "none" theme removes them. */
    public void chooseThemeNew(GifTheme theme) {
        // Stored even when no folder is found for the theme, so getCurrentThemeModel and drafts
        // still report it.
        mCurrentTheme = theme;
        // The theme's own path is tried first, then the themes folder joined with the theme's
        // name; a null theme or the id none yields no folder.
        String dir = theme == null || "none".equals(theme.getId()) ? null : theme.getThemePath();
        if (dir == null || dir.isEmpty()) {
            dir = theme == null || "none".equals(theme.getId()) ? null : GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + theme.getName();
        }
        // Removal happens at once on the calling thread; loading a folder is queued on the worker.
        if (dir == null || !new File(dir).isDirectory()) {
            synchronized (mLock) {
                mThemeLayers = null;
            }
            return;
        }
        post(new ChooseThemeLottieRunnable(this, new File(dir)));
    }

    /** Older theme packs, extracted under their theme name. */
    public void setTheme(ThemeModel theme) {
        // Loads directly on the calling thread instead of posting to the worker.
        File dir = new File(GlobalDef.PATH_FOLDER_EXTRACT_THEMES + "/" + theme.getThemeName());
        if (dir.isDirectory()) {
            runChooseThemeNewLottie(dir);
        } else {
            synchronized (mLock) {
                mThemeLayers = null;
            }
        }
    }

    /**
     * Loads every Lottie json of the theme folder (name order) as one layer; the first is the main
     * layer. Images of a layer are read from the folder of its json.
     */
    public void runChooseThemeNewLottie(File dir) {
        List<File> jsons = new ArrayList<>();
        collectJson(dir, jsons);
        // File order compares paths, so layer order, and which layer is the main one, follow the
        // file names.
        Collections.sort(jsons);
        ThemeLottieModel[] layers = new ThemeLottieModel[jsons.size()];
        for (int i = 0; i < layers.length; i++) {
            LottieDrawable drawable = new LottieDrawable();
            File folder = jsons.get(i).getParentFile();
            // Images named by a layer's json are looked up next to that json as dirName +
            // fileName; a missing file gives a null image.
            drawable.setImageAssetDelegate(asset -> decodeFile(
                    new File(folder, asset.getDirName() + asset.getFileName()).getPath(), null));
            // Layers start without a composition, and drawTheme skips them until one arrives.
            layers[i] = new ThemeLottieModel(drawable, 0, 0, 0);
        }
        synchronized (mLock) {
            // Installed before loading starts, so a listener can find its drawable in mThemeLayers
            // while this load is still current.
            mThemeLayers = layers;
        }
        for (int i = 0; i < layers.length; i++) {
            File json = jsons.get(i);
            try {
                // Loading is asynchronous and results arrive through the listeners; failures are
                // only logged, which leaves that layer undrawn.
                LottieCompositionFactory.fromJsonInputStream(new FileInputStream(json), json.getPath())
                        .addListener(i == 0 ? new InitDrawableLottieListener(this)
                                : new DrawableThemeLottieListener(this, layers[i].getLottieDrawable(), i))
                        .addFailureListener(e -> Log.w(TAG, "theme layer " + json, (Throwable) e));
            } catch (Exception e) {
                Log.w(TAG, "theme layer " + json, e);
            }
        }
    }

    private static void collectJson(File dir, List<File> out) {
        File[] files = dir.listFiles();
        if (files == null) return;
        for (File f : files) {
            if (f.isDirectory()) collectJson(f, out);
            else if (f.getName().toLowerCase(Locale.US).endsWith(".json")) out.add(f);
        }
    }

    public void onInitDrawableLottieLoaded(LottieComposition composition) {
        synchronized (mLock) {
            // Applies to whatever layer 0 is now, without checking that it belongs to the same
            // load.
            if (mThemeLayers != null && mThemeLayers.length > 0) setLayer(mThemeLayers[0], composition);
        }
    }

    public void onDrawableThemeLoaded(LottieDrawable drawable, int index, LottieComposition composition) {
        synchronized (mLock) {
            // The identity check drops a composition that arrives after another theme has replaced
            // the layers.
            if (mThemeLayers != null && index < mThemeLayers.length && mThemeLayers[index].getLottieDrawable() == drawable) {
                setLayer(mThemeLayers[index], composition);
            }
        }
    }

    private static void setLayer(ThemeLottieModel layer, LottieComposition composition) {
        layer.getLottieDrawable().setComposition(composition);
        // The maximum frame is the composition's length in frames; drawTheme wraps playback at it
        // and offsets by the start frame.
        layer.setMaxFrame((int) composition.getDurationFrames());
        layer.setStart((int) composition.getStartFrame());
        layer.setEnd((int) composition.getEndFrame());
    }

    // ---------------------------------------------------------------- decors

    public List<Decor> getDecors() {
        // The live synchronized list; iterating it needs a synchronized block on it.
        return mDecors;
    }

    public void addAllDecor(List<? extends Decor> decors) {
        // Only the new decors, from the old size up to the new size, are rendered.
        int from = mDecors.size();
        mDecors.addAll(decors);
        post(new StickerCacheRunnable(this, from, mDecors.size(), mFrameWidth));
    }

    /** Redraws the pictures of the decors once their editing is done. */
    public void commitEditSticker() {
        post(new StickerCacheRunnable(this, 0, mDecors.size(), mFrameWidth));
    }

    /** Renders the text decors from..to-1 into their pictures, at most frameWidth wide. */
    public void runUpdateStickerCache(int from, int to, int frameWidth) {
        // Each index is read under the list lock, which is released before rendering; if the list
        // has shrunk meanwhile, the loop ends.
        for (int i = from; i < to; i++) {
            Decor decor;
            synchronized (mDecors) {
                if (i >= mDecors.size()) return;
                decor = mDecors.get(i);
            }
            // Text decors are rendered to a fresh picture; other decors keep the bitmap they
            // already have.
            if (decor instanceof Decor_Text) mStickerAnim.stringToBitMap(mContext, (Decor_Text) decor);
            Bitmap b = decor.getBitmap();
            if (b != null && b.getWidth() > frameWidth) {
                // Scales down keeping the aspect: 1000x200 at width 480 becomes 480x96. Narrower
                // pictures stay as they are.
                int h = Math.max(1, b.getHeight() * frameWidth / b.getWidth());
                decor.setBitmap(Bitmap.createScaledBitmap(b, frameWidth, h, true));
                decor.setWidth(frameWidth);
                decor.setHeight(h);
            }
        }
    }

    // ---------------------------------------------------------------- drawing

    /** Draws frame `frame` of the project on a canvas of getFrameWidth() x getFrameHeight(). */
    public void drawFrame(Canvas canvas, int frame) {
        synchronized (mLock) {
            // The whole frame is drawn under mLock, so an edit cannot swap photos, times or
            // transitions halfway through it.
            canvas.drawColor(Color.BLACK);
            int n = Math.min(mImages.size(), mListImageModel.size());
            if (n == 0) return;
            // Negative frames show the start; frames past the end stay on the last photo.
            if (frame < 0) frame = 0;
            int start = 0;
            int i = 0;
            int len = framesOf(mListImageModel.get(0));
            // Walks photo lengths until frame falls inside one, and the last photo takes anything
            // left. Example with three 90-frame photos: frame 200 passes 0 and 90, so i is 2,
            // start 180 and local 20.
            for (; i < n - 1; i++) {
                len = framesOf(mListImageModel.get(i));
                if (frame < start + len) break;
                start += len;
            }
            // When the loop ran to the end without breaking, len still holds photo n-2's length,
            // so it is re-read for the last photo.
            if (i == n - 1) len = framesOf(mListImageModel.get(i));
            int local = frame - start;
            boolean drawn = false;
            // The last photo has no following gap and so no transition.
            if (i < n - 1 && i < mListTransition.size()) {
                Transition type = gapType(i);
                // The transition takes the end of photo i, at most 30 frames and at most half the
                // photo: a 3 s photo (90 frames) uses 30, a 1 s photo (30 frames) uses 15.
                int tranFrames = type == Transition.NONE ? 0 : Math.min(TRAN_FRAMES, len / 2);
                if (tranFrames > 0 && local >= len - tranFrames) {
                    // p never reaches 0 or 1: with 30 transition frames in a 90-frame photo, local
                    // 60 gives 1/31 and local 89 gives 30/31.
                    float p = (local - (len - tranFrames) + 1f) / (tranFrames + 1f);
                    drawTransition(canvas, i, p, type, gapMasks(i, type));
                    drawn = true;
                }
            }
            if (!drawn) drawPhoto(canvas, i);
            // Theme and decors go on top in both cases, using the global frame number.
            drawTheme(canvas, frame);
            drawDecors(canvas, frame);
        }
    }

    /** The photo fitted in the frame over a blurred, darkened copy of itself. */
    private void drawPhoto(Canvas c, int i) {
        Bitmap bg = i < mBackgrounds.size() ? mBackgrounds.get(i) : null;
        if (bg != null) {
            // The tiny background stretched over the frame, then darkened with 40% black.
            c.drawBitmap(bg, null, mFrameRect, mFilterPaint);
            drawColor(c, Color.BLACK, 0.4f);
        } else {
            drawColor(c, Color.BLACK, 1f);
        }
        Bitmap src = mImages.get(i);
        // Fits inside the frame, centred. Example 1000x750 in 848x480: s is min(0.848, 0.64) =
        // 0.64, giving 640x480 with 104 px on each side.
        float s = Math.min(mFrameWidth / (float) src.getWidth(), mFrameHeight / (float) src.getHeight());
        mMatrix.setScale(s, s);
        mMatrix.postTranslate((mFrameWidth - src.getWidth() * s) / 2f, (mFrameHeight - src.getHeight() * s) / 2f);
        c.drawBitmap(src, mMatrix, mFilterPaint);
    }

    private void drawPhotoAlpha(Canvas c, int i, float alpha) {
        // A layer makes background and photo fade as one picture instead of each piece on its own.
        int save = c.saveLayerAlpha(0, 0, mFrameWidth, mFrameHeight, Math.round(255 * alpha));
        drawPhoto(c, i);
        c.restoreToCount(save);
    }

    private void drawPhotoClipped(Canvas c, int i, Path clip) {
        c.save();
        c.clipPath(clip);
        drawPhoto(c, i);
        c.restore();
    }

    private void drawPhotoMoved(Canvas c, int i, float dx, float dy) {
        c.save();
        c.translate(dx, dy);
        drawPhoto(c, i);
        c.restore();
    }

    private void drawColor(Canvas c, int color, float alpha) {
        mColorPaint.setColor(color);
        // Alpha is clamped to 0..1 before scaling to 0..255.
        mColorPaint.setAlpha(Math.round(255 * Math.max(0f, Math.min(1f, alpha))));
        c.drawRect(mFrameRect, mColorPaint);
    }

    /** Photo i turning into photo i+1; p runs from 0 to 1 over the transition frames. */
    private void drawTransition(Canvas c, int i, float p, Transition type, List<Bitmap> masks) {
        float w = mFrameWidth;
        float h = mFrameHeight;
        Path path = new Path();
        switch (type) {
            case SLIDE_LEFT:
                // The old photo leaves to the left while the new one enters from the right; at
                // p=0.5 each covers half the frame.
                drawPhotoMoved(c, i, -w * p, 0);
                drawPhotoMoved(c, i + 1, w * (1 - p), 0);
                break;
            case SLIDE_RIGHT:
                drawPhotoMoved(c, i, w * p, 0);
                drawPhotoMoved(c, i + 1, -w * (1 - p), 0);
                break;
            case SLIDE_UP:
                drawPhotoMoved(c, i, 0, -h * p);
                drawPhotoMoved(c, i + 1, 0, h * (1 - p));
                break;
            case SLIDE_DOWN:
                drawPhotoMoved(c, i, 0, h * p);
                drawPhotoMoved(c, i + 1, 0, -h * (1 - p));
                break;
            case ZOOM: {
                drawPhoto(c, i);
                // The new photo grows from 30% to full size about the centre while fading in: at
                // p=0.5 it is at 65% size and alpha 128.
                float z = 0.3f + 0.7f * p;
                c.save();
                c.scale(z, z, w / 2f, h / 2f);
                drawPhotoAlpha(c, i + 1, p);
                c.restore();
                break;
            }
            case FADE:
                // A dip to black: the old photo darkens to full black by p=0.5, then the new one
                // comes out of black; at p=0.25 the black is 50%.
                if (p < 0.5f) {
                    drawPhoto(c, i);
                    drawColor(c, Color.BLACK, p * 2);
                } else {
                    drawPhoto(c, i + 1);
                    drawColor(c, Color.BLACK, (1 - p) * 2);
                }
                break;
            case FLASH_W:
            case FLASH_B:
                drawPhoto(c, i);
                drawPhotoAlpha(c, i + 1, p);
                // A cross-fade with a flash of white or black whose strength is 1-|2p-1|: 0 at
                // both ends, full at p=0.5.
                drawColor(c, type == Transition.FLASH_W ? Color.WHITE : Color.BLACK, 1 - Math.abs(2 * p - 1));
                break;
            case CIRCLE:
                drawPhoto(c, i);
                // The radius reaches half the diagonal at p=1, the distance to the corners, so the
                // whole frame is covered.
                path.addCircle(w / 2f, h / 2f, p * (float) Math.hypot(w, h) / 2f, Path.Direction.CW);
                drawPhotoClipped(c, i + 1, path);
                break;
            case CLOCK: {
                drawPhoto(c, i);
                // A radius of the full diagonal keeps the edge of the wedge outside the frame from
                // any angle.
                float r = (float) Math.hypot(w, h);
                path.moveTo(w / 2f, h / 2f);
                // Sweeps clockwise from twelve o'clock; at p=0.25 the quarter from the top to the
                // right side is revealed.
                path.arcTo(new RectF(w / 2f - r, h / 2f - r, w / 2f + r, h / 2f + r), -90, 360 * p);
                path.close();
                drawPhotoClipped(c, i + 1, path);
                break;
            }
            case BLIND_V:
            case BLIND_H: {
                drawPhoto(c, i);
                // Eight strips each open from their leading edge; at p=0.5 every strip is half
                // open.
                int bands = 8;
                for (int k = 0; k < bands; k++) {
                    if (type == Transition.BLIND_V) {
                        path.addRect(k * w / bands, 0, k * w / bands + w / bands * p, h, Path.Direction.CW);
                    } else {
                        path.addRect(0, k * h / bands, w, k * h / bands + h / bands * p, Path.Direction.CW);
                    }
                }
                drawPhotoClipped(c, i + 1, path);
                break;
            }
            case BOARD: {
                drawPhoto(c, i);
                // An 8x8 grid; each cell's square grows from its centre and fills the cell at p=1.
                int cells = 8;
                float cw = w / cells;
                float ch = h / cells;
                for (int x = 0; x < cells; x++) {
                    for (int y = 0; y < cells; y++) {
                        float cx = x * cw + cw / 2f;
                        float cy = y * ch + ch / 2f;
                        path.addRect(cx - cw * p / 2f, cy - ch * p / 2f, cx + cw * p / 2f, cy + ch * p / 2f, Path.Direction.CW);
                    }
                }
                drawPhotoClipped(c, i + 1, path);
                break;
            }
            case TEST:
                // Wipe from the left edge to the right.
                drawPhoto(c, i);
                path.addRect(0, 0, w * p, h, Path.Direction.CW);
                drawPhotoClipped(c, i + 1, path);
                break;
            case TEST1:
                // Wipe from the top edge down.
                drawPhoto(c, i);
                path.addRect(0, 0, w, h * p, Path.Direction.CW);
                drawPhotoClipped(c, i + 1, path);
                break;
            case TEST2:
                // A rectangle growing from the centre until it covers the frame.
                drawPhoto(c, i);
                path.addRect(w / 2f * (1 - p), h / 2f * (1 - p), w / 2f * (1 + p), h / 2f * (1 + p), Path.Direction.CW);
                drawPhotoClipped(c, i + 1, path);
                break;
            // Reached by IMAGE, GIF, RANDOM_IMAGE, DISSOLVE and any other type without its own
            // case.
            default:
                drawPhoto(c, i);
                if (masks != null && !masks.isEmpty()) {
                    // Masks play as frames at index p times their count, capped at the last: with
                    // 10 masks, p=1/31 uses mask 0 and p=30/31 uses mask 9.
                    Bitmap mask = masks.get(Math.min(masks.size() - 1, (int) (p * masks.size())));
                    // The next photo is drawn into an offscreen layer and cut by the mask with
                    // DST_IN, so after restoring it shows over the old photo only where the mask
                    // is bright.
                    int save = c.saveLayer(0, 0, w, h, null);
                    drawPhoto(c, i + 1);
                    c.drawBitmap(mask, null, mFrameRect, mMaskPaint);
                    c.restoreToCount(save);
                } else {
                    // Without masks the two photos simply cross-fade.
                    drawPhotoAlpha(c, i + 1, p);
                }
                break;
        }
    }

    private void drawTheme(Canvas c, int frame) {
        if (mThemeLayers == null) return;
        for (ThemeLottieModel layer : mThemeLayers) {
            LottieDrawable drawable = layer.getLottieDrawable();
            LottieComposition comp = drawable.getComposition();
            if (comp == null || layer.getMaxFrame() <= 0) continue;
            Rect b = comp.getBounds();
            // Video frames are converted to the composition's own rate and wrapped at its length.
            // Example: a 25 fps composition 100 frames long at video frame 150 (5 s) gives 125,
            // wrapped to 25.
            float f = (frame * comp.getFrameRate() / FPS) % layer.getMaxFrame();
            drawable.setFrame(layer.getStart() + (int) f);
            c.save();
            // Stretched to the frame on each axis, so the composition's aspect is not kept when it
            // differs from the frame's.
            c.scale(mFrameWidth / (float) b.width(), mFrameHeight / (float) b.height());
            drawable.draw(c);
            c.restore();
        }
    }

    private void drawDecors(Canvas c, int frame) {
        // Decor times are in seconds; frame 45 is 1.5 s.
        float t = frame / (float) FPS;
        synchronized (mDecors) {
            for (Decor d : mDecors) {
                Bitmap b = d.getBitmap();
                // Shown from start to end time inclusive; decors without a picture are skipped.
                if (b == null || t < d.getStartTime() || t > d.getEndTime()) continue;
                Matrix m = new Matrix();
                // The base position centres the picture; the animation helpers receive this
                // matrix, the paint and the frame to place and animate it.
                m.setTranslate((mFrameWidth - b.getWidth()) / 2f, (mFrameHeight - b.getHeight()) / 2f);
                Paint paint = new Paint(Paint.FILTER_BITMAP_FLAG | Paint.ANTI_ALIAS_FLAG);
                if (d instanceof Decor_Text) {
                    mStickerAnim.animationText(c, m, paint, (Decor_Text) d, frame, d.getAnimation(), b);
                } else {
                    mStickerAnim.animationSticker(c, m, paint, d, frame, d.getAnimation(), b);
                }
            }
        }
    }

    // ---------------------------------------------------------------- audio

    public void addAudio(String path) {
        mAudioPath = path;
    }

    /** Music window in seconds of the song, as set on the preview player. */
    public void setAudioTime(int startSec, int endSec) {
        // Negative starts become 0; the end is stored as given and compared with the start only at
        // export.
        mAudioStart = Math.max(0, startSec);
        mAudioEnd = endSec;
    }

    /** Export with the audio: cut to its window (trim) and repeated to the video's end (loop). */
    public void editAudio(boolean hasTrimAudio, boolean hasLoopAudio) {
        mHasTrimAudio = hasTrimAudio;
        mHasLoopAudio = hasLoopAudio;
        // The request lasts for one export: processVideo clears it, so editAudio must be called
        // again before the next one.
        mUseAudio = true;
    }

    // ---------------------------------------------------------------- draft, tracking

    public DrafVideoModel getModelDraft() {
        List<ImageModel> images = new ArrayList<>();
        synchronized (mLock) {
            // The copies hold only path and seconds, so the draft keeps no decoded bitmaps.
            for (ImageModel m : mListImageModel) images.add(new ImageModel(m.getUrl(), m.getSecond()));
        }
        // With no project built yet, the draft falls back to the chosen paths at the default time.
        if (images.isEmpty() && mListAllImage != null) {
            for (Object path : mListAllImage) images.add(new ImageModel(String.valueOf(path), mDefaultSecond));
        }
        long now = System.currentTimeMillis();
        String time = TimeUtils.parseTimeStampToString(now);
        // The same timestamp string names the draft and fills its time field.
        return new DrafVideoModel(images, mCurrentTransition, mCurrentTheme, "Draft_" + time, time, now);
    }

    public String getTextTracking() {
        // A pipe-separated line of theme name, transition display name, photo count, ratio and
        // whether an audio path is set.
        return "Theme_" + (mCurrentTheme == null ? "none" : mCurrentTheme.getName())
                + "|Transition_" + (mCurrentTransition == null ? "none" : mCurrentTransition.getDisplayName())
                + "|Photo_" + mListImageModel.size()
                + "|Ratio_" + mRatio
                + "|Music_" + (mAudioPath != null);
    }

    // ---------------------------------------------------------------- export

    /** The exported video's short side in pixels (480, 720, 1080); 0 keeps the preview's frame size. */
    public void setQuality(int shortSide) {
        mQuality = shortSide;
    }

    public void setOnFinishEncoderListener(OnFinishEncoderListener listener) {
        mOnFinishEncoderListener = listener;
    }

    /**
     * Renders the video into outPath (an empty path: a new file in the videos folder), with the
     * audio when editAudio was called for this export. Progress goes to handler as msg.arg1 (0 to
     * 100); the file, or null on failure, to the OnFinishEncoderListener. Runs on the calling
     * thread.
     */
    public void processVideo(Context context, String outPath, Handler handler) {
        if (context != null) mContext = context;
        // Audio is used only if editAudio was called since the last export and an audio path is
        // set.
        boolean withAudio = mUseAudio && mAudioPath != null;
        // Cleared before exporting, so a failed or cancelled run does not carry the audio request
        // over.
        mUseAudio = false;
        finish(export(outPath, handler, withAudio, mHasTrimAudio, mHasLoopAudio));
    }

    /**
     * Unlike processVideo, the audio choice comes from the arguments, and the output always goes
     * to a new file in the videos folder.
     */
    public void makeVideo(Handler handler, boolean hasTrimAudio, boolean hasLoopAudio, boolean isAudioVideo, boolean isMusicLonger) {
        // A longer song is cut at the video's end, as every track is.
        finish(export("", handler, isAudioVideo && mAudioPath != null, hasTrimAudio, hasLoopAudio));
    }

    private void finish(String path) {
        OnFinishEncoderListener listener = mOnFinishEncoderListener;
        // A cancelled export reports nothing, not even null.
        if (!mCancelled && listener != null) listener.onFinishEncoder(path);
    }

    /** Stops a running export; it leaves no file. */
    public void cancel() {
        // Ignored while no export runs, so an early cancel cannot abort the next export.
        if (mExporting) {
            mCancelled = true;
            FfmpegUtils.cancel();
        }
    }

    private String export(String outPath, Handler handler, boolean withAudio, boolean trim, boolean loop) {
        // Reset at the start, so a cancel before this point has no effect on this run.
        mCancelled = false;
        mExporting = true;
        // An empty task queued and waited for: edits posted before the export finish first, so the
        // frames include them.
        runSync(() -> { });
        File base = mContext != null ? mContext.getCacheDir() : new File(GlobalDef.TEMP_FOLDER);
        // A new temp folder per run, named by the clock.
        File temp = new File(base, "render_" + System.currentTimeMillis());
        File out = outPath == null || outPath.isEmpty()
                ? new File(AppConst_class.INSTANCE.getFOLDER_Video(), "Video_" + TimeUtils.parseTimeStampToString(System.currentTimeMillis()) + ".mp4")
                : new File(outPath);
        String result = null;
        try {
            int total = getTotalFrames();
            // No frames (no photos) or no temp folder gives null, and the finally block deletes
            // any file at out.
            if (total <= 0 || (!temp.mkdirs() && !temp.isDirectory())) return null;
            if (out.getParentFile() != null) out.getParentFile().mkdirs();
            int[] lastProgress = {-1};
            // Example: an 848x480 frame with quality 720 gives scale 1.5 and a 1272x720 bitmap;
            // with quality 0 the frame size is used.
            float scale = mQuality > 0 ? mQuality / (float) Math.min(mFrameWidth, mFrameHeight) : 1f;
            // Each side is rounded to an even number, which yuv420p output needs.
            Bitmap frame = Bitmap.createBitmap(Math.round(mFrameWidth * scale / 2) * 2, Math.round(mFrameHeight * scale / 2) * 2, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(frame);
            // The canvas scale lets drawFrame keep working in frame coordinates at any export
            // size.
            canvas.scale(frame.getWidth() / (float) mFrameWidth, frame.getHeight() / (float) mFrameHeight);
            for (int i = 0; i < total; i++) {
                if (mCancelled) return null;
                drawFrame(canvas, i);
                // Names f_00000.jpg, f_00001.jpg and so on match the pattern encode passes to
                // ffmpeg.
                try (OutputStream os = new FileOutputStream(new File(temp, String.format(Locale.US, "f_%05d.jpg", i)))) {
                    frame.compress(Bitmap.CompressFormat.JPEG, 92, os);
                }
                // Rendering covers 0 to 70 percent of the progress.
                progress(handler, lastProgress, i * 70 / total);
            }
            // With audio, the silent video goes into the temp folder and only the merge writes
            // out.
            File video = withAudio ? new File(temp, "video.mp4") : out;
            if (!encode(temp, video, total, handler, lastProgress)) return null;
            if (withAudio) {
                File audio = new File(temp, "audio.m4a");
                // Track length from frames: 375 frames give 12.5 s.
                if (!prepareAudio(audio, total / (float) FPS, trim, loop) || mCancelled) return null;
                progress(handler, lastProgress, 96);
                if (!new AudioMerger().mergeAudioToVideo(video.getPath(), audio.getPath(), out.getPath())) return null;
            }
            if (mCancelled) return null;
            progress(handler, lastProgress, 100);
            result = out.getPath();
            return result;
        } catch (Exception e) {
            Log.e(TAG, "export", e);
            return null;
        } finally {
            // Runs on every exit, including returns inside try: the temp frames are removed, any
            // file at out is deleted when no result was set, and the export is marked finished.
            deleteRecursive(temp);
            if (result == null) out.delete();
            mExporting = false;
        }
    }

    private boolean encode(File frames, File video, int total, Handler handler, int[] lastProgress) {
        // Matches the frame counter in ffmpeg's progress lines.
        Pattern framePattern = Pattern.compile("frame=\\s*(\\d+)");
        FfmpegCallBack callBack = new FfmpegCallBack() {
            @Override
            public void onProgress(String message) {
                Matcher m = framePattern.matcher(message);
                // Encoding covers 70 to 95 percent: with 300 frames, frame=150 gives 70+25*150/300
                // = 82.
                if (m.find()) progress(handler, lastProgress, 70 + 25 * Math.min(total, Integer.parseInt(m.group(1))) / total);
            }
        };
        // ffmpeg expands %05d to the numbered frame files.
        String input = new File(frames, "f_%05d.jpg").getPath();
        // -framerate reads the images at 30 per second and -r writes the output at the same rate.
        if (FfmpegUtils.execute(new String[]{"-y", "-framerate", String.valueOf(FPS), "-i", input,
                "-c:v", "libx264", "-preset", "veryfast", "-pix_fmt", "yuv420p", "-r", String.valueOf(FPS), video.getPath()}, callBack)) {
            return true;
        }
        // Builds without x264 still have the MPEG-4 encoder.
        return !mCancelled && FfmpegUtils.execute(new String[]{"-y", "-framerate", String.valueOf(FPS), "-i", input,
                "-c:v", "mpeg4", "-q:v", "2", "-pix_fmt", "yuv420p", "-r", String.valueOf(FPS), video.getPath()}, callBack);
    }

    /**
     * Writes the sound track of a `seconds` long video: the song (or its window when trimmed),
     * repeated when looped, padded with silence, at VOLUME, fading in and out over one second.
     */
    private boolean prepareAudio(File audio, float seconds, boolean trim, boolean loop) {
        List<String> args = new ArrayList<>(Arrays.asList("-y"));
        // A window exists only when trimming and the end lies after the start; otherwise the whole
        // song is used.
        boolean window = trim && mAudioEnd > mAudioStart;
        // Without a window, looping repeats the input file endlessly; the output is cut to the
        // video's length further on.
        if (loop && !window) args.addAll(Arrays.asList("-stream_loop", "-1"));
        args.addAll(Arrays.asList("-i", mAudioPath));
        // Resampling to 44100 first makes aloop's size, counted in samples, match the window's
        // length.
        StringBuilder filter = new StringBuilder("aresample=44100");
        if (window) {
            filter.append(String.format(Locale.US, ",atrim=start=%d:end=%d,asetpts=PTS-STARTPTS", mAudioStart, mAudioEnd));
            // aloop's size is in samples: a 10 to 40 s window gives 30*44100 = 1323000.
            if (loop) filter.append(",aloop=loop=-1:size=").append((mAudioEnd - mAudioStart) * 44100);
        }
        // apad pads a short song with silence to the video's length and atrim cuts a longer one;
        // the fade out starts one second before the end, e.g. at 11.500 for 12.5 s, or at 0 for
        // videos under a second.
        filter.append(String.format(Locale.US, ",apad=whole_dur=%.3f,atrim=end=%.3f,volume=%.3f,afade=t=in:d=1,afade=t=out:st=%.3f:d=1",
                seconds, seconds, VOLUME, Math.max(0f, seconds - 1f)));
        args.addAll(Arrays.asList("-vn", "-af", filter.toString(), "-c:a", "aac", "-b:a", "192k",
                "-t", String.format(Locale.US, "%.3f", seconds), audio.getPath()));
        // This step reports no progress.
        return FfmpegUtils.execute(args.toArray(new String[0]), null);
    }

    private void progress(Handler handler, int[] last, int percent) {
        // Sends only when the percent changes, so the handler gets one message per value, with
        // what 0 and the percent in arg1.
        if (handler == null || percent == last[0]) return;
        last[0] = percent;
        handler.sendMessage(handler.obtainMessage(0, percent, 0));
    }

    private static void deleteRecursive(File file) {
        File[] children = file.listFiles();
        // Children go first, since File.delete fails on a folder that is not empty.
        if (children != null) for (File child : children) deleteRecursive(child);
        file.delete();
    }

    // ---------------------------------------------------------------- life cycle

    /** Drops this project; the next getInstance() starts an empty one. */
    public void release() {
        // Stops a running export before the engine goes away.
        cancel();
        synchronized (VideoMaker.class) {
            // Clears the singleton only if it is still this instance, so releasing an older engine
            // does not drop a newer one.
            if (sInstance == this) sInstance = null;
        }
        // Interrupts a running edit and discards queued ones; later post calls are ignored and
        // runSync runs inline.
        mWorker.shutdownNow();
        // Lists are replaced or cleared under the lock, so a frame being drawn finishes with the
        // old state.
        synchronized (mLock) {
            mImages = new ArrayList<>();
            mBackgrounds = new ArrayList<>();
            mListImageModel = new ArrayList<>();
            mListGifImage.clear();
            mListTransition.clear();
            mMaskCache.clear();
            mThemeLayers = null;
        }
        mDecors.clear();
    }
}
