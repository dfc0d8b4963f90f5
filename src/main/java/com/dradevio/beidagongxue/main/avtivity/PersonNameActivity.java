/*
 * Lets the user edit one text value, prefilled from the "InfoName" extra of the launching intent,
 * and send it to the server. onCreate reads the current user from the Application, binds the
 * views, then wires the save button and fills the field. That order matters, because initListeners
 * uses the views that initViews finds. On save, a non-empty value goes out as a PUT with the
 * user's guid, and the activity sets result code 6 with the value before finishing. An empty value
 * just finishes with no result set.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;
import org.xutils.x;

public class PersonNameActivity extends BaseActivity implements View.OnClickListener {
    User user;
    Context context;
    private RequestParams params;
    private final String TAG = "tag:";
    private Button saveButton;
    private EditText nameInput;
    private Intent intent;
    /**
     * Only read in onBackPressed; when true, back returns result code 6 along with the launching
     * intent.
     */
    boolean resultChanged=false;//默认

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_person_name);
        user = ((Apps) getApplication()).getUserInfo();
        initViews();
        initListeners();
    }

    private void initListeners() {
        saveButton.setOnClickListener(this);
        //取出上个活动传来的昵称
        intent = this.getIntent();
        // getExtras() is called without a null check, so the launching intent must carry extras. A
        // missing "InfoName" key only leaves the field empty.
        String name = intent.getExtras().getString("InfoName");
        if (name != null) {
            nameInput.setText(name);
        }
    }

    private void initViews() {
        context = this;
        saveButton = (Button) findViewById(R.id.save);
        nameInput = (EditText) findViewById(R.id.user_Name);
    }


    @Override
    public void onBackPressed() {
        if (resultChanged) {
            this.setResult(6, intent);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.save:
                String name = nameInput.getText().toString();
                Log.i(TAG, "获取的安迪的昵称是" + name);
                if (!TextUtils.isEmpty(name)) {
                    params = AppHelper.buildRequestParams(ApiUrls.UPDATE_REAL_NAME);
                    params.addBodyParameter("userGuid", user.getUserGuid());
                    params.addBodyParameter("userRealName",name);

                    // The request is asynchronous, so setResult and finish below run before any
                    // reply arrives, and PersonNameUpdateCallback gets the response and the name.
                    // The caller reads the new value under "getUserRealName" with result code 6.
                    x.http().request(HttpMethod.PUT,params, new PersonNameUpdateCallback(this,name));
                    Intent intent = new Intent();
                    intent.putExtra("getUserRealName", name);
                    setResult(6, intent);
                }
                finish();
                break;
        }
    }
}
