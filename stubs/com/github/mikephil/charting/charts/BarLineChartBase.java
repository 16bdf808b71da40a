// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back, and draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.LimitLine;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.ChartData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

public abstract class BarLineChartBase<T extends ChartData> extends Chart<T> {
    private XAxis mXAxis = new XAxis();
    private YAxis mAxisLeft = new YAxis();
    private YAxis mAxisRight = new YAxis();
    private int mMaxVisibleCount = 100;
    private boolean mPinchZoom;
    private boolean mDrawGridBackground = true;

    public BarLineChartBase(Context context) {
        super(context);
    }

    public BarLineChartBase(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarLineChartBase(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getAxisLeft() {
        return mAxisLeft;
    }

    public YAxis getAxisRight() {
        return mAxisRight;
    }

    public void setMaxVisibleValueCount(int count) {
        mMaxVisibleCount = count;
    }

    public void setPinchZoom(boolean enabled) {
        mPinchZoom = enabled;
    }

    public void setDrawGridBackground(boolean enabled) {
        mDrawGridBackground = enabled;
    }

    public void fitScreen() {
        invalidate();
    }

    /**
     * The left axis's minimum and maximum: the custom ones where set, else from zero (or from the
     * smallest value where start-at-zero is off) up to the largest value.
     */
    protected float[] yRange() {
        float min = Float.MAX_VALUE, max = -Float.MAX_VALUE;
        for (Object set : mData.getDataSets()) {
            for (Entry entry : ((IDataSet) set).getEntries()) {
                min = Math.min(min, entry.getVal());
                max = Math.max(max, entry.getVal());
            }
        }
        if (mAxisLeft.isStartAtZeroEnabled()) min = Math.min(min, 0f);
        if (mAxisLeft.isAxisMinCustom()) min = mAxisLeft.getAxisMinValue();
        if (mAxisLeft.isAxisMaxCustom()) max = mAxisLeft.getAxisMaxValue();
        return new float[]{min, max > min ? max : min + 1f};
    }

    /** Where a value lies on the view, for this area and y range. */
    protected static float yPosition(float value, RectF area, float[] range) {
        return area.bottom - (value - range[0]) / (range[1] - range[0]) * area.height();
    }

    /**
     * Draws the data inside the padding, scaled to the y range, with each limit line of the two
     * y-axes as a horizontal line across it.
     */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty()) return;
        RectF area = contentRect();
        canvas.save();
        canvas.clipRect(area);
        float[] range = yRange();
        float base = yPosition(Math.max(range[0], Math.min(range[1], 0f)), area, range);
        drawData(canvas, area, range, base, area.width() / Math.max(mData.getXVals().size(), 1));
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.rgb(237, 91, 91));
        for (YAxis axis : new YAxis[]{mAxisLeft, mAxisRight}) {
            for (LimitLine line : axis.getLimitLines()) {
                float y = yPosition(line.getLimit(), area, range);
                canvas.drawLine(area.left, y, area.right, y, mPaint);
            }
        }
        canvas.restore();
    }

    /** Draws the data sets; base is the zero line (or the nearest edge), slot the width of one x index. */
    protected abstract void drawData(Canvas canvas, RectF area, float[] range, float base, float slot);
}
