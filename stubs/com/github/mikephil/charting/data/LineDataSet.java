// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back; draws no chart.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * LineChart reads only the fill flag; the other settings are just stored, and enableDashedLine
 * ignores its lengths and phase.
 */
public class LineDataSet extends DataSet<Entry> implements ILineDataSet {
    private int mCircleColor;
    private int mFillColor;
    private boolean mCubic;
    private boolean mFilled;
    private boolean mDashed;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    public void setCircleColor(int color) {
        mCircleColor = color;
    }

    public void setDrawCubic(boolean enabled) {
        mCubic = enabled;
    }

    public boolean isDrawCubicEnabled() {
        return mCubic;
    }

    public void setDrawFilled(boolean filled) {
        mFilled = filled;
    }

    public boolean isDrawFilledEnabled() {
        return mFilled;
    }

    public void setFillColor(int color) {
        mFillColor = color;
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashed = true;
    }

    public void disableDashedLine() {
        mDashed = false;
    }

    public boolean isDashedLineEnabled() {
        return mDashed;
    }
}
