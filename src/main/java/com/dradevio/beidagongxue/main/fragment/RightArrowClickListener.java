/*
 * Moves the pager forward one page, and does nothing on the last page or when there are no pages.
 */
package com.dradevio.beidagongxue.main.fragment;

import android.view.View;

class RightArrowClickListener implements View.OnClickListener{
	final FragmentInteraction fragment;
	
	RightArrowClickListener(FragmentInteraction fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view){
		if (this.fragment.currentPage < this.fragment.pageCount - 1)
			this.fragment.viewPager.setCurrentItem(this.fragment.currentPage + 1);
	}
}
