/*
 * Runs the broadcaster side of a live stream. A SurfaceView shows the camera preview, and the
 * button asks the server to toggle the company's live flag. The camera opens only when the preview
 * surface exists and the camera permission is granted. surfaceCreated and the permission result
 * both call openCamera, so whichever comes last starts the preview; surfaceDestroyed releases it.
 * The live field changes only after the server accepts a change, so the button and status text
 * follow the server's answer.
 */
package sa.velverio.pages;

import android.Manifest;
import android.content.pm.PackageManager;
import android.hardware.Camera;
import android.os.Bundle;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import androidx.core.app.ActivityCompat;
import androidx.core.content.ContextCompat;

import java.io.IOException;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.BaseLegacyActivity;
import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.api.response.CodeResponse;

/**
 * Broadcasting from the camera: shows the camera preview, and the button starts / stops the
 * company's live stream on the streaming host (SetLive), which StreamPlayerActivity then plays.
 */
public class StreamActivity extends BaseLegacyActivity implements SurfaceHolder.Callback {

    /**
     * Checked in onRequestPermissionsResult so results of other requests are ignored.
     */
    private static final int REQUEST_CAMERA = 11;

    private Camera camera;
    private SurfaceHolder holder;
    /**
     * This screen's copy of the server's live flag; it is flipped only in the success callback.
     */
    private boolean live;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_stream);
        setSupportActionBar(findViewById(R.id.toolbar));
        setTitle(R.string.start_stream);
        ((SurfaceView) findViewById(R.id.surface_camera)).getHolder().addCallback(this);
        Button button = findViewById(R.id.btn_live);
        TextView status = findViewById(R.id.tv_status);
        // Sends the opposite of the current state: when live is false, the request asks for true.
        // A failure leaves live, the button and the status unchanged.
        button.setOnClickListener(v -> PagesService.create(PagesService.class).setLive(LegacyApp.getToken(this), !live,
                new Callback<CodeResponse>() {
                    @Override
                    public void success(CodeResponse codeResponse, Response r) {
                        // Toggling rather than assigning means the flag follows each accepted
                        // request in turn.
                        live = !live;
                        button.setText(live ? R.string.screens_stop : R.string.start_stream);
                        status.setText(live ? R.string.screens_live : R.string.screens_offline);
                    }

                    @Override
                    public void failure(RetrofitError error) {
                        Toast.makeText(StreamActivity.this, R.string.screens_not_sent, Toast.LENGTH_LONG).show();
                    }
                }));
        // When the permission is already granted no request is made, and surfaceCreated alone
        // opens the camera.
        if (ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CAMERA}, REQUEST_CAMERA);
    }

    /** The broadcast ends with the screen. */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        // If still live, the same button path sends a request to switch the stream off.
        if (live)
            findViewById(R.id.btn_live).performClick();
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
        if (requestCode != REQUEST_CAMERA)
            return;
        // An empty result or a denial closes the screen, since there is nothing to preview.
        if (grantResults.length > 0 && grantResults[0] == PackageManager.PERMISSION_GRANTED)
            openCamera();
        else
            finish();
    }

    /** Starts the preview once both the surface and the permission are there. */
    private void openCamera() {
        // The early return lets both triggers call this method. A call after the camera is open
        // does nothing, and a call before the surface or permission is ready leaves the work to
        // the other event.
        if (camera != null || holder == null
                || ContextCompat.checkSelfPermission(this, Manifest.permission.CAMERA) != PackageManager.PERMISSION_GRANTED)
            return;
        try {
            camera = Camera.open();
            camera.setPreviewDisplay(holder);
            camera.startPreview();
        } catch (IOException | RuntimeException e) {
            finish();
        }
    }

    private void closeCamera() {
        // Stops the preview before releasing, and clears the field so openCamera can open the
        // camera again when a new surface arrives.
        if (camera != null) {
            camera.stopPreview();
            camera.release();
            camera = null;
        }
    }

    @Override
    public void surfaceCreated(SurfaceHolder surfaceHolder) {
        holder = surfaceHolder;
        openCamera();
    }

    @Override
    public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {
    }

    @Override
    public void surfaceDestroyed(SurfaceHolder surfaceHolder) {
        // Cleared so that openCamera will not use a surface that is going away.
        holder = null;
        closeCamera();
    }
}
