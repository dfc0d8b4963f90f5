/*
 * Moves the pager back one page, and does nothing when it is already on the first page.
 */
package com.dradevio.beidagongxue.main.fragment;

import android.view.View;

class LeftArrowClickListener implements View.OnClickListener {
	final FragmentInteraction fragment;
	
	LeftArrowClickListener(FragmentInteraction fragment){
		this.fragment = fragment;
	}
	
	@Override
	public void onClick(View view){
		if (this.fragment.currentPage > 0)
			this.fragment.viewPager.setCurrentItem(this.fragment.currentPage - 1);
	}
}
