/*
 * Image view whose height is always set to three quarters of the width it measured, which gives a
 * 4:3 box.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

public class ProductDetailsImageView extends AppCompatImageView {
    public ProductDetailsImageView(Context context) {
        super(context);
    }

    public ProductDetailsImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public ProductDetailsImageView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Integer arithmetic: a 400px width gives a 300px height. Multiplying before dividing
        // keeps the fraction from being lost to early truncation.
        int calculatedHeight = (getMeasuredWidth() * 3) / 4;
        setMeasuredDimension(getMeasuredWidth(), calculatedHeight);
    }
}
