/*
 * Feeds an ExpandableListView from two parallel lists: titles supplies the groups and
 * answers.get(i) the children of group i. answers therefore needs at least as many entries as
 * titles, or getChildrenCount throws for the missing index. Rows are plain TextViews built in code
 * rather than inflated.
 */
package com.dradevio.beidagongxue.main.avtivity.adaper;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseExpandableListAdapter;
import android.widget.TextView;

import com.dradevio.beidagongxue.overall.util.RobotUtils;

import java.util.List;

/**
 * Common questions: each group is a question title, its children the answer (one per group).
 */
public class QuestionExpandableAdapter extends BaseExpandableListAdapter {

	private final Context context;
	private final List<String> titles;
	private final List<List<String>> answers;

	public QuestionExpandableAdapter(Context context, List<String> titles,
			List<List<String>> answers) {
		this.context = context;
		this.titles = titles;
		this.answers = answers;
	}

	@Override
	public int getGroupCount() {
		return titles.size();
	}

	@Override
	public int getChildrenCount(int groupPosition) {
		return answers.get(groupPosition).size();
	}

	@Override
	public Object getGroup(int groupPosition) {
		return titles.get(groupPosition);
	}

	@Override
	public Object getChild(int groupPosition, int childPosition) {
		return answers.get(groupPosition).get(childPosition);
	}

	@Override
	public long getGroupId(int groupPosition) {
		return groupPosition;
	}

	@Override
	public long getChildId(int groupPosition, int childPosition) {
		// Child ids restart at 0 in every group; hasStableIds returns false, so the list does not
		// rely on them.
		return childPosition;
	}

	@Override
	public boolean hasStableIds() {
		return false;
	}

	@Override
	public View getGroupView(int groupPosition, boolean isExpanded, View convertView,
			ViewGroup parent) {
		return textView(convertView, titles.get(groupPosition), 16);
	}

	@Override
	public View getChildView(int groupPosition, int childPosition, boolean isLastChild,
			View convertView, ViewGroup parent) {
		return textView(convertView, answers.get(groupPosition).get(childPosition), 32);
	}

	@Override
	public boolean isChildSelectable(int groupPosition, int childPosition) {
		// Answer rows do not react to taps; group rows still expand and collapse.
		return false;
	}

	/** Reuses the recycled TextView or builds one; leftDp indents answers under their title. */
	private TextView textView(View convertView, String text, float leftDp) {
		// The cast assumes that every recycled view came from this method, which is true because
		// both group and child rows are TextViews built here.
		TextView view = (TextView) convertView;
		if (view == null) {
			view = new TextView(context);
			// Top, right and bottom padding are 12dp; only the left edge varies, 16dp for titles
			// and 32dp for answers.
			int pad = RobotUtils.dpToPx(context, 12);
			view.setPadding(RobotUtils.dpToPx(context, leftDp), pad, pad, pad);
		}
		view.setText(text);
		return view;
	}
}
