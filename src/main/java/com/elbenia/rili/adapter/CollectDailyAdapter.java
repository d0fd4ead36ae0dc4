/*
 * Lists collected daily reports as rows with an image, a type label and a title, and the whole row
 * opens the report. goToPage first sends a click report whose result is ignored. For TYPE_WEB
 * reports it then opens the link in the web activity straight away. Any other type fetches the
 * report's detail from the server and opens the local page with the decoded description. Detail
 * failures become toasts: the error's message when it has one, otherwise the generic
 * request-failure text.
 */
package com.elbenia.rili.adapter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Daily;
import com.elbenia.rili.controller.DailyController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.BaseActivity;
import com.elbenia.rili.ui.activity.LocalWebActivity;
import com.elbenia.rili.ui.activity.YSRLWebActivity;
import com.elbenia.rili.utils.StringUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

import org.json.JSONObject;

/**
 * 日报
 */
public class CollectDailyAdapter extends BaseListAdapter {
    public static final int ITEM_ID = R.layout.child_daily_lay;

    public CollectDailyAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.child_daily_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        CollectDailyHolder holder = new CollectDailyHolder();
        holder.itemLay = convertView.findViewById(R.id.item_lay);
        holder.image = (YSRLDraweeView) convertView.findViewById(R.id.child_image);
        holder.title = (TextView) convertView.findViewById(R.id.child_title);
        holder.type = (TextView) convertView.findViewById(R.id.child_type);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        if (data != null && data instanceof Daily) {
            final Daily daily = (Daily) data;
            CollectDailyHolder holder = (CollectDailyHolder) itemHolder;
            UiUtils.displayChildImage(daily.imageUrl, holder.image, R.drawable.def_loading_img);
            holder.type.setText(daily.dailyType);
            holder.title.setText(daily.title);
            // daily is final, so each row's listener opens the report this row was last bound
            // with.
            holder.itemLay.setOnClickListener(new ClickListener() {

                @Override
                public void onViewClick(View v) {
                    goToPage(daily);
                }
            });
        }
    }

    /**
     * The click report is fired without waiting for its result, so the page opens whether or not
     * the report succeeds.
     */
    private void goToPage(final Daily daily) {
        DailyController.getInstance(AppContext.baseContext).reportDailyClick(daily.dailyId, new ResultCallback() {
            @Override
            public void onSuccess(JSONObject response) {

            }

            @Override
            public void onFailure(Throwable error, String content) {

            }

        });
        // TYPE_WEB opens linkUrl with no extra request; every other type needs the description
        // from the detail call first.
        if (daily.type == Daily.TYPE_WEB) {
            YSRLWebActivity.goToPage(mContext, daily.linkUrl,
                    daily.imageUrl, daily.title, "", true, daily.isCollection, daily.dailyId);
        } else {
            DailyController.getInstance(mContext).getDailyDetail(daily.dailyId, new ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        // The description comes from the "daily" object of the response. When the
                        // response or that object is missing, nothing opens and no toast is shown.
                        JSONObject dailyContent = response.optJSONObject("daily");
                        if (dailyContent != null) {
                            // The decoded description is stored on the Daily itself, and the
                            // Runnable below reads it from there.
                            daily.description = StringUtils.decodeText(dailyContent.optString("description"));
                            ((BaseActivity) mContext).runOnUiThread(new Runnable() {
                                @Override
                                public void run() {
                                    LocalWebActivity.goToPage(mContext, daily.title,
                                            daily.description,
                                            daily.linkUrl, true,
                                            daily.isCollection, daily.dailyId);
                                }
                            });
                        }
                    }
                }

                @Override
                public void onFailure(Throwable error, String content) {
                    // Example: an error whose message is "timeout" shows "timeout", while a null
                    // or empty message shows the request-failure string.
                    String err = error.getMessage();
                    if (TextUtils.isEmpty(err)) {
                        UiUtils.showToastRes(R.string.http_request_failure);
                    } else {
                        UiUtils.showToast(err);
                    }
                }

                @Override
                public void onNetworkError(NetworkErrorException e) {
                    UiUtils.showToastRes(R.string.http_request_failure);
                }
            });
        }
    }

    class CollectDailyHolder {
        View itemLay;
        YSRLDraweeView image;
        TextView title;
        TextView type;
    }
}
