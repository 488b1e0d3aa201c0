package com.draladex.widget;

import android.view.animation.Interpolator;

/** An overshoot that bounces around the end value and settles: 1 - e^(-t/amplitude) * cos(frequency * t). */
public class BounceInterpolator implements Interpolator {

    private final double mAmplitude;
    private final double mFrequency;

    public BounceInterpolator(double amplitude, double frequency) {
        mAmplitude = amplitude;
        mFrequency = frequency;
    }

    @Override
    public float getInterpolation(float time) {
        return (float) (-1 * Math.pow(Math.E, -time / mAmplitude) * Math.cos(mFrequency * time) + 1);
    }
}
