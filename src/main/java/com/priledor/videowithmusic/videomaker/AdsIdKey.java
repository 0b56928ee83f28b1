/*
 * Holds ad unit and placement id strings in public static fields that other classes read when they
 * build ads; AdsClass reads only google_inter.
 */
package com.priledor.videowithmusic.videomaker;

public class AdsIdKey {

    /**
     * Read by AdsClass.loadInterstitial each time a new interstitial is built, so a change takes
     * effect from the next load.
     */
    public static String google_inter = "ca-app-pub-3940256099942544/1033173712";
    /**
     * The three google native keys hold one shared value and the eight fb_ keys hold another. Each
     * is a separate field, so changing one leaves its siblings as they are.
     */
    public static String google_native = "ca-app-pub-3940256099942544/2247696110";
    public static String google_small_native = "ca-app-pub-3940256099942544/2247696110";
    public static String google_native_exite = "ca-app-pub-3940256099942544/2247696110";
    public static String fb_native = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_inter_splash = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_inter_videoplay = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_inter_butt = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_native_splash = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_inter_exite = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_native_exite = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";
    public static String fb_native_banner = "CAROUSEL_IMG_SQUARE_APP_INSTALL#YOUR_PLACEMENT_ID--";

}
