/*
 * Wish list screen that hosts a WishListViewPagerFragment and relays results into the WishFragment
 * currently shown inside it. The mode and an optional DateTime come from extras: the year titles
 * the page, and the month and mode open the pager. Picked dates, an "ok" signal and chosen photos
 * are forwarded through getCurrentFragment, which goes two fragments deep and yields null on any
 * failure. Photos fill a left or right slot chosen by isLeftPic; for camera shots, setImagePath
 * must record the file path before the result arrives.
 */
package com.elbenia.rili.ui.activity;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.dialog.PhotoChooseDialogFragment;
import com.elbenia.rili.ui.fragment.WishFragment;
import com.elbenia.rili.ui.fragment.WishListFragment;
import com.elbenia.rili.ui.fragment.WishListViewPagerFragment;
import com.elbenia.rili.utils.AudioUtils;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.UiUtils;

/**
 * 愿望列表页面
 */
public class WishListActivity extends BaseActivity {
    private TextView mTitle;

    private int mType;
    /**
     * Chosen photo path for each slot. The camera paths hold the file a pending capture writes to,
     * and they are copied into the pic paths on a camera result.
     */
    private String mLeftPicPath = "";
    private String mLeftCameraFilePath = "";
    private String mRightPicPath = "";
    private String mRightCameraFilePath = "";
    /**
     * Public; chooses which slot the next setImagePath, onActivityResult and updatePic work on, so
     * it must be set before a pick starts.
     */
    public boolean isLeftPic = true;
    /**
     * Stays a new DateTime when no "extra_time" extra is given.
     */
    private DateTime mDateTime = new DateTime();

    private WishListViewPagerFragment mWishListViewPagerFragment;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        // Extras are read before super.onCreate, so the mode and date are set before anything the
        // base class runs.
        mType = intent.getIntExtra("extra_mode", 0);
        if (intent.hasExtra("extra_time")) {
            mDateTime = intent.getParcelableExtra("extra_time");
        }

        super.onCreate(savedInstanceState);
        setContentView(R.layout.wish_list_lay);
        initView();
    }

    protected void initView() {
        mTitle = (TextView) findViewById(R.id.title_txt);
        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                goBack();
            }
        });

        // Concatenating with "" turns the int year into the title text.
        mTitle.setText("" + mDateTime.year);
        initViewPagerFragment();
    }

    private void initViewPagerFragment() {
        // The pager opens on the date's month with the given mode.
        mWishListViewPagerFragment = WishListViewPagerFragment.newInstance(mDateTime.month, mType);
        FragmentManager fragmentManager = getSupportFragmentManager();
        FragmentTransaction fragmentTransaction = fragmentManager.beginTransaction();
        fragmentTransaction.add(R.id.body_fragment, mWishListViewPagerFragment);
        fragmentTransaction.commitAllowingStateLoss();
    }

    @Override
    public <T> void setExtraData(T data) {
        // Only the exact string "ok" triggers sendMsg; any other data is ignored.
        if ("ok".equals(data)) {
            WishFragment fragment = getCurrentFragment();
            if (fragment != null) {
                fragment.sendMsg();
            }
        }
    }

    @Override
    public void setPickDateTime(DateTime dateTime, int nextStep) {
        // The picked date replaces mDateTime and is passed as the birthday to the current
        // WishFragment, if there is one.
        mDateTime = dateTime;
        WishFragment fragment = getCurrentFragment();
        if (fragment != null) {
            fragment.setBirthday(mDateTime);
        }
    }

    /**
     * Returns the WishFragment inside the pager's current WishListFragment page. A null pager
     * gives null. Any exception, such as a ClassCastException when the current page is not a
     * WishListFragment, is printed and also gives null.
     */
    public WishFragment getCurrentFragment() {
        try {
            if (mWishListViewPagerFragment != null) {
                return ((WishListFragment) mWishListViewPagerFragment.getCurrentFragment()).getCurrentFragment();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return null;
    }

    public void setCurrentTab(int position) {
        if (mWishListViewPagerFragment != null) {
            mWishListViewPagerFragment.setCurrentFragment(position, false);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Releases AudioUtils when the screen is destroyed.
        AudioUtils.release();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed picks leave both slots unchanged.
        if (resultCode != RESULT_OK) {
            return;
        }
        try {
            if (requestCode == PhotoChooseDialogFragment.REQUEST_GALLERY) {
                Uri uri = data.getData();
                if (uri.toString().contains("file://")) {
                    if (isLeftPic) {
                        mLeftPicPath = uri.getPath();
                    } else {
                        mRightPicPath = uri.getPath();
                    }
                } else {
                    ContentResolver resolver = this.getContentResolver();
                    String[] proj = {MediaStore.Images.Media.DATA};
                    Cursor cursor = null;
                    try {
                        cursor = resolver.query(uri, proj, null, null, null);
                        // A null cursor shows a toast and clears the current slot, and updatePic
                        // still pushes that empty path.
                        if (cursor == null) {
                            UiUtils.showToast("图片格式不合要求~");
                            if (isLeftPic) {
                                mLeftPicPath = "";
                            } else {
                                mRightPicPath = "";
                            }
                        } else {
                            // Only the first row's DATA value is used.
                            cursor.moveToFirst();
                            if (isLeftPic) {
                                mLeftPicPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                            } else {
                                mRightPicPath = cursor.getString(cursor.getColumnIndex(proj[0]));
                            }
                        }
                    } finally {
                        // The cursor is closed on every path, including when reading it throws.
                        if (cursor != null) {
                            cursor.close();
                        }
                    }
                }
                updatePic();
            } else if (requestCode == PhotoChooseDialogFragment.REQUEST_CAMERA) {
                // Copies the path saved earlier by setImagePath; if none was saved for this slot,
                // the slot gets an empty string.
                if (isLeftPic) {
                    mLeftPicPath = mLeftCameraFilePath;
                } else {
                    mRightPicPath = mRightCameraFilePath;
                }

                updatePic();
                LogUtils.debug("mLeftPicPath:" + mLeftPicPath + "  mRightPicPath:" + mRightPicPath);
            }
        } catch (Exception e) {
            // Any exception, such as a null data intent on a gallery result, is printed and the
            // result is dropped.
            e.printStackTrace();
        }
    }

    @Override
    public void setImagePath(String path) {
        // Records where a camera capture for the current slot will be written; onActivityResult
        // copies it on REQUEST_CAMERA.
        if (isLeftPic) {
            mLeftCameraFilePath = path;
        } else {
            mRightCameraFilePath = path;
        }
    }

    /**
     * Pushes only the current slot's path, and only when a WishFragment is showing.
     */
    private void updatePic() {
        WishFragment fragment = getCurrentFragment();
        if (fragment != null) {
            if (isLeftPic) {
                fragment.setLeftPicPath(mLeftPicPath);
            } else {
                fragment.setRightPicPath(mRightPicPath);
            }
        }
    }

    public static void goToPage(Context context) {
        // Mode 0 with no "extra_time", so the screen uses a new DateTime.
        goToPage(context, 0);
    }

    public static void goToPage(Context context, int mode) {
        Intent intent = new Intent(context, WishListActivity.class);
        intent.putExtra("extra_mode", mode);
        context.startActivity(intent);
    }

    public static void goToPage(Context context, int mode, DateTime dateTime) {
        Intent intent = new Intent(context, WishListActivity.class);
        intent.putExtra("extra_mode", mode);
        intent.putExtra("extra_time", dateTime);
        context.startActivity(intent);
    }
}
