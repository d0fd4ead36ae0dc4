/*
 * Fills a grid with plain TextViews, one per dream entry, with every occurrence of 梦见 removed from
 * the text. Data arrives either as Dream objects or as a string array that is wrapped into Dream
 * objects with empty ids. The UNDERLINE flag tracks the source: the array paths turn it on and the
 * list paths turn it off, and getView reads it on every bind.
 */
package com.elbenia.rili.adapter;

import android.content.Context;
import android.graphics.Paint;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.elbenia.rili.bean.Dream;

import java.util.ArrayList;
import java.util.List;

public class GridDreamAdapter extends BaseAdapter
{
    private boolean UNDERLINE = false; //是否添加下划线
    private Context cxt;
    private List<Dream> dreamls ;

    public GridDreamAdapter(Context context, List<Dream> list)
    {
        UNDERLINE = false;
        this.cxt = context;
        this.dreamls = list;
    }

    /**
     * UNDERLINE is set inside the loop, so an empty array leaves it false, and any element sets it
     * true.
     */
    public GridDreamAdapter(Context context,String[] array)
    {
        UNDERLINE = false;
        dreamls = new ArrayList<>();
        this.cxt = context;
        for (int i=0;i< array.length; i++){
			UNDERLINE = true;
			Dream dream = new Dream();
			dream.content = array[i];
			dream.dreamId ="";
			dreamls.add(dream);
		}
    }

	public List<Dream> getDataList(){
		return dreamls;
	}

    /**
     * Clears the current list, then adopts the given list itself, not a copy, and turns
     * underlining off.
     */
    public void setDataList(List<Dream> list)
    {
        dreamls.clear();
        UNDERLINE = false;
        this.dreamls = list;
        notifyDataSetChanged();
    }

	/**
	 * Unlike setDataList, refills the current list object in place, and sets underlining even for
	 * an empty array.
	 */
	public void setDataArray(String[] array){
		dreamls.clear();
		for (int i=0;i< array.length; i++){
			Dream dream = new Dream();
			dream.content = array[i];
			dream.dreamId ="";
			dreamls.add(dream);
		}
		UNDERLINE = true;
		notifyDataSetChanged();
	}

    public int getCount()
    {
        return dreamls.size();
    }

    public Object getItem(int position)
    {
        return dreamls.get(position);
    }

    public long getItemId(int position)
    {
        return position;
    }

    /**
     * A 20 sp TextView is created only when there is no view to reuse. Paint flags are set on
     * every bind so that a reused view follows the current UNDERLINE.
     */
    @Override
    public View getView(int position, View convertView, ViewGroup parent)
    {
        TextView info;

        if(convertView == null) {

            info = new TextView(cxt);
            info.setTextSize(20);
        }else{
            info = (TextView)convertView;
        }
        info.getPaint().setFlags(Paint.ANTI_ALIAS_FLAG);
        if(UNDERLINE){
            info.getPaint().setFlags(Paint.UNDERLINE_TEXT_FLAG);
        }

        // For example, "梦见水" is shown as "水".
        info.setText(dreamls.get(position).content.replace("梦见",""));

      return info;
    }
}
