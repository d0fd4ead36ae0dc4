/*
 * Shows a one-to-one chat with the user whose id, name and avatar come from the launching intent,
 * keeping the rows in the ChatDataAccessor's dataList that ChattingListAdapter renders. History
 * loads through getData and getNextData into doOnGetData, which sorts the rows by time and
 * positions the list. Scrolling near the top requests older rows, and reaching the bottom hides
 * the unread banner and marks the conversation read. Text and picture sends report back through
 * callbacks that post SEND_SUCCESS or SEND_FAILED to mHandler, which appends an outgoing ChatLog.
 * getNewMessage appends incoming ones. The static fields record which chat instance and user are
 * currently in front.
 */
package com.elbenia.rili.ui.activity;

import android.content.Context;
import android.content.Intent;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.alibaba.mobileim.channel.YWEnum;
import com.alibaba.mobileim.channel.event.IWxCallback;
import com.alibaba.mobileim.conversation.YWMessage;
import com.alibaba.mobileim.conversation.c;
import com.alibaba.mobileim.conversation.g;
import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.adapter.ChattingListAdapter;
import com.elbenia.rili.bean.ChatLog;
import com.elbenia.rili.data.AbstractDataAccessor;
import com.elbenia.rili.data.ChatDataAccessor;
import com.elbenia.rili.data.DataResult;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.listener.DataEmptyListener;
import com.elbenia.rili.ui.dialog.PhotoChooseDialogFragment;
import com.elbenia.rili.utils.AppServices;
import com.elbenia.rili.utils.BitmapUtils;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.FileUtils;
import com.elbenia.rili.utils.JsonUtils;
import com.elbenia.rili.utils.LogUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.utils.ViewUtils;
import com.elbenia.rili.widget.ResizeRelativeLayout;

import java.io.File;
import java.util.Collections;
import java.util.Comparator;

import org.json.JSONObject;

public class ChattingActivity extends BaseChatListActivity {

    /**
     * Set to this in onCreate and onResume, and cleared in onDestroy only while it still points at
     * the destroyed instance, so an older chat closing does not wipe a newer one's reference.
     */
    private static ChattingActivity mChattingActivity;
    /**
     * Id of the user whose chat was last resumed, or empty once that chat stops; public so it can
     * be read without an instance.
     */
    public static String mCurrentUserId = "";
    /**
     * Values of msg.what sent to mHandler by the send callbacks; a SEND_SUCCESS message may carry
     * a JSONObject describing the sent message in obj.
     */
    private static final int SEND_SUCCESS = 1;
    private static final int SEND_FAILED = 2;
    private ChatDataAccessor mDataAccessor;
    private ImageView mSend;
    private EditText mEditText;
    private ImageView mSendPic;

