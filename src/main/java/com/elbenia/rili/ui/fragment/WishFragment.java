/*
 * Shows one divination request as a page: for type 1 a form with two hand photos, a birthday and a
 * short question, and for any other type a form with a single character and a question. Each form
 * is editable only when dtId equals "kdsp" and read-only otherwise. onActivityCreated reads the
 * Divination and the isLast flag from the arguments, initView binds views and builds the category
 * popup, and refreshUI picks the form and renders any answer together with the like and dislike
 * buttons. The host activity passes photos and a birthday in through setLeftPicPath,
 * setRightPicPath and setBirthday, and sendMsg posts the request. On success the server's dtId
 * replaces the old one and refreshUI runs again, with mDivination as the state that every listener
 * reads and writes.
 */
package com.elbenia.rili.ui.fragment;

import android.accounts.NetworkErrorException;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputType;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Divination;
import com.elbenia.rili.controller.DivController;
import com.elbenia.rili.controller.QiNiuController;
import com.elbenia.rili.controller.StatisticsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.MediaStateChangedListener;
import com.elbenia.rili.ui.activity.ImageZoomViewer;
import com.elbenia.rili.ui.activity.ShareActivity;
import com.elbenia.rili.ui.activity.WishListActivity;
import com.elbenia.rili.ui.dialog.AlertEditDialogFragment;
import com.elbenia.rili.ui.dialog.PhotoChooseDialogFragment;
import com.elbenia.rili.ui.dialog.TimePickDialogFragment;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.BitmapUtils;
import com.elbenia.rili.utils.PrefUtils;
import com.elbenia.rili.utils.ShareTextUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.AudioUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.io.File;
import java.util.Date;

import org.json.JSONObject;

/**
 * Uses the inherited mMainLay, mActivity, mInflater and mResources fields, since none of them are
 * declared here.
 */
public class WishFragment extends BaseFragment {

    /**
     * Category labels offered in the popup when mDivination.type is 1; the picked label is written
     * to mDivination.askSth.
     */
    private static String[] CESHOUXIANG_ASK = {"感情", "财运", "事业", "健康"};
    /**
     * Twelve labels offered in the popup for every other type, used the same way as the array
     * above.
     */
    private static String[] CEZI_ASK = {"感情", "结婚", "和好", "博彩", "投资", "财运", "跳槽", "加薪", "升职", "学业", "罩门", "病愈"};
    /**
     * Copied from the "extra_mode" argument; initView shows the mNoRecord image when it is true
     * and hides it otherwise.
     */
    private boolean isLast = false;

    private TextView mTime;
    private View mTextLay;
    private EditText mEnterText;
    private View mEnterTextTypeLay;
    private EditText mEnterTextType;
    private TextView mTextConfirm;
    private TextView mEnterTextTip;
    private TextView mEnterTextTypeTip;
    private View mHandLay;
    private View mEnterHandTypeLay;
    private TextView mBirthday;
    private EditText mEnterHandType;
    private TextView mHandConfirm;
    private YSRLDraweeView mUploadLeft;
    private YSRLDraweeView mUploadRight;
    private DivController mDivController;
    private ImageView mDish;
    private ImageView mNeedle;
    private ImageView mTip;
    private View mPlayLay;
    private TextView mContent;
    private YSRLDraweeView mImage;
    private ImageView mLike;
    private ImageView mDislike;
    private ImageView mNoRecord;

    /**
     * Loaded once in initView and started on the dish and needle when audio playback begins; the
     * dish animation is cancelled on pause, stop or completion.
     */
    private Animation mDishAnim;
    private Animation mNeedleAnim;
    /**
     * Popup with one row per category label, built once in initView and opened or closed by
     * showPopWindow.
     */
    private PopupWindow mCatePop;
    /**
     * Local paths of the chosen hand photos after compression, empty until setLeftPicPath or
     * setRightPicPath runs; the hand confirm button refuses to go on while either one is empty.
     */
    private String mLeftPicPath = "";
    private String mRightPicPath = "";
    /**
     * The request being shown and edited; listeners write askSth, word and birthday into it, and
     * each successful submission replaces its dtId.
     */
    private Divination mDivination;

    /**
     * Pixel sizes sent along with the uploaded image paths, read from the files' bounds and
     * replaced by the upload response's width and height when non-positive.
     */
    private int mLeftWidth;
    private int mLeftHeight;
    private int mRightWidth;
    private int mRightHeight;
    /**
     * Built in refreshUI when an answer exists; on success each one detaches itself and attaches
     * the other to the opposite button, so only the state not currently chosen stays clickable.
     */
    private View.OnClickListener mLikeListener;
    private View.OnClickListener mDisLikeListener;

