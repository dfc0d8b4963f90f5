/*
 * Lets the user bind a robot to their account in one of three ways: a search screen, a typed code
 * or a scanned QR code. onClick starts each route for a result with its own request code.
 * onActivityResult reads the returned "data" extra and, for code and scan, calls bindRobot, which
 * shows a loading dialog and posts the user's GUID and the serial to the bind URL;
 * AddRobotCallback handles the reply. A successful search opens MainActivity instead, and the
 * "type" extra decides whether the skip link or the title bar is shown.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class AddRobotActivity extends BaseActivity implements View.OnClickListener{
    Context context;
    private RelativeLayout searchLayout;
    private RelativeLayout scanLayout;
    private RelativeLayout codeLayout;
    private LinearLayout ignoreLayout;
    private RelativeLayout titleLayout;
    /**
     * Set from the boolean "type" extra: true shows the ignore link and hides the title bar, false
     * does the reverse.
     */
    private boolean fromSettings = false;

    /**
     * Nothing in this class dismisses the loading dialog shown here; the reply goes to
     * AddRobotCallback together with the user and the serial.
     */
    private void bindRobot(String serial) {
        LoadingDialog.getInstance().show(context, "绑定中...", true);

        RequestParams params = AppHelper.buildRequestParams(ApiUrls.BIND_ROBOT_URL);
        User user = Apps.getInstance().getUserInfo();

        params.addBodyParameter("userGuid", user.getUserGuid());
        params.addBodyParameter("equipSerial", serial);

        x.http().post(params, new AddRobotCallback(this, user, serial));
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // Request code 1 is the typed code route; any non-empty string is accepted as the serial.
        if (requestCode == 1 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("data");
            if (!TextUtils.isEmpty(result)) {
                bindRobot(result);
            }
        } else if (requestCode == 2 && resultCode == Activity.RESULT_OK) {
            String result = data.getStringExtra("data");
            // Request code 2 is the scan route, and only a result of exactly 6 characters is
            // bound. A result such as "12345", or an empty one, shows the QR-error toast; a
            // cancelled scan falls through silently.
            if(!TextUtils.isEmpty(result) && result.length() == 6) {
                bindRobot(result);
            }else {
                ToastUtil.showToast(context, "二维码信息有误");
            }
        } else if (requestCode == 3 && resultCode == Activity.RESULT_OK) {
            // Request code 3 is the search route; on success no serial is bound here and the app
            // simply goes to MainActivity.
            startActivity(new Intent(context, MainActivity.class));
        }
    }

    @Override
    public void onClick(View view){
        // Each clickable layout maps to one request code (addnesr to 3, code to 1, scan to 2), and
        // onActivityResult relies on this mapping.
        switch (view.getId()) {
            case R.id.addnesr:
                Intent search = new Intent(AddRobotActivity.this, SearchRobotActivity.class);
                startActivityForResult(search, 3);
                break;
            case R.id.code:
                Intent code = new Intent(AddRobotActivity.this, InputRobotCodeActivity.class);
                startActivityForResult(code, 1);
                break;
            case R.id.scan:
                Intent scan = new Intent(AddRobotActivity.this, MipcaActivityCapture.class);
                startActivityForResult(scan, 2);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_addrobot);
        context = this;
        fromSettings = getIntent().getBooleanExtra("type", false);
        codeLayout = (RelativeLayout) findViewById(R.id.code);
        searchLayout = (RelativeLayout) findViewById(R.id.addnesr);
        scanLayout = (RelativeLayout) findViewById(R.id.scan);
        scanLayout.setOnClickListener(this);
        searchLayout.setOnClickListener(this);
        codeLayout.setOnClickListener(this);
        ignoreLayout = (LinearLayout) findViewById(R.id.addrobot_ignore);
        titleLayout = (RelativeLayout) findViewById(R.id.addrobot_title_layout);
        ignoreLayout.setOnClickListener(new AddRobotToMainListener(this));
        if(fromSettings) {
            ignoreLayout.setVisibility(View.VISIBLE);
            // INVISIBLE keeps the hidden view's space in the layout, so the visible view does not
            // shift into it.
            titleLayout.setVisibility(View.INVISIBLE);
        } else {
            ignoreLayout.setVisibility(View.INVISIBLE);
            titleLayout.setVisibility(View.VISIBLE);
        }
    }

}
