/*
 * Clips everything the child views draw to a rounded rectangle that covers the whole layout, so
 * banner content shows rounded corners. The corner radius comes from the large corner-radius
 * dimension.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import androidx.annotation.Nullable;

import money.app.fastorder.R;

public class BannersMaskContainer extends RelativeLayout {
    public BannersMaskContainer(Context context) {
        super(context);
    }

    public BannersMaskContainer(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
    }

    public BannersMaskContainer(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The radius is read again on every draw, and the float dimension is cut down to whole
        // pixels before use.
        int cornerRadius = (int) getResources().getDimension(R.dimen.corner_radius_large);
        Path mask = new Path();
        RectF r = new RectF(0, 0, getWidth(), getHeight());
        mask.addRoundRect(r, cornerRadius, cornerRadius, Path.Direction.CW);
        // The clip is set before super.dispatchDraw, which is what makes the mask apply to the
        // children; a clip set after the children are drawn would not affect them.
        canvas.clipPath(mask);
        super.dispatchDraw(canvas);
    }
}
