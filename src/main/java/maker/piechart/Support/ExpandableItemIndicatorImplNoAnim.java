/*
 * Draws the expand/collapse arrow of an ExpandableItemIndicator as a static image, inflated in
 * onInit, which must run before any state change.
 */
package maker.piechart.Support;

import android.content.Context;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import maker.piechart.R;

class ExpandableItemIndicatorImplNoAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator view) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        final View inflatedView = inflater.inflate(R.layout.widget_expandable_item_indicator, view, true);

        mImageView = (AppCompatImageView) inflatedView.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expandedState, boolean animate) {
        // The animate flag is ignored; expanded shows ic_expand_less and collapsed shows
        // ic_expand_more, the same end states the animated version reaches.
        final int resid = (expandedState) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
            mImageView.setImageResource(resid);

    }
}
