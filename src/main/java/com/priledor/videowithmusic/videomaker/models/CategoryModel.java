/*
 * Sticker category passed between Android components as a Parcelable. CREATOR rebuilds instances
 * through the Parcel constructor, so writeToParcel and that constructor must handle the same
 * fields in the same order. Only the name, the folder and the pro flag cross the parcel.
 */
package com.priledor.videowithmusic.videomaker.models;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.ArrayList;

public class CategoryModel implements Parcelable {
    /**
     * Parcelable needs this static field to recreate objects; newArray returns an array whose
     * slots are all null.
     */
    public static final Creator<CategoryModel> CREATOR = new Creator<CategoryModel>() {
        @Override
        public CategoryModel createFromParcel(Parcel parcel) {
            return new CategoryModel(parcel);
        }

        @Override
        public CategoryModel[] newArray(int size) {
            return new CategoryModel[size];
        }
    };
    public String cateFolder;
    public String cateName;
    public boolean isFromAsset;
    public boolean isPro;
    public ArrayList<Sticker> listSticker;

    @Override
    public int describeContents() {
        // Zero means the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel parcel, int flags) {
        // Mirrors the read order of CategoryModel(Parcel)
        parcel.writeString(this.cateName);
        parcel.writeString(this.cateFolder);
        // The boolean goes out as one byte, 1 or 0, because it is read back with readByte.
        parcel.writeByte((byte) (this.isPro ? 1 : 0));
    }

    /**
     * The sticker list is stored as given and not copied here, so later changes the caller makes
     * to it show through getListSticker.
     */
    public CategoryModel(String cateName, String cateFolder, boolean isPro, ArrayList<Sticker> listSticker, boolean isFromAsset) {
        this.cateName = cateName;
        this.cateFolder = cateFolder;
        this.isPro = isPro;
        this.listSticker = listSticker;
        this.isFromAsset = isFromAsset;
    }

    public String getCateFolder() {
        return this.cateFolder;
    }

    public String getCateName() {
        return this.cateName;
    }

    public ArrayList<Sticker> getListSticker() {
        return this.listSticker;
    }

    public boolean isPro() {
        return this.isPro;
    }

    public void setCateFolder(String cateFolder) {
        this.cateFolder = cateFolder;
    }

    public void setCateName(String cateName) {
        this.cateName = cateName;
    }

    public void setListSticker(ArrayList<Sticker> listSticker) {
        this.listSticker = listSticker;
    }

    public void setPro(boolean isPro) {
        this.isPro = isPro;
    }

    /**
     * Reads must stay in writeToParcel order. listSticker and isFromAsset are never parceled, so a
     * copy rebuilt here has listSticker null and isFromAsset false.
     */
    public CategoryModel(Parcel parcel) {
        this.cateName = parcel.readString();
        this.cateFolder = parcel.readString();
        // Any nonzero byte reads as true, matching the 1/0 written for isPro.
        this.isPro = parcel.readByte() != 0;
    }
}
