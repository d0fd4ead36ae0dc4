/*
 * Read-only profile of a Friends object that goToPage passes as the "extra_parcel" extra. Views
 * are looked up in onCreate and filled by refreshUI on every onResume, which does nothing when the
 * extra is missing. The birth time is parsed once into a DateTime that feeds the birth text, the
 * getGanZhi-derived field and the zodiac sign. Blood type falls back to a gray placeholder when it
 * is empty.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.bean.Friends;
import com.elbenia.rili.bean.User;
import com.elbenia.rili.core.CalendarCore;
import com.elbenia.rili.utils.BitmapUtils;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.StringUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.ViewUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

public class UserInfoActivity extends BaseActivity {
    private YSRLDraweeView mUserAvatar;
    private TextView mName;
    private TextView mGender;
    private TextView mBirthTime;
    private TextView mStar;
    private TextView mStarSign;
    private TextView mBlood;

    private Friends mFriend;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.user_info_lay);
        initUI();
        // Read after initUI but before the first onResume, so refreshUI finds both the views and
        // the friend.
        mFriend = getIntent().getParcelableExtra("extra_parcel");
    }

    private void initUI() {
        mUserAvatar = (YSRLDraweeView) findViewById(R.id.user_avatar);
        mName = (TextView) findViewById(R.id.nickname);
        mGender = (TextView) findViewById(R.id.gender_txt);
        mBirthTime = (TextView) findViewById(R.id.btn_birthTime);
        mStar = (TextView) findViewById(R.id.star);
        mStarSign = (TextView) findViewById(R.id.star_sign);
        mBlood = (TextView) findViewById(R.id.blood_type);

        TextView titleText = (TextView) findViewById(R.id.title_txt);
        titleText.setText(R.string.detail_info);
        ViewUtils.setBackground(findViewById(R.id.header), new BitmapDrawable(mResources,
                BitmapUtils.getBitmap(this, R.drawable.title_bg)));
        findViewById(R.id.go_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                goBack();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // Refilling on each resume keeps the views in step with mFriend, which does not change
        // after onCreate.
        refreshUI();
    }

    private void refreshUI() {
        if (mFriend != null) {
            UiUtils.loadImage(mFriend.imageUrl, mUserAvatar, R.drawable.default_avatar);
            // An empty nickname leaves the layout's own text in place.
            if (!StringUtils.isEmpty(mFriend.nickName)) {
                mName.setText(mFriend.nickName);
            }

            // Any sex value other than User.GIRL shows the boy string.
            if (mFriend.userSex == User.GIRL) {
                mGender.setText(getString(R.string.girl));
            } else {
                mGender.setText(getString(R.string.boy));
            }

            DateTime birth = new DateTime(DateUtils.parseTime(mFriend.birthTime));
            mBirthTime.setText(birth.toMinString());
            // Shows the getGanZhi text without its first two characters, so that text must be at
            // least two characters long.
            mStar.setText(CalendarCore.getGanZhi(birth).substring(2));
            mStarSign.setText(DateUtils.getZodiacSign(birth.getDate()));

            // An empty or null blood type shows R.string.no_enter in gray. Otherwise the value is
            // shown in purple with the fixed suffix appended, e.g. "A" followed by the suffix.
            if (TextUtils.isEmpty(mFriend.blood)) {
                mBlood.setText(R.string.no_enter);
                mBlood.setTextColor(mResources.getColor(R.color.gray));
            } else {
                mBlood.setText(mFriend.blood + "型");
                mBlood.setTextColor(mResources.getColor(R.color.purple));
            }
        }
    }

    public static void goToPage(Context context, Friends friend) {
        Intent intent = new Intent(context, UserInfoActivity.class);
        intent.putExtra("extra_parcel", friend);
        context.startActivity(intent);
    }
}
