/*
 * Pager adapter that shows GuideUI's prebuilt page views directly: each page's view is added on
 * instantiate, removed on destroy, and itself serves as the page key.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

/**
 * 导航界面ViewPager的适配器
 * @see：GuideUI
 * 
 */
class GuidePagerAdapter extends PagerAdapter{
	private final GuideUI activity;
	
	GuidePagerAdapter(GuideUI activity) {
		this.activity = activity;
	}
	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return activity.pageViews.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(activity.pageViews.get(position));
		return activity.pageViews.get(position);
	}

	@Override
	public boolean isViewFromObject(View arg0, Object arg1) {
		// This identity check works because instantiateItem returns the view itself as the key.
		return arg0 == arg1;
	}
}
