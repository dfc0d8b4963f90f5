package com.dradevio.beidagongxue.main.fragment;

import android.support.v4.view.ViewPager;

import com.dradevio.beidagongxue.R;

/**
 * Keeps the fragment's currentPage in step with the pager, reports it to the host, and swaps the
 * arrow images to match the page.
 */
public class MyOnPageChangeListener implements ViewPager.OnPageChangeListener
{		
		final FragmentInteraction fragment;
		
		
		public MyOnPageChangeListener(FragmentInteraction fragment){
			super();
			this.fragment = fragment;
		}
		
		@Override
		public void onPageScrollStateChanged(int state){}

		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels){}

		@Override
		public void onPageSelected(int position){
			fragment.currentPage = position;
			fragment.callback.savePagePosition(fragment.pagePosition, fragment.currentPage);
			
			// With a single page, position 0 takes this branch, so the right arrow keeps its
			// jiantou_you image.
			if (position == 0){
				fragment.leftArrow.setBackgroundResource(R.drawable.jiantou_hui);
				fragment.rightArrow.setBackgroundResource(R.drawable.jiantou_you);
			}else if (position == fragment.pageCount - 1){
				fragment.leftArrow.setBackgroundResource(R.drawable.jiantou);
				fragment.rightArrow.setBackgroundResource(R.drawable.jiantou_you_hui);					
			}else{
				fragment.leftArrow.setBackgroundResource(R.drawable.jiantou);
				fragment.rightArrow.setBackgroundResource(R.drawable.jiantou_you);
			}
		}
	}
