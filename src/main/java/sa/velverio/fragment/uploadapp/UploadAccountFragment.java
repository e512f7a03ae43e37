/*
 * Extends the uploaded-items list for the account screens and reuses its arguments, list and load.
 * For the transfer kind it records the action in LegacyApp before any row can be tapped. For
 * upload_account it shows an upload button that picks any openable file. A picked file is copied
 * into the cache directory and uploaded through BasePresenterModel, and the list is then reloaded
 * whatever the result.
 */
package sa.velverio.fragment.uploadapp;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import pl.aprilapps.easyphotopicker.MediaFile;

import sa.velverio.LegacyApp;
import sa.velverio.R;
import sa.velverio.hmlaty.core.BasePresenterModel;

/**
 * The upload account for one kind: upload_account (upload a file, and the uploaded ones),
 * uploaded_files, transfer (the files to transfer; an Ebook tap then picks the group) or
 * transferred_files.
 */
public class UploadAccountFragment extends DisplayUploadedListFragment {

    /**
     * Request code matched in onActivityResult; a result with any other code only reaches the
     * super call.
     */
    private static final int PICK_FILE = 21;

    public static UploadAccountFragment newInstance(String type) {
        // Passes null as groupId, so the list is not narrowed to one group.
        return withArgs(new UploadAccountFragment(), null, type);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View v = super.onCreateView(inflater, container, savedInstanceState);
        // The Ebook route reads this to open DisplayGroupFragment
        if ("transfer".equals(getType()))
            LegacyApp.setTypeAction("transfer");
        if ("upload_account".equals(getType())) {
            View upload = v.findViewById(R.id.btn_upload);
            upload.setVisibility(View.VISIBLE);
            upload.setOnClickListener(b -> startActivityForResult(
                    new Intent(Intent.ACTION_GET_CONTENT).setType("*/*").addCategory(Intent.CATEGORY_OPENABLE), PICK_FILE));
        }
        return v;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Needs both RESULT_OK and a non-null URI; a cancelled pick returns without uploading.
        if (requestCode == PICK_FILE && resultCode == Activity.RESULT_OK && data != null && data.getData() != null)
            upload(data.getData());
    }

    private void upload(Uri uri) {
        // Only the file name of the last path segment is kept, through File.getName, so the copy
        // stays inside the cache directory; with no segment the file is named "upload". A later
        // pick with the same name overwrites the earlier copy.
        File file = new File(getContext().getCacheDir(), uri.getLastPathSegment() == null ? "upload" : new File(uri.getLastPathSegment()).getName());
        try (InputStream in = getContext().getContentResolver().openInputStream(uri); OutputStream out = new FileOutputStream(file)) {
            byte[] buffer = new byte[8192];
            int n;
            // Copies 8 KB at a time until read returns -1 at the end of the stream.
            while ((n = in.read(buffer)) > 0)
                out.write(buffer, 0, n);
        } catch (IOException | RuntimeException e) {
            // A failed open or copy, caught as an IOException or a RuntimeException, shows the
            // not-sent message and skips the upload.
            Toast.makeText(getContext(), R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            return;
        }
        view.findViewById(R.id.pb_loading).setVisibility(View.VISIBLE);
        // The callback receives either a result or an error, and only a non-null result whose
        // isSuccess is true counts as sent.
        new BasePresenterModel().uploadImage(new MediaFile(file)).subscribe((dto, error) -> {
            if (!isAdded())
                return;
            Toast.makeText(getContext(), dto != null && dto.isSuccess() ? R.string.screens_sent : R.string.screens_not_sent, Toast.LENGTH_LONG).show();
            // Runs after both success and failure; it shows the progress again and refreshes the
            // list.
            load();
        });
    }
}
