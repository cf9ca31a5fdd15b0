/*
 * Rounds an image view's corners by clipping the canvas before the image is drawn; the radius
 * comes from the corner_radius_large dimension.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Path;
import android.graphics.RectF;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import money.app.fastorder.R;

/**
 * Image view whose content is clipped to a rounded rectangle the size of the view.
 */
public class ImageViewRoundedCorners extends AppCompatImageView {
    public ImageViewRoundedCorners(Context context) {
        super(context);
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ImageViewRoundedCorners(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onDraw(Canvas canvas) {
        float cornerRadius = getResources().getDimension(R.dimen.corner_radius_large);
        Path mask = new Path();
        mask.addRoundRect(new RectF(0, 0, getWidth(), getHeight()), cornerRadius, cornerRadius,
            Path.Direction.CW);
        // The clip has to come before super.onDraw. The path is rebuilt on every draw, so it
        // follows the view's current size.
        canvas.clipPath(mask);
        super.onDraw(canvas);
    }
}
