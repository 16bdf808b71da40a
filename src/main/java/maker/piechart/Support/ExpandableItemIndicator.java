/*
 * A FrameLayout indicator that hands its expanded or collapsed look to a strategy object chosen
 * per instance from the running platform version. Each of the three constructors ends in onInit,
 * which installs the animated implementation on Lollipop and later or the static one before it. It
 * then passes this view to that object so it can set itself up inside it. setExpandedState only
 * forwards to that object.
 */
package maker.piechart.Support;

import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.widget.FrameLayout;

/**
 * Pfeil einer aufklappbaren Zeile; ab Lollipop animiert (ImplAnim), sonst ohne Animation.
 */
public class ExpandableItemIndicator extends FrameLayout {

    static abstract class Impl {
        public abstract void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator thiz);

        public abstract void setExpandedState(boolean isExpanded, boolean animate);
    }

    private Impl mImpl;

    public ExpandableItemIndicator(Context context) {
        super(context);
        onInit(context, null, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
        onInit(context, attrs, 0);
    }

    public ExpandableItemIndicator(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        onInit(context, attrs, defStyleAttr);
    }

    protected void onInit(Context context, AttributeSet attrs, int defStyleAttr) {
        // SDK_INT is the device's API level, so a device on API 21 or higher gets the animated
        // variant.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            mImpl = new ExpandableItemIndicatorImplAnim();
        } else {
            mImpl = new ExpandableItemIndicatorImplNoAnim();
        }
        mImpl.onInit(context, attrs, defStyleAttr, this);
    }

    public void setExpandedState(boolean isExpanded, boolean animate) {
        mImpl.setExpandedState(isExpanded, animate);
    }
}
