/*
 * Swaps a container's visible content for a warning panel and back. A caller builds the panel with
 * a create overload, may restyle it with the chainable setActionText and setDrawable, then calls
 * show. The panel leaves on its action button, or when another panel is shown in the same
 * container. show and dismiss share mHiddenViews, the children this panel turned GONE, so only
 * those are made visible again and children hidden beforehand stay hidden.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.StringRes;

import java.util.ArrayList;
import java.util.List;

import money.app.fastorder.R;

/**
 * An error panel (graphic, message and an action, "retry" by default) shown in place of a
 * container's content. show() hides the container's visible children and adds the panel; the
 * action removes the panel, gives the children back their visibility, then calls the listener.
 */
public class WarningView extends LinearLayout {

    public interface OnRetryListener {
        void onRetryPressed();
    }

    private final ViewGroup mContainer;
    private final ImageView mImgGraphic;
    private final Button mBtnAction;
    /**
     * Filled by show and emptied by dismiss; it holds only the children that were VISIBLE when
     * this panel was shown.
     */
    private final List<View> mHiddenViews = new ArrayList<>();

    public WarningView(Context context, String message, ViewGroup container,
                       final OnRetryListener onRetryListener) {
        super(context);
        mContainer = container;
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);
        inflate(context, R.layout.view_warning, this);

        ((TextView) findViewById(R.id.txt_warning_message)).setText(message);
        mImgGraphic = findViewById(R.id.img_warning_graphic);
        mBtnAction = findViewById(R.id.btn_warning_action);
        mBtnAction.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing before the callback means a retry starts with the content back on
                // screen, and a listener that shows a new warning finds this one already gone.
                dismiss();
                if (onRetryListener != null) onRetryListener.onRetryPressed();
            }
        });
    }

    public static WarningView create(Context context, @StringRes int messageRes,
                                     ViewGroup container, OnRetryListener onRetryListener) {
        return new WarningView(context, context.getString(messageRes), container, onRetryListener);
    }

    public static WarningView create(Context context, String message, ViewGroup container,
                                     OnRetryListener onRetryListener) {
        return new WarningView(context, message, container, onRetryListener);
    }

    public WarningView setActionText(@StringRes int textRes) {
        mBtnAction.setText(textRes);
        return this;
    }

    public WarningView setDrawable(Drawable drawable) {
        mImgGraphic.setImageDrawable(drawable);
        return this;
    }

    /**
     * A warning already shown in the same container gives way to this one.
     */
    public void show() {
        // Walks backwards because dismiss removes a panel, which shifts later indices. Dismissing
        // first also makes the earlier panel restore its hidden children, which the next loop
        // hides again and records for this panel.
        for (int i = mContainer.getChildCount() - 1; i >= 0; i--) {
            if (mContainer.getChildAt(i) instanceof WarningView) {
                ((WarningView) mContainer.getChildAt(i)).dismiss();
            }
        }
        for (int i = 0; i < mContainer.getChildCount(); i++) {
            View child = mContainer.getChildAt(i);
            if (child.getVisibility() == VISIBLE) {
                mHiddenViews.add(child);
                child.setVisibility(GONE);
            }
        }
        // The panel is added after the hiding loop, so it never lands in mHiddenViews;
        // MATCH_PARENT lets it fill the container.
        mContainer.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
            ViewGroup.LayoutParams.MATCH_PARENT));
        mContainer.setVisibility(VISIBLE);
    }

    private void dismiss() {
        mContainer.removeView(this);
        for (View view : mHiddenViews) {
            view.setVisibility(VISIBLE);
        }
        mHiddenViews.clear();
    }
}
