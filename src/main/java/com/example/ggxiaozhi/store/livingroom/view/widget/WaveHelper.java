/*
 * Drives a MyWaveView by repeating a linear 0-to-1 animation and passing each value to
 * setWaveShiftRatio.
 */
package com.example.ggxiaozhi.store.livingroom.view.widget;

import android.animation.ValueAnimator;
import android.view.animation.LinearInterpolator;

/**
 * Moves a MyWaveView's waves without end while started.
 */
public class WaveHelper {

    private final ValueAnimator mAnimator;

    public WaveHelper(MyWaveView waveView) {
        mAnimator = ValueAnimator.ofFloat(0f, 1f);
        // Because the wave drawing repeats every whole unit of shift, jumping from 1 back to 0 on
        // each repeat shows no jump, so the waves move one period per second without end.
        mAnimator.setRepeatCount(ValueAnimator.INFINITE);
        mAnimator.setDuration(1000);
        mAnimator.setInterpolator(new LinearInterpolator());
        mAnimator.addUpdateListener(animation -> waveView.setWaveShiftRatio((float) animation.getAnimatedValue()));
    }

    public void start() {
        mAnimator.start();
    }

    public void cancel() {
        // cancel stops the updates and leaves the waves where they were last drawn.
        mAnimator.cancel();
    }
}
