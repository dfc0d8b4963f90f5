/*
 * Supplies the rows of RemindActivity's reminder list. getCount and getItem read
 * activity.remindList, while getView reads items, the list passed in as data. The two lists must
 * therefore hold the same entries in the same order. Each row shows the title, the time through
 * DateUtil.format, and a point whose background marks the reminder as read or unread.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.RemindData;
import com.dradevio.beidagongxue.overall.util.DateUtil;

import java.util.Date;
import java.util.List;

class RemindAdapter extends BaseAdapter {

	private List<RemindData> items;// 一个消息对应一个类
	final RemindActivity activity;

	/**
	 * context is not stored; rows are inflated with the activity instead.
	 */
	public RemindAdapter(RemindActivity activity, Context context, List data) {
		this.activity = activity;
		this.items = data;
	}

	/** 直接返回当前条目总数 */
	@Override
	public int getCount() {
		return activity.remindList.size();
	}

	/** 根据返回的条目--动态返回 */
	@Override
	public Object getItem(int position) {
		return activity.remindList.get(position);
	}

	/**
	 * 该方法返回id
	 * 
	 * @param position
	 */
	@Override
	public long getItemId(int position) {
		// The position is also used as the id, so an entry's id changes when entries before it are
		// removed.
		return position;
	}

	/**
	 * 创建每个条目填充参数，要求item对象和每个控件的id一致，且将数据进行设置
	 */
	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		RemindData remindData = items.get(position);
		RemindViewHolder holder;
		// A new row is inflated only when no recycled view is given. Its views are looked up once
		// and cached as a RemindViewHolder tag, which later calls reuse.
		if (convertView == null) {
			convertView = View.inflate(activity, R.layout.noticelistadapter, null);
			holder = new RemindViewHolder();
			holder.messageView = (TextView) convertView.findViewById(R.id.notice_message);
			holder.timeView = (TextView) convertView.findViewById(R.id.notice_time);
			holder.pointView = (ImageView) convertView.findViewById(R.id.remind_point);
			convertView.setTag(holder);
		} else {
			holder = (RemindViewHolder) convertView.getTag();
		}
		holder.messageView.setText(remindData.getTitle());
		holder.timeView.setText(DateUtil.format(new Date(remindData.getTime()), 10));
		// Both branches set the point background, because a recycled row may still show the other
		// state.
		if(remindData.isRead()){
			holder.pointView.setBackgroundResource(R.drawable.main_point_gray_bg);
		}else{
			holder.pointView.setBackgroundResource(R.drawable.main_point_bg);
		}
		return convertView;
	}
}
