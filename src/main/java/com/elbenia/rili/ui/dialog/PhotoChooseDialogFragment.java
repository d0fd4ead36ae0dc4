/*
 * Photo source dialog with three buttons, camera, gallery and cancel, wired in onActivityCreated
 * once mMainLay exists. Each choice starts the external activity from the host screen rather than
 * the fragment, so the result arrives in the host's onActivityResult, and the dialog then
 * dismisses itself.
 */
package com.elbenia.rili.ui.dialog;

import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.FileUtils;

import java.io.File;

/**
 * Lets the user take a photo (request 1) or pick one from the gallery (request 2); the result
 * goes to the host screen's onActivityResult. For the camera the host is told the photo's path
 * first (setImagePath).
 */
public class PhotoChooseDialogFragment extends BaseDialogFragment {
    public static final int REQUEST_CAMERA = 1;
    public static final int REQUEST_GALLERY = 2;
    /**
     * This authority must match a FileProvider declared for the app, or getUriForFile throws
     * IllegalArgumentException.
     */
    private static final String FILE_PROVIDER = "com.elbenia.rili.fileprovider";

    public static PhotoChooseDialogFragment newInstance() {
        return new PhotoChooseDialogFragment();
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup parent) {
        return inflater.inflate(R.layout.photo_choose_dialog, parent, false);
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        mMainLay.findViewById(R.id.camera).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // The file name is fixed, so each capture writes over the previous one.
                String path = FileUtils.getCacheDir() + "camera.jpg";
                // The host is told the path before the camera starts, because with EXTRA_OUTPUT
                // set the camera result need not carry the image back.
                mActivity.setImagePath(path);
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                // A content URI from FileProvider, rather than a file URI, lets the camera app
                // write the file.
                intent.putExtra(MediaStore.EXTRA_OUTPUT, FileProvider.getUriForFile(mActivity, FILE_PROVIDER, new File(path)));
                // Grants the camera app write access to that URI.
                intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);
                mActivity.startActivityForResult(intent, REQUEST_CAMERA);
                // Dismissed right after starting, so the dialog is already gone when the user
                // returns.
                dismiss();
            }
        });
        mMainLay.findViewById(R.id.gallery).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Picks from the shared image store; the chosen image's URI comes back as the
                // result intent's data.
                Intent intent = new Intent(Intent.ACTION_PICK, MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
                mActivity.startActivityForResult(intent, REQUEST_GALLERY);
                dismiss();
            }
        });
        mMainLay.findViewById(R.id.cancel).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                dismiss();
            }
        });
    }
}
