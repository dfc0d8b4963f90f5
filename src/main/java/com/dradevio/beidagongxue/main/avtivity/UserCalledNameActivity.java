/*
 * Lets the user pick or type a name and saves it on the server as a nickname. initViews creates
 * the empty data list and wires the save button and the grid's item listener. buildNameData then
 * appends one map per entry in names under the key "text", and SimpleAdapter maps that key onto
 * R.id.calledtext in each grid cell. Saving sends a non-empty entry as a PUT with the user's guid,
 * and NicknameCallback gets the reply and the name. An empty input sends nothing.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.SimpleAdapter;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 用户昵称设置Activity
 */
public class UserCalledNameActivity extends BaseActivity implements View.OnClickListener {

    private final String TAG = "tag:";
    private final int MAX_NAMES = 5;
    private GridView gridView;
    private SimpleAdapter adapter;
    private List<Map<String, Object>> data;
    /**
     * Twelve entries, shown one per grid cell in this order.
     */
    String[] names = new String[]{"爷爷", "奶奶", "姥姥", "姥爷", "爸爸", "妈妈", "叔叔", "阿姨", "哥哥", "姐姐", "弟弟", "妹妹"};
    EditText nameInput;
    private Button saveButton;
    User user;
    RequestParams params;
    Context context;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_called_name);
        // initViews must run first, because buildNameData adds to the data list that initViews
        // creates.
        initViews();
        buildNameData();
        String[] from = {"text"};
        int[] to = {R.id.calledtext};
        //SimpleAdapter的第四个参数是提供表视图每行用来展示数据的指定引用的集合。
        // 同时使用from和to数组在一起映射data数据到相对应的文本框的每个View实例上。
        adapter = new SimpleAdapter(this, data, R.layout.usercalledname_item, from, to);
        gridView.setAdapter(adapter);

    }

    private void initViews() {
        user = ((Apps) getApplication()).getUserInfo();
        context = this;
        saveButton = (Button) findViewById(R.id.saveCalled);
        saveButton.setOnClickListener(this);
        nameInput = (EditText) findViewById(R.id.user_Called_ET);
        gridView = (GridView) findViewById(R.id.user_NamedCalled_GV);
        gridView.setOnItemClickListener(new UserCalledNameItemClickListener(this));
        data = new ArrayList<Map<String,Object>>();
    }

    //设置gridview中每一个选项的具体内容
    public List<Map<String, Object>> buildNameData() {
        // Each call appends all twelve entries again, so a second call would show 24 cells.
        for (int i = 0; i < names.length; i++) {
            Map<String,Object> map=new HashMap<String,Object>();
            map.put("text", names[i]);
            data.add(map);
        }
        // Returns the same list object the adapter is built on, not a copy.
        return data;
    }


    /**
     * 用来跟踪监听事件。case为按钮的id
     * @param v
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.saveCalled:
                String name = nameInput.getText().toString();
                Log.i(TAG, "获取的大白的昵称是" + name);
                if (!TextUtils.isEmpty(name)) {
                    params = AppHelper.buildRequestParams(ApiUrls.UPDATE_NICK_NAME);
                    params.addBodyParameter("userGuid", user.getUserGuid());
                    params.addBodyParameter("userNickName",name);

                   // Asynchronous. Unlike PersonNameActivity, no result is set and the activity
                   // does not finish here, so the screen stays open after saving.
                   x.http().request(HttpMethod.PUT,params,new NicknameCallback(this,name));

                }
                break;
        }

    }
}
