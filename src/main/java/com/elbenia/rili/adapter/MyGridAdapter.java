/*
 * Shows YSRLImage items as square thumbnails loaded from their local file paths. Each cell's size
 * is set from the screen width when the row view is created, and binding only loads the image,
 * with a loading placeholder until it arrives.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.RelativeLayout;

import com.elbenia.rili.AppContext;
import com.elbenia.rili.R;
import com.elbenia.rili.bean.YSRLImage;
import com.elbenia.rili.utils.DensityUtils;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

public class MyGridAdapter extends BaseListAdapter {

    private static final int ITEM_ID = R.layout.pic_round_one;

    public MyGridAdapter(Context context, List<?> list) {
        super(context, list);

    }

    @Override
    protected int getItemResId() {
        return ITEM_ID;
    }

    @Override
    protected void initItemView(View _view, int position) {
        PictureHolder holder = new PictureHolder();

        holder.picture = (YSRLDraweeView) _view.findViewById(R.id.image);
        // The side is one third of the screen width minus dip2px(20). For example, on a 1080 px
        // wide screen where dip2px(20) gives 60, the side is 360 − 60 = 300 px.
        int width = AppContext.getScreenWidth() / 3 - DensityUtils.dip2px(20);
        RelativeLayout.LayoutParams param = new RelativeLayout.LayoutParams(width,width);
        // The size is applied once per new view. Binding does not resize, so all cells share the
        // size computed here.
        holder.picture.setLayoutParams(param);
        _view.setTag(holder);
    }

    @Override
    protected void setItemView(Object _holder, Object _item, int position) {
        // Items that are not YSRLImage leave the cell showing whatever it displayed last.
        if (_item != null && _item instanceof YSRLImage) {
            YSRLImage image = (YSRLImage) _item;
            PictureHolder holder = (PictureHolder) _holder;
            UiUtils.displayLocalImage(image.filePath,holder.picture,R.drawable.def_loading_img);
        }
    }

    class PictureHolder {
        YSRLDraweeView picture;
    }
}
