// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back, and draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.PieData;

import java.util.List;

/**
 * Draws the slices and, with the hole on, a plain white hole and centre text; slice labels, values
 * and the transparent circle are never drawn, so the percent, slice-text and transparent-circle
 * settings are only stored, unlike MPAndroidChart.
 */
public class PieChart extends PieRadarChartBase<PieData> {
    private boolean mUsePercentValues;
    private boolean mDrawHole = true;
    private boolean mDrawCenterText = true;
    private boolean mDrawSliceText = true;
    private String mCenterText = "";
    private int mTransparentCircleColor;
    private float mHoleRadius = 50f;
    private float mTransparentCircleRadius = 55f;

    public PieChart(Context context) {
        super(context);
    }

    public PieChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public PieChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setUsePercentValues(boolean enabled) {
        mUsePercentValues = enabled;
    }

    public boolean isUsePercentValuesEnabled() {
        return mUsePercentValues;
    }

    public void setDrawHoleEnabled(boolean enabled) {
        mDrawHole = enabled;
    }

    public boolean isDrawHoleEnabled() {
        return mDrawHole;
    }

    public void setDrawCenterText(boolean enabled) {
        mDrawCenterText = enabled;
    }

    public boolean isDrawCenterTextEnabled() {
        return mDrawCenterText;
    }

    public void setDrawSliceText(boolean enabled) {
        mDrawSliceText = enabled;
    }

    public boolean isDrawSliceTextEnabled() {
        return mDrawSliceText;
    }

    public void setCenterText(String text) {
        mCenterText = text;
    }

    public CharSequence getCenterText() {
        return mCenterText;
    }

    public void setTransparentCircleColor(int color) {
        mTransparentCircleColor = color;
    }

    public void setHoleRadius(float percent) {
        mHoleRadius = percent;
    }

    public void setTransparentCircleRadius(float percent) {
        mTransparentCircleRadius = percent;
    }

    /** One slice an entry, its angle by the entry's share of the sum; the hole and centre text on top. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) return;
        RectF area = contentRect();
        float radius = Math.min(area.width(), area.height()) / 2f;
        RectF circle = new RectF(area.centerX() - radius, area.centerY() - radius, area.centerX() + radius, area.centerY() + radius);
        List<Entry> entries = mData.getDataSet().getEntries();
        float sum = 0;
        for (Entry entry : entries) sum += entry.getVal();
        float angle = mRotationAngle;
        mPaint.setStyle(Paint.Style.FILL);
        for (int i = 0; i < entries.size(); i++) {
            float sweep = sum == 0 ? 0 : 360f * entries.get(i).getVal() / sum;
            mPaint.setColor(colorAt(mData.getDataSet(), i));
            canvas.drawArc(circle, angle, sweep, true, mPaint);
            angle += sweep;
        }
        if (!mDrawHole) return;
        mPaint.setColor(Color.WHITE);
        canvas.drawCircle(area.centerX(), area.centerY(), radius * mHoleRadius / 100f, mPaint);
        if (mDrawCenterText && mCenterText != null && !mCenterText.isEmpty()) {
            mPaint.setColor(Color.BLACK);
            mPaint.setTextAlign(Paint.Align.CENTER);
            mPaint.setTextSize(radius / 8f);
            canvas.drawText(mCenterText, area.centerX(), area.centerY() + radius / 24f, mPaint);
        }
    }
}
