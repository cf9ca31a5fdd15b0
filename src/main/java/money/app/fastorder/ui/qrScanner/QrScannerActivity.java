package money.app.fastorder.ui.qrScanner;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.PlanarYUVLuminanceSource;
import com.google.zxing.ReaderException;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import java.io.IOException;

import money.app.fastorder.FastOrderApp;
import money.app.fastorder.R;
import money.app.fastorder.ui.base.BaseActivity;

/**
 * Reads the QR code on a venue's table and hands its text back to the dine-in tab under "qrData",
 * with RESULT_CANCELED, the result that tab reads for this request. The back camera's preview
 * shows in the screen's SurfaceView, and each of its frames goes to onPreviewFrame.
 */
@SuppressWarnings("deprecation")
public class QrScannerActivity extends BaseActivity implements Camera.PreviewCallback, SurfaceHolder.Callback {

    public static final int REQUEST_SCAN_QR = 4582;
    private static final int REQUEST_CODE_CAMERA_PERMISSION = 4583;

    private static final String EXTRA_QR_DATA = "qrData";

    private Camera mCamera;
    private Camera.Size mPreviewSize;
    private SurfaceHolder mPreviewHolder;

    public static void startActivityForResult(Activity activity) {
        activity.startActivityForResult(new Intent(activity, QrScannerActivity.class), REQUEST_SCAN_QR);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        FastOrderApp.component().inject(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_qr_scanner);
        ((SurfaceView) findViewById(R.id.camera_preview)).getHolder().addCallback(this);
        // The permission dialog pauses this screen; onResume opens the camera once it is granted.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED) {
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CODE_CAMERA_PERMISSION);
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) == PackageManager.PERMISSION_GRANTED) {
            mCamera = Camera.open();
            // Read once: the preview size stays while the camera is open, and frames come many a second.
            mPreviewSize = mCamera.getParameters().getPreviewSize();
            mCamera.setPreviewCallback(this);
            startPreview();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (mCamera != null) {
            mCamera.setPreviewCallback(null);
            mCamera.stopPreview();
            mCamera.release();
            mCamera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder holder) {
        mPreviewHolder = holder;
        startPreview();
    }

    @Override
    public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder holder) {
        mPreviewHolder = null;
    }

    /** The preview starts once both the camera and the surface it shows on are there. */
    private void startPreview() {
        if (mCamera == null || mPreviewHolder == null) return;
        try {
            mCamera.setPreviewDisplay(mPreviewHolder);
            mCamera.startPreview();
        } catch (IOException e) {
            // The surface went away; the next surfaceCreated starts the preview again.
        }
    }

    /**
     * Decodes one preview frame (NV21 at the camera's preview size; its first plane is the
     * luminance) with ZXing. A frame with a QR code closes the screen with its text; a frame
     * without one is passed over and the next is tried.
     */
    @Override
    public void onPreviewFrame(byte[] frame, Camera camera) {
        String qrData;
        try {
            qrData = new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(new PlanarYUVLuminanceSource(
                    frame, mPreviewSize.width, mPreviewSize.height, 0, 0, mPreviewSize.width, mPreviewSize.height, false)))).getText();
        } catch (ReaderException e) {
            return;
        }

        Intent data = new Intent();
        data.putExtra(EXTRA_QR_DATA, qrData);
        setResult(RESULT_CANCELED, data);
        finish();
    }
}
