/*
 * Shows the stored reminder messages from RemindDao as a list, or an empty-state layout when there
 * are none. onCreate copies all records into a new list before initView, because initView chooses
 * what is visible from that list's size. The clear button opens a confirmation dialog whose
 * buttons get RemindCancelListener and RemindClearListener. Item clicks go to
 * RemindItemClickListener.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.RelativeLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.dao.RemindDao;
import com.dradevio.beidagongxue.main.bean.RemindData;

import java.util.ArrayList;
import java.util.List;

public class RemindActivity extends BaseActivity implements View.OnClickListener {

    Button clearButton;//清除消息列表
    Context context;
    RemindAdapter adapter;
    ListView listView;//存放消息列表的列表
    List<RemindData> remindList;//消息列表
    RelativeLayout emptyLayout;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_remind);
        context = this;
        // The DAO's records are added to this activity's own ArrayList, and that list is what the
        // adapter is built on.
        remindList = new ArrayList<>();
        remindList.addAll(RemindDao.getInstance().getAll());
        initView();
    }

    public void initView() {
        clearButton = (Button) findViewById(R.id.clear);
        clearButton.setOnClickListener(this);//设置清除按钮监听
        listView = (ListView) findViewById(R.id.lv_ll_notice);//设置listview
        emptyLayout = (RelativeLayout) findViewById(R.id.null_message);
        // With zero records the adapter is never created and stays null, so any code using it must
        // allow for that.
        if (remindList.size()==0) {
            listView.setVisibility(View.GONE);
            emptyLayout.setVisibility(View.VISIBLE);
        } else {
            listView.setVisibility(View.VISIBLE);
            emptyLayout.setVisibility(View.GONE);
            adapter = new RemindAdapter(this, context, remindList);//设置adapter
            listView.setAdapter(adapter);
            listView.setDividerHeight(0);
        }
        // The item listener is attached in both branches, even when the list is hidden.
        listView.setOnItemClickListener(new RemindItemClickListener(this));

    }

    @Override
    public void onClick(View v) {
        switch ((v.getId())) {
            case R.id.clear:
                new AlertDialog.Builder(context).setTitle("温馨提示")
                        .setMessage("确定要清除所有通知消息吗？")
                        .setNegativeButton("取消", new RemindCancelListener(this))
                        .setPositiveButton("确定", new RemindClearListener(this))
                        .create().show();
                break;
        }
    }
}
