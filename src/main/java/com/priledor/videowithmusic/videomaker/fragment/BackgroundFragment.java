/*
 * Lists the device's photos in a four-column grid, filtered by folder, and lets the user pick
 * paths into a draggable horizontal strip that is handed on according to modeImage. onCreateView
 * inflates the layout, requests a native ad when online, makes sure a folder under Downloads
 * exists and copies the bundled raw songs into it. Setup of the views waits for
 * onEnterAnimationEnd, which binds the views, builds the adapters, wires the clicks and then scans
 * folders on a background thread. The scan must come last because its onCompleted writes into the
 * adapters. mPhotoChoose is the shared selection: both adapters receive it, and the count label
 * and limits read it back after each add or remove.
 */
package com.priledor.videowithmusic.videomaker.fragment;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Environment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.callback.ItemDragAndSwipeCallback;
import com.chad.library.adapter.base.listener.OnItemDragListener;
import com.facebook.ads.Ad;
import com.facebook.ads.AdError;
import com.facebook.ads.AdIconView;
import com.facebook.ads.AdOptionsView;
import com.facebook.ads.NativeAdLayout;
import com.facebook.ads.NativeAdListener;
import com.facebook.ads.NativeBannerAd;
import com.priledor.videowithmusic.videomaker.AdsIdKey;
import com.priledor.videowithmusic.videomaker.R;
import com.priledor.videowithmusic.videomaker.activity.MainActivity_;
import com.priledor.videowithmusic.videomaker.activity.Splash_activity;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageUtils;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageFolder;
import com.priledor.videowithmusic.videomaker.activity.pickimage.ImageChooseAdapter;
import com.priledor.videowithmusic.videomaker.activity.pickimage.LocalImage;
import com.priledor.videowithmusic.videomaker.adapter.BackgroundFolderAdapter;
import com.priledor.videowithmusic.videomaker.adapter.BackgroundImageAdapter;
import com.priledor.videowithmusic.videomaker.fragment.music.MusicFragment;
import com.priledor.videowithmusic.videomaker.java.DragAdapterImage;
import com.priledor.videowithmusic.videomaker.java.PhotorThread;
import com.priledor.videowithmusic.videomaker.java.PhotorTool;
import com.priledor.videowithmusic.videomaker.java.util.OnCustomClickListener;
import com.priledor.videowithmusic.videomaker.models.ItemRdModel;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.formats.NativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAd;
import com.google.android.gms.ads.formats.UnifiedNativeAdView;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

public class BackgroundFragment extends MySupportFragment implements ImageChooseAdapter.OnClickRemoveItemListener {
    public static final String PREFS_NAME = "MyPrefsFile";
    public static final String TAG = "BackgroundFragment";

    /**
     * Drag-reorderable adapter for the selection strip, built over mPhotoChoose; each grid tap
     * adds through it and onRemoveItem removes through it.
     */
    public DragAdapterImage mAdapter;

    public RecyclerView mRecyclerViewForder, mRecyclerImage,mRecyclerPhotoChoose;
    public View mToolback;
    public TextView mTextViewForder;
    public View mView, layout_photo_choose;
    public View mSelectForder;
    public ConstraintLayout mLayoutForder;
    public BackgroundImageAdapter mBackgroundImageAdapter;
    public BackgroundFolderAdapter mBackgroundForderAdapter;
    public MusicFragment musicFragment;
    /**
     * Folder models from the last scan; the folder callback searches them by display name to
     * refill the grid.
     */
    public List<ImageFolder> listFolderImage;
    /**
     * Every image path from every folder, in scan order; shown when the "all your photo" entry is
     * picked.
     */
    public ArrayList<String> listOfAllImages = new ArrayList<>();
    /**
     * Folder names for the folder list, with the "all your photo" label always added first so it
     * sits at position 0.
     */
    public ArrayList<String> listOfFolderImage = new ArrayList<>();
    public ArrayList<String> mPhotoChoose = new ArrayList<>();
    /**
     * Picking mode: 1 sends a single tapped photo to GifFragment, 3 adds one tap and returns to
     * the caller, any other value collects up to 60 photos. On the done button, 0 opens
     * MainFragment_a and every non-zero value returns the list to listPhotoInterface.
     */
    public int modeImage = 0;
    public ListPhotoInterface listPhotoInterface;
    /**
     * Reused buffer for the paths of the chosen folder; it is cleared and refilled rather than
     * replaced on each pick.
     */
    public ArrayList<String> listImage;
    public ItemRdModel itemRewardModel = null;

