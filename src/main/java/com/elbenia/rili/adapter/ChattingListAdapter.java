/*
 * Lists chat messages as bubbles in two layouts. Messages with direction 0 use the self layout and
 * the current user's avatar; all others use the friend layout and the avatar passed to the
 * constructor. buildView inflates and reuses rows itself, keeping a ChatViewHolder in each view's
 * tag and filling it through setData. getCustomedViewCount returns one more than mList's size, and
 * a position past the end of mList is drawn as a last-item row with no content or avatar. Type 0
 * messages show their text, type 1 messages show the image at the content URL, and tapping an
 * image opens it in the zoom viewer.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.graphics.drawable.Animatable;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.facebook.drawee.controller.BaseControllerListener;
import com.facebook.imagepipeline.image.ImageInfo;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.ChatLog;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.ImageZoomViewer;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.FitWidthImageView;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

public class ChattingListAdapter extends BaseListAdapter {
    /**
     * getViewTypeCount reports both types, so a ListView passes back only a convertView of the
     * same type, and a self bubble is never rebound as a friend's message.
     */
    private static final int VIEW_TYPE_FRIEND = 0;
    private static final int VIEW_TYPE_SELF = 1;
    private static final int VIEW_TYPE_COUNT = 2;
    /**
     * Avatar URL of the signed-in user, read once in the constructor; empty when AppContext.mUser
     * is null.
     */
    private String mSelfAvatar;
    /**
     * Avatar URL of the other party, used for each message whose direction is not 0.
     */
    private String mAvatarImage;

    public ChattingListAdapter(Context context, List<?> list, String avatarImage) {
        super(context, list);
        mAvatarImage = avatarImage;
        mSelfAvatar = AppContext.mUser != null ? AppContext.mUser.imageUrl : "";
    }

    @Override
    public int getItemViewType(int position) {
        // The trailing position past mList falls to VIEW_TYPE_FRIEND. Example: with 5 logs,
        // position 5 returns VIEW_TYPE_FRIEND and uses the friend layout for the last-item row.
        if (position < mList.size() && ((ChatLog) mList.get(position)).direction == 0)
            return VIEW_TYPE_SELF;
        else
            return VIEW_TYPE_FRIEND;
    }

    @Override
    public int getViewTypeCount() {
        return VIEW_TYPE_COUNT;
    }

    @Override
    protected int getItemResId() {
        // Returns 0, and the two hooks below are empty, because buildView inflates and fills every
        // row itself.
        return 0;
    }

    @Override
    protected void initItemView(View convertView, int position) {
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
    }

    @Override
    public View buildView(int position, View convertView, ViewGroup parent) {
        ChatViewHolder holder;
        // A layout is inflated only when no view is passed in; otherwise the holder stored in the
        // view's tag is reused.
        if (convertView == null) {
            holder = new ChatViewHolder();
            if (getItemViewType(position) == VIEW_TYPE_SELF) {
                convertView = mInflater.inflate(R.layout.item_chatting_self, null);
            } else {
                convertView = mInflater.inflate(R.layout.item_chatting_friend, null);
            }
            holder.lastItem = convertView.findViewById(R.id.last_item);
            holder.avatarLay = convertView.findViewById(R.id.avatar_lay);
            holder.avatar = (YSRLDraweeView) convertView.findViewById(R.id.user_avatar);
            holder.brandAuth = (ImageView) convertView.findViewById(R.id.brand_auth);
            holder.contentLay = convertView.findViewById(R.id.content_lay);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.contentImage = (FitWidthImageView) convertView.findViewById(R.id.content_img);
            // Caps text bubbles at screen width minus 120dp; this is set once at inflation because
            // it does not depend on the message.
            holder.content.setMaxWidth(AppContext.getScreenWidth() - DensityUtils.dip2px(120));
            convertView.setTag(holder);
        } else {
            holder = (ChatViewHolder) convertView.getTag();
        }
        setData(holder, position);
        return convertView;
    }

    /**
     * Inside mList, the message and avatar are shown and the last-item view is hidden; past the
     * end, only the last-item view is shown. Visibilities are set on every call because the holder
     * may carry them over from another position.
     */
    private void setData(final ChatViewHolder holder, int position) {
        if (position < mList.size()) {
            final ChatLog log = (ChatLog) mList.get(position);
            holder.lastItem.setVisibility(View.GONE);
            holder.contentLay.setVisibility(View.VISIBLE);
            // Empty content hides both the text and the image, whatever the type.
            if (!TextUtils.isEmpty(log.content)) {
                if (log.type == 0) {
                    holder.content.setText(log.content);
                    holder.content.setVisibility(View.VISIBLE);
                    holder.contentImage.setVisibility(View.GONE);
                } else if (log.type == 1) {
                    holder.content.setVisibility(View.GONE);
                    holder.contentImage.setVisibility(View.VISIBLE);
                    // Before loading starts, the view gets a 100dp default together with the log's
                    // stored width and height. After the final image is set, setInfoHeight gets
                    // the same default with the decoded image info.
                    holder.contentImage.setDefheight(DensityUtils.dip2px(100),
                            log.width, log.height);
                    UiUtils.displayImageWithListener(log.content, holder.contentImage, 400, null, new BaseControllerListener<ImageInfo>() {
                        @Override
                        public void onFinalImageSet(String id, ImageInfo imageInfo, Animatable animatable) {
                            adjustImageHeight(id, imageInfo, animatable);
                        }

                        public void adjustImageHeight(String id, ImageInfo imageInfo, Animatable animatable) {
                            super.onFinalImageSet(id, imageInfo, animatable);
                            holder.contentImage.setInfoHeight(DensityUtils.dip2px(100), imageInfo);
                        }

                        @Override
                        public void onFailure(String id, Throwable throwable) {
                            super.onFailure(id, throwable);
                        }
                    });
                    holder.contentImage.setOnClickListener(new ClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            // log is captured per bind, so a tap opens the URL of the message this
                            // view was last bound to.
                            ImageZoomViewer.goToPage(mContext, log.content);
                        }
                    });
                }
            } else {
                holder.content.setVisibility(View.GONE);
                holder.contentImage.setVisibility(View.GONE);
            }
            holder.avatarLay.setVisibility(View.VISIBLE);
            // Direction 0 selects the user's own avatar, matching the self layout chosen in
            // getItemViewType.
            if (log.direction == 0)
                UiUtils.displayImage(mSelfAvatar, holder.avatar, R.drawable.default_avatar);
            else {
                UiUtils.displayImage(mAvatarImage, holder.avatar, R.drawable.default_avatar);
            }
            // The brand badge is hidden on every chat row.
            holder.brandAuth.setVisibility(View.GONE);
        } else {
            // The trailing row shows only the last-item view; the content and avatar areas are
            // hidden.
            holder.lastItem.setVisibility(View.VISIBLE);
            holder.contentLay.setVisibility(View.GONE);
            holder.avatarLay.setVisibility(View.GONE);
        }
    }

    @Override
    public int getCustomedViewCount() {
        // Example: 5 logs give 6 rows, and position 5 is drawn by the else branch of setData.
        return mList.size() + 1;
    }

    class ChatViewHolder {
        public View lastItem;
        public View contentLay;
        public View avatarLay;
        public YSRLDraweeView avatar;
        public ImageView brandAuth;
        public TextView content;
        public FitWidthImageView contentImage;
    }
}
