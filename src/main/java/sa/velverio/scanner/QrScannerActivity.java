/*
 * Runs a full-screen QR scanner that records a reason for each scan. On the first resume it
 * fetches the reason list and shows a dialog. The user picks a listed reason or types one under
 * the appended "other" entry, and submitting starts the camera. Each decoded text goes to the
 * server with that reason, and the reply shows a valid or invalid dialog; the invalid one also
 * plays a sound. Closing a result dialog resumes the preview. If the reason fetch fails, the toast
 * is shown and the activity finishes.
 */
package sa.velverio.scanner;

import android.app.Activity;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.afollestad.materialdialogs.MaterialDialog;
import com.blankj.utilcode.util.StringUtils;
import com.google.zxing.Result;
import com.kaopiz.kprogresshud.KProgressHUD;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import libs.mjn.prettydialog.PrettyDialog;

import me.dm7.barcodescanner.zxing.ZXingScannerView;

import retrofit.Callback;
import retrofit.RetrofitError;
import retrofit.client.Response;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.adapter.QrReasonsAdapter;
import sa.velverio.api.response.CodeResponse;
import sa.velverio.api.response.QrReasonResponse;
import sa.velverio.cach.Keys;
import sa.velverio.utilti.Fonts;
import sa.velverio.utilti.RvDividerItemDecoration;

public class QrScannerActivity extends Activity implements ZXingScannerView.ResultHandler {
    private ZXingScannerView mScannerView;
    /**
     * Stays 0 unless a listed reason is submitted; while it is 0, checkScannedQr sends
     * customReason instead of an id.
     */
    private int selectedReasonId=0;
    private String customReason;
    private KProgressHUD progress;
    private List<QrReasonResponse> mReasons;

    @Override
    public void onCreate(Bundle state) {
        super.onCreate(state);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);

        mScannerView = new ZXingScannerView(this);
        setContentView(mScannerView);

