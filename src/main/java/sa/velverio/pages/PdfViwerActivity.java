/*
 * Downloads the PDF named in the "data" extra into the cache and renders every page to a bitmap
 * with PdfRenderer. The bitmaps are then stacked as image views. Download and rendering run on a
 * background thread. Results and errors return through runOnUiThread, because views may only be
 * touched on the main thread. Any IOException shows a toast and closes the screen.
 */
package sa.velverio.pages;

import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.pdf.PdfRenderer;
import android.os.Bundle;
import android.os.ParcelFileDescriptor;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.R;

/**
 * Downloads the PDF whose URL comes in "data" and shows its pages one under the other.
 */
public class PdfViwerActivity extends BaseLegacyActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_pdf_viwer);
        setSupportActionBar(findViewById(R.id.toolbar));
        String url = getIntent().getStringExtra("data");
        // The title is the last path segment, so ".../files/guide.pdf" gives "guide.pdf". A URL
        // with no slash is shown whole.
        setTitle(url.substring(url.lastIndexOf('/') + 1));
        // Read here on the main thread and captured, so the worker thread does not query resources
        // itself.
        int width = getResources().getDisplayMetrics().widthPixels;
        new Thread(() -> {
            try {
                List<Bitmap> pages = render(download(url), width);
                runOnUiThread(() -> showPages(pages));
            } catch (IOException e) {
                runOnUiThread(() -> {
                    Toast.makeText(this, R.string.no_data, Toast.LENGTH_LONG).show();
                    finish();
                });
            }
        }).start();
    }

    private File download(String url) throws IOException {
        // Always the same cache file, so each download overwrites the previous one.
        File file = new File(getCacheDir(), "viewer.pdf");
        try (InputStream in = new URL(url).openStream(); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        }
        return file;
    }

    /** Each page drawn at the screen's width. */
    private static List<Bitmap> render(File file, int width) throws IOException {
        List<Bitmap> pages = new ArrayList<>();
        try (ParcelFileDescriptor fd = ParcelFileDescriptor.open(file, ParcelFileDescriptor.MODE_READ_ONLY);
             PdfRenderer renderer = new PdfRenderer(fd)) {
            for (int i = 0; i < renderer.getPageCount(); i++) {
                // The renderer allows only one open page at a time, so try-with-resources closes
                // each page before the next opens.
                try (PdfRenderer.Page page = renderer.openPage(i)) {
                    // The height keeps the page's aspect ratio using integer division. A 612 x 792
                    // page at width 1080 gives 1080 * 792 / 612 = 1397 pixels.
                    Bitmap bitmap = Bitmap.createBitmap(width, width * page.getHeight() / page.getWidth(), Bitmap.Config.ARGB_8888);
                    // The renderer draws onto the bitmap's existing content, so the white fill
                    // gives each page an opaque background.
                    bitmap.eraseColor(Color.WHITE);
                    page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY);
                    pages.add(bitmap);
                }
            }
        }
        return pages;
    }

    private void showPages(List<Bitmap> pages) {
        // Runs on the main thread after all pages are rendered, so the spinner stays until the
        // whole document is ready.
        findViewById(R.id.pb_loading).setVisibility(View.GONE);
        LinearLayout layout = findViewById(R.id.layout_pages);
        for (Bitmap page : pages) {
            ImageView image = new ImageView(this);
            image.setAdjustViewBounds(true);
            image.setImageBitmap(page);
            layout.addView(image);
        }
    }
}
