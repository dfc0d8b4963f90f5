/*
 * Handler that turns the question list stored on CommonQuestionActivity into an expandable list.
 * Each question becomes a group title with a one-element child list holding its content, and the
 * result is bound through a new QuestionExpandableAdapter. It uses whatever the callback last
 * stored and ignores the message's contents.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Handler;
import android.os.Message;
import android.widget.ExpandableListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.adaper.QuestionExpandableAdapter;
import com.dradevio.beidagongxue.main.bean.CommonQuestion;

import java.util.ArrayList;
import java.util.List;

class CommonQuestionHandler extends Handler{
	private final CommonQuestionActivity activity;
	
	CommonQuestionHandler(CommonQuestionActivity activity) {
		this.activity = activity;
	}
	@Override
	public void handleMessage(Message msg) {
		// A null list leaves the view untouched; the message's what value is not checked.
		if (activity.questions != null) {
			activity.questionTitles = new ArrayList<String>();
			activity.questionAnswers = new ArrayList<List<String>>();
			for (CommonQuestion question : activity.questions) {
				activity.currentQuestion = question;
				activity.questionTitles.add(activity.currentQuestion
						.getQuestionTitle());
				// A fresh list per question, so each group owns exactly one child entry.
				activity.questionSummaries = new ArrayList<>();
				activity.questionSummaries.add(activity.currentQuestion
						.getQuestionConten());
				activity.questionAnswers.add(activity.questionSummaries);
			}

			activity.questionList = (ExpandableListView) activity
					.findViewById(R.id.list);
			activity.questionList.setGroupIndicator(null);
			activity.adapter = new QuestionExpandableAdapter(activity,
					activity.questionTitles, activity.questionAnswers);
			activity.questionList.setAdapter(activity.adapter);
		}
	}

}