    public LinearLayout imgDone;
    public ImageView imgDown;
    public TextView tvNumber;
    /**
     * Read from the first_time_help preference in onCreateView before copyBundledSongs overwrites
     * it.
     */
    public boolean ani_ch=false;

    public FrameLayout framlayout, bottom;
    public NativeAdLayout nativeAdLayout1;
    public LinearLayout adViewBanner;
    public NativeBannerAd nativeBannerAd;
    public TextView banner_txt;

    public OnItemDragListener dragListener = new OnItemDragListener() {
        @Override
        public void onItemDragStart(RecyclerView.ViewHolder viewHolder, int pos) {
                   }

        @Override
        public void onItemDragMoving(RecyclerView.ViewHolder source, int from, RecyclerView.ViewHolder target, int to) {
                    }

        @Override
        public void onItemDragEnd(RecyclerView.ViewHolder viewHolder, int pos) {
            // Redraws the whole strip once a drag ends so every item reflects its new order.
            mAdapter.notifyDataSetChanged();
        }

    };
    /**
     * Raw songs that copyBundledSongs writes out to the Downloads folder, one file per entry.
     */
    public int[] SongList = {R.raw.default_1, R.raw.default_2, R.raw.default_3, R.raw.default_4};

    public BackgroundFragment() {
    }

    @SuppressLint("ValidFragment")
    public BackgroundFragment(int modeImage) {
        // Held only in a field, so a fragment rebuilt through the empty constructor starts with
        // modeImage 0.
        this.modeImage = modeImage;
    }
    @SuppressLint("ValidFragment")
    public BackgroundFragment(ItemRdModel itemRewardModel) {
        // Held only in a field and later passed to MainFragment_a from the done button.
        this.itemRewardModel = itemRewardModel;
    }

