/*
 * Full-screen loading indicator that inflates a layout holding a graphic and a message text. Only
 * when XML attributes are present does it fill the graphic from a vector drawable resource and the
 * message from a string attribute. setMessage replaces the message text later, at runtime.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.vectordrawable.graphics.drawable.VectorDrawableCompat;

import money.app.fastorder.R;

public class LoadingView extends LinearLayout {

    /**
     * Message text view, looked up once during setup and reused by setMessage.
     */
    private TextView mTxtMessage;

    public LoadingView(Context context) {
        super(context);
        setupViews(context, null, 0, 0);
    }

    public LoadingView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs, 0, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs, defStyleAttr, 0);
    }

    public LoadingView(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        inflate(context, R.layout.view_loading_fullscreen, this);
        mTxtMessage = findViewById(R.id.txt_loading_message);
        // Views built in code get no attrs, so they keep whatever graphic and text the inflated
        // layout defines.
        if (context != null && attrs != null) {
            ImageView imgGraphic = findViewById(R.id.img_loading_graphic);

            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LoadingView,
                defStyleAttr, defStyleRes);

            // index 0: graphic source, index 1: message
            int resourceId = a.getResourceId(R.styleable.LoadingView_loadingGraphic, 0);
            // A resource id of 0 means the attribute was not set, so the layout's own graphic
            // stays.
            if (resourceId != 0) {
                Drawable avd = VectorDrawableCompat.create(getContext().getResources(),
                    resourceId,
                    null);
                imgGraphic.setImageDrawable(avd);
            }

            // A missing message attribute gives null, which TextView shows as empty text.
            String message = a.getString(R.styleable.LoadingView_loadingMessage);
            mTxtMessage.setText(message);
            // The styled-attribute array must be recycled once it has been read, and not used
            // after that.
            a.recycle();
        }
    }

    public void setMessage(String message){
        mTxtMessage.setText(message);
    }
}
