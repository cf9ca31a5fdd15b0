/*
 * Country flags for the sign-in screens. The flags are SVG files and no SVG renderer is on the
 * build, so every flag shows the same plain placeholder (placeholder_flag); the chain the screens
 * call stays as it is.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.widget.ImageView;

import money.app.fastorder.R;

public class SVGLoader {

    private SVGLoader() { }

    public static SVGLoader with(Context context) {
        return new SVGLoader();
    }

    public void load(String flagFileName, ImageView imageView) {
        imageView.setImageResource(R.drawable.placeholder_flag);
    }
}