    private void initRecyclerView() {

        // The grid callback receives the tapped path t; the trailing boolean is true only in the
        // two single-tap modes, 1 and 3.
        mBackgroundImageAdapter = new BackgroundImageAdapter(null, (position, t) -> {

            if (modeImage == 1) {
                // Throttled through canTouch1500 so repeated taps cannot push several
                // GifFragments.
                if(canTouch1500()){
                    mAdapter.addData(t);
                    // Clearing mPhotoChoose and then adding t leaves exactly one path, so
                    // GifFragment always gets a single image.
                    mPhotoChoose.clear();
                    mPhotoChoose.add(t);
                    start(new GifFragment(mPhotoChoose));
                }
            } else {
                if (modeImage == 3) {
                    mAdapter.addData(t);
                    if (listPhotoInterface != null)
                        listPhotoInterface.onAddNewImage(mPhotoChoose);
                    // Mode 3 returns after one tap, handing the listener the current selection.
                    pop();
                } else {
                    // Caps a multi-pick at 60: with 60 already chosen, the 61st tap only shows a
                    // toast and nothing is added.
                    if (mPhotoChoose.size() >= 60) {
                        Toast.makeText(getContext(), getString(R.string.max_images), Toast.LENGTH_SHORT).show();

                    }else{

                        layout_photo_choose.setVisibility(View.VISIBLE);
                        mAdapter.addData(t);
                        if(mPhotoChoose!= null && mPhotoChoose.size() > 0){
                            // Scrolls the strip to its last item so the photo just added is
                            // visible.
                            mRecyclerPhotoChoose.scrollToPosition(mPhotoChoose.size() - 1);
                        }
                        int count = mPhotoChoose.size();
                        tvNumber.setText(""+count);
                    }
                }
            }
        }, modeImage == 1 || modeImage == 3);

        mBackgroundImageAdapter.setmPhotoChoose(mPhotoChoose);
        mRecyclerImage.setLayoutManager(new GridLayoutManager(getContext(), 4));
        mRecyclerImage.setHasFixedSize(true);
        mRecyclerImage.setAdapter(mBackgroundImageAdapter);

        /*----------------------forder---------------------------*/
        mBackgroundForderAdapter = new BackgroundFolderAdapter(getContext(), null, (pos, s) -> {
            // Picking a folder first collapses the folder panel and resets the arrow, then swaps
            // the grid's data.
            hideForder();
            vlogger("SS_Library _Show","Param",s);
            mTextViewForder.setText(s);
            // The label is compared by text, so a folder whose name equals the "all your photo"
            // string would also show every image.
            if (s.equals(getString(R.string.all_your_photo))) {
                if (mBackgroundImageAdapter != null)
                    mBackgroundImageAdapter.setData(listOfAllImages);
            } else {
                if (listFolderImage != null)
                    for (ImageFolder model : listFolderImage) {

                        // Folders are matched by name; if two share a name, each match refills
                        // listImage, so the grid ends on the last match.
                        if (model.getName().equals(s)) {
                            if (listImage == null)
                                listImage = new ArrayList<>();
                            listImage.clear();
                            for (LocalImage i : model.getLocalImages()) {
                                listImage.add(i.getPath());
                            }
                            if (mBackgroundImageAdapter != null){
                                mBackgroundImageAdapter.setData(listImage);
                            }

                        }
                    }

            }

        });
        mRecyclerViewForder.setLayoutManager(new LinearLayoutManager(getContext()));
        mRecyclerViewForder.setHasFixedSize(true);
        mRecyclerViewForder.setAdapter(mBackgroundForderAdapter);
        // photo choose
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(getContext(), LinearLayoutManager.HORIZONTAL, false);
        // The strip adapter and the grid adapter work on the same mPhotoChoose list, so a change
        // made through either one is visible to the other.
        mAdapter = new DragAdapterImage(getContext(), mPhotoChoose);
        ItemDragAndSwipeCallback mItemDragAndSwipeCallback = new ItemDragAndSwipeCallback(mAdapter);
        ItemTouchHelper mItemTouchHelper = new ItemTouchHelper(mItemDragAndSwipeCallback);
        mItemTouchHelper.attachToRecyclerView(mRecyclerPhotoChoose);
        // Dragging is enabled through the ItemTouchHelper attached just above; reordering moves
        // entries within mPhotoChoose.
        mAdapter.enableDragItem(mItemTouchHelper);
        mAdapter.setOnItemDragListener(dragListener);
        mAdapter.setOnClickRemoveItemListener(this);
        mRecyclerPhotoChoose.setLayoutManager(linearLayoutManager);
        mRecyclerPhotoChoose.setAdapter(mAdapter);
    }

    private void loadImageFolders() {
        // The scan runs off the UI thread; onCompleted is where the adapters are touched.
        PhotorThread.getInstance().runBackground(new PhotorThread.IBackground() {
            @Override
            public void doingBackground() {
                // The scan reads getContext() from the background thread, so it depends on the
                // fragment still being attached.
                listFolderImage = ImageUtils.getAllImage(getContext());
                listOfFolderImage.add(getString(R.string.all_your_photo));
                for (ImageFolder modelclass : listFolderImage) {
                    listOfFolderImage.add(modelclass.getName());
                    for (LocalImage imageShow : modelclass.getLocalImages()) {
                        listOfAllImages.add(imageShow.getPath());
                    }
                }
            }

            @Override
            public void onCompleted() {
                // Both adapters get whole lists at once, after the scan has finished filling them.
                mBackgroundImageAdapter.setData(listOfAllImages);
                mBackgroundForderAdapter.setListFolder(listOfFolderImage);
            }

            @Override
            public void onCancel() {

            }
        });

    }

    private void initAction() {
        PhotorTool.clickScaleView(imgDone, new OnCustomClickListener() {
            @Override
            public void OnCustomClick(View pView, MotionEvent pMotionEvent) {
                // canTouch guards against double taps starting two navigations.
                if (canTouch()) {
                    // Every non-zero mode returns the current selection to the caller and closes,
                    // with no minimum count.
                    if (modeImage != 0) {
                        if (listPhotoInterface != null)
                            listPhotoInterface.onAddNewImage(mPhotoChoose);
                        pop();
                    } else {
                        // Mode 0 needs at least two photos: one selected shows the have_2_photo
                        // toast, two or more open MainFragment_a.
                        if (mPhotoChoose.size() > 1) {
                            vlogger("SS_Library_Clicked","Param",String.valueOf(mPhotoChoose.size()));
                            MainFragmentEx mainFragmentEx = new MainFragment_a(mPhotoChoose);
                            mainFragmentEx.setItemRewardModel(itemRewardModel);
                            start(mainFragmentEx);
                        } else {
                            Toast.makeText(getContext(), R.string.have_2_photo, Toast.LENGTH_SHORT).show();
                        }
                    }

                }
            }
        });
        mSelectForder.setOnClickListener(view -> {
            // The folder selector toggles the panel: GONE shows it, any other visibility hides it.
            if (mLayoutForder.getVisibility() == View.GONE) {
                showForder();
            } else hideForder();
        });
        // Tapping the panel's backdrop closes it like a second tap on the selector.
        mLayoutForder.setOnClickListener(view -> {
            hideForder();
        });
        mToolback.setOnClickListener(view -> {
            vlogger("SS_Library_Back_Clicked");
            pop();
        });
    }

