/*
 * Adds the description of a text overlay to a decor: its content, size, scale, colour, shadow,
 * font, style and alignment. All of these are fixed in the constructor and read through getters.
 * Timing and animation go to the base decor, and the bitmap and size inherited from it are set
 * separately.
 */
package com.priledor.videowithmusic.videomaker.imagetovideo;

/**
 * A text decor; StickerAnimUtils.stringToBitMap renders it into its bitmap. font 0 is the default
 * typeface; style 0 normal, 1 bold, 2 italic, 3 underline, else strike-through.
 */
public class Decor_Text extends Decor {
    /**
     * Every field is final, so changing how a text looks means building a new Decor_Text.
     */
    private final String text;
    private final float size;
    private final float scale;
    private final int color;
    private final float shadow;
    private final int font;
    private final int style;
    private final int align;

    public Decor_Text(String text, float size, float scale, int color, float shadow, int font, int style, int align,
                      float startTime, float endTime, Animation animation) {
        // Timing and animation come last in the parameter list but go to the base first, which
        // stores a null animation as NONE.
        super(startTime, endTime, animation);
        this.text = text;
        this.size = size;
        this.scale = scale;
        this.color = color;
        this.shadow = shadow;
        this.font = font;
        this.style = style;
        this.align = align;
    }

    public String getText() {
        return text;
    }

    public float getSize() {
        return size;
    }

    public float getScale() {
        return scale;
    }

    public int getColor() {
        return color;
    }

    public float getShadow() {
        return shadow;
    }

    public int getFont() {
        return font;
    }

    public int getStyle() {
        return style;
    }

    public int getAlign() {
        return align;
    }
}
