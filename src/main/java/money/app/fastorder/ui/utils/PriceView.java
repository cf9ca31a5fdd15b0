/*
 * Shows a money amount split across three text views: an optional sign, the integral part and the
 * decimal part, with the decimals drawn at three quarters of the main size. Setup inflates the
 * layout, applies color, sign visibility and a size preset from XML attributes, and builds a
 * two-decimal grouping formatter whose decimal separator comes from a string resource. setAmount
 * formats the amount, splits it at that separator and puts both halves into the text views.
 */
package money.app.fastorder.ui.utils;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.Nullable;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

import money.app.fastorder.R;

public class PriceView extends RelativeLayout {

    /**
     * Size presets chosen in XML by ordinal: 0 SMALL, 1 NORMAL, 2 LARGE, 3 EXTRA_LARGE.
     */
    public enum TextSize {
        SMALL,
        NORMAL,
        LARGE,
        EXTRA_LARGE
    }

    private TextView mTxtDollarSign;
    private TextView mTxtIntegralValue;
    private TextView mTxtDecimalValue;

    private DecimalFormat mDecimalFormat;
    /**
     * Text before and after the decimal separator, filled by createTextFromAmount and then read by
     * setAmount.
     */
    private String mIntegralValue;
    private String mDecimalValue;
    private float mAmount;
    /**
     * First character of the separator string resource. The formatter uses it and the splitting
     * step uses it too, so the formatted output and the split always agree.
     */
    private char mDecimalSeparator;

    public PriceView(Context context) {
        super(context);
        setupViews(context, null, 0, 0);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        setupViews(context, attrs, 0, 0);
    }

    public PriceView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        setupViews(context, attrs, defStyleAttr, 0);
    }

    public PriceView(
        Context context,
        @Nullable AttributeSet attrs,
        int defStyleAttr,
        int defStyleRes
    ) {
        super(context, attrs, defStyleAttr, defStyleRes);
        setupViews(context, attrs, defStyleAttr, defStyleRes);
    }

    private void setupViews(Context context, @Nullable AttributeSet attrs, int defStyleAttr,
                            int defStyleRes) {
        inflate(context, R.layout.view_price, this);

        mTxtDollarSign = findViewById(R.id.txt_sign);
        mTxtIntegralValue = findViewById(R.id.txt_integer);
        mTxtDecimalValue = findViewById(R.id.txt_decimal);

        // Without attrs, the layout's own colors, sizes and sign visibility stay as they were
        // inflated.
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.PriceView,
                defStyleAttr, defStyleRes);

            // index 0: show sign, index 1: text size preset, index 2: text color
            int color = a.getColor(R.styleable.PriceView_priceTextColor,
                getContext().getResources().getColor(android.R.color.black));
            // Color defaults to black when the attribute is absent, and all three text views share
            // it.
            mTxtIntegralValue.setTextColor(color);
            mTxtDecimalValue.setTextColor(color);
            mTxtDollarSign.setTextColor(color);

            boolean showDollarSign = a.getBoolean(R.styleable.PriceView_priceShowSign, false);
            // The sign is hidden unless the attribute is true.
            mTxtDollarSign.setVisibility(showDollarSign ? VISIBLE : GONE);

            // The stored integer indexes TextSize.values() directly, so it must lie in 0..3; when
            // absent it defaults to NORMAL.
            TextSize textSize = TextSize.values()[a.getInteger(R.styleable.PriceView_priceSize,
                TextSize.NORMAL.ordinal())];
            // Starts at the normal size; the switch then replaces it with the value for the chosen
            // preset.
            float pixelSize = getResources().getDimension(R.dimen.text_size_price_normal);
            switch (textSize) {
                case SMALL:
                    pixelSize = getResources().getDimension(R.dimen.text_size_price_small);
                    break;
                case NORMAL:
                    pixelSize = getResources().getDimension(R.dimen.text_size_price_normal);
                    break;
                case LARGE:
                    pixelSize = getResources().getDimension(R.dimen.text_size_price_large);
                    break;
                case EXTRA_LARGE:
                    pixelSize =
                        getResources().getDimension(R.dimen.text_size_price_extra_large);
                    break;
            }

            mTxtDollarSign.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
            mTxtIntegralValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize);
            // Decimals render smaller: for example, a 20px preset gives 15px decimals.
            mTxtDecimalValue.setTextSize(TypedValue.COMPLEX_UNIT_PX, pixelSize * 0.75f);
            a.recycle();
        }

        // The pattern groups thousands and always prints exactly two decimals. For example, 1234.5
        // becomes 1,234 then the resource separator then 50, with the grouping mark taken from the
        // locale.
        mDecimalFormat = new DecimalFormat("###,##0.00");
        // Grouping symbols follow the default locale; only the decimal separator is replaced.
        DecimalFormatSymbols symbols = new DecimalFormatSymbols(Locale.getDefault());
        mDecimalSeparator =
            context.getString(R.string.default_decimal_separator).charAt(0);
        symbols.setDecimalSeparator(mDecimalSeparator);
        mDecimalFormat.setDecimalFormatSymbols(symbols);
    }

    public void setAmount(float amount) {
        mAmount = amount;
        createTextFromAmount();
        // A negative amount hides the sign whatever the XML setting, while the minus stays in the
        // integral text from the formatter. Nothing here makes the sign visible again for a later
        // non-negative amount.
        if (mAmount < 0) {
            mTxtDollarSign.setVisibility(GONE);
        }
        mTxtIntegralValue.setText(mIntegralValue);
        mTxtDecimalValue.setText(mDecimalValue);
        // Text widths change with the amount, so a new layout pass is requested.
        requestLayout();
    }

    private void createTextFromAmount() {
        String formattedValue = mDecimalFormat.format(mAmount);
        // lastIndexOf finds the decimal separator that comes after any grouping marks. For
        // example, with a dot separator, 1,234.50 splits into 1,234 and 50.
        int position = formattedValue.lastIndexOf(mDecimalSeparator);
        if (position > -1) {
            mIntegralValue = formattedValue.substring(0, position);
            mDecimalValue = formattedValue.substring(position + 1);
        } else {
            mIntegralValue = formattedValue;
            mDecimalValue = "";
        }
    }
}
