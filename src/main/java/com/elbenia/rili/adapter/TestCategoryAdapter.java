/*
 * Lists test categories by title. Tapping a title asks the hosting TestActivity to reload using
 * that category's tcId and title. When the context is not a TestActivity, the tap does nothing.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.TestCategory;
import com.elbenia.rili.ui.activity.TestActivity;

import java.util.List;

public class TestCategoryAdapter extends BaseListAdapter {

    public static final int ITEM_ID = R.layout.test_category_item_lay;

    public TestCategoryAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    @Override
    protected void initItemView(View _view, int position) {
        TestCategoryHolder holder = new TestCategoryHolder();

        holder.categoryLayout = _view.findViewById(R.id.category_lay);
        holder.categoryTitle = (TextView) _view.findViewById(R.id.category_title);

        _view.setTag(holder);
    }

    @Override
    protected void setItemView(Object _holder, Object _item, final int position) {
        // Rows for items that are not TestCategory are left as they were. The listener sits on the
        // title TextView, not on categoryLayout, so taps elsewhere in the row are not handled
        // here.
        if (_item != null && _item instanceof TestCategory) {
            final TestCategory category = (TestCategory) _item;
            TestCategoryHolder holder = (TestCategoryHolder) _holder;
            holder.categoryTitle.setText(category.title);
            holder.categoryTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(mContext instanceof TestActivity) {
                        ((TestActivity)mContext).refreshData(category.tcId,category.title);
                    }
                }
            });

        }
    }

    /**
     * Views of one category row; setItemView reads only categoryTitle.
     */
    class TestCategoryHolder {
        View categoryLayout;
        TextView categoryTitle;

    }
}
