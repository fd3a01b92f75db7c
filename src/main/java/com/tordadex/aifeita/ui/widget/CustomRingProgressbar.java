/*
 * Draws progress as a ring-shaped arc, from 0 to 100 percent, filled with a vertical gradient from
 * blue to green. The value is clamped and the view redrawn on every set. The arc is inset by 10%
 * of the width, and the stroke is set to 15% of the height whenever the view's size changes.
 */
package com.tordadex.aifeita.ui.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;
import android.util.AttributeSet;
import android.view.View;

public class CustomRingProgressbar extends View {
    public int currentProgress = 0;
    public Paint paint;
    /**
     * The stroke is 0 until onSizeChanged first runs, and Paint draws a width of 0 as a one-pixel
     * hairline.
     */
    public float strokeWidth;


    public CustomRingProgressbar(Context context, AttributeSet attrs) {
        super(context, attrs);
        paint = new Paint();
        paint.setStyle(Paint.Style.STROKE);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);
    }


    public int getCurrentProgress() {
        return currentProgress;
    }

    public void setCurrentProgress(int progress) {
        // Out-of-range values are clamped: 150 becomes 100 and -5 becomes 0.
        currentProgress = Math.max(0, Math.min(100, progress));
        invalidate();
    }

    @Override
    public final void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The padding comes from the width but is used on both axes. For example, a 200×200 view
        // gives padding 20 and an oval from 20 to 180.
        int padding = (int) (getWidth() * 0.1);
        LinearGradient gradient = new LinearGradient(0, 0, 0, getHeight(), Color.parseColor("#2FB8FF"), Color.parseColor("#9EECD9"), Shader.TileMode.CLAMP);
        paint.setShader(gradient);
        float startAngle = 0;
        // The arc starts at 0 degrees, the 3 o'clock position, and sweeps clockwise: 25 gives 90
        // degrees.
        float sweepAngle = 360 * (currentProgress / 100f);
        RectF oval = new RectF(padding, padding, getWidth() - padding, getHeight() - padding);
        canvas.drawArc(oval, startAngle, sweepAngle, false, paint);
    }

    @Override
    public final void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // With h = 200 the stroke is 30, and half of it (15) lies outside the oval, which still
        // fits inside the 20 of padding.
        strokeWidth = h * 0.15f;
        paint.setStrokeWidth(strokeWidth);
    }
}
