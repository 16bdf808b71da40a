/*
 * Draws the expand/collapse arrow of an ExpandableItemIndicator, with an animated transition when
 * one is asked for. onInit must run before setExpandedState, because it inflates the image view
 * whose drawable the state changes then replace.
 */
package maker.piechart.Support;

import android.annotation.TargetApi;
import android.content.Context;
import android.graphics.drawable.Animatable;
import android.os.Build;
import android.support.v7.widget.AppCompatImageView;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;

import maker.piechart.R;

@TargetApi(Build.VERSION_CODES.HONEYCOMB)
class ExpandableItemIndicatorImplAnim extends ExpandableItemIndicator.Impl {
    private AppCompatImageView mImageView;

    @Override
    public void onInit(Context context, AttributeSet attrs, int defStyleAttr, ExpandableItemIndicator view) {
        final LayoutInflater inflater = LayoutInflater.from(context);
        // Passing true attaches the layout to the indicator and returns the indicator itself, so
        // the lookup below searches the indicator's children.
        final View inflatedView = inflater.inflate(R.layout.widget_expandable_item_indicator, view, true);

        mImageView = (AppCompatImageView) inflatedView.findViewById(R.id.image_view);
    }

    @Override
    public void setExpandedState(boolean expandedState, boolean animate) {
        if (animate) {
            // Picks a transition drawable from the current arrow to the new one; the cast needs
            // that resource to be Animatable, and start plays it once.
            final int resid = (expandedState) ? R.drawable.ic_expand_more_to_expand_less : R.drawable.ic_expand_less_to_expand_more;
            mImageView.setImageResource(resid);
            ((Animatable) mImageView.getDrawable()).start();
        } else {
            // Without animation the final arrow is shown directly.
            final int resid = (expandedState) ? R.drawable.ic_expand_less : R.drawable.ic_expand_more;
            mImageView.setImageResource(resid);
        }
    }
}
