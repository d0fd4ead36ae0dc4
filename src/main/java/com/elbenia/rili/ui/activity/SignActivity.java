/*
 * Runs a daily sign-in screen on which the user flicks a star into a bottle whose stacked liquid
 * images show progress toward five sign-ins. The screen also has entry points to the palm and word
 * features. Once the bottle view is laid out, its size sets the liquid and animation geometry, and
 * getSignStatus then fetches the current count through SignController and redraws through
 * refreshUI. Tapping the star plays two chained animation sets; the end of the second calls
 * sign(), whose reply updates the count and runs signSuccess. Counts and guide flags are also kept
 * in PrefUtils under string keys, so other screens and later visits see them.
 */
package com.elbenia.rili.ui.activity;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.view.animation.AnimationSet;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.rili.AppConfig;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.controller.SignController;
import com.elbenia.rili.controller.StatisticsController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.utils.BitmapUtils;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.PrefUtils;
import com.elbenia.rili.utils.ViewUtils;

import java.util.Date;

import org.json.JSONObject;

public class SignActivity extends BaseActivity {

    private TextView mDayTip;
    private ImageView mWishStar;
    private ImageView mSignTip;
    /**
     * Five stacked liquid segments; refreshUI shows the first mSignTimes of them, starting from
     * the bottom.
     */
    private ImageView mLiquid1, mLiquid2, mLiquid3, mLiquid4, mLiquid5;
    private ImageView mInferringWord;
    private ImageView mInferringHand;
    private ImageView mBottle;
    private ImageView mGuideImage;
    private TextView mNoRead;

