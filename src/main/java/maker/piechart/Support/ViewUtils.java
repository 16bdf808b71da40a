package maker.piechart.Support;

import android.support.v4.view.ViewCompat;
import android.view.View;

public class ViewUtils {
    /**
     * Liegt der Punkt (x, y), in den Koordinaten des Elternlayouts, innerhalb der verschobenen View?
     */
    public static boolean hitTest(View v, int x, int y) {
        final int tx = (int) (ViewCompat.getTranslationX(v) + 0.5f);
        final int ty = (int) (ViewCompat.getTranslationY(v) + 0.5f);
        final int left = v.getLeft() + tx;
        final int right = v.getRight() + tx;
        final int top = v.getTop() + ty;
        final int bottom = v.getBottom() + ty;

        return (x >= left) && (x <= right) && (y >= top) && (y <= bottom);
    }
}
