package com.priledor.videowithmusic.videomaker.customClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.util.AttributeSet;
import android.view.View;

import com.priledor.videowithmusic.videomaker.imagetovideo.Decor;

import java.util.ArrayList;

/**
 * Editing surface for the stickers and texts laid over the video; getDecor() hands them to the
 * VideoMaker when the edit is saved. Each decor's bitmap is drawn centred.
 */
public class Custom_DrawView extends View {
    private final ArrayList<Decor> decors = new ArrayList<>();

    public Custom_DrawView(Context context) {
        super(context);
    }

    public Custom_DrawView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ArrayList<Decor> getDecor() {
        return decors;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (Decor decor : decors) {
            Bitmap b = decor.getBitmap();
            if (b != null) canvas.drawBitmap(b, (getWidth() - b.getWidth()) / 2f, (getHeight() - b.getHeight()) / 2f, null);
        }
    }
}
