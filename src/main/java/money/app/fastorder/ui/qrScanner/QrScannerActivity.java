package money.app.fastorder.ui.qrScanner;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.ui.base.BaseActivity;

/**
 * Reads the QR code on a venue's table and hands its text back to the dine-in tab under "qrData",
 * with RESULT_CANCELED, the result that tab reads for this request. The camera is a device: each of
 * its frames goes to onCameraFrame (under Robolectric, a run or a test hands the frames in).
 */
public class QrScannerActivity extends BaseActivity {

    public static final int REQUEST_SCAN_QR = 4582;

    private static final String EXTRA_QR_DATA = "qrData";

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QrScannerActivity.class), REQUEST_SCAN_QR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
    }

    /**
     * Decodes one camera frame with ZXing. A frame with a QR code closes the screen with its text.
     *
     * @return the code's text, or null when the frame shows none (the next frame is tried)
     */
    public String onCameraFrame(Bitmap frame) {
        int width = frame.getWidth();
        int height = frame.getHeight();
        int[] pixels = new int[width * height];
        frame.getPixels(pixels, 0, width, 0, 0, width, height);

        String qrData;
        try {
            qrData = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                    new RGBLuminanceSource(width, height, pixels)))).getText();
        } catch (ReaderException e) {
            return null;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_QR_DATA, qrData);
        setResult(RESULT_CANCELED, data);
        finish();
        return qrData;
    }
}
