/*
 * Keeps the guide screen's indicator in step with the pager. While scrolling, it moves a red dot
 * and rotates a turn view in proportion to the fractional page position. When a page is selected,
 * it shows the start button only on the last page.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.animation.ObjectAnimator;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.view.View;
import android.widget.RelativeLayout;

/**
 * 导航界面ViewPager滚动改变监听器
 * 
 */
class GuidePageChangeListener implements OnPageChangeListener {
	private final GuideUI activity;

	GuidePageChangeListener(GuideUI activity) {
		this.activity = activity;
	}

	public void rotateView(int fromValue, int toValue) {
		ObjectAnimator objectAnimator = ObjectAnimator.ofFloat(
				activity.turnAnimation, "rotation", fromValue, toValue);
		objectAnimator.setDuration(200).start();
	}

	@Override
	public void onPageScrollStateChanged(int arg0) {
	}

	@Override
	public void onPageScrolled(int arg0, float arg1, int arg2) {
		// arg0 + arg1 is the fractional page position; for example, page 1 at offset 0.5 gives
		// 1.5, so 30dp of margin and -90 degrees of rotation.
		int leftMargin = (int) (activity.dpToPx(20) * (arg0 + arg1));
		int rotation = -(int) (60 * (arg0 + arg1));

		// Animates from the last stored angle to the new one, then stores it so the next scroll
		// step starts from here.
		rotateView(activity.currentRotation, rotation);
		activity.currentRotation = rotation;
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) activity.redPoint
				.getLayoutParams();
		params.leftMargin = leftMargin;
		activity.redPoint.setLayoutParams(params);
	}

	@Override
	public void onPageSelected(int arg0) {
		if (arg0 == activity.pageViews.size() - 1) {
			activity.startButton.setVisibility(View.VISIBLE);
		} else {
			activity.startButton.setVisibility(View.GONE);
		}
	}

}