        progress = KProgressHUD.create(this)
                .setStyle(KProgressHUD.Style.SPIN_INDETERMINATE)
                .setCancellable(false)
                .setAnimationSpeed(2)
                .setDimAmount(0.5f);
    }

    @Override
    public void onResume() {
        super.onResume();
        // mReasons is set only by a successful fetch, so later resumes skip the dialog, reuse the
        // reason already chosen and go straight to the camera.
        if (mReasons == null)
            getReasons();
        else
            startCamera();
    }

    @Override
    public void onPause() {
        super.onPause();
        // The camera is released whenever the activity leaves the foreground; onResume starts it
        // again.
        mScannerView.stopCamera();
    }

    private void getReasons() {
        progress.show();
        LegacyApp.getRestClient().getQrService().GetQrReasons(Keys.TOKEN_USER, new Callback<List<QrReasonResponse>>() {
            @Override
            public void success(List<QrReasonResponse> reasonResponses, Response response) {
                progress.dismiss();
                // The callback opens the dialog itself; the camera starts only once the dialog is
                // submitted.
                mReasons = reasonResponses;
                showCustomReasonsDialog();
            }

            @Override
            public void failure(RetrofitError error) {
                progress.dismiss();
                Toast.makeText(QrScannerActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
                // Without a reason list the screen cannot be used, so it closes rather than
                // scanning.
                finish();
            }
        });
    }

    private void startCamera() {
        // The handler must be set before starting, or decoded results would have nowhere to go.
        mScannerView.setResultHandler(this);
        mScannerView.startCamera();
    }
    private void showCustomReasonsDialog() {
        MaterialDialog qrReasonsDialog = new MaterialDialog.Builder(this)
                .customView(R.layout.dialog_reasons, false)
                .cancelListener(dialog -> finish())
                .canceledOnTouchOutside(false)
                .build();
        View dialogView = qrReasonsDialog.getCustomView();
        RecyclerView rvReasons = (RecyclerView) dialogView.findViewById(R.id.rv_reasons);
        EditText edReason = (EditText) dialogView.findViewById(R.id.ed_reason);
        // The copy keeps the appended "other" entry out of mReasons.
        List<QrReasonResponse> allReasons = new ArrayList<>(mReasons);
        // the last entry is "other", which asks for a free-text reason
        allReasons.add(new QrReasonResponse(StringUtils.getString(R.string.other)));
        // Used as a mutable holder because the lambdas below can capture only effectively final
        // locals; null means "other" is selected.
        AtomicReference<QrReasonResponse> selectedReason = new AtomicReference<>();
        // Submitting without tapping a row uses the first entry.
        selectedReason.set(allReasons.get(0));
        QrReasonsAdapter reasonsAdapter = new QrReasonsAdapter(this, allReasons, position -> {
            // The "other" row is always last: with 3 server reasons it sits at position 3 of 4,
            // and tapping it shows the text box.
            if (position == allReasons.size() - 1) {
                selectedReason.set(null);
                edReason.setVisibility(View.VISIBLE);
            } else {
                edReason.setVisibility(View.GONE);
                selectedReason.set(allReasons.get(position));
            }
        });
        Button btnSubmit = (Button) dialogView.findViewById(R.id.btn_submit);
        btnSubmit.setOnClickListener(v -> {
            qrReasonsDialog.dismiss();
            if (selectedReason.get() != null) {
                // When "other" was chosen, selectedReasonId is left as it was and only the trimmed
                // text is stored.
                selectedReasonId = selectedReason.get().getId();
            } else
                customReason = edReason.getText().toString().trim();
            startCamera();
        });
        rvReasons.addItemDecoration(new RvDividerItemDecoration(this));
        rvReasons.setAdapter(reasonsAdapter);
        qrReasonsDialog.show();
    }

    private void checkScannedQr(String qrId) {
        progress.show();
        // The reason goes as a string; id 0 sends the typed reason.
        LegacyApp.getRestClient().getQrService().ScanQr(Keys.TOKEN_USER, qrId, LegacyApp.SelectedhamlatyObject.getUserId(), selectedReasonId == 0 ? customReason : String.valueOf(selectedReasonId), new Callback<CodeResponse>() {
            @Override
            public void success(CodeResponse codeResponse, Response response) {
                progress.dismiss();
                // Only code 1 counts as valid; every other code shows the invalid dialog.
                if (codeResponse.getCode() == 1) {
                    showValidScannedDialog();
                } else {
                    showNonValidScannedDialog();
                }
            }

            @Override
            public void failure(RetrofitError error) {
                progress.dismiss();
                // With no result dialog to close, the preview is resumed here so the next code can
                // be scanned.
                mScannerView.resumeCameraPreview(QrScannerActivity.this);
                Toast.makeText(QrScannerActivity.this, error.getMessage(), Toast.LENGTH_LONG).show();
            }
        });
    }

    private void showNonValidScannedDialog() {
        final PrettyDialog pdialog = new PrettyDialog(this);
        // Neither back nor an outside touch closes it, so only the button resumes scanning.
        pdialog.setCancelable(false);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setTypeface(Fonts.getDefaultTypeFace())
                .setIcon(R.drawable.pdlg_icon_close, R.color.pdlg_color_red, () -> {
                })
                .setTitle(StringUtils.getString(R.string.invalid_qr_text))
                .setTitleColor(R.color.colorAccent)
                .addButton(StringUtils.getString(R.string.done), R.color.colorAccent, R.color.pdlg_color_white,
                        () -> {
                            pdialog.dismiss();
                            mScannerView.resumeCameraPreview(QrScannerActivity.this);
                        })
                .show();
        playErrorSound();
    }

    private void playErrorSound() {
        MediaPlayer mp = MediaPlayer.create(this, R.raw.sound_failed);
        // Each sound gets its own player, which releases itself when playback ends.
        mp.setOnCompletionListener(MediaPlayer::release);
        mp.start();
    }


    private void showValidScannedDialog() {
        final PrettyDialog pdialog = new PrettyDialog(this);
        // Same flow as the invalid dialog but with no sound; scanning resumes only through its
        // button.
        pdialog.setCancelable(false);
        pdialog.setCanceledOnTouchOutside(false);
        pdialog.setTypeface(Fonts.getDefaultTypeFace())
                .setIcon(R.drawable.pdlg_icon_success, R.color.pdlg_color_green, () -> {
                })
                .setTitle(StringUtils.getString(R.string.valid_qr_text))
                .setTitleColor(R.color.colorAccent)
                .addButton(StringUtils.getString(R.string.done), R.color.colorAccent, R.color.pdlg_color_white,
                        () -> {
                            pdialog.dismiss();
                            mScannerView.resumeCameraPreview(QrScannerActivity.this);
                        })
                .show();
    }

    @Override
    public void handleResult(Result result) {
        // Called by the scanner view with the decoded text of each code.
        checkScannedQr(result.getText());
    }
}
