/*
 * Parcelable description of one text overlay in a theme: text, alignment, size, position, style,
 * font, rotation, timing, shadow, color and animation. Only startTime has a custom JSON key
 * ("start_time"), and the other fields are matched by their Java names. The Parcel constructor and
 * writeToParcel must move the thirteen fields in the same order.
 */
package com.priledor.videowithmusic.videomaker.models.theme_online;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.annotations.SerializedName;

public class ThemeSub implements Parcelable {
    public String text;
    public int align;
    public float size;
    /**
     * The accessors are getX/getY and setX/setY, but Gson still uses the field names posX and posY
     * as JSON keys.
     */
    public float posX, posY;
    public int style;
    public int font;
    public int rotation;

    /**
     * startTime is an int while duration is a float, so the two do not share a type. Any
     * arithmetic mixing them is promoted to float.
     */
    @SerializedName("start_time")
    public int startTime;
    public float duration;
    public int shadow;

    //color
    public String color;
    public String animation;

    public ThemeSub() {
    }


    /**
     * Reads in the same order as writeToParcel. text, color and animation are strings, so they can
     * come back as null.
     */
    public ThemeSub(Parcel in) {
        text = in.readString();
        align = in.readInt();
        size = in.readFloat();
        posX = in.readFloat();
        posY = in.readFloat();
        style = in.readInt();
        font = in.readInt();
        rotation = in.readInt();
        startTime = in.readInt();
        duration = in.readFloat();
        shadow = in.readInt();
        color = in.readString();
        animation = in.readString();
    }

    public static final Creator<ThemeSub> CREATOR = new Creator<ThemeSub>() {
        @Override
        public ThemeSub createFromParcel(Parcel in) {
            return new ThemeSub(in);
        }

        @Override
        public ThemeSub[] newArray(int size) {
            return new ThemeSub[size];
        }
    };

    public int getAlign() {
        return align;
    }

    public String getAnimation() {
        return animation;
    }

    public String getColor() {
        return color;
    }

    public float getDuration() {
        return duration;
    }

    public int getFont() {
        return font;
    }

    public int getRotation() {
        return rotation;
    }

    public int getShadow() {
        return shadow;
    }

    public float getSize() {
        return size;
    }

    public int getStartTime() {
        return startTime;
    }

    public int getStyle() {
        return style;
    }

    public String getText() {
        return text;
    }

    public float getX() {
        return posX;
    }

    public float getY() {
        return posY;
    }

    public void setAlign(int align) {
        this.align = align;
    }

    public void setAnimation(String animation) {
        this.animation = animation;
    }

    public void setColor(String color) {
        this.color = color;
    }

    public void setDuration(float duration) {
        this.duration = duration;
    }

    public void setFont(int font) {
        this.font = font;
    }

    public void setRotation(int rotation) {
        this.rotation = rotation;
    }

    public void setShadow(int shadow) {
        this.shadow = shadow;
    }

    public void setSize(float size) {
        this.size = size;
    }

    public void setStartTime(int startTime) {
        this.startTime = startTime;
    }

    public void setStyle(int style) {
        this.style = style;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setX(float x) {
        this.posX = x;
    }

    public void setY(float y) {
        this.posY = y;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Each write type matches the read in the constructor: float for size, posX, posY and
     * duration, int for the others, and string for text, color and animation.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(text);
        dest.writeInt(align);
        dest.writeFloat(size);
        dest.writeFloat(posX);
        dest.writeFloat(posY);
        dest.writeInt(style);
        dest.writeInt(font);
        dest.writeInt(rotation);
        dest.writeInt(startTime);
        dest.writeFloat(duration);
        dest.writeInt(shadow);
        dest.writeString(color);
        dest.writeString(animation);
    }
}
