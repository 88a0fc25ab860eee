/*
 * Binds a JSON array of menu entries to a list view: each entry's icon value is appended to the
 * picture base path and loaded with Glide, and its name fills the label. New rows are inflated
 * once and keep their child views in a holder stored as the view tag, so recycled rows skip the
 * lookups.
 */
package cn.selbelia.wedo.gd.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import cn.selbelia.wedo.gd.activity.WedoApplication;
import cn.selbelia.wedo.gd.dianluban.R;
import cn.selbelia.wedointerfacelayer.api.WedoAPI;

import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.bumptech.glide.Glide;

/**
 * 主页的展示各种功能的list
 */
public class MenuAdapter extends BaseAdapter {
	
	/**
	 * Never null after construction, because a null argument becomes an empty array and getCount
	 * then returns 0.
	 */
	private JSONArray data;//数据
	
	
	public static final String NAME = "menuname";//key
	
	private static final String ICON = "icon";
	
	private Context context;
	
	/** 初始化数据源*/
	public MenuAdapter(JSONArray data, Context context) {
		//为防空指针转换而已
		if(data==null) this.data = new JSONArray();
		else this.data=data;
		this.context = context;
	}
	/** 返回size*/
	@Override
	public int getCount() {
		
		return data.size();
	}

	/** 返回指定位置的数据*/
	@Override
	public JSONObject getItem(int position) {
		return data.getJSONObject(position);
	}

	@Override
	public long getItemId(int position) {
		// The id is only the position, so ids shift when the array changes.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		
		Viewholder viewholder = null;
		
		if(convertView == null){
			//转换View
			convertView = LayoutInflater.from(context).inflate(R.layout.adapter_menu, parent ,false);
			viewholder = new Viewholder();
			viewholder.iv = (ImageView) convertView.findViewById(R.id.iv_menu);
			viewholder.tv = (TextView) convertView.findViewById(R.id.tv_menu);
			convertView.setTag(viewholder);//缓存View 
		}else{
			// A recycled row must carry the tag set for new rows, or this cast fails.
			viewholder = (Viewholder) convertView.getTag();//取出缓存
		}
		// If an entry lacks the icon key, getString gives null and Java appends the text "null" to
		// the base path.
		Glide.with(WedoApplication.getContext()).load(WedoAPI.getPICPATH()+this.getItem(position).getString(ICON)).into(viewholder.iv);
		viewholder.tv.setText(this.getItem(position).getString(NAME));
				
		return convertView;
	}
	
	
	
	class Viewholder{
		/** 图标 */
		public ImageView iv;
		/** 标题 */
		public TextView tv;
	}
	
}
