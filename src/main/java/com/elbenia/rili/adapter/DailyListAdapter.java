/*
 * Lists daily reports, each with a cover image, a title, the day and month of its creation time,
 * and a stack of child reports rebuilt in a LinearLayout on every bind. The cover image and each
 * child view lead to goToPage. goToPage sends a click report whose outcome is ignored. It then
 * either opens the web page for TYPE_WEB reports or, for other types, fetches the description from
 * the server and opens the local page on the UI thread. Server failures show the error's message
 * or the generic request-failure toast.
 */
package com.elbenia.rili.adapter;

import android.accounts.NetworkErrorException;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.Daily;
import com.elbenia.rili.bean.DateTime;
import com.elbenia.rili.controller.DailyController;
import com.elbenia.rili.controller.ResultCallback;
import com.elbenia.rili.listener.ClickListener;
import com.elbenia.rili.ui.activity.BaseActivity;
import com.elbenia.rili.ui.activity.LocalWebActivity;
import com.elbenia.rili.ui.activity.YSRLWebActivity;
import com.elbenia.rili.utils.DateConstants;
import com.elbenia.rili.utils.DateUtils;
import com.elbenia.rili.utils.StringUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

import org.json.JSONObject;

/**
 * 日报
 */
public class DailyListAdapter extends BaseListAdapter {
    public static final int ITEM_ID = R.layout.daily_item_lay;

    public DailyListAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.daily_item_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        DailyHolder holder = new DailyHolder();
        holder.image = (YSRLDraweeView) convertView.findViewById(R.id.daily_image);
        holder.title = (TextView) convertView.findViewById(R.id.title);
        holder.day = (TextView) convertView.findViewById(R.id.day);
        holder.month = (TextView) convertView.findViewById(R.id.month);
        holder.childLay = (LinearLayout) convertView.findViewById(R.id.child_lay);
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        if (data != null && data instanceof Daily) {
            final Daily daily = (Daily) data;
            DailyHolder holder = (DailyHolder) itemHolder;
            UiUtils.displayCoverImage(daily.imageUrl, holder.image, R.drawable.def_loading_img);
            holder.title.setText(daily.title);
            // createTime is parsed into a DateTime; its day is shown as a plain number and its
            // month through MONTH_NAMES.
            DateTime date = new DateTime(DateUtils.parseTime(daily.createTime));
            holder.day.setText(date.day + "");
            // date.month is used directly as the index into MONTH_NAMES, so it must fall within
            // that array's bounds.
            holder.month.setText(DateConstants.MONTH_NAMES[date.month]);
            holder.title.setText(daily.title);
            // childrenDailys must not be null here. With no children the layout is hidden, and any
            // child views from an earlier bind are hidden along with it.
            if (daily.childrenDailys.size() > 0) {
                // Child views from an earlier bind are removed first; without this, a reused row
                // would gain another full set of children on each bind.
                holder.childLay.removeAllViews();
                for (final Daily child : daily.childrenDailys) {
                    // A fresh view is inflated for each child on each bind, without a parent.
                    // Example: a report with 3 children adds 3 views, in list order.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.child_daily_lay, null);
                    YSRLDraweeView image = (YSRLDraweeView) view.findViewById(R.id.child_image);
                    TextView type = (TextView) view.findViewById(R.id.child_type);
                    TextView title = (TextView) view.findViewById(R.id.child_title);
                    UiUtils.displayChildImage(child.imageUrl, image, R.drawable.def_loading_img);
                    type.setText(child.dailyType);
                    title.setText(child.title);
                    // child is a new final variable on each loop pass, so each view opens its own
                    // report.
                    view.setOnClickListener(new ClickListener() {

                        @Override
                        public void onViewClick(View v) {
                            goToPage(child);
                        }
                    });

                    holder.childLay.addView(view);
                }
                holder.childLay.setVisibility(View.VISIBLE);
            } else {
                holder.childLay.setVisibility(View.GONE);
            }
            // Only the cover image opens the parent report; the title and date are not tap
            // targets.
            holder.image.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    goToPage(daily);
                }
            });

        }
    }

    /**
     * Works the same way as the goToPage in CollectDailyAdapter: the click report is sent without
     * waiting, then the page opens whatever the report's outcome.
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
        // TYPE_WEB opens linkUrl at once; any other type waits for the detail call to supply the
        // description.
        if (daily.type == Daily.TYPE_WEB) {
            YSRLWebActivity.goToPage(mContext, daily.linkUrl,
                    daily.imageUrl, daily.title, "", true, daily.isCollection, daily.dailyId);
        } else {
            DailyController.getInstance(mContext).getDailyDetail(daily.dailyId, new ResultCallback() {
                @Override
                public void onSuccess(JSONObject response) {
                    if (response != null) {
                        // A missing response or "daily" object ends the tap silently, with no page
                        // and no toast.
                        JSONObject dailyContent = response.optJSONObject("daily");
                        if (dailyContent != null) {
                            // The decoded description is stored on the Daily object, and the
                            // Runnable reads it from there. The cast below requires mContext to be
                            // a BaseActivity.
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
                    // A non-empty error message is shown as it is; a null or empty one falls back
                    // to the request-failure string.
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

    /**
     * Views of one row, looked up once in initItemView; childLay is refilled on every bind.
     */
    class DailyHolder {
        YSRLDraweeView image;
        TextView title;
        TextView day;
        TextView month;
        LinearLayout childLay;
    }
}
