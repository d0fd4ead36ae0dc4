/*
 * Binds FateItem rows: the holder finds the picture and text views once per row, and each bind
 * sets the picture URL, name and intro. Rows have no click handling here.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.elbenia.rili.R;
import com.elbenia.rili.bean.FateItem;
import com.elbenia.rili.utils.UiUtils;
import com.elbenia.rili.widget.YSRLDraweeView;

import java.util.List;

/**
 * A row a fate reading or a master: its picture, name and a line about it.
 */
public class FateAdapter extends BaseListAdapter {

    public FateAdapter(Context context, List<?> list) {
        super(context, list);
    }

    @Override
    protected int getItemResId() {
        return R.layout.fate_item_lay;
    }

    @Override
    protected void initItemView(View convertView, int position) {
        FateHolder holder = new FateHolder();
        holder.image = (YSRLDraweeView) convertView.findViewById(R.id.fate_image);
        holder.name = (TextView) convertView.findViewById(R.id.fate_name);
        holder.intro = (TextView) convertView.findViewById(R.id.fate_intro);
        // The tag is how buildView later hands this holder to setItemView.
        convertView.setTag(holder);
    }

    @Override
    protected void setItemView(Object itemHolder, Object data, int position) {
        FateItem item = (FateItem) data;
        FateHolder holder = (FateHolder) itemHolder;
        // The loading picture shows until the image at imageUrl arrives, and again when a recycled
        // row gets a new URL.
        UiUtils.displayImage(item.imageUrl, holder.image, R.drawable.def_loading_img);
        holder.name.setText(item.itemName);
        holder.intro.setText(item.intro);
    }

    /**
     * The views one row binds, looked up once when the row is inflated.
     */
    class FateHolder {
        YSRLDraweeView image;
        TextView name;
        TextView intro;
    }
}
