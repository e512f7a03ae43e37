/*
 * Draws the signed-in user's id as a QR code. The id is shown as text and also encoded with ZXing
 * into a square bitmap three quarters of the screen width. If encoding fails, the screen closes.
 */
package sa.velverio.pages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.WriterException;
import com.google.zxing.common.BitMatrix;
import com.google.zxing.qrcode.QRCodeWriter;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;
import sa.velverio.hmlaty.core.SessionManager;

/**
 * The signed-in user's QR code: the user id, which QrScannerActivity sends as qrId.
 */
public class GenerateQRActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_generate_qr);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.screens_my_qr);
        String qrId = String.valueOf(SessionManager.getUserId());
        ((TextView) findViewById(R.id.tv_title)).setText(qrId);
        // For example, a 1080-pixel-wide screen gives 1080 * 3 / 4 = 810 pixels per side.
        int size = getResources().getDisplayMetrics().widthPixels * 3 / 4;
        try {
            ((ImageView) findViewById(R.id.iv_qr)).setImageBitmap(qrBitmap(qrId, size));
        } catch (WriterException e) {
            finish();
        }
    }

    private static Bitmap qrBitmap(String text, int size) throws WriterException {
        // The matrix's own width and height are read back below instead of assuming the requested
        // size.
        BitMatrix matrix = new QRCodeWriter().encode(text, BarcodeFormat.QR_CODE, size, size);
        int width = matrix.getWidth();
        int height = matrix.getHeight();
        int[] pixels = new int[width * height];
        for (int y = 0; y < height; y++)
            for (int x = 0; x < width; x++)
                pixels[y * width + x] = matrix.get(x, y) ? Color.BLACK : Color.WHITE;
        return Bitmap.createBitmap(pixels, width, height, Bitmap.Config.ARGB_8888);
    }
}
