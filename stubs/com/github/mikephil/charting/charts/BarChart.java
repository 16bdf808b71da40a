// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back, and draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarChart extends BarLineChartBase<BarData> {
    private boolean mDrawValueAboveBar = true;
    private boolean mDrawBarShadow;

    public BarChart(Context context) {
        super(context);
    }

    public BarChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public BarChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    public void setDrawValueAboveBar(boolean enabled) {
        mDrawValueAboveBar = enabled;
    }

    public boolean isDrawValueAboveBarEnabled() {
        return mDrawValueAboveBar;
    }

    public void setDrawBarShadow(boolean enabled) {
        mDrawBarShadow = enabled;
    }

    /** For each x index one bar per data set, side by side, from the base to the value. */
    @Override
    protected void drawData(Canvas canvas, RectF area, float[] range, float base, float slot) {
        List<IBarDataSet> sets = mData.getDataSets();
        float width = slot * 0.8f / sets.size();
        mPaint.setStyle(Paint.Style.FILL);
        for (int s = 0; s < sets.size(); s++) {
            List<? extends Entry> entries = sets.get(s).getEntries();
            for (int i = 0; i < entries.size(); i++) {
                float left = area.left + entries.get(i).getXIndex() * slot + slot * 0.1f + s * width;
                float top = yPosition(entries.get(i).getVal(), area, range);
                mPaint.setColor(colorAt(sets.get(s), i));
                canvas.drawRect(left, Math.min(top, base), left + width, Math.max(top, base), mPaint);
            }
        }
    }
}
