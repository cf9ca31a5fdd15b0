/*
 * A LinearLayout that inflates an image carousel into itself and keeps its height at seven
 * sixteenths of its measured width. Every constructor runs the same inflation, so the view works
 * whether it is built from XML or from code. Callers fill it by passing a list of image strings to
 * setCarouselItems.
 */
package money.app.fastorder.ui.promoBanner;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.R;

import org.imaginativeworld.whynotimagecarousel.ImageCarousel;
import org.imaginativeworld.whynotimagecarousel.model.CarouselItem;

public class ViewPromoBanner extends LinearLayout {
    private ImageCarousel mImageCarousel;

    public ViewPromoBanner(Context context) {
        super(context);
        setupViews(context, null, 0, 0);
    }

    public ViewPromoBanner(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs, 0, 0);
    }

    public ViewPromoBanner(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs, defStyleAttr, 0);
    }

    public ViewPromoBanner(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupViews(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        // Inflating with this view as the root attaches the layout's views under this
        // LinearLayout, so the carousel is then found among its own children.
        inflate(context, R.layout.view_promo_banner, this);

        mImageCarousel = findViewById(R.id.img_carousel);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        int width = getMeasuredWidth();
        // Integer division truncates: a width of 1080 px gives 7 * 1080 = 7560, and 7560 / 16 =
        // 472 px.
        int height = 7 * width / 16;

        // The carousel takes the banner's height, and the children are measured again at it in
        // this same pass, which also sets the banner's own size.
        mImageCarousel.getLayoutParams().height = height;
        super.onMeasure(widthMeasureSpec, MeasureSpec.makeMeasureSpec(height, MeasureSpec.EXACTLY));
    }

    public void setCarouselItems(List<String> carouselImagesList) {
        List<CarouselItem> carouselItemList = new ArrayList<>();

        // Each string becomes one CarouselItem, in list order; an empty list gives the carousel no
        // items.
        for (String carouselImage : carouselImagesList) {
            carouselItemList.add(new CarouselItem(carouselImage));
        }

        // The whole list goes to the carousel in a single call.
        mImageCarousel.setData(carouselItemList);
    }
}