    private void hideForder() {
        // Turns the arrow from 180 back to 360 degrees about its centre, undoing the turn made in
        // showForder.
        RotateAnimation rotateAnimation = new RotateAnimation(
                180, 360,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(200);
        // fillAfter keeps the arrow at its final angle after the 200 ms animation instead of
        // snapping back.
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        imgDown.startAnimation(rotateAnimation);

        // The arrow animation runs even when the panel is already hidden; only the visibility
        // change is conditional.
        if (mLayoutForder.getVisibility() == View.VISIBLE) {
            mLayoutForder.setVisibility(View.GONE);
        }
    }

    @SuppressLint("NewApi")
    private void showForder() {
        // The panel is made visible first, so the slide-in animation plays on a list that is
        // already on screen.
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.slide_in_from_top);
        mLayoutForder.setVisibility(View.VISIBLE);
        mRecyclerViewForder.setAnimation(animation);

        // Turns the arrow from 0 to 180 degrees to show the panel is open.
        RotateAnimation rotateAnimation = new RotateAnimation(
                0, 180,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f,
                RotateAnimation.RELATIVE_TO_SELF, 0.5f);

        rotateAnimation.setDuration(200);
        rotateAnimation.setFillAfter(true);
        rotateAnimation.setInterpolator(new LinearInterpolator());

        imgDown.startAnimation(rotateAnimation);


    }

    private void initView(View mView) {
        // Every lookup here must finish before initRecyclerView and initAction, which use these
        // views without null checks.
        mRecyclerImage = mView.findViewById(R.id.recyclerPhoto);
        mRecyclerViewForder = mView.findViewById(R.id.rv_background_forder);
        mTextViewForder = mView.findViewById(R.id.tv_background_forder);
        mSelectForder = mView.findViewById(R.id.constraintLayout2);
        mLayoutForder = mView.findViewById(R.id.layout_background_forder);
        mToolback = mView.findViewById(R.id.toolbar_back);
        layout_photo_choose = mView.findViewById(R.id.layout_photo_choose);
        tvNumber = mView.findViewById(R.id.tvNumber);
        imgDone = mView.findViewById(R.id.img_done);
        imgDown = mView.findViewById(R.id.imageView2);
        mRecyclerPhotoChoose = mView.findViewById(R.id.recyclerPhotoChoose);
    }

    @Override
    public void onEnterAnimationEnd(Bundle savedInstanceState) {
        super.onEnterAnimationEnd(savedInstanceState);
        vlogger("SS_Library_Show");
        // mView is null once onDestroyView has run, so a late callback skips the whole setup.
        if (mView != null) {
            initView(mView);
            initRecyclerView();
            initAction();
            // Called last because its onCompleted writes into the adapters built by
            // initRecyclerView.
            loadImageFolders();
        }


    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        mView = inflater.inflate(R.layout.fragment_background_home, container, false);
        framlayout = mView.findViewById(R.id.google_native_banner);
        nativeAdLayout1 = mView.findViewById(R.id.fb_native_banner);
        banner_txt = mView.findViewById(R.id.ad_banner_txt);
        bottom = mView.findViewById(R.id.bottom);

        // Offline, the whole bottom ad container is hidden and no ad request is made.
        if (isConnected()) {
            small_native();

        } else {
            bottom.setVisibility(View.GONE);
        }
        // check 1st time app open
        SharedPreferences settings = getActivity().getSharedPreferences(PREFS_NAME, 0);
        boolean firstRun = settings.getBoolean("firstRun", true);

        // Same Downloads path that copyBundledSongs builds; creating it here means the copy
        // normally finds the folder already present.
        String mPath = Environment.getExternalStorageDirectory().toString()
                + "/" + Environment.DIRECTORY_DOWNLOADS
                + "/" + getResources().getString(R.string.app_name);
        // File object for folder
        File mFolderFile = new File(mPath);
        // check if folder doent exist
        if (!mFolderFile.exists()) {
            mFolderFile.mkdirs();
        }
        // Read before copyBundledSongs runs, because copyBundledSongs writes first_time_help as false; read
        // afterwards, it would be false whenever the song loop body had run.
        ani_ch=Splash_activity.preference_check_isft.getBoolean("first_time_help", true);

        // copy the bundled songs into the folder
          copyBundledSongs();

        Log.e("kkk...", "..........firstRun............" + firstRun);
        return mView;
    }

