/*
 * Holds one message with a header, details and a type of negative, neutral or positive, and maps
 * that type to a display color and icon from app resources. The color is recomputed in the
 * constructor and again in setmType, while the icon is looked up on each getIcon call. Both read
 * resources through Meta's context, which must already be set.
 */
package maker.piechart.Support;

import android.graphics.Color;
import android.graphics.drawable.Drawable;

import maker.piechart.Meta;
import maker.piechart.R;

public class LogMessage {
    public static int TYPE_NEGATIVE = 0;
    public static int TYPE_NEUTRAL = 1;
    public static int TYPE_POSITIVE = 2;

    public String mHeader = "";
    public String mDetails = "";
    private int mType = TYPE_POSITIVE;
    /**
     * Keeps this default only when the type is outside 0 to 2, since no branch then assigns a
     * resource color.
     */
    public int mColor = Color.GREEN;

    public LogMessage(String headermessage, String details, int type) {
        mHeader = headermessage;
        mDetails = details;
        mType = type;

        if (mType == TYPE_NEGATIVE)
            mColor = Meta.getContext().getResources().getColor(R.color.red_1);

        if (mType == TYPE_NEUTRAL)
            mColor = Meta.getContext().getResources().getColor(R.color.yellow_1);
        if (mType == TYPE_POSITIVE)
            mColor = Meta.getContext().getResources().getColor(R.color.green_1);
    }

    public Drawable getIcon() {
        // Unknown types fall back to the positive icon, so type 5, for example, shows button_okay.
        if (mType == TYPE_NEGATIVE) return Meta.getContext().getResources().getDrawable(R.drawable.button_cancel);
        else if (mType == TYPE_NEUTRAL) return Meta.getContext().getResources().getDrawable(R.drawable.ic_cancel_small);
        else if (mType == TYPE_POSITIVE) return Meta.getContext().getResources().getDrawable(R.drawable.button_okay);
        else return Meta.getContext().getResources().getDrawable(R.drawable.button_okay);
    }

    public int getmType() {
        return mType;
    }

    public void setmType(int mType) {
        this.mType = mType;
        if (mType == TYPE_NEGATIVE)
            mColor = Meta.getContext().getResources().getColor(R.color.red_1);
        if (mType == TYPE_NEUTRAL)
            mColor = Meta.getContext().getResources().getColor(R.color.yellow_1);
        if (mType == TYPE_POSITIVE)
            mColor = Meta.getContext().getResources().getColor(R.color.green_1);
    }
}
