/*
 * Uses BaseListActivity's initPage to find the unread banner and mask, let the subclass build the
 * bottom bar and attach its resize and mask-click listeners. Photo results arrive through
 * setImagePath for the camera and onActivityResult, which sets picPath and calls sendPic.
 */
package com.elbenia.rili.ui.activity;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.dialog.PhotoChooseDialogFragment;
import com.elbenia.rili.utils.FileUtils;
import com.elbenia.rili.widget.ResizeRelativeLayout;

import java.io.FileNotFoundException;

/**
 * A chat list: the list page with a bottom bar, an unread banner and a mask over the list while
 * the keyboard is open. A photo chosen in PhotoChooseDialogFragment becomes picPath and is
 * handed to sendPic.
 */
public abstract class BaseChatListActivity extends BaseListActivity {
    protected TextView mUnread;
    protected View mMaskView;
    protected String picPath = "";
    private String mCameraPath;

    @Override
    protected void initPage() {
        mUnread = (TextView) findViewById(R.id.unread);
        mMaskView = findViewById(R.id.mask_view);
        initBottomView(mListPage.bottom);
        mListPage.root.setOnResizeListener(initOnResizeListener());
        mMaskView.setOnClickListener(initMaskOnClickListener());
    }

    protected abstract void initBottomView(RelativeLayout parent);

    protected abstract void sendPic();

    protected abstract ResizeRelativeLayout.OnResizeListener initOnResizeListener();

    protected abstract ClickListener initMaskOnClickListener();

    @Override
    public void setImagePath(String path) {
        // The camera branch of onActivityResult takes this path instead of anything in the
        // returned Intent.
        mCameraPath = path;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks stop here, so sendPic runs only after RESULT_OK.
        if (resultCode != RESULT_OK) {
            return;
        }
        if (requestCode == PhotoChooseDialogFragment.REQUEST_CAMERA) {
            picPath = mCameraPath;
        } else if (requestCode == PhotoChooseDialogFragment.REQUEST_GALLERY && data != null && data.getData() != null) {
            picPath = copyPicked(data.getData());
        }
        // Runs for any OK result, even a request code matched by neither branch, in which case
        // picPath keeps its earlier value.
        sendPic();
    }

    /**
     * The picked picture, copied into the cache folder; "" when it cannot be read.
     */
    private String copyPicked(Uri uri) {
        // Every gallery pick writes the same picked.jpg, so a new pick overwrites the previous
        // copy.
        String path = FileUtils.getCacheDir() + "picked.jpg";
        try {
            return FileUtils.copy(getContentResolver().openInputStream(uri), path) ? path : "";
        } catch (FileNotFoundException e) {
            return "";
        }
    }
}