    public void copyBundledSongs() {

        try {

            // Rebuilds the path from getExternalStorageDirectory, Downloads and the app name, and
            // creates the folder again if it is still missing.
            String destinationPath = Environment.getExternalStorageDirectory().toString()
                    + "/" + Environment.DIRECTORY_DOWNLOADS
                    + "/" + getResources().getString(R.string.app_name);
            File file = new File(destinationPath);

            Log.e("kkk...", "..........folder............" + file);
            Log.e("kkk...", "..........folder.exists()............" + file.exists());
            if (!file.exists()) {
                file.mkdirs();
            }

            R.raw.class.getFields();
            int arrslong = SongList.length;
            Log.e("kkk...", "..........fields............" + arrslong);

            for (int count = 0; count < SongList.length; count++) {
                // mkdirs returns false when the folder already exists, so the isDirectory check
                // decides: a song is skipped only when the path is not a directory.
                if (!file.mkdirs()) {
                    if (!file.isDirectory()) {
                        continue;
                    }
                }
                int resourceId = SongList[count];

                StringBuilder sb = new StringBuilder();
                sb.append(file);
                sb.append(File.separator);
                // The file name is the resource id's integer value in decimal plus ".mp3", not the
                // raw resource's own name.
                sb.append(SongList[count] + ".mp3");
                Log.e("kkk...", "..........sb............" + sb.toString());
                File f = new File(sb.toString());
                Log.e("kkk...", "..........file.exists()............" + f.exists());

                // An existing file is left alone, so each song is copied only once per
                // destination.
                if (!f.exists()) {
                    Log.e("kkk...", ".........sb.toString().....111....." + sb.toString());
                    CopyRAWtoSDCard(resourceId, sb.toString());

                }

                // Runs for every song that reaches this point, copied or already present, so a
                // single pass sets first_time_help to false.
                SharedPreferences.Editor editor = Splash_activity.preference_check_isft.edit();
                editor.putBoolean("first_time_help", false);
                editor.commit();

            }
        } catch (IOException e) {
            // Any IOException, including one from opening an output file, ends the loop and leaves
            // the remaining songs uncopied.
            e.printStackTrace();
            Log.e("TAG", "setMusic: " + e.getMessage());
        }
    }

