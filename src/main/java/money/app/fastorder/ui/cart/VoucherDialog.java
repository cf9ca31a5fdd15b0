/*
 * Lets the user type a voucher code, checks it with the promotion manager on a worker thread, and
 * hands an accepted voucher back through VoucherCodeListener. A click disables the button and
 * shows the spinner. The result is posted back to the main looper. Success passes the voucher to
 * the listener and dismisses the dialog. Any exception shows the invalid-code text and re-enables
 * the button, and typing again hides that text. The injected managers stay null until onCreate has
 * run.
 */
package money.app.fastorder.ui.cart;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ProgressBar;
import android.widget.TextView;

import javax.inject.Inject;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.analytics.FOAnalytics;
import money.app.fastorder.analytics.FOCrashlytics;
import money.app.fastorder.bll.PromotionManager;
import money.app.fastorder.data.model.Account;
import money.app.fastorder.data.model.Venue;
import money.app.fastorder.data.model.Voucher;

public class VoucherDialog extends Dialog {

    /**
     * Filled by the application component in onCreate, so it is null until the dialog is first
     * created.
     */
    @Inject
    PromotionManager mPromotionManager;
    @Inject
    FOAnalytics mFOAnalytics;
    private View mRootView;
    private EditText mEdtVoucherCode;
    private Button mBtnValidateVoucher;
    private TextView mTxtInvalidVoucher;
    private Venue mVenue;
    private Account mAccount;
    private Context mContext;
    private ProgressBar mProgressBar;
    private VoucherCodeListener mVoucherCodeListener;

    /**
     * Venue and account are kept only to be passed to the voucher check; the context is kept to
     * reach the main looper from the worker thread.
     */
    public VoucherDialog(Context context, Venue venue, Account account, VoucherCodeListener voucherCodeListener) {
        super(context, R.style.FOCustomDialog);
        mContext = context;
        mVenue = venue;
        mAccount = account;
        mVoucherCodeListener = voucherCodeListener;
    }

    @Override
    protected void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        // Injection must come before setupViews, because a click ends in validateCode, which needs
        // mPromotionManager.
        FastOrderApp.component().inject(this);
        // The layout is inflated with no parent and kept in mRootView, so setupViews can look its
        // views up there.
        setContentView(mRootView = LayoutInflater.from(getContext()).inflate(R.layout.dialog_voucher_code, null));
        setupViews();
    }

    private void setupViews() {
        mEdtVoucherCode = mRootView.findViewById(R.id.edt_voucher_code);
        mBtnValidateVoucher = mRootView.findViewById(R.id.btn_validate_voucher);
        mTxtInvalidVoucher = mRootView.findViewById(R.id.txt_invalid_voucher);
        mProgressBar = mRootView.findViewById(R.id.loading_spinner);

        mEdtVoucherCode.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Any edit hides an earlier rejection, so the message never refers to a code the
                // user has since changed.
                mTxtInvalidVoucher.setVisibility(View.INVISIBLE);
            }
        });

        mBtnValidateVoucher.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The button stays disabled until the error path re-enables it, so a second tap
                // cannot start a parallel check while one is pending.
                mBtnValidateVoucher.setEnabled(false);
                mProgressBar.setVisibility(View.VISIBLE);
                mTxtInvalidVoucher.setVisibility(View.INVISIBLE);
                validateCode(mEdtVoucherCode.getText().toString());
            }
        });
    }

    private void validateCode(String code) {
        // The voucher check is blocking work, so it runs on a plain new thread; one thread is
        // created per click.
        new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    Voucher voucher = mPromotionManager.validateVoucherCode(code, mVenue, mAccount);
                    onVoucherValidated(voucher);
                } catch (Exception e) {
                    FOCrashlytics.logException(e);
                    onErrorOccurred();
                }
            }
        }).start();
    }

    private void onVoucherValidated(final Voucher voucher) {
        // The listener and dismiss must run on the UI thread, so the result is posted to the main
        // looper of the stored context.
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                // The dialog is dismissed only when a listener exists, so the voucher is always
                // delivered before the dialog closes.
                if (mVoucherCodeListener != null) {
                    mVoucherCodeListener.onVoucherCodeValidated(voucher);
                    dismiss();
                }
            }
        });
    }

    private void onInvalidVoucher() {
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                mTxtInvalidVoucher.setVisibility(View.VISIBLE);
                mBtnValidateVoucher.setEnabled(true);
            }
        });
    }

    /**
     * Undoes the click state: hides the spinner, shows the invalid text and re-enables the button
     * so the user can try another code.
     */
    private void onErrorOccurred() {
        new Handler(mContext.getMainLooper()).post(new Runnable() {
            @Override
            public void run() {
                mProgressBar.setVisibility(View.INVISIBLE);
                mTxtInvalidVoucher.setVisibility(View.VISIBLE);
                mBtnValidateVoucher.setEnabled(true);
            }
        });
    }

    public interface VoucherCodeListener {
        void onVoucherCodeValidated(Voucher voucher);
    }
}
