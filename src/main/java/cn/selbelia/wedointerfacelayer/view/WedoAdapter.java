/*
 * Base list adapter that holds its rows as fastjson JSONObjects in its own JSONArray and tracks
 * one marked position, leaving views to subclasses. Rows are copied in by the constructor, and
 * setData replaces all of them and then asks attached lists to redraw.
 */
package cn.selbelia.wedointerfacelayer.view;

import android.content.Context;
import android.widget.BaseAdapter;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;

/**
 * 适配器(默认支持Alibaba的JSONArray数据格式)
 * 
 * @see android.widget.BaseAdapter
 */
public abstract class WedoAdapter extends BaseAdapter
{

    protected Context      context;
    /**
     * This array belongs to the adapter: rows are copied into it, so later adds or removes on a
     * caller's array do not change getCount.
     */
    protected JSONArray    data         = new JSONArray();
    /**
     * Stays -1 until setNowItem is called; the adapter only stores the value and never checks it
     * against getCount.
     */
    protected int          nowitem      = -1;

    public WedoAdapter(Context context, JSONArray data)
    {
        this.data.addAll( data );
        this.context = context;

    }

    @Override
    public int getCount()
    {
        return data.size();
    }

    @Override
    public JSONObject getItem(int position)
    {
        return data.getJSONObject( position );
    }

    @Override
    public long getItemId(int position)
    {
        return position;
    }

    public int getNowItem()
    {
        return nowitem;
    }

    /**
     * 设置数据源
     * 
     * @param data
     *            新设的数据源<br/>
     */
    public void setData(JSONArray data)
    {
        this.data.clear();
        this.data.addAll( data );
        notifyDataSetChanged();
    }

    public void setNowItem(int num)
    {
        this.nowitem = num;
    }

}
