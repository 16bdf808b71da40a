// Stand-in for MPAndroidChart 2.x (not served here): keeps what the app gives it and hands it back, and draws its data plainly.
package com.github.mikephil.charting.charts;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineData;
import com.github.mikephil.charting.data.LineDataSet;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

import java.util.List;

/**
 * Draws each set as straight segments in its first colour, with no point circles; the cubic and
 * dashed settings are not read, and the fill uses that colour at alpha 85 rather than the set's
 * fill colour, as MPAndroidChart would.
 */
public class LineChart extends BarLineChartBase<LineData> {
    public LineChart(Context context) {
        super(context);
    }

    public LineChart(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public LineChart(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    /** Per data set a line through its entries in its colour, the area below filled where it says fill. */
    @Override
    protected void drawData(Canvas canvas, RectF area, float[] range, float base, float slot) {
        mPaint.setStrokeWidth(2f * getResources().getDisplayMetrics().density);
        for (ILineDataSet set : mData.getDataSets()) {
            List<? extends Entry> entries = set.getEntries();
            if (entries.isEmpty()) continue;
            Path line = new Path();
            for (int i = 0; i < entries.size(); i++) {
                float x = area.left + (entries.get(i).getXIndex() + 0.5f) * slot;
                float y = yPosition(entries.get(i).getVal(), area, range);
                if (i == 0) line.moveTo(x, y); else line.lineTo(x, y);
            }
            int color = colorAt(set, 0);
            if (((LineDataSet) set).isDrawFilledEnabled()) {
                Path fill = new Path(line);
                fill.lineTo(area.left + (entries.get(entries.size() - 1).getXIndex() + 0.5f) * slot, base);
                fill.lineTo(area.left + (entries.get(0).getXIndex() + 0.5f) * slot, base);
                fill.close();
                mPaint.setStyle(Paint.Style.FILL);
                mPaint.setColor(Color.argb(85, Color.red(color), Color.green(color), Color.blue(color)));
                canvas.drawPath(fill, mPaint);
            }
            mPaint.setStyle(Paint.Style.STROKE);
            mPaint.setColor(color);
            canvas.drawPath(line, mPaint);
        }
    }
}
