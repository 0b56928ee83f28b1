// Stand-in for com.coorchice.library.SuperTextView (chenBingX SuperTextView v3, JitPack, not
// served). The app uses it as a TextView and calls setTextShaderEnable(boolean) to mark the selected
// item: when enabled the text is painted with a top-to-bottom gradient. The gradient colours come
// from the layout attrs stv_textShaderStartColor / stv_textShaderEndColor if the app declares them.
package com.coorchice.library;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.widget.TextView;

public class SuperTextView extends TextView {
    private boolean textShaderEnable;
    private int shaderStartColor = 0xFFFF8A00;
    private int shaderEndColor = 0xFFE52E71;
    private LinearGradient shader;
    private int shaderHeight;

    public SuperTextView(Context context) {
        this(context, null);
    }

    public SuperTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
        shaderStartColor = color(context, attrs, "stv_textShaderStartColor", shaderStartColor);
        shaderEndColor = color(context, attrs, "stv_textShaderEndColor", shaderEndColor);
    }

    private static int color(Context context, AttributeSet attrs, String name, int def) {
        int id = attrs == null ? 0 : context.getResources().getIdentifier(name, "attr", context.getPackageName());
        if (id == 0) return def;
        TypedArray a = context.obtainStyledAttributes(attrs, new int[]{id});
        int c = a.getColor(0, def);
        a.recycle();
        return c;
    }

    public SuperTextView setTextShaderEnable(boolean enable) {
        if (textShaderEnable != enable) {
            textShaderEnable = enable;
            invalidate();
        }
        return this;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (textShaderEnable) {
            if (shader == null || shaderHeight != getHeight()) {
                shaderHeight = getHeight();
                shader = new LinearGradient(0, getPaddingTop(), 0, Math.max(getPaddingTop() + 1, getHeight() - getPaddingBottom()),
                        shaderStartColor, shaderEndColor, Shader.TileMode.CLAMP);
            }
            getPaint().setShader(shader);
        } else {
            getPaint().setShader(null);
        }
        super.onDraw(canvas);
    }
}
