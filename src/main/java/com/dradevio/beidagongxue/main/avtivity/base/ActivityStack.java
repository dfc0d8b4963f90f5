package com.dradevio.beidagongxue.main.avtivity.base;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;

/**
 * The app's open activities, oldest first. BaseActivity and BaseFragmentActivity push themselves
 * in onCreate and remove themselves in onDestroy.
 */
public class ActivityStack {

	private static final ActivityStack instance = new ActivityStack();

	private final List<Activity> activities = new ArrayList<Activity>();

	private ActivityStack() {
	}

	public static ActivityStack getInstance() {
		return instance;
	}

	public synchronized void push(Activity activity) {
		activities.add(activity);
	}

	public synchronized void remove(Activity activity) {
		activities.remove(activity);
	}

	/**
	 * Returns the front-most activity that is not finishing, or null when there is none.
	 */
	public synchronized Activity peek() {
		for (int i = activities.size() - 1; i >= 0; i--) {
			Activity activity = activities.get(i);
			if (!activity.isFinishing()) {
				return activity;
			}
		}
		return null;
	}

	/**
	 * Finishes every stacked activity. It works on a copy, because each activity removes itself
	 * in onDestroy, and callers may be on any thread (CrashHandler).
	 */
	public void safeFinishAll() {
		List<Activity> copy;
		synchronized (this) {
			copy = new ArrayList<Activity>(activities);
		}
		for (Activity activity : copy) {
			if (!activity.isFinishing()) {
				activity.finish();
			}
		}
	}
}