    /**
     * Puts the divination under "extra_parcel" and the flag under "extra_mode" as fragment
     * arguments, so the system restores them when it re-creates the fragment.
     */
    public static WishFragment newInstance(Divination divination, boolean isLast) {
        WishFragment fragment = new WishFragment();
        Bundle args = new Bundle();
        args.putParcelable("extra_parcel", divination);
        args.putBoolean("extra_mode", isLast);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Arguments must be read before initView, because initCatePop already reads
        // mDivination.type; refreshUI runs last because it needs every view bound.
        Bundle args = getArguments();
        if (args != null) {
            mDivination = args.getParcelable("extra_parcel");
            isLast = args.getBoolean("extra_mode", false);
        }
        initView();
        refreshUI();
    }

    @Override
    public View inflateMainView(LayoutInflater inflater, ViewGroup root) {
        // attachToRoot is false, so the inflated view is returned unattached and the caller adds
        // it to the parent.
        return inflater.inflate(R.layout.wish_fragment_lay, root, false);
    }

    /**
     * Binds every view from mMainLay, so it must run after the main layout exists; it also creates
     * the controller, the popup and the animations that refreshUI and the submit paths rely on.
     */
    protected void initView() {
        mTime = (TextView) mMainLay.findViewById(R.id.time);
        mTextLay = mMainLay.findViewById(R.id.text_lay);
        mEnterText = (EditText) mMainLay.findViewById(R.id.enter_text);
        mEnterTextTypeLay = mMainLay.findViewById(R.id.enter_text_type_lay);
        mEnterTextType = (EditText) mMainLay.findViewById(R.id.enter_text_type);
        mTextConfirm = (TextView) mMainLay.findViewById(R.id.text_confirm);
        mEnterTextTip = (TextView) mMainLay.findViewById(R.id.enter_text_tip);
        mEnterTextTypeTip = (TextView) mMainLay.findViewById(R.id.enter_text_type_tip);
        mHandLay = mMainLay.findViewById(R.id.hand_lay);
        mBirthday = (TextView) mMainLay.findViewById(R.id.birthday);
        mEnterHandTypeLay = mMainLay.findViewById(R.id.enter_hand_type_lay);
        mEnterHandType = (EditText) mMainLay.findViewById(R.id.enter_hand_type);
        mHandConfirm = (TextView) mMainLay.findViewById(R.id.hand_confirm);
        mUploadLeft = (YSRLDraweeView) mMainLay.findViewById(R.id.upload_left);
        mUploadRight = (YSRLDraweeView) mMainLay.findViewById(R.id.upload_right);
        mTip = (ImageView) mMainLay.findViewById(R.id.tip);
        mPlayLay = mMainLay.findViewById(R.id.play_lay);
        mDish = (ImageView) mMainLay.findViewById(R.id.dish);
        mNeedle = (ImageView) mMainLay.findViewById(R.id.needle);
        mImage = (YSRLDraweeView) mMainLay.findViewById(R.id.image);
        mContent = (TextView) mMainLay.findViewById(R.id.content);
        mLike = (ImageView) mMainLay.findViewById(R.id.like);
        mDislike = (ImageView) mMainLay.findViewById(R.id.dislike);
        mNoRecord = (ImageView) mMainLay.findViewById(R.id.no_wish_record);

        mDivController = new DivController(mActivity);

        initCatePop();

        mDishAnim = AnimationUtils.loadAnimation(mActivity, R.anim.rotate_anim);
        mNeedleAnim = AnimationUtils.loadAnimation(mActivity, R.anim.needle_anim);

        // Any touch on the page hides the soft keyboard of the focused view; returning false
        // leaves the event unconsumed, so normal touch handling continues.
        mMainLay.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                View focusView = mActivity.getCurrentFocus();
                if (focusView != null) {
                    UiUtils.hideSoftInput(mActivity, focusView);
                }
                return false;
            }
        });

        if (isLast){
            mNoRecord.setVisibility(View.VISIBLE);
        }else {
            mNoRecord.setVisibility(View.GONE);
        }
    }

    private void initCatePop() {
        View pop = mInflater.inflate(R.layout.wish_cate_pop_lay, null);
        // The popup is 110 by 150 dp; its focusable flag is true and it has a background drawable,
        // so a touch outside the popup dismisses it.
        mCatePop = new PopupWindow(pop, DensityUtils.dp2px(110), DensityUtils.dp2px(150), true);
        mCatePop.setBackgroundDrawable(
            new ColorDrawable(mResources.getColor(R.color.black_transparent_50)));
        LinearLayout container = (LinearLayout) pop.findViewById(R.id.wish_cate_pop_container);
        // All rows share these params: full width and 40 dp tall. Type 1 gets four rows and any
        // other type gets twelve.
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(
            LinearLayout.LayoutParams.MATCH_PARENT, DensityUtils.dp2px(40));
        if (1 == mDivination.type) {
            buildCatePopItem(container, params, CESHOUXIANG_ASK);
        } else {
            buildCatePopItem(container, params, CEZI_ASK);
        }
    }

    /**
     * Inflates one row per label in array order and gives each row's text its own listener that
     * captures that label.
     */
    private void buildCatePopItem(LinearLayout container, LinearLayout.LayoutParams params,
                                  String[] array) {
        for (String item : array) {
            View pop = mInflater.inflate(R.layout.wish_pop_item_lay, null);
            TextView tv = (TextView) pop.findViewById(R.id.cate_pop_item_tv);
            tv.setText(item);
            tv.setOnClickListener(buildCatePopItemListener(item));
            container.addView(pop, params);
        }
    }

    /**
     * Returns a listener that writes the picked label into the question field for the current type
     * and into askSth, then closes the popup.
     */
    private View.OnClickListener buildCatePopItemListener(final String ask) {
        return new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (1 == mDivination.type) {
                    if ("其他".equals(ask)) {
                        mEnterHandType.setInputType(InputType.TYPE_CLASS_TEXT);
                        mDivination.askSth = "";
                        mEnterHandType.setText("");
                        mEnterHandType.setHint("");
                        mEnterHandType.setOnClickListener(null);
                        mEnterHandType.performClick();
                    } else {
                        // A preset label makes the field non-typeable, and tapping the field opens
                        // the list again, so the choice can only be changed through the popup.
                        mEnterHandType.setInputType(InputType.TYPE_NULL);
                        mEnterHandType.setText(ask);
                        mDivination.askSth = ask;
                        mEnterHandType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopWindow(mEnterHandTypeLay);
                            }
                        });
                    }
                } else {
                    if ("其他".equals(ask)) {
                        mEnterTextType.setInputType(InputType.TYPE_CLASS_TEXT);
                        mEnterTextType.setText("");
                        mDivination.askSth = "";
                        mEnterTextType.setHint("");
                        mEnterTextType.setOnClickListener(null);
                        mEnterTextType.performClick();
                    } else {
                        // Same handling as the hand branch, applied to the question field of the
                        // text form.
                        mEnterTextType.setInputType(InputType.TYPE_NULL);
                        mEnterTextType.setText(ask);
                        mDivination.askSth = ask;
                        mEnterTextType.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                showPopWindow(mEnterTextTypeLay);
                            }
                        });
                    }
                }

                // Dismissing here closes the popup after any choice, whichever branch ran.
                if (mCatePop != null && mCatePop.isShowing()) {
                    mCatePop.dismiss();
                }

            }
        };
    }

    /**
     * Rebuilds the page from mDivination. It picks the hand or text form by type, then the
     * editable or read-only version by dtId, then the answer block by isAnswer and the answerType
     * of the first answer. It runs once at startup and again after each successful submission.
     */
    private void refreshUI() {

        // createTime is treated as epoch milliseconds through the Date constructor.
        mTime.setText(DateUtils.formatTime(new Date(mDivination.createTime)));

        if (1 == mDivination.type) {
            mTextLay.setVisibility(View.GONE);
            mHandLay.setVisibility(View.VISIBLE);
            // The hand form is editable only when dtId is exactly "kdsp"; any other value leads to
            // the read-only version further down.
            if ("kdsp".equals(mDivination.dtId)) {
                mTip.setVisibility(View.INVISIBLE);
                mHandConfirm.setVisibility(View.VISIBLE);
                UiUtils.loadImage(mDivination.leftUrl, mUploadLeft, R.drawable.upload_left);
                UiUtils.loadImage(mDivination.rightUrl, mUploadRight, R.drawable.upload_right);
                // TYPE_NULL keeps the soft keyboard from opening, so the question is chosen
                // through the popup rather than typed.
                mEnterHandType.setInputType(InputType.TYPE_NULL);

                // A birthday of 0 counts as unset and shows the placeholder text; the confirm
                // check uses the same zero test.
                if (0 != mDivination.birthday) {
                    mBirthday.setText(new DateTime(mDivination.birthday).toYearString());
                } else {
                    mBirthday.setText("出生年月日（阳历）");
                }

                // The field and the layout around it both open the popup, so a tap anywhere on
                // that row works.
                mEnterHandType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow(mEnterHandTypeLay);
                    }
                });

                mEnterHandTypeLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow(mEnterHandTypeLay);
                    }
                });

                // Limits the question to four characters. A fifth character shows a toast and
                // calls setText with the first four, which fires this watcher again with length 4.
                // Typing "abcde" therefore leaves "abcd" in both the field and askSth.
                mEnterHandType.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 4) {
                            UiUtils.showToast("只能输入4个字之内哦");
                            mEnterHandType.setText(s.subSequence(0, 4));
                            mDivination.askSth = s.subSequence(0, 4).toString();
                        } else {
                            mDivination.askSth = s.toString();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Opens a date picker started at the current date in mode 1; setBirthday is the
                // public method that stores a picked date.
                mBirthday.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mActivity.showDialog(TimePickDialogFragment
                            .newInstance(new DateTime(), 1), "选择年月日");
                    }
                });

                // Sets isLeftPic on the host before opening the photo chooser, which means the
                // cast requires the host to be a WishListActivity; the right-photo listener below
                // sets it to false.
                mUploadLeft.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ((WishListActivity) mActivity).isLeftPic = true;
                        mActivity.showDialog(PhotoChooseDialogFragment.newInstance(), "选择照片");
                    }
                });

                mUploadRight.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        ((WishListActivity) mActivity).isLeftPic = false;
                        mActivity.showDialog(PhotoChooseDialogFragment.newInstance(), "选择照片");
                    }
                });

                // Checks the left photo, the right photo, the question and the birthday in that
                // order and shows a toast for the first one missing. Only when all four are
                // present does it open the confirmation dialog with code 2.
                mHandConfirm.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        if (TextUtils.isEmpty(mLeftPicPath)) {
                            UiUtils.showToast("请上传左手图片");
                        } else if (TextUtils.isEmpty(mRightPicPath)) {
                            UiUtils.showToast("请上传右手图片");
                        } else if (TextUtils.isEmpty(mDivination.askSth)) {
                            UiUtils.showToast("请填写你准备测神马");
                        } else if (0 == mDivination.birthday) {
                            UiUtils.showToast("请填写出生年月日");
                        } else {
                            mActivity.showDialog(
                                AlertEditDialogFragment.newInstance("神婆提示", "确认后就不能更改了哦",
                                    "取消", "确定", 2),
                                "神婆提示");
                        }
                    }
                });

            } else {
                // Read-only version: the stored photos open in a zoom viewer, the stored birthday
                // and question are shown, every editing listener is removed and the confirm button
                // is hidden.
                mTip.setVisibility(View.VISIBLE);
                UiUtils.loadImage(mDivination.leftUrl, mUploadLeft, R.drawable.upload_left);
                UiUtils.loadImage(mDivination.rightUrl, mUploadRight, R.drawable.upload_right);
                mUploadLeft.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        ImageZoomViewer.goToPage(mActivity, mDivination.leftUrl);
                    }
                });
                mUploadRight.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View view) {
                        ImageZoomViewer.goToPage(mActivity, mDivination.rightUrl);
                    }
                });
                mBirthday.setText(new DateTime(mDivination.birthday).toYearString());
                mEnterHandType.setText(mDivination.askSth);
                mEnterHandTypeLay.setOnClickListener(null);
                mBirthday.setOnClickListener(null);
                mEnterHandType.setInputType(InputType.TYPE_NULL);
                mEnterHandType.setOnClickListener(null);
                mHandConfirm.setVisibility(View.INVISIBLE);
            }

        } else {
            // Text form: the hand layout is hidden, and the labels and input modes below depend on
            // whether dtId is "kdsp".
            mTextLay.setVisibility(View.VISIBLE);
            mHandLay.setVisibility(View.GONE);
            if ("kdsp".equals(mDivination.dtId)) {
                mTip.setVisibility(View.INVISIBLE);
                mEnterTextTip.setText("输入要测的字    ");
                mEnterTextTypeTip.setText("选择要测的事件");
                mTextConfirm.setVisibility(View.VISIBLE);
                // The character field takes normal typed input, while the question field only
                // takes labels chosen from the popup.
                mEnterText.setInputType(InputType.TYPE_CLASS_TEXT);
                mEnterTextType.setInputType(InputType.TYPE_NULL);
                mEnterTextType.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow(mEnterTextTypeLay);
                    }
                });

                mEnterTextTypeLay.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        showPopWindow(mEnterTextTypeLay);
                    }
                });

                // Limits the character to one: typing "ab" shows a toast and resets the text to
                // "a", and the watcher fires again and stores "a" in word.
                mEnterText.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 1) {
                            UiUtils.showToast("只能输入1个字哦");
                            mEnterText.setText(s.subSequence(0, 1));
                            mDivination.word = s.subSequence(0, 1).toString();
                        } else {
                            mDivination.word = s.toString();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // Clears the placeholder character while the field has focus and puts it back when
                // focus leaves.
                mEnterText.setOnFocusChangeListener(new View.OnFocusChangeListener() {
                    @Override
                    public void onFocusChange(View v, boolean hasFocus) {
                        if (hasFocus) {
                            mEnterText.setHint("    ");
                        } else {
                            mEnterText.setHint("缘");
                        }
                    }
                });

                // Same four-character limit as the hand question, writing to askSth; "abcde" ends
                // up as "abcd".
                mEnterTextType.addTextChangedListener(new TextWatcher() {

                    @Override
                    public void onTextChanged(CharSequence s, int start, int before, int count) {
                        if (s.length() > 4) {
                            UiUtils.showToast("只能输入4个字之内哦");
                            mEnterTextType.setText(s.subSequence(0, 4));
                            mDivination.askSth = s.subSequence(0, 4).toString();
                        } else {
                            mDivination.askSth = s.toString();
                        }
                    }

                    @Override
                    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

                    }

                    @Override
                    public void afterTextChanged(Editable s) {

                    }
                });

                // word is read from the field again here, so the check sees the current text; an
                // empty character is reported before an empty question.
                mTextConfirm.setOnClickListener(new ClickListener() {
                    @Override
                    public void onSingleClick(View v) {
                        mDivination.word = mEnterText.getText().toString();
                        if (TextUtils.isEmpty(mDivination.word)) {
                            UiUtils.showToast("未填写要测的字");
                        } else if (TextUtils.isEmpty(mDivination.askSth)) {
                            UiUtils.showToast("未填写要测的事件");
                        } else {
                            mActivity.showDialog(
                                AlertEditDialogFragment.newInstance("神婆提示", "确认后就不能更改了哦",
                                    "取消", "确定", 2),
                                "神婆提示");
                        }
                    }
                });
            } else {
                // Read-only text form: the stored character and question are shown, input and
                // popup listeners are removed and confirm is hidden.
                mTip.setVisibility(View.VISIBLE);
                mEnterTextTip.setText("已测的字            ");
                mEnterTextTypeTip.setText("已测的事件        ");
                mEnterText.setText(mDivination.word);
                mEnterTextType.setText(mDivination.askSth);
                mEnterText.setInputType(InputType.TYPE_NULL);
                mEnterTextType.setInputType(InputType.TYPE_NULL);
                mEnterTextType.setOnClickListener(null);
                mEnterTextTypeLay.setOnClickListener(null);
                mTextConfirm.setVisibility(View.INVISIBLE);
            }
        }

        // isAnswer 0 means the request has no answer yet; both icons get their filled images here,
        // and no like or dislike listeners are attached in this branch.
        if (0 == mDivination.isAnswer) {
            mLike.setImageResource(R.drawable.liked);
            mDislike.setImageResource(R.drawable.disliked);
        } else {

            // Only the first answer is rendered. An empty list leaves the answer views unchanged,
            // but the like and dislike buttons are still set up below.
            if (!mDivination.answers.isEmpty()) {
                final Divination answer = mDivination.answers.get(0);
                // answerType 2 plays content as audio, 1 loads it as an image, and any other value
                // shows it as text in mContent.
                if (2 == answer.answerType) {
                    mTip.setVisibility(View.GONE);
                    mPlayLay.setVisibility(View.VISIBLE);
                    // Prepares the audio before the first tap; each tap plays it with a listener
                    // that spins the dish and swings the needle on start.
                    AudioUtils.prepare(answer.content);
                    mPlayLay.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            AudioUtils.play(answer.content, new MediaStateChangedListener() {
                                @Override
                                public void onStart(String source) {
                                    mDish.startAnimation(mDishAnim);
                                    mNeedle.startAnimation(mNeedleAnim);
                                }

                                @Override
                                public void onPause(String source) {
                                    // cancel followed by clearAnimation stops the dish; the needle
                                    // gets a freshly loaded reverse animation every time.
                                    mDishAnim.cancel();
                                    mDish.clearAnimation();
                                    mNeedle.startAnimation(AnimationUtils
                                        .loadAnimation(mActivity, R.anim.needle_reverse_anim));
                                }

                                @Override
                                public void onStop(String source) {
                                    mDishAnim.cancel();
                                    mDish.clearAnimation();
                                    mNeedle.startAnimation(AnimationUtils
                                        .loadAnimation(mActivity, R.anim.needle_reverse_anim));
                                }

                                @Override
                                public void onCompletion(MediaPlayer mp) {
                                    mDishAnim.cancel();
                                    mDish.clearAnimation();
                                    mNeedle.startAnimation(AnimationUtils
                                        .loadAnimation(mActivity, R.anim.needle_reverse_anim));
                                }
                            });
                        }
                    });
                } else if (1 == answer.answerType) {
                    mTip.setVisibility(View.GONE);
                    mPlayLay.setVisibility(View.GONE);
                    mImage.setVisibility(View.VISIBLE);
                    mContent.setVisibility(View.GONE);
                    UiUtils.loadLargeImage(answer.content, mImage, R.drawable.def_loading_img);
                } else {
                    mTip.setVisibility(View.GONE);
                    mPlayLay.setVisibility(View.GONE);
                    mImage.setVisibility(View.GONE);
                    mContent.setVisibility(View.VISIBLE);
                    mContent.setText(answer.content);
                }
            }

            // Sends a like with value 1. On success it stores isLike 1, swaps icons and listeners
            // on the UI thread, then opens sharing with code 19 for type 1 and 18 otherwise.
            // Failures change nothing.
            mLikeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDivController.likeDivination(mDivination.dtId, 1, new ResultCallback() {
                        @Override
                        public void onSuccess(final JSONObject obj) {
                            mDivination.isLike = 1;
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLike.setImageResource(R.drawable.like);
                                    mDislike.setImageResource(R.drawable.to_dislike);
                                    mLike.setOnClickListener(null);
                                    mDislike.setOnClickListener(mDisLikeListener);
                                    if (1 == mDivination.type) {
                                        ShareActivity.goToShare(mActivity, ShareTextUtils.getShareTitle(19, ""),
                                                ShareTextUtils.getShareContent(19, ""), getShareUrl(), "",
                                                19, StatisticsController.keyRenyice);
                                    } else {
                                        ShareActivity.goToShare(mActivity, ShareTextUtils.getShareTitle(18, ""),
                                                ShareTextUtils.getShareContent(18, ""), getShareUrl(), "",
                                                18, StatisticsController.keyRenyice);
                                    }

                                }
                            });

                        }

                        @Override
                        public void onFailure(Throwable e, String s) {

                        }
                    });
                }
            };

            // Sends a dislike with value 2. On success only the like button stays clickable,
            // isLike becomes 2 and a thank-you toast appears. Failures change nothing.
            mDisLikeListener = new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    mDivController.likeDivination(mDivination.dtId, 2, new ResultCallback() {
                        @Override
                        public void onSuccess(JSONObject obj) {
                            mActivity.runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    mLike.setImageResource(R.drawable.to_like);
                                    mDislike.setImageResource(R.drawable.dislike);
                                    mLike.setOnClickListener(mLikeListener);
                                    mDislike.setOnClickListener(null);
                                }
                            });
                            mDivination.isLike = 2;
                            UiUtils.showToast("谢谢反馈，我们会更努力的");
                        }

                        @Override
                        public void onFailure(Throwable e, String s) {

                        }
                    });
                }
            };

            // isLike 1 means liked: only dislike is clickable. isLike 2 means disliked: only like
            // is clickable. Any other value shows both empty icons, both clickable.
            if (1 == mDivination.isLike) {
                mLike.setImageResource(R.drawable.like);
                mDislike.setImageResource(R.drawable.to_dislike);
                mLike.setOnClickListener(null);
                mDislike.setOnClickListener(mDisLikeListener);
            } else if (2 == mDivination.isLike) {
                mLike.setImageResource(R.drawable.to_like);
                mDislike.setImageResource(R.drawable.dislike);
                mLike.setOnClickListener(mLikeListener);
                mDislike.setOnClickListener(null);
            } else {
                mLike.setImageResource(R.drawable.to_like);
                mDislike.setImageResource(R.drawable.to_dislike);
                mLike.setOnClickListener(mLikeListener);
                mDislike.setOnClickListener(mDisLikeListener);
            }
        }
    }

    /**
     * Shows the popup below the anchor with no offset, or closes it if it is already open, so a
     * second tap on the same row closes it.
     */
    private void showPopWindow(View anchor) {
        if (mCatePop != null) {
            if (mCatePop.isShowing()) {
                mCatePop.dismiss();
            } else {
                mCatePop.showAsDropDown(anchor, 0, 0);
            }
        }
    }

    /**
     * Uploads the left photo, then the right photo from inside the left upload's success callback,
     * then posts both remote paths with their sizes, the question and the formatted birthday. The
     * nesting means the right upload never starts before the left one succeeds. A failure of
     * either upload switches to sendHandFile, and a network error closes the loading dialog with a
     * toast.
     */
    private void uploadPic() {
        try {
            File leftFile = new File(mLeftPicPath);
            final QiNiuController qiNiuController = new QiNiuController(mActivity);
            // The remote path is fixed before uploading and is reused later in
            // addImageUrlsMessage, so both steps refer to the same stored file.
            final String leftPath = qiNiuController.buildImagePath(mLeftPicPath);
            BitmapFactory.Options leftOptions = new BitmapFactory.Options();
            // inJustDecodeBounds reads only the image header, which gives width and height without
            // loading pixels; if decoding fails the sizes are non-positive, and the values from
            // the upload response are used instead.
            leftOptions.inJustDecodeBounds = true;
            BitmapFactory.decodeFile(mLeftPicPath, leftOptions);
            mLeftWidth = leftOptions.outWidth;
            mLeftHeight = leftOptions.outHeight;

            qiNiuController.uploadFile(leftPath, leftFile, new ResultCallback() {
                @Override
                public void onSuccess(final JSONObject obj) {
                    // The upload result is handled on the UI thread before the fields are read and
                    // the right upload is started.
                    mActivity.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (obj != null) {
                                if (mLeftWidth <= 0) {
                                    mLeftWidth = obj.optInt("width");
                                }
                                if (mLeftHeight <= 0) {
                                    mLeftHeight = obj.optInt("height");
                                }
                            }
                            File rightFile = new File(mRightPicPath);
                            final String rightPath = qiNiuController.buildImagePath(mRightPicPath);
                            BitmapFactory.Options rightOptions = new BitmapFactory.Options();
                            rightOptions.inJustDecodeBounds = true;
                            BitmapFactory.decodeFile(mRightPicPath, rightOptions);
                            mRightWidth = rightOptions.outWidth;
                            mRightHeight = rightOptions.outHeight;
                            qiNiuController.uploadFile(rightPath, rightFile, new ResultCallback() {
                                @Override
                                public void onSuccess(final JSONObject rightObj) {
                                    mActivity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            if (rightObj != null) {
                                                if (mRightWidth <= 0) {
                                                    mRightWidth = rightObj.optInt("width");
                                                }
                                                if (mRightHeight <= 0) {
                                                    mRightHeight = rightObj.optInt("height");
                                                }
                                            }
                                            mDivController.addImageUrlsMessage(mDivination.askSth,
                                                    leftPath, rightPath,
                                                    DateUtils.formatDate(new Date(mDivination.birthday)),
                                                    mLeftWidth, mLeftHeight,
                                                    mRightWidth, mRightHeight, new ResultCallback() {

                                                        @Override
                                                        public void onSuccess(JSONObject obj) {
                                                            // 测手相
                                                            int times = PrefUtils
                                                                .getInt("ceshouxiang_times");
                                                            // The count is read and written back minus one with
                                                            // no lower limit, so a stored 0 becomes -1.
                                                            PrefUtils.putInt("ceshouxiang_times",
                                                                times - 1);
                                                            // The server's dtId replaces the local one, and
                                                            // refreshUI then draws the page for that id.
                                                            mDivination.dtId = obj
                                                                .optString("dtId");
                                                            mActivity.runOnUiThread(new Runnable() {
                                                                @Override
                                                                public void run() {
                                                                    mActivity.dismissLoadingDialog();
                                                                    refreshUI();
                                                                }
                                                            });
                                                        }

                                                        @Override
                                                        public void onFailure(Throwable e, String msg) {
                                                            mActivity.dismissLoadingDialog();
                                                            // Shows the exception's message when there is one,
                                                            // and the generic request-failure text otherwise.
                                                            String error = e.getMessage();
                                                            if (TextUtils.isEmpty(error)) {
                                                                UiUtils.
                                                                    showToastRes(R.string.http_request_failure);
                                                            } else {
                                                                UiUtils.showToast(error);
                                                            }
                                                        }

                                                        @Override
                                                        public void onNetworkError(NetworkErrorException e) {
                                                            mActivity.dismissLoadingDialog();
                                                            UiUtils.showToastRes(R.string.http_request_failure);
                                                        }
                                                    });
                                        }
                                    });

                                }

                                @Override
                                public void onFailure(Throwable e, String msg) {
                                    // If the right upload fails, the request switches to sending
                                    // both local files directly.
                                    sendHandFile();
                                }

                                @Override
                                public void onNetworkError(NetworkErrorException e) {
                                    mActivity.dismissLoadingDialog();
                                    UiUtils.showToastRes(R.string.http_request_failure);
                                }
                            });
                        }
                    });
                }

                @Override
                public void onFailure(Throwable e, String s) {
                    sendHandFile();
                }

                @Override
                public void onNetworkError(NetworkErrorException e) {
                    mActivity.dismissLoadingDialog();
                    UiUtils.showToastRes(R.string.http_request_failure);
                }
            });
        } catch (Exception e) {
            // Exceptions from building the paths or starting the first upload are printed and not
            // rethrown.
            e.printStackTrace();
        }
    }

    /**
     * Fallback that sends both photo files, the question and the birthday in one request. askSth
     * is first refreshed from the hand question field so that it matches what is shown. Success
     * follows the same steps as the upload path: lower the counter, take the new dtId, redraw.
     */
    private void sendHandFile() {
        mDivination.askSth = mEnterHandType.getText().toString();
        mDivController.addImageFilesMessage(mDivination.askSth,
                new File(mLeftPicPath), new File(mRightPicPath),
                DateUtils.formatDate(new Date(mDivination.birthday)), new ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // 测手相
                        int times = PrefUtils.getInt("ceshouxiang_times");
                        PrefUtils.putInt("ceshouxiang_times", times - 1);
                        mDivination.dtId = obj.optString("dtId");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                refreshUI();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mActivity.dismissLoadingDialog();
                        String error = e.getMessage();
                        if (TextUtils.isEmpty(error)) {
                            UiUtils.showToastRes(R.string.http_request_failure);
                        } else {
                            UiUtils.showToast(error);
                        }
                    }

                    @Override
                    public void onNetworkError(NetworkErrorException e) {
                        mActivity.dismissLoadingDialog();
                    }
                });
    }

    /**
     * Joins the base URL, a fixed path, AppContext.userId and the current dtId as query values;
     * the values are appended without URL encoding.
     */
    private String getShareUrl() {
        return AppConfig.baseUrl + "app/shareExt/testFontAndPalmResult?userId="
            + AppContext.userId + "&dtId=" + mDivination.dtId;
    }

    /**
     * Stores the date as epoch milliseconds in birthday, which the hand confirm treats as set when
     * it is non-zero, and shows its year string.
     */
    public void setBirthday(DateTime time) {
        mDivination.birthday = time.getTime();
        mBirthday.setText(time.toYearString());
    }

    public void sendMsg() {
        // The loading dialog is shown first; type 1 then goes through the photo uploads, and any
        // other type posts word and askSth. Every callback path ends by dismissing the dialog.
        mActivity.showLoadingDialog();
        if (1 == mDivination.type) {
            uploadPic();
        } else {
            mDivController.addTextMessage(mDivination.word, mDivination.askSth,
                new ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject obj) {
                        // 测字
                        int times = PrefUtils.getInt("cezi_times");
                        // Same counter decrement as the hand path, under "cezi_times", again with
                        // no lower limit.
                        PrefUtils.putInt("cezi_times", times - 1);
                        mDivination.dtId = obj.optString("dtId");
                        mActivity.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {
                                mActivity.dismissLoadingDialog();
                                refreshUI();
                            }
                        });
                    }

                    @Override
                    public void onFailure(Throwable e, String msg) {
                        mActivity.dismissLoadingDialog();
                        String error = e.getMessage();
                        if (TextUtils.isEmpty(error)) {
                            UiUtils.showToastRes(R.string.http_request_failure);
                        } else {
                            UiUtils.showToast(error);
                        }
                    }

                    @Override
                    public void onNetworkError(NetworkErrorException e) {
                        mActivity.dismissLoadingDialog();
                        UiUtils.showToastRes(R.string.http_request_failure);
                    }
                });
        }
    }

    public void setLeftPicPath(String mLeftPicPath) {
        this.mLeftPicPath = mLeftPicPath;
        this.mLeftPicPath = BitmapUtils.compressImage(mLeftPicPath);
        if (this.mLeftPicPath.contains("file://")) {
            mDivination.leftUrl = this.mLeftPicPath;
        } else {
            mDivination.leftUrl = "file://" + this.mLeftPicPath;
        }
        UiUtils.loadImage(mDivination.leftUrl, mUploadLeft, R.drawable.upload_left);
    }

    /**
     * Same as setLeftPicPath, for the right photo, mRightPicPath and mUploadRight.
     */
    public void setRightPicPath(String mRightPicPath) {
        this.mRightPicPath = mRightPicPath;
        this.mRightPicPath = BitmapUtils.compressImage(mRightPicPath);
        if (this.mRightPicPath.contains("file://")) {
            mDivination.rightUrl = this.mRightPicPath;
        } else {
            mDivination.rightUrl = "file://" + this.mRightPicPath;
        }
        UiUtils.loadImage(mDivination.rightUrl, mUploadRight, R.drawable.upload_right);
    }
}