    private String mUserId;
    private String mUserName;
    private String mAvatarImage;
    private c conversationCreater;
    /**
     * Obtained in onCreate for mUserId and used for every send, read mark and setTopConversation
     * call in this screen.
     */
    private com.alibaba.mobileim.conversation.a conversation;
    /**
     * True while an older-history load started by getNextData is pending; doOnGetData reads it to
     * keep the view at the loaded boundary instead of jumping to the bottom, then resets it.
     */
    private boolean mRefreshFromTop = false;
    /**
     * Carries send results from the IM callbacks to the thread that created the activity, so the
     * list and edit box are only touched there.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            // Runs for every code, including unknown ones, before the switch.
            dismissLoadingDialog();
            switch (msg.what) {
                case SEND_SUCCESS:
                    ChatLog chatLog = new ChatLog();
                    // obj stays null when building the JSON in the callback threw, and the log is
                    // then added with only direction and time set.
                    if (msg.obj != null) {
                        // optString and optInt return "" and 0 for missing keys, so a text send
                        // (no width or height put) ends up with width 0 and height 0.
                        JSONObject jsonObject = JsonUtils.toJSONObject(msg.obj.toString());
                        chatLog.content = jsonObject.optString("content");
                        chatLog.uuid = jsonObject.optString("uuid");
                        chatLog.type = jsonObject.optInt("type");
                        chatLog.width = jsonObject.optInt("width");
                        chatLog.height = jsonObject.optInt("height");
                    }
                    // Direction 0 is used for rows sent from this screen; getNewMessage uses 1 for
                    // received rows.
                    chatLog.direction = 0;
                    // Local clock time; sortListDataByTime orders rows by this field, so a sent
                    // row sorts by when the send was confirmed.
                    chatLog.time = DateUtils.getCurrentTime();
                    mDataAccessor.dataList.add(chatLog);
                    mEditText.setText("");
                    picPath = "";//发送图片成功后置空
                    refreshListView();
                    scrollToBottom();
                    // Pins this conversation after each confirmed send, as getNewMessage does for
                    // each received message.
                    AppServices.getInstance().getIMKit().e().setTopConversation(conversation);
                    break;
                case SEND_FAILED:
                    UiUtils.showToast("发送失败，请重试或者检查您的网络！");
                    break;
                default:
                    break;
            }
        }
    };

    /**
     * Returns the instance stored by onCreate or onResume; when the field is null it constructs
     * one and stores it.
     */
    public static ChattingActivity getInstance() {
        if (mChattingActivity == null) {
            mChattingActivity = new ChattingActivity();
        }
        return mChattingActivity;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        mUserName = getIntent().getStringExtra("extra_page_title");
        mUserId = getIntent().getStringExtra("extra_id");
        mAvatarImage = getIntent().getStringExtra("extra_share_image");
        super.onCreate(savedInstanceState);

        // A null divider removes the separator lines between chat rows.
        mListView.getRefreshableView().setDivider(null);
        ViewUtils.setBackground(mBodyLay, R.drawable.content_bg);
        conversationCreater = AppServices.getInstance().getIMKit().e().getConversationCreater();
        // The conversation comes from conversationCreater.a for mUserId and is marked read as soon
        // as the chat opens.
        conversation = conversationCreater.a(mUserId);
        AppServices.getInstance().getIMKit().e().markReaded(conversation);
        mChattingActivity = this;
        // Tapping the unread banner does what reaching the bottom does in the scroll listener:
        // jumps to the newest rows and marks the conversation read.
        mUnread.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                scrollToBottom();
                //设置已读
                if (conversation != null) {
                    AppServices.getInstance().getIMKit().e().markReaded(conversation);
                }
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
        // The resumed chat becomes current; onStop only clears mCurrentUserId if it still names
        // this chat's user.
        mCurrentUserId = mUserId;
        mChattingActivity = this;
    }

    @Override
    public void onStop() {
        super.onStop();
        // A chat opened on top of this one has already made its user the current one.
        if (TextUtils.equals(mUserId, mCurrentUserId)) {
            mCurrentUserId = "";
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // The identity check keeps a reference that a newer chat has already stored.
        if (mChattingActivity == this) {
            mChattingActivity = null;
        }
    }

    @Override
    protected void initTitleView(RelativeLayout parent) {
        // Inflated with a null parent, so topLp supplies the width and the fixed height when the
        // view is added.
        View topLay = mInflater.inflate(R.layout.title_has_back_btn, null);
        // The height is the fixed header dimension.
        RelativeLayout.LayoutParams topLp = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, (int) mResources.getDimension(R.dimen.header_height));
        if (topLay != null) {
            ViewUtils.setBackground(topLay, R.drawable.title_bg);
            topLay.findViewById(R.id.go_back).setOnClickListener(new ClickListener() {
                @Override
                public void onViewClick(View v) {
                    goBack();
                }
            });
            TextView tvTitle = (TextView) topLay.findViewById(R.id.title_txt);
            // With an empty name the title keeps whatever text the layout defines.
            if (!TextUtils.isEmpty(mUserName)) {
                tvTitle.setText(mUserName);
            }
            parent.addView(topLay, topLp);
        }
    }


