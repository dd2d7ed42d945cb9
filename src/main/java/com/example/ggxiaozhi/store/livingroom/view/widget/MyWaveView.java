/*
 * Draws water inside a circle, with two sine waves clipped to it and an optional ring border.
 * Callers set colours and border once; then a driver such as WaveHelper keeps calling
 * setWaveShiftRatio, and each call redraws the view.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.util.AttributeSet;
import android.view.View;

/**
 * A round tank of water whose two waves (behind and front) shift sideways as waveShiftRatio moves
 * from 0 to 1.
 */
public class MyWaveView extends View {

    private final Paint mBehindPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mFrontPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Paint mBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mPath = new Path();
    /**
     * A shift of 1 moves a wave by one full period, so values 0 and 1 draw the same picture.
     */
    private float mWaveShiftRatio;

    public MyWaveView(Context context, AttributeSet attrs) {
        super(context, attrs);
        mBorderPaint.setStyle(Paint.Style.STROKE);
    }

    public void setWaveColor(int behindWaveColor, int frontWaveColor) {
        mBehindPaint.setColor(behindWaveColor);
        mFrontPaint.setColor(frontWaveColor);
        invalidate();
    }

    public void setBorder(int width, int color) {
        mBorderPaint.setStrokeWidth(width);
        mBorderPaint.setColor(color);
        invalidate();
    }

    public void setWaveShiftRatio(float waveShiftRatio) {
        mWaveShiftRatio = waveShiftRatio;
        invalidate();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        int w = getWidth();
        int h = getHeight();
        // The circle fits the shorter side. For example, in a 200×100 view the radius is 50.
        float radius = Math.min(w, h) / 2f;
        mPath.reset();
        mPath.addCircle(w / 2f, h / 2f, radius, Path.Direction.CW);
        canvas.save();
        // Clipping to the circle keeps both wave fills inside it; restore takes the clip away so
        // the border can be drawn.
        canvas.clipPath(mPath);
        // The behind wave is a quarter period ahead of the front one, so the two crests never line
        // up. It is drawn first, so the front wave covers it.
        drawWave(canvas, mBehindPaint, w, h, mWaveShiftRatio + 0.25f);
        drawWave(canvas, mFrontPaint, w, h, mWaveShiftRatio);
        canvas.restore();
        if (mBorderPaint.getStrokeWidth() > 0) {
            // The ring's radius is reduced by half the stroke so the stroke stays inside the view.
            // For example, radius 100 with stroke 4 gives a circle of radius 98 that covers 96 to
            // 100.
            canvas.drawCircle(w / 2f, h / 2f, radius - mBorderPaint.getStrokeWidth() / 2f, mBorderPaint);
        }
    }

    /**
     * One sine period across the width, at half height, shifted by shift periods.
     */
    private void drawWave(Canvas canvas, Paint paint, int w, int h, float shift) {
        Path wave = new Path();
        // The path starts at the bottom-left and ends at the bottom-right, so closing it fills
        // everything under the wave.
        wave.moveTo(0, h);
        // A point every 4 px; when the width is not a multiple of 4, the last sample falls short
        // of w.
        for (int x = 0; x <= w; x += 4) {
            double angle = 2 * Math.PI * ((double) x / w + shift);
            // The wave is centred at half height with an amplitude of 5% of the height. For
            // example, with h=200, x=w/4 and shift 0 the angle is π/2, so y=110.
            wave.lineTo(x, (float) (h * 0.5f + h * 0.05f * Math.sin(angle)));
        }
        wave.lineTo(w, h);
        wave.close();
        canvas.drawPath(wave, paint);
    }
}
