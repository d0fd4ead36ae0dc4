/*
 * Adds one avatar image per user to this LinearLayout, each a square sized from a dimension
 * resource and loaded through UiUtils over a default-avatar placeholder.
 */
package com.elbenia.rili.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.User;
import com.elbenia.rili.utils.UiUtils;

import java.util.List;

/**
 * A row of small avatars, e.g. of a group's members.
 */
public class AvatarLinearLayout extends LinearLayout {

    public AvatarLinearLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * Shows the users' avatars; with replace, instead of those shown before, else after them.
     */
    public void setAvatars(List<User> users, boolean replace) {
        if (replace) {
            removeAllViews();
        }
        // Read once per call; a 40 px size gives a 10 px right margin below.
        int size = getResources().getDimensionPixelSize(R.dimen.member_avatar_size);
        for (User user : users) {
            YSRLDraweeView avatar = new YSRLDraweeView(getContext());
            LayoutParams params = new LayoutParams(size, size);
            params.rightMargin = size / 4;
            // An empty imageUrl leaves the default avatar showing.
            UiUtils.displayImage(user.imageUrl, avatar, R.drawable.default_avatar);
            addView(avatar, params);
        }
    }
}
