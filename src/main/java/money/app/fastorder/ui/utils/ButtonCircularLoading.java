package money.app.fastorder.ui.utils;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import androidx.annotation.NonNull;
import androidx.swiperefreshlayout.widget.CircularProgressDrawable;

import com.google.android.material.button.MaterialButton;

/**
 * A button that turns into a spinner while its action runs (startAnimation), back into the
 * button (stopAnimation), or shows a check mark for a moment and then calls back
 * (displaySuccess).
 */
public class ButtonCircularLoading extends MaterialButton {

    /**
     * Called when the success display ends.
     */
    public interface LoadingListener {
        void onSuccessAnimationEnd();
    }

    /**
     * The same callback under the name some screens use; a lambda or method reference passed to
     * displaySuccess is a LoadingListener.
     */
    public interface OnSuccessListener extends LoadingListener {
        void onSuccessFinish();

        @Override
        default void onSuccessAnimationEnd() {
            onSuccessFinish();
        }
    }

    private static final long SUCCESS_DISPLAY_MS = 800;

    private CircularProgressDrawable mSpinner;
    private final Paint mCheckPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private final Path mCheckPath = new Path();
    private CharSequence mIdleText;
    private boolean mLoading;
    private boolean mSuccess;
    private Runnable mPendingSuccess;

    public ButtonCircularLoading(Context context) {
        super(context);
        setupViews(context);
    }

    public ButtonCircularLoading(Context context, AttributeSet attrs) {
        super(context, attrs);
        setupViews(context);
    }

    public ButtonCircularLoading(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context);
    }

    private void setupViews(Context context) {
        mSpinner = new CircularProgressDrawable(context);
        mSpinner.setStyle(CircularProgressDrawable.DEFAULT);
        mSpinner.setCallback(this);
        mCheckPaint.setStyle(Paint.Style.STROKE);
        mCheckPaint.setStrokeCap(Paint.Cap.ROUND);
        mCheckPaint.setStrokeWidth(3 * getResources().getDisplayMetrics().density);
    }

    /**
     * Hides the text and spins until stopAnimation or displaySuccess; taps are ignored meanwhile.
     */
    public void startAnimation() {
        if (!mLoading && !mSuccess) {
            mIdleText = getText();
        }
        mLoading = true;
        mSuccess = false;
        setText(null);
        setClickable(false);
        mSpinner.setColorSchemeColors(getCurrentTextColor());
        mSpinner.start();
    }

    /**
     * Back to the plain button. A success callback already pending still comes.
     */
    public void stopAnimation() {
        if (!mLoading && !mSuccess) {
            return;
        }
        mLoading = false;
        mSuccess = false;
        mSpinner.stop();
        setText(mIdleText);
        setClickable(true);
        invalidate();
    }

    public void displaySuccess(final LoadingListener listener) {
        if (!mLoading && !mSuccess) {
            mIdleText = getText();
        }
        mLoading = false;
        mSuccess = true;
        mSpinner.stop();
        setText(null);
        setClickable(false);
        invalidate();
        removeCallbacks(mPendingSuccess);
        mPendingSuccess = new Runnable() {
            @Override
            public void run() {
                mPendingSuccess = null;
                listener.onSuccessAnimationEnd();
            }
        };
        postDelayed(mPendingSuccess, SUCCESS_DISPLAY_MS);
    }

    /**
     * Stops the spinner and drops a pending success callback; for the screen's onDestroy.
     */
    public void dispose() {
        mSpinner.stop();
        removeCallbacks(mPendingSuccess);
        mPendingSuccess = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (mLoading) {
            mSpinner.setBounds(0, 0, getWidth(), getHeight());
            mSpinner.draw(canvas);
        } else if (mSuccess) {
            float size = getHeight() / 4f;
            float x = getWidth() / 2f;
            float y = getHeight() / 2f;
            mCheckPath.reset();
            mCheckPath.moveTo(x - size, y);
            mCheckPath.lineTo(x - size / 3, y + size * 2 / 3);
            mCheckPath.lineTo(x + size, y - size * 2 / 3);
            mCheckPaint.setColor(getCurrentTextColor());
            canvas.drawPath(mCheckPath, mCheckPaint);
        }
    }

    @Override
    protected boolean verifyDrawable(@NonNull Drawable who) {
        return who == mSpinner || super.verifyDrawable(who);
    }
}
