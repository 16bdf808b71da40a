// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back, and draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.RadarData;
import com.github.mikephil.charting.interfaces.datasets.IRadarDataSet;

/**
 * Draws spokes and one outline per set, with each radius scaled by the largest value and negative
 * values drawn at the centre; unlike MPAndroidChart, there are no web rings or labels, and the y
 * axis's custom minimum and maximum are ignored.
 */
public class RadarChart extends PieRadarChartBase<RadarData> {
    private XAxis mXAxis = new XAxis();
    private YAxis mYAxis = new YAxis();

    public RadarChart(Context context) {
        super(context);
    }

    public RadarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public RadarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public XAxis getXAxis() {
        return mXAxis;
    }

    public YAxis getYAxis() {
        return mYAxis;
    }

    /** A spoke per x value, and per data set a closed outline, radius by value over the largest value. */
    @Override
    protected void onDraw(Canvas canvas) {
        if (isEmpty() || mData.getXVals().isEmpty()) return;
        RectF area = contentRect();
        float radius = Math.min(area.width(), area.height()) / 2f;
        int count = mData.getXVals().size();
        float max = 0f;
        for (IRadarDataSet set : mData.getDataSets()) {
            for (Entry entry : set.getEntries()) max = Math.max(max, entry.getVal());
        }
        mPaint.setStyle(Paint.Style.STROKE);
        mPaint.setStrokeWidth(getResources().getDisplayMetrics().density);
        mPaint.setColor(Color.LTGRAY);
        for (int i = 0; i < count; i++) {
            canvas.drawLine(area.centerX(), area.centerY(), pointX(area, radius, i, count), pointY(area, radius, i, count), mPaint);
        }
        mPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        for (IRadarDataSet set : mData.getDataSets()) {
            Path outline = new Path();
            for (int i = 0; i < set.getEntries().size(); i++) {
                Entry entry = set.getEntries().get(i);
                float r = max <= 0 ? 0 : radius * Math.max(entry.getVal(), 0f) / max;
                float x = pointX(area, r, entry.getXIndex(), count), y = pointY(area, r, entry.getXIndex(), count);
                if (i == 0) outline.moveTo(x, y); else outline.lineTo(x, y);
            }
            outline.close();
            mPaint.setColor(colorAt(set, 0));
            canvas.drawPath(outline, mPaint);
        }
    }

    private float pointX(RectF area, float r, int index, int count) {
        return area.centerX() + r * (float) Math.cos(Math.toRadians(mRotationAngle + 360f * index / count));
    }

    private float pointY(RectF area, float r, int index, int count) {
        return area.centerY() + r * (float) Math.sin(Math.toRadians(mRotationAngle + 360f * index / count));
    }
}
