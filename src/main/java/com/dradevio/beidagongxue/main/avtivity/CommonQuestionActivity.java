/*
 * Shows frequently asked questions in an expandable list. onCreate sets the layout and starts a
 * GET request to the common-question URL, and the reply goes to a CommonQuestionCallback that
 * holds this activity.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.os.Handler;
import android.widget.ExpandableListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.adaper.QuestionExpandableAdapter;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.CommonQuestion;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import java.util.ArrayList;
import java.util.List;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class CommonQuestionActivity extends BaseActivity {

    Handler handler = new CommonQuestionHandler(this);

    ExpandableListView questionList;
    // 问题列表
    List<String> questionTitles;
    // 用一个List作为List表中元素使用
    List<List<String>> questionAnswers;
    // 下拉列表适配器
    QuestionExpandableAdapter adapter;

    List<CommonQuestion> questions;

    ArrayList<String> questionSummaries;
    CommonQuestion currentQuestion;

    /**
     * Builds request parameters for url with AppHelper and issues an asynchronous xUtils GET. The
     * method returns at once, and results arrive only in the callback.
     */
    public void loadQuestions(String url) {
        RequestParams params = AppHelper.buildRequestParams(url);
        x.http().request(HttpMethod.GET, params, new CommonQuestionCallback(this));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_common);
        // 从服务器获取常见问题数据
        loadQuestions(ApiUrls.COMMON_QUESTION_URL);
    }

    private final String tag = "CommonQuestionActivity";
}