    @Override
    protected void initBottomView(RelativeLayout parent) {
        // The bottom bar holds the edit box and both send buttons; setBottomView must run after
        // the three findViewById calls, since it attaches listeners to those fields.
        View chatBottomLay = mInflater.inflate(R.layout.bottom_chatting, null);
        RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(
                RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
        parent.addView(chatBottomLay, lp);
        mEditText = (EditText) chatBottomLay.findViewById(R.id.display_edit);
        mSend = (ImageView) chatBottomLay.findViewById(R.id.send);
        mSendPic = (ImageView) chatBottomLay.findViewById(R.id.send_pic);
        setBottomView();
    }

    @Override
    protected void initAdapter() {
        // Both guards make repeated calls reuse the same objects; the adapter is given the
        // accessor's own dataList, so rows added to mDataAccessor.dataList appear after
        // refreshListView.
        if (mDataAccessor == null) {
            mDataAccessor = new ChatDataAccessor(this, mUserId);
        }
        if (mAdapter == null) {
            mAdapter = new ChattingListAdapter(this, mDataAccessor.dataList, mAvatarImage);
        }
    }

    @Override
    protected void onListItemClick(AdapterView<?> parent, View view, int position, long id) {

    }

    @Override
    protected void getData() {
        mDataAccessor.loadData(buildDefaultDataGetListener(mDataAccessor, false));
    }

    @Override
    protected void getNextData() {
        // Set before the request so doOnGetData, which runs when the older rows arrive, keeps the
        // position instead of scrolling to the bottom.
        mRefreshFromTop = true;
        mDataAccessor.loadNextData(buildDefaultDataGetListener(mDataAccessor));
    }

    private void setBottomView() {
        mSend.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Captured as final so the callback can put the same text in the JSON it posts.
                final String str = mEditText.getText().toString();

                // Empty input sends nothing and shows no message.
                if (!TextUtils.isEmpty(str)) {
                    YWMessage message = g.a(str);
                    // The message from g.a and the value 120 go to conversation.f().a; results are
                    // forwarded through mHandler rather than touching views in the callback.
                    conversation.f().a(message, 2 * 60, new IWxCallback() {
                        @Override
                        public void onSuccess(Object... objects) {
                            // Only a single returned object is handled; any other count posts
                            // nothing, so no row is added and no failure toast appears.
                            if (objects != null && objects.length == 1) {
                                YWMessage message = (YWMessage) objects[0];
                                Message msg = Message.obtain();
                                msg.what = SEND_SUCCESS;
                                try {
                                    JSONObject jsonObject = new JSONObject();
                                    jsonObject.put("content", str);
                                    // The row's uuid is the id of the message the callback
                                    // returned, as a string, matching how getNewMessage fills
                                    // uuid.
                                    jsonObject.put("uuid", String.valueOf(message.getMsgId()));
                                    // Type 0 is used for text here and 1 for pictures in sendPic.
                                    jsonObject.put("type", 0);
                                    msg.obj = jsonObject;
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }

                                mHandler.sendMessage(msg);
                            }
                        }

                        @Override
                        public void onProgress(int i) {

                        }

                        @Override
                        public void onError(int i, String s) {
                            // The error code and text are dropped; the user only sees the generic
                            // retry toast.
                            mHandler.sendEmptyMessage(SEND_FAILED);
                        }
                    });
                }
            }
        });
        mSendPic.setOnClickListener(new ClickListener() {
            @Override
            public void onViewClick(View v) {
                // Only opens the photo chooser; the picture itself is sent by sendPic from
                // picPath.
                showDialog(PhotoChooseDialogFragment.newInstance(), "选择照片");
            }
        });
    }

    @Override
    protected void sendPic() {
        if (!TextUtils.isEmpty(picPath)) {
            picPath = BitmapUtils.compressImage(picPath);
            final String filePath = FileUtils.getCacheDir() + "send.jpg";
            if (FileUtils.copyFile(picPath, filePath, true)) {
                BitmapFactory.Options options = new BitmapFactory.Options();
                // inJustDecodeBounds reads only the header, filling outWidth and outHeight without
                // allocating pixels; a 1080x1920 image gives width 1080 and height 1920, and a
                // file that cannot be decoded gives -1 for both.
                options.inJustDecodeBounds = true;
                BitmapFactory.decodeFile(filePath, options);
                final int width = options.outWidth;
                final int height = options.outHeight;
                // Byte size of the copied file, passed with the dimensions when building the
                // message.
                int length = (int) new File(filePath).length();
                YWMessage message = g.a(filePath, "", width, height, length,
                        ".jpg", YWEnum.SendImageResolutionType.ORIGINAL_IMAGE);
                conversation.f().a(
                        message, 2 * 60, new IWxCallback() {
                            @Override
                            public void onSuccess(Object... arg0) {
                                if (arg0 != null && arg0.length == 1) {
                                    YWMessage message = (YWMessage) arg0[0];
                                    Message msg = Message.obtain();
                                    msg.what = SEND_SUCCESS;
                                    try {
                                        JSONObject jsonObject = new JSONObject();
                                        // The row stores picPath, the compressed file, not the
                                        // send.jpg copy; picPath is read when the callback runs
                                        // and only cleared afterwards by mHandler.
                                        jsonObject.put("content", picPath);
                                        jsonObject.put("uuid", String.valueOf(message.getMsgId()));
                                        jsonObject.put("type", 1);
                                        // Width and height are copied onto the ChatLog by
                                        // mHandler; text rows get 0 for both.
                                        jsonObject.put("width", width);
                                        jsonObject.put("height", height);
                                        msg.obj = jsonObject;
                                    } catch (Exception e) {
                                        e.printStackTrace();
                                    }
                                    mHandler.sendMessage(msg);
                                }
                            }

                            @Override
                            public void onProgress(int arg0) {
                            }

                            @Override
                            public void onError(int arg0, String arg1) {
                                mHandler.sendEmptyMessage(SEND_FAILED);
                            }

                        });
            } else {
                // A failed copy is reported as a failed send without contacting the conversation.
                mHandler.sendEmptyMessage(SEND_FAILED);
            }
        }
    }

    private void scrollToBottom() {
        try {
            // The 100 ms delay lets the list take in rows added just before, such as by
            // refreshListView, before the selection moves to the end.
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    mListView.getRefreshableView().setSelection(mDataAccessor.dataList.size());
                }
            }, 100);
        } catch (Exception e) {
            e.printStackTrace();
            mListView.getRefreshableView().setSelection(mDataAccessor.dataList.size() - 1);
        }
    }

    @Override
    protected AbsListView.OnScrollListener getScrollListener() {
        return new AbsListView.OnScrollListener() {

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Top branch: the first visible row is 0 or 1 and the view ends more than one row
                // before the last. Example: first 0, visible 8, total 30 gives 8 < 29, so older
                // rows are requested; with total 9, 8 < 8 fails and the bottom branch runs, so a
                // list that fits on screen never pages from here.
                if (firstVisibleItem <= 1 && visibleItemCount + firstVisibleItem < totalItemCount - 1) {
                    LogUtils.debug("滑到顶部, " +
                            "onScroll--> firstVisibleItem = " + firstVisibleItem + ", visibleItemCount " +
                            "= " + visibleItemCount + ", totalItemCount = " + totalItemCount + ", hasNoNextData = " +
                            hasNoNextData);
                    // isRequesting blocks repeat requests while a page is loading; doOnGetData
                    // clears it when the result arrives.
                    if (!isRequesting) {
                        isRequesting = true;
                        if (!hasNoNextData) {
                            // A delayed what=1 goes to the app handler one second ahead;
                            // doOnGetData removes it, so it only fires if the load takes longer
                            // than that.
                            AppContext.getAppHandler().sendEmptyMessageDelayed(1, 1000);
                            pullUpToRefresh();
                        }
                    }
                } else if (visibleItemCount + firstVisibleItem >= totalItemCount - 1) {
                    mUnread.setVisibility(View.GONE);
                    //设置已读
                    if (conversation != null) {
                        AppServices.getInstance().getIMKit().e().markReaded(conversation);
                    }
                    LogUtils.debug("滑到底部, onScroll--> firstVisibleItem = " + firstVisibleItem +
                            ", visibleItemCount = " +
                            visibleItemCount + ", totalItemCount = " + totalItemCount);
                }
            }
        };
    }

    @Override
    protected void doOnGetData(DataResult msg, AbstractDataAccessor dataAccessor,
                               DataEmptyListener dataEmptyListener, boolean isPullDownOperation) {
        LogUtils.debug("ONDATAGETLISTENER dataMsg = " + msg);
        // Cancels the delayed message posted before paging, since the result has now arrived.
        AppContext.getAppHandler().removeMessages(1);
        // The error toast and refreshViewByType(1) only happen when there are no rows; an error
        // while rows are already shown passes silently.
        if (msg.isError() && dataAccessor.dataList.isEmpty()) {
            String errorMsg = msg.errorMessage;
            if (TextUtils.isEmpty(errorMsg)) {
                UiUtils.showToast(R.string.http_request_failure);
            } else {
                UiUtils.showToast(errorMsg);
            }
            refreshViewByType(1);
        } else if (dataEmptyListener == null) {
            //reset the empty view
            refreshViewByType(0);
        }
        // Sorted before the list is refreshed, so an older page added to the list lands in time
        // order.
        sortListDataByTime();
        // Only a successful cached result on a pull-down load starts a visible refresh; the timer
        // ends the indicator after 3 s whether or not pullDownToRefresh's load has finished.
        if (isPullDownOperation && msg.isSuccess() && dataAccessor.isCacheData()) {
            //自动下拉刷新，三秒后结束刷新状态
            mListView.setRefreshing();
            pullDownToRefresh();
            mListView.postDelayed(new Runnable() {
                @Override
                public void run() {
                    LogUtils.debug("PULL_DOWN_REFRESH postDelay, refreshComplete!");
                    mListView.onRefreshComplete();
                }
            }, 3000);
        } else {
            refreshListViewComplete();
        }
        // The adapter is only refreshed when the result brought rows.
        if (msg.count > 0) {
            refreshListView();
        }
        // hasNoNextData stops the top-of-list paging in the scroll listener once no more data is
        // reported.
        setHasNoNextData(msg.isNoMoreData());
        if (dataEmptyListener != null) {
            dataEmptyListener.onDataGet(msg.isDataEmpty());
        }
        //如果不是从历史记录拉取消息，那么滚动到最底部。若是从历史记录拉取消息，则不滚动到最底
        // 部,而是停留在最新的一条消息
        if (!mRefreshFromTop) {
            mListView.getRefreshableView().setSelection(mDataAccessor.dataList.size());
        } else {
            mRefreshFromTop = false;
            // When the loaded rows sort ahead of the existing ones, index msg.count is the row
            // that was first before the load. Example: 20 rows loaded onto 15 gives selection 20,
            // the former first row.
            mListView.getRefreshableView().setSelection(msg.count);
        }
        // Cleared on both success and error, so the scroll listener can request again.
        isRequesting = false;
    }

    private void sortListDataByTime() {
        // Sorts in place, ascending by time. Example: times 1000 and 2500 give -1500, so the 1000
        // row comes first.
        Collections.sort(mDataAccessor.dataList, new Comparator() {
            @Override
            public int compare(Object lhs, Object rhs) {
                return compareLogs((ChatLog) lhs, (ChatLog) rhs);
            }

            //按时间进行排序
            public int compareLogs(ChatLog lhs, ChatLog rhs) {
                return (int) (lhs.time - rhs.time);
            }
        });
    }

    /**
     * Appends a received row only after initAdapter has created the accessor; earlier calls are
     * dropped. The new row is appended, not sorted, and the list does not scroll.
     */
    public void getNewMessage(YWMessage ywMessage, int unReadCount) {
        if (mDataAccessor != null) {
            ChatLog data = new ChatLog();
            data.uuid = String.valueOf(ywMessage.getMsgId());
            data.type = ywMessage.getSubType();
            data.direction = 1;
            data.content = ywMessage.getContent();
            // Width and height are only read from that concrete message class; other messages keep
            // the ChatLog defaults.
            if (ywMessage instanceof com.alibaba.mobileim.lib.model.message.Message) {
                data.width = ((com.alibaba.mobileim.lib.model.message.Message) ywMessage).getWidth();
                data.height = ((com.alibaba.mobileim.lib.model.message.Message) ywMessage).getHeight();
            }
            data.time = ywMessage.getTime();
            mDataAccessor.dataList.add(data);
            refreshListView();
            // A nonzero count shows the banner with the count, for example "3条未读消息" for 3; a zero
            // count leaves the banner as it was.
            if (unReadCount != 0) {
                mUnread.setText(unReadCount + "条未读消息");
                mUnread.setVisibility(View.VISIBLE);
            }
            AppServices.getInstance().getIMKit().e().setTopConversation(conversation);
        }
    }

    @Override
    protected ResizeRelativeLayout.OnResizeListener initOnResizeListener() {
        return new ResizeRelativeLayout.OnResizeListener() {
            @Override
            public void onResize(int w, int h, int oldw, int oldh) {
                // A height drop shows the mask and scrolls to the newest row; any other change
                // hides the mask. Example: old 1700, new 900 shows the mask.
                LogUtils.debug("chat list current height is %d,old height is %d", h, oldh);
                if (oldh > h) {
                    mMaskView.setVisibility(View.VISIBLE);
                    scrollToBottom();
                } else {
                    mMaskView.setVisibility(View.GONE);
                }
            }
        };
    }

    @Override
    protected ClickListener initMaskOnClickListener() {
        // Tapping the mask hides it and closes the soft keyboard over the edit box.
        return new ClickListener() {
            @Override
            public void onViewClick(View v) {
                mMaskView.setVisibility(View.GONE);
                UiUtils.hideSoftInput(ChattingActivity.this, mEditText);
            }
        };
    }

    public static void goToPage(Context context, String userId, String userName, String
            shareImage) {
        // The extra keys match what onCreate reads: id, title and avatar image.
        Intent next = new Intent(context, ChattingActivity.class);
        next.putExtra("extra_id", userId);
        next.putExtra("extra_page_title", userName);
        next.putExtra("extra_share_image", shareImage);
        context.startActivity(next);
    }
}