    /**
     * Sign-in count from the server, expected to be 0 to 5. It picks the bottle image, the visible
     * segments, the tip text and the star's drop target. Other values leave the view as it was.
     */
    private int mSignTimes;
    /**
     * Time of the last sign-in as returned by the server. When DateUtils.isToday accepts it, the
     * star shows the already-signed tip instead of animating.
     */
    private String mSignDate;
    /**
     * Reward count from the sign object, also written to the "cezi_times" preference that the word
     * image's handler reads.
     */
    private int reward;
    /**
     * Measured size of the bottle view in pixels, set once by the global layout listener.
     */
    private int mBottleWidth, mBottleHeight;
    /**
     * Size of one liquid segment, scaled from a 562 by 180 artwork size to fit the bottle.
     */
    private int mLiquidWidth, mLiquidHeight;
    /**
     * Negative bottom margin of one third of the liquid height, so each segment overlaps the one
     * below it.
     */
    private int mLiquidMarginBottom1;
    /**
     * mTransAnim slides a newly filled segment up into place, and mBallAnim does the same for the
     * word image. Both are built in the layout listener and are null before it runs.
     */
    private TranslateAnimation mTransAnim, mBallAnim;
    /**
     * mSignAnim flies the star out of its place, and mDownAnim continues from where it ends and
     * drops the star into the bottle. Both are built by initBallAnim only after a status fetch
     * succeeds.
     */
    private AnimationSet mSignAnim, mDownAnim;
    /**
     * Palm flag from the status reply. 0 sends the hand button to the countdown or the web page;
     * any other value sends it to the wish list.
     */
    private int isLookPalm;
    /**
     * Time of the last palm reading. Empty means there has been none; otherwise it drives the
     * 30-day countdown.
     */
    private String lastLookPalmTime;
    private TextView mInferringHandTime, mInferringHandTimeTip;
    /**
     * Unread count last shown, read back from the "sign_no_read" preference.
     */
    private int mNoReadCount;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sign_lay);

        initView();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reading the badge from preferences on every resume lets a count changed on another
        // screen show on return. Before the first fetch, it shows whatever an earlier visit
        // stored.
        refreshNoReadTip();
    }

    /**
     * Binds views and click handlers, defers all size-dependent setup to the first layout pass,
     * and shows the sign guide on first use.
     */
    private void initView() {

        TextView title = (TextView) findViewById(R.id.title_txt);
        mDayTip = (TextView) findViewById(R.id.day_tip);
        mInferringWord = (ImageView) findViewById(R.id.inferring_word);
        mWishStar = (ImageView) findViewById(R.id.wish_star);
        mBottle = (ImageView) findViewById(R.id.bottle);
        mInferringHand = (ImageView) findViewById(R.id.inferring_hand);

        DateTime dateTime = new DateTime();
        title.setText(dateTime.toYearString());
        mSignTip = (ImageView) findViewById(R.id.sign_tip);
        mLiquid1 = (ImageView) findViewById(R.id.liquid_first);
        mLiquid2 = (ImageView) findViewById(R.id.liquid_second);
        mLiquid3 = (ImageView) findViewById(R.id.liquid_third);
        mLiquid4 = (ImageView) findViewById(R.id.liquid_forth);
        mLiquid5 = (ImageView) findViewById(R.id.liquid_five);

        mInferringHandTimeTip = (TextView) findViewById(R.id.inferring_hand_time_tip);
        mInferringHandTime = (TextView) findViewById(R.id.inferring_hand_time);
        mGuideImage = (ImageView) findViewById(R.id.guide_img);
        mNoRead = (TextView) findViewById(R.id.no_read);
        findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                goBack();
            }
        });

        findViewById(R.id.right_btn).setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Opens the wish list with 0 and records a statistics event. Both callbacks are
                // empty, so the result of recording is ignored.
                WishListActivity.goToPage(SignActivity.this,0);

                StatisticsController.getInstance(AppContext.baseContext).recordStatistics(StatisticsController.SOURCE_SCAN, StatisticsController.SUBTYPE_DEFAULT,StatisticsController.keyRenyice, new ResultCallback() {
                    @Override
                    public void onSuccess(JSONObject response) {

                    }

                    @Override
                    public void onFailure(Throwable error, String content) {

                    }
                });
            }
        });

        mWishStar.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                // Anonymous users are sent to login first. Otherwise, a sign date that is today
                // shows the already-signed tip. Any other date, including an empty one, starts the
                // star animation; that animation exists only after a status fetch succeeded, so
                // taps before then do nothing.
                if(AppContext.isAnonymousUser()){
                    LoginChooserActivity.goToPage(SignActivity.this);
                }else if (!TextUtils.isEmpty(mSignDate) && DateUtils.isToday(mSignDate)) {
                    showTip(1);
                } else {
                    if (mSignAnim != null) {
                        mWishStar.startAnimation(mSignAnim);
                    }
                }
            }
        });

        mBottle.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                // The listener is removed first so this setup runs once. The removal method was
                // renamed at Jelly Bean, which is why there are two calls.
                if (ViewUtils.isApiLevelAtLeast(Build.VERSION_CODES.JELLY_BEAN)) {
                    mBottle.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                } else {
                    mBottle.getViewTreeObserver().removeGlobalOnLayoutListener(this);
                }

                mBottleWidth = mBottle.getWidth();
                mBottleHeight = mBottle.getHeight();

                // The bottle artwork is taken as 562 by 712, so ratio is the scale that fits it
                // into the view. Example: a 281 by 356 view gives ratio 0.5, liquid width 281,
                // height 180*281/562 = 90 and margin -(90*60/180) = -30.
                float ratio = Math.min(mBottleWidth / 562f, mBottleHeight / 712f);
                mLiquidWidth = (int) (562 * ratio);
                mLiquidHeight = 180 * mLiquidWidth / 562;
                mLiquidMarginBottom1 = -(mLiquidHeight * 60 / 180);

                // liquid move anim
                mTransAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, (float) (mLiquidHeight + mLiquidMarginBottom1 * 2.2), Animation.ABSOLUTE, 0
                );
                // The slide starts at the liquid height plus 2.2 times the negative margin below
                // the segment's place. With the example sizes that is 90 - 66 = 24 pixels, easing
                // up to 0.
                mTransAnim.setDuration(1000);

                // The word image starts one liquid height plus one margin below its place, 60
                // pixels in the example, so it rises by one segment step.
                mBallAnim = new TranslateAnimation(
                        Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                        Animation.ABSOLUTE, mLiquidHeight + mLiquidMarginBottom1, Animation.ABSOLUTE, 0
                );
                mBallAnim.setDuration(1000);
                mBallAnim.setAnimationListener(new Animation.AnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {

                    }

                    @Override
                    public void onAnimationEnd(Animation animation) {
                        // Only a fifth sign-in unlocks the word image: its picture changes and it
                        // gets a click handler. That handler opens the wish list with 21 while
                        // "cezi_times" is positive, with 1 if the last sign date is today, and
                        // does nothing otherwise.
                        if (5 == mSignTimes) {
                            mInferringWord.setImageResource(R.drawable.inferring_word);
                            mInferringWord.setOnClickListener(new ClickListener() {
                                @Override
                                public void onSingleClick(View v) {
                                    if (PrefUtils.getInt("cezi_times") > 0) {
                                        WishListActivity.goToPage(SignActivity.this, 21);
                                    } else {
                                        if (DateUtils.isToday(mSignDate)) {
                                            WishListActivity.goToPage(SignActivity.this, 1);
                                        }
                                    }
                                }
                            });
                        }
                    }

                    @Override
                    public void onAnimationRepeat(Animation animation) {

                    }
                });

                // The status is fetched only here, after the sizes are known, because initBallAnim
                // and refreshUI use mBottleHeight and the liquid sizes.
                getSignStatus();
            }
        });

        // The flag defaults to true, so a first visit shows the sign guide, which then sets it to
        // false.
        if (PrefUtils.getBoolean("show_sign_guide", true)) {
            showSignGuide();
        }
    }

    /**
     * Shows a loading dialog and asks SignController for the current sign state. The reply is
     * stored in fields and preferences before the screen is redrawn.
     */
    private void getSignStatus() {
        showLoadingDialog();

        SignController signController = new SignController(SignActivity.this);

        signController.flushSign(new ResultCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                if (null != response) {
                    // Count, date and reward come from the nested "sign" object, while the palm
                    // flag and last palm time are top-level fields of the reply.
                    JSONObject signObj = response.optJSONObject("sign");
                    mSignDate = signObj.optString("signTime");
                    mSignTimes = signObj.optInt("signTimes");
                    isLookPalm = response.optInt("isLookPalm");
                    // isLookPalm is copied to the "ceshouxiang_times" preference, which the hand
                    // button's handler later reads.
                    PrefUtils.putInt("ceshouxiang_times", isLookPalm);

                    lastLookPalmTime = response.optString("lastLookPalmTime");
                    reward = signObj.optInt("reward");
                    PrefUtils.putInt("cezi_times", reward);

                    // The unread count goes only to preferences; refreshUI reads it back through
                    // refreshNoReadTip.
                    PrefUtils.putInt("sign_no_read", signObj.optInt("noReadCount"));
                    // The star animations are built here so the drop target matches the count just
                    // fetched.
                    initBallAnim();
                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismissLoadingDialog();

                            // At most one guide is shown per fetch. The palm guide wins when the
                            // flag is 1 and it was never shown; otherwise the other guide shows
                            // once a palm time exists.
                            if (1 == isLookPalm
                                    && PrefUtils.getBoolean("show_ceshouxiang_guide", true)) {
                                showHandGuide();
                            } else if (PrefUtils.getBoolean("show_renyice_guide", true)
                                    && !TextUtils.isEmpty(lastLookPalmTime)) {
                                showRenyiceGuide();
                            }

                            refreshUI();
                        }
                    });
                }
            }

            @Override
            public void onFailure(Throwable error, String content) {
                // On either failure, the tip text is cleared and the network tip shows for three
                // seconds. The liquid sizes are set but the star animations stay unbuilt, so
                // tapping the star does nothing.
                dismissLoadingDialog();

                mDayTip.setText("");
                showTip(3);
            }

            @Override
            public void onNetworkError(NetworkErrorException e) {
                dismissLoadingDialog();

                mDayTip.setText("");
                showTip(3);
            }
        });
    }

    /**
     * Sends the sign-in through SignController; this is started only from the end of mDownAnim.
     * Success stores the new count, date and reward, then runs signSuccess on the UI thread.
     */
    private void sign() {
        SignController signController = new SignController(SignActivity.this);

        signController.getSignByUserId(new ResultCallback() {
            @Override
            public void onSuccess(final JSONObject response) {
                if (null != response) {
                    JSONObject signObj = response.optJSONObject("sign");
                    mSignDate = signObj.optString("signTime");
                    mSignTimes = signObj.optInt("signTimes");
                    reward = signObj.optInt("reward");
                    PrefUtils.putInt("cezi_times", reward);

                    runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            signSuccess();
                        }
                    });
                }
            }

            // A failed sign leaves the count unchanged and shows the network tip. The star has
            // already faded out by then.
            @Override
            public void onFailure(Throwable error, String content) {
                showTip(3);
            }
        });
    }

    /**
     * Redraws the bottle for mSignTimes. Count k shows segments 1 to k, and the top visible
     * segment uses paramsHead.
     */
    private void refreshUI() {
        // Every lower segment gets a negative bottom margin, so the next segment overlaps it.
        final LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(mLiquidWidth, mLiquidHeight);
        params.setMargins(0, 0, 0, mLiquidMarginBottom1);

        final LinearLayout.LayoutParams paramsHead = new LinearLayout.LayoutParams(mLiquidWidth, mLiquidHeight);
        // The top segment also gets a negative top margin of 70 percent of that margin: -21 pixels
        // when the margin is -30.
        paramsHead.setMargins(0, mLiquidMarginBottom1 * 7 / 10, 0, mLiquidMarginBottom1);

        switch (mSignTimes) {
            case 0:
                // Index 5 is the digit after the line break, and 9 to 11 are the last two
                // characters; these spans enlarge them. The same indices hold for every stage
                // text, since only the digit differs.
                SpannableStringBuilder builder0 = new SpannableStringBuilder("继续签到\n5天即可测字");
                builder0.setSpan(new RelativeSizeSpan(1.8f), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder0.setSpan(new RelativeSizeSpan(1.5f), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDayTip.setText(builder0);
                mBottle.setImageResource(R.drawable.bottle_first);
                mLiquid1.setVisibility(View.GONE);
                mLiquid2.setVisibility(View.GONE);
                mLiquid3.setVisibility(View.GONE);
                mLiquid4.setVisibility(View.GONE);
                mLiquid5.setVisibility(View.GONE);
                break;
            case 1:
                SpannableStringBuilder builder = new SpannableStringBuilder("继续签到\n4天即可测字");
                builder.setSpan(new RelativeSizeSpan(1.8f), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new RelativeSizeSpan(1.5f), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDayTip.setText(builder);
                mBottle.setImageResource(R.drawable.bottle_second);
                mLiquid1.setVisibility(View.VISIBLE);
                mLiquid1.setLayoutParams(paramsHead);
                mLiquid2.setVisibility(View.GONE);
                mLiquid3.setVisibility(View.GONE);
                mLiquid4.setVisibility(View.GONE);
                mLiquid5.setVisibility(View.GONE);
                break;
            case 2:
                SpannableStringBuilder builder1 = new SpannableStringBuilder("继续签到\n3天即可测字");
                builder1.setSpan(new RelativeSizeSpan(1.8f), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder1.setSpan(new RelativeSizeSpan(1.5f), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDayTip.setText(builder1);
                mBottle.setImageResource(R.drawable.bottle_third);
                mLiquid1.setVisibility(View.VISIBLE);
                mLiquid1.setLayoutParams(params);
                mLiquid2.setVisibility(View.VISIBLE);
                mLiquid2.setLayoutParams(paramsHead);
                mLiquid3.setVisibility(View.GONE);
                mLiquid4.setVisibility(View.GONE);
                mLiquid5.setVisibility(View.GONE);
                break;
            case 3:
                SpannableStringBuilder builder2 = new SpannableStringBuilder("继续签到\n2天即可测字");
                builder2.setSpan(new RelativeSizeSpan(1.8f), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder2.setSpan(new RelativeSizeSpan(1.5f), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDayTip.setText(builder2);
                mBottle.setImageResource(R.drawable.bottle_forth);
                mLiquid1.setVisibility(View.VISIBLE);
                mLiquid1.setLayoutParams(params);
                mLiquid2.setVisibility(View.VISIBLE);
                mLiquid2.setLayoutParams(params);
                mLiquid3.setVisibility(View.VISIBLE);
                mLiquid3.setLayoutParams(paramsHead);
                mLiquid4.setVisibility(View.GONE);
                mLiquid5.setVisibility(View.GONE);
                break;
            case 4:
                SpannableStringBuilder builder3 = new SpannableStringBuilder("继续签到\n1天即可测字");
                builder3.setSpan(new RelativeSizeSpan(1.8f), 5, 6, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder3.setSpan(new RelativeSizeSpan(1.5f), 9, 11, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                mDayTip.setText(builder3);
                mBottle.setImageResource(R.drawable.bottle_five);
                mLiquid1.setVisibility(View.VISIBLE);
                mLiquid1.setLayoutParams(params);
                mLiquid2.setVisibility(View.VISIBLE);
                mLiquid2.setLayoutParams(params);
                mLiquid3.setVisibility(View.VISIBLE);
                mLiquid3.setLayoutParams(params);
                mLiquid4.setVisibility(View.VISIBLE);
                mLiquid4.setLayoutParams(paramsHead);
                mLiquid5.setVisibility(View.GONE);
                break;
            // At five, the bottle image is left as last set, and the tip becomes plain text
            // without spans.
            case 5:
                mDayTip.setText("恭喜你！成功解锁测字啦！");
                mLiquid1.setVisibility(View.VISIBLE);
                mLiquid1.setLayoutParams(params);
                mLiquid2.setVisibility(View.VISIBLE);
                mLiquid2.setLayoutParams(params);
                mLiquid3.setVisibility(View.VISIBLE);
                mLiquid3.setLayoutParams(params);
                mLiquid4.setVisibility(View.VISIBLE);
                mLiquid4.setLayoutParams(params);
                mLiquid5.setVisibility(View.VISIBLE);
                mLiquid5.setLayoutParams(paramsHead);
                break;
            // Counts outside 0 to 5 leave the bottle, the text and the liquids unchanged.
            default:
                break;
        }

        // Anonymous users are sent to login. With flag 0, a visible time tip opens the palm web
        // page, and a hidden one shows the countdown. With any other flag, the stored palm value
        // picks wish list page 22 when it is positive, and 2 otherwise.
        mInferringHand.setOnClickListener(new ClickListener() {
            @Override
            public void onSingleClick(View v) {
                if(AppContext.isAnonymousUser()){
                    LoginChooserActivity.goToPage(SignActivity.this);
                }else
                if (0 == isLookPalm) {
                    if (mInferringHandTimeTip.getVisibility() == View.VISIBLE) {
                        YSRLWebActivity.goToPage(SignActivity.this, AppConfig.BASE_URL + "app/shareExt/myPalmistry");
                    } else {
                        showTip(2);
                    }
                } else {
                    if (PrefUtils.getInt("ceshouxiang_times") > 0) {
                        WishListActivity.goToPage(SignActivity.this, 22);
                    } else {
                        WishListActivity.goToPage(SignActivity.this, 2);
                    }
                }
            }
        });

        if (TextUtils.isEmpty(lastLookPalmTime)) {
            mInferringHandTimeTip.setVisibility(View.VISIBLE);
            mInferringHandTime.setVisibility(View.GONE);
        } else {
            // passDays counts down from 30. Example: a last reading 10 days ago gives 20, which
            // hides the tip (INVISIBLE keeps its space) so a tap shows the countdown. A reading 30
            // or more days ago gives 0 or less and shows the tip again.
            int passDays = 30 - DateUtils.daysBetween(DateUtils.parseDate(lastLookPalmTime), new Date());
            if (passDays > 0 && passDays <= 30) {
                mInferringHandTimeTip.setVisibility(View.INVISIBLE);
            } else {
                mInferringHandTimeTip.setVisibility(View.VISIBLE);
                mInferringHandTime.setVisibility(View.GONE);
            }
        }

        refreshNoReadTip();
    }

    private void refreshNoReadTip() {
        mNoReadCount = PrefUtils.getInt("sign_no_read");
        // The badge shows only for a positive stored count; zero or a missing value hides it.
        if (mNoReadCount > 0) {
            mNoRead.setText(mNoReadCount + "");
            mNoRead.setVisibility(View.VISIBLE);
        } else {
            mNoRead.setVisibility(View.GONE);
        }
    }

    /**
     * Redraws for the new count, then slides in the newest segment. Counts 2 to 5 animate their
     * segment, while 1 only shows it. The word image always rises with mBallAnim, whose end
     * handler unlocks it at five.
     */
    private void signSuccess() {
        refreshUI();
        switch (mSignTimes) {
            case 2:
                mLiquid2.startAnimation(mTransAnim);
                break;
            case 3:
                mLiquid3.startAnimation(mTransAnim);
                break;
            case 4:
                mLiquid4.startAnimation(mTransAnim);
                break;
            case 5:
                mLiquid5.startAnimation(mTransAnim);
                // The five-day guide shows only while its flag still has the default true.
                if (PrefUtils.getBoolean("show_sign_timeout_guide", true)) {
                    showSignTimeoutGuide();
                }
                break;
            default:
                break;
        }
        mInferringWord.startAnimation(mBallAnim);
    }

    /**
     * 1：今天已经签过了 2：计算还有多少天 3：网络错误
     */
    private void showTip(int tipType) {
        // Each tip hides itself after 3000 ms. The delayed hide is posted on mInferringWord, but
        // it still acts on mSignTip or mInferringHandTime.
        switch (tipType) {
            case 1:
                mSignTip.setImageResource(R.drawable.has_sign_tip);
                mSignTip.setVisibility(View.VISIBLE);
                mInferringWord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSignTip.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
            case 2:
                // Same 30-day countdown as in refreshUI; outside 1 to 30, nothing is shown.
                int passDays = 30 - DateUtils.daysBetween(DateUtils.parseDate(lastLookPalmTime),
                        new Date());
                if (passDays > 0 && passDays <= 30) {
                    mInferringHandTime.setVisibility(View.VISIBLE);
                    SpannableStringBuilder builder = new SpannableStringBuilder("距离下次测手相\n还有"
                            + passDays + "天!");
                    // The text before the number is ten characters long, so the spans cover just
                    // the digits: 12 days gives 10 to 12.
                    int endIndex = 10 + (passDays + "").length();
                    builder.setSpan(new RelativeSizeSpan(1.5f), 10, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    builder.setSpan(new ForegroundColorSpan(mResources.getColor(R.color.pink13)), 10, endIndex, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                    mInferringHandTime.setText(builder);
                    mInferringWord.postDelayed(new Runnable() {
                        public void run() {
                            mInferringHandTime.setVisibility(View.GONE);
                        }
                    }, 3000);
                }
                break;
            case 3:
                mSignTip.setImageResource(R.drawable.network_tip);
                mSignTip.setVisibility(View.VISIBLE);
                mInferringWord.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        mSignTip.setVisibility(View.GONE);
                    }
                }, 3000);
                break;
            default:
                break;
        }
    }

    /**
     * Builds the two star animation sets for the current mSignTimes. AnimationSet(false) lets each
     * part keep its own interpolator, so the accelerating sideways move and the decelerating
     * upward move trace a curve.
     */
    private void initBallAnim() {
        AlphaAnimation alphaAnim;
        TranslateAnimation transAnimX;
        TranslateAnimation transAnimY;
        mSignAnim = new AnimationSet(false);
        // horizontalDis is half the screen width less 60 dp. verticalDis is half the bottle
        // height, less 160/712 of that height, plus 25 dp. With a 356 pixel bottle that is 178 -
        // 80 = 98 pixels plus 25 dp.
        int horizontalDis = AppContext.getScreenWidth() / 2 - DensityUtils.dip2px(60);
        int verticalDis = mBottleHeight / 2
                - mBottleHeight * 160 / 712 + DensityUtils.dip2px(25);
        transAnimX = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -horizontalDis, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0);
        transAnimX.setDuration(500);
        transAnimX.setInterpolator(new AccelerateInterpolator());
        mSignAnim.addAnimation(transAnimX);

        transAnimY = new TranslateAnimation(Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, 0, Animation.ABSOLUTE, 0,
                Animation.ABSOLUTE, -verticalDis);
        transAnimY.setDuration(500);
        transAnimY.setInterpolator(new DecelerateInterpolator());
        mSignAnim.addAnimation(transAnimY);

        mSignAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Chains the drop onto the fly-out; mDownAnim starts at the same offset where
                // mSignAnim ends.
                mWishStar.startAnimation(mDownAnim);

            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });

        mDownAnim = new AnimationSet(false);
        alphaAnim = new AlphaAnimation(1, 0);
        alphaAnim.setDuration(500);
        alphaAnim.setInterpolator(new LinearInterpolator());

        // target height inside the bottle depends on the current sign count
        int endY = 0;
        switch (mSignTimes) {
            case 0:
                endY = mBottleHeight / 2 - DensityUtils.dip2px(53);
                break;
            // Each earlier sign-in raises the target by one segment step, the liquid height plus
            // twice the margin. That is 90 - 60 = 30 pixels in the example, so count 2 lands 60
            // pixels higher than count 0.
            case 1:
                endY = mBottleHeight / 2
                        - DensityUtils.dip2px(53)
                        - (mLiquidHeight + mLiquidMarginBottom1 * 2);
                break;
            case 2:
                endY = mBottleHeight / 2
                        - DensityUtils.dip2px(53)
                        - (mLiquidHeight + mLiquidMarginBottom1 * 2) * 2;
                break;
            case 3:
                endY = mBottleHeight / 2
                        - DensityUtils.dip2px(53)
                        - (mLiquidHeight + mLiquidMarginBottom1 * 2) * 3;
                break;
            case 4:
                endY = mBottleHeight / 2
                        - DensityUtils.dip2px(53)
                        - (mLiquidHeight + mLiquidMarginBottom1 * 2) * 4;
                break;
            case 5:
                // At five, the star stays at its raised point and only fades.
                endY = -verticalDis;
                break;
            default:
                // Any other count keeps endY at 0, so the star drops back to its own place.
                break;
        }
        transAnimY = new TranslateAnimation(Animation.ABSOLUTE, -horizontalDis,
                Animation.ABSOLUTE, -horizontalDis, Animation.ABSOLUTE,
                -verticalDis, Animation.ABSOLUTE, endY);
        transAnimY.setDuration(500);
        transAnimY.setInterpolator(new DecelerateInterpolator());
        // The fade and the drop run together over 500 ms.
        mDownAnim.addAnimation(alphaAnim);
        mDownAnim.addAnimation(transAnimY);
        mDownAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {

            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The sign-in request starts only after the drop finishes, so the star has already
                // faded whatever the request's outcome.
                sign();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {

            }
        });
    }

    /**
     * Covers the hand button and its time tip with the palm guide, and a tap restores both views.
     * The flag is cleared as soon as the guide shows, so leaving without tapping also counts.
     */
    private void showHandGuide() {
        BitmapDrawable bd = new BitmapDrawable(mResources, BitmapUtils.decodeBitmap(this,
                R.drawable.ceshouxiang_guide));
        ViewUtils.setBackgroundCompat(mGuideImage, bd);
        mGuideImage.setVisibility(View.VISIBLE);
        mInferringHand.setVisibility(View.INVISIBLE);
        mInferringHandTimeTip.setVisibility(View.INVISIBLE);
        // 引导只显示一次
        PrefUtils.putBoolean("show_ceshouxiang_guide", false);
        mGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideImage.setVisibility(View.GONE);
                mInferringHand.setVisibility(View.VISIBLE);
                mInferringHandTimeTip.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Hides the star behind the sign guide until the guide is tapped.
     */
    private void showSignGuide() {
        BitmapDrawable bd = new BitmapDrawable(mResources, BitmapUtils.decodeBitmap(this,
                R.drawable.sign_guide));
        ViewUtils.setBackgroundCompat(mGuideImage, bd);
        mGuideImage.setVisibility(View.VISIBLE);
        mWishStar.setVisibility(View.INVISIBLE);
        // 引导只显示一次
        PrefUtils.putBoolean("show_sign_guide", false);
        mGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideImage.setVisibility(View.GONE);
                mWishStar.setVisibility(View.VISIBLE);
            }
        });
    }

    /**
     * Shows a guide on the shared guide image without hiding other views; a tap only hides it.
     * Each guide replaces the image and click handler set by any earlier guide.
     */
    private void showSignTimeoutGuide() {
        BitmapDrawable bd = new BitmapDrawable(mResources, BitmapUtils.decodeBitmap(this,
                R.drawable.sign_timeout_tip));
        ViewUtils.setBackgroundCompat(mGuideImage, bd);
        mGuideImage.setVisibility(View.VISIBLE);
        // 引导只显示一次
        PrefUtils.putBoolean("show_sign_timeout_guide", false);
        mGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Works like showSignTimeoutGuide, but with the palm-time guide image and its own preference
     * flag.
     */
    private void showRenyiceGuide() {
        BitmapDrawable bd = new BitmapDrawable(mResources, BitmapUtils.decodeBitmap(this,
                R.drawable.renyice_tip));
        ViewUtils.setBackgroundCompat(mGuideImage, bd);
        mGuideImage.setVisibility(View.VISIBLE);
        // 引导只显示一次
        PrefUtils.putBoolean("show_renyice_guide", false);
        mGuideImage.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mGuideImage.setVisibility(View.GONE);
            }
        });
    }

    /**
     * Starts this screen from any context; no extras are passed.
     */
    public static void goToPage(Context context) {
        Intent intent = new Intent(context, SignActivity.class);
        context.startActivity(intent);
    }
}
