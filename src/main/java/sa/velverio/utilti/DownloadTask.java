/*
 * Starts a download on a new thread as soon as the object is constructed. The body is written into
 * a ".part" file, which is renamed to the final name only after every byte is written. Any
 * failure, from creating the folder through the rename, is logged and the partial file removed.
 * Nothing is reported back to the caller.
 */
package sa.velverio.utilti;

import android.content.Context;
import android.os.Environment;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/**
 * Downloads a file on a background thread into external storage's "ap101files" folder, under the
 * URL's last path segment, where LegacyApp.openWeb looks for a local copy before going online.
 * The file appears only when complete.
 */
public class DownloadTask {

    private static final String TAG = "DownloadTask";

    public DownloadTask(Context context, final String url) {
        new Thread(new Runnable() {
            @Override
            public void run() {
                download(url);
            }
        }).start();
    }

    private static void download(String url) {
        File dir = new File(Environment.getExternalStorageDirectory(), "ap101files");
        // The name is everything after the last '/', e.g. ".../docs/a.pdf" gives "a.pdf".
        File target = new File(dir, url.substring(url.lastIndexOf('/') + 1));
        File part = new File(dir, target.getName() + ".part");
        HttpURLConnection connection = null;
        try {
            if (!dir.isDirectory() && !dir.mkdirs())
                throw new IllegalStateException("cannot create " + dir);
            connection = (HttpURLConnection) new URL(url).openConnection();
            connection.setConnectTimeout(15000);
            connection.setReadTimeout(30000);
            // Any status but 200 is treated as a failure and handled by the catch below.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IllegalStateException("HTTP " + connection.getResponseCode() + " for " + url);
            try (InputStream in = connection.getInputStream();
                 OutputStream out = new FileOutputStream(part)) {
                byte[] buffer = new byte[8192];
                int count;
                while ((count = in.read(buffer)) != -1)
                    out.write(buffer, 0, count);
            }
            // Renaming only after the stream is closed means the final name never shows a
            // half-written file.
            if (!part.renameTo(target))
                throw new IllegalStateException("cannot rename " + part);
        } catch (Exception e) {
            Log.e(TAG, "download failed: " + url, e);
            part.delete();
        } finally {
            if (connection != null)
                connection.disconnect();
        }
    }
}