    private void CopyRAWtoSDCard(int id, String path) throws FileNotFoundException {
        InputStream in = getResources().openRawResource(id);
        // Opening the output can throw FileNotFoundException, which copyBundledSongs catches as an
        // IOException, so one unwritable path ends the whole song loop rather than skipping one
        // song.
        FileOutputStream out = new FileOutputStream(path);
        // Copies in 1024-byte chunks until read returns -1 at the end of the stream.
        byte[] buff = new byte[1024];
        int read = 0;
        // a failed read is logged and the copy carries on
        while (true) {
            try {
                while ((read = in.read(buff)) > 0) {
                    out.write(buff, 0, read);
                }
                // Both streams are closed only after a full copy; return then leaves the retry
                // loop.
                out.close();
                in.close();
                return;
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
    /**
     * Called when the Fragment's view is destroyed
     */

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Dropping mView makes a later onEnterAnimationEnd skip its setup.
        mView = null;
        // Asks PhotorThread to remove the background work, such as the folder scan, that was
        // queued from this fragment.
        PhotorThread.getInstance().removeAllBackgroundThreads();
    }

    /**
     * Callback by which modes 3 and other non-zero modes hand the chosen paths back to whoever
     * opened this fragment.
     */
    public interface ListPhotoInterface {
        void onAddNewImage(ArrayList<String> listPhoto);
    }

    public void setListPhotoInterface(ListPhotoInterface listPhotoInterface) {
        this.listPhotoInterface = listPhotoInterface;
    }

    public final MusicFragment getMusicFragment() {
        return musicFragment;
    }

    public final void setMusicFragment(MusicFragment musicFragment) {
        this.musicFragment = musicFragment;
    }
    public boolean isConnected() {
        try {
            // Any exception here, such as the fragment having no activity, is treated as offline.
            ConnectivityManager cm = (ConnectivityManager) this.getActivity().getSystemService(Context.CONNECTIVITY_SERVICE);
            NetworkInfo activeNetwork = cm.getActiveNetworkInfo();
            // Counts as online only when a network exists, is available and is connected.
            return (activeNetwork != null && activeNetwork.isAvailable() && activeNetwork.isConnected());
        } catch (Exception e) {
            Log.e("Connectivity Exception", e.getMessage());
            return false;
        }
    }

    public void Load_Native_Banner() {
        // The ad is built with the static MainActivity_.activity rather than this fragment's
        // context.
        nativeBannerAd = new NativeBannerAd(MainActivity_.activity, AdsIdKey.fb_native_banner);
        Log.e("kkk....", "..............nativeBannerAd............" + nativeBannerAd);
        NativeAdListener nativeAdListener = new NativeAdListener() {
            @Override
            public void onMediaDownloaded(Ad ad) {
            }

            @Override
            public void onError(Ad ad, AdError adError) {
                Log.e("nativebanner", "..............fail............" + adError.getErrorMessage());
                Log.e("nativebanner", "..............ad............" + ad);
                // When the load fails, the whole bottom container is hidden, not just the ad slot.
                bottom.setVisibility(View.GONE);


            }

            @Override
            public void onAdLoaded(Ad ad) {
                Log.e("kkk....", "..............ad............" + ad);

                // The placeholder text is hidden only once an ad has actually arrived.
                banner_txt.setVisibility(View.GONE);
                // Unregisters earlier view bindings before the ad is tied to the new layout.
                nativeBannerAd.unregisterView();
                LayoutInflater inflater = LayoutInflater.from(MainActivity_.activity);
                adViewBanner = (LinearLayout) inflater.inflate(R.layout.fb_native_small_banner, nativeAdLayout1, false);
                // The layout is inflated with attach set to false and then added explicitly, so
                // this call is what places it on screen.
                nativeAdLayout1.addView(adViewBanner);
                RelativeLayout adChoicesContainer = adViewBanner.findViewById(R.id.ad_choices_container);
                AdOptionsView adOptionsView = new AdOptionsView(MainActivity_.activity, nativeBannerAd, nativeAdLayout1);
                adChoicesContainer.removeAllViews();
                // The choices view is placed at index 0 after the container is emptied, so only
                // one is ever shown.
                adChoicesContainer.addView(adOptionsView, 0);
                TextView adTitle = adViewBanner.findViewById(R.id.native_ad_title);
                TextView adSubtitle = adViewBanner.findViewById(R.id.native_ad_social_context);
                TextView sponsoredLabel = adViewBanner.findViewById(R.id.native_ad_sponsored_label);
                AdIconView nativeAdIcon = adViewBanner.findViewById(R.id.native_icon_view);
                Button nativeAdCallToAction = adViewBanner.findViewById(R.id.native_ad_call_to_action);
                nativeAdCallToAction.setText(nativeBannerAd.getAdCallToAction());
                // INVISIBLE rather than GONE keeps the button's space, so the layout does not
                // shift when there is no call to action.
                nativeAdCallToAction.setVisibility(
                        nativeBannerAd.hasCallToAction() ? View.VISIBLE : View.INVISIBLE);
                adTitle.setText(nativeBannerAd.getAdvertiserName());
                adSubtitle.setText(nativeBannerAd.getAdSocialContext());
                sponsoredLabel.setText(nativeBannerAd.getSponsoredTranslation());
                // Register the Title and CTA button to listen for clicks.
                List<View> clickableViews = new ArrayList<>();
                clickableViews.add(adTitle);
                clickableViews.add(nativeAdCallToAction);

                nativeBannerAd.registerViewForInteraction(
                        adViewBanner, nativeAdIcon, clickableViews);


            }

            @Override
            public void onAdClicked(Ad ad) {
            }

            @Override
            public void onLoggingImpression(Ad ad) {
            }
        };
        nativeBannerAd.setAdListener(nativeAdListener);
        nativeBannerAd.loadAd();
    }

    /*   for small native */
    public void small_native() {
        // Requests a unified native ad; the loaded listener and the failure listener are set on
        // the builder before build.
        AdLoader.Builder builder = new AdLoader.Builder(MainActivity_.activity, AdsIdKey.google_small_native);

        builder.forUnifiedNativeAd(new UnifiedNativeAd.OnUnifiedNativeAdLoadedListener() {

            @Override
            public void onUnifiedNativeAdLoaded(UnifiedNativeAd unifiedNativeAd) {
                // Inflated without a parent, then filled in by populateAppInstallAdView before it
                // is added.
                UnifiedNativeAdView adView = (UnifiedNativeAdView) getLayoutInflater()
                        .inflate(R.layout.google_native_ad, null);
                populateAppInstallAdView(unifiedNativeAd, adView);
                banner_txt.setVisibility(View.GONE);
                // Removing the old children first leaves exactly one ad in the frame when a later
                // load replaces it.
                framlayout.removeAllViews();
                framlayout.addView(adView);

            }
        });

        AdLoader adLoader = builder.withAdListener(new AdListener() {
            @Override
            public void onAdFailedToLoad(int errorCode) {
                // A failed load hides the whole bottom container, the same as being offline.
                bottom.setVisibility(View.GONE);
                Log.e("native small", "........not load native banner.......");

            }
        }).build();

        adLoader.loadAd(new AdRequest.Builder().build());

    }

    /**
     * Populates a {@link UnifiedNativeAdView} object with data from a given
     * {@link UnifiedNativeAd}.
     *
     * @param nativeAd the object containing the ad's assets
     * @param adView   the view to be populated
     */
    public static void populateAppInstallAdView(UnifiedNativeAd nativeAd, UnifiedNativeAdView adView) {

        adView.setHeadlineView(adView.findViewById(R.id.appinstall_headline1));
        adView.setImageView(adView.findViewById(R.id.appinstall_image));
        adView.setBodyView(adView.findViewById(R.id.appinstall_body));
        adView.setCallToActionView(adView.findViewById(R.id.appinstall_call_to_action));
        adView.setIconView(adView.findViewById(R.id.appinstall_app_icon));
        ((TextView) adView.getHeadlineView()).setText(nativeAd.getHeadline());
        ((TextView) adView.getBodyView()).setText(nativeAd.getBody());
        ((Button) adView.getCallToActionView()).setText(nativeAd.getCallToAction());

        // A missing icon is hidden with INVISIBLE so the layout keeps its space.
        if (nativeAd.getIcon() == null) {
            adView.getIconView().setVisibility(View.INVISIBLE);
        } else {
            ((ImageView) adView.getIconView()).setImageDrawable(
                    nativeAd.getIcon().getDrawable());
            adView.getIconView().setVisibility(View.VISIBLE);
        }
        List<NativeAd.Image> images = nativeAd.getImages();
        // Only the first image is shown; with an empty list the image view keeps whatever the
        // layout gave it.
        if (images.size() > 0) {
            ((ImageView) adView.getImageView()).setImageDrawable(images.get(0).getDrawable());
        }
        // Called after every asset view is registered and filled, so the ad is bound to a complete
        // view.
        adView.setNativeAd(nativeAd);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);


    }

    @Override
    public void onRemoveItem(int index) {
        // The strip adapter performs the removal; the lines below read mPhotoChoose to update the
        // UI.
        mAdapter.remove(index);
        // When the last photo goes, the strip is hidden; the count label keeps its old text while
        // hidden and is rewritten on the next add.
        if(mPhotoChoose.isEmpty()){
            layout_photo_choose.setVisibility(View.GONE);
        } else {
            int count = mPhotoChoose.size();
            tvNumber.setText(""+count);
        }
        // The grid was given mPhotoChoose through setmPhotoChoose, so it is redrawn to reflect the
        // removal.
        if(mBackgroundImageAdapter != null)
            mBackgroundImageAdapter.notifyDataSetChanged();
    }

}
