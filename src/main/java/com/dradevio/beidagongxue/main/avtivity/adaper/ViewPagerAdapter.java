/*
 * Serves a fixed list of prebuilt page views to a ViewPager. instantiateItem adds the view at that
 * position to the container and returns the view itself as the page key, destroyItem removes it
 * again, and isViewFromObject matches the two by identity.
 */
package com.dradevio.beidagongxue.main.avtivity.adaper;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * Pages a fixed list of views.
 * @see com.dradevio.beidagongxue.main.fragment.FragmentInteraction
 */
public class ViewPagerAdapter extends PagerAdapter {
	private final List<View> pages;

	public ViewPagerAdapter(List<View> pages) {
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position));
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
