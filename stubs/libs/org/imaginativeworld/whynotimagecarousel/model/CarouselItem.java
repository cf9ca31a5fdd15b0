/*
 * Stand-in for the WhyNot image carousel's item (the library isn't served): one image, by its URL.
 */
package org.imaginativeworld.whynotimagecarousel.model;

public class CarouselItem {

    private final String mImageUrl;

    public CarouselItem(String imageUrl) {
        mImageUrl = imageUrl;
    }

    public String getImageUrl() {
        return mImageUrl;
    }
}
