/*
 * Scans for nearby devices and lets the user bind one to their account. onCreate starts a radar
 * animation and runs RobotSearchTask on a new thread, giving it a SearchRobotHandler built around
 * this activity. bindRobot shows a loading dialog and posts the user's guid and a serial code. It
 * passes the user and serial on to BindDeviceCallback. The no-data button starts hidden and gets a
 * SearchRobotScanListener. Views are package-visible fields so the handler and listener classes
 * can reach them.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.a.RobotSearchTask;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.LoadingDialog;

import org.xutils.http.RequestParams;
import org.xutils.x;

public class SearchRobotActivity extends BaseActivity {

    ListView deviceList;
    ImageView radarImage;
    RelativeLayout radarLayout;
    TextView statusText;
    Button noDataButton;
    LinearLayout bottomLayout;
    Animation radarAnim;

    /**
     * Created by the field initializer, before onCreate runs, so it already exists when the search
     * task is given it.
     */
    Handler handler = new SearchRobotHandler(this);

    Context context;

    /**
     * 绑定设备
     *
     * @param serialCode
     */
    final void bindRobot(String serialCode) {
        LoadingDialog.getInstance().show(context, "绑定中...", true);
        RequestParams params = AppHelper.buildRequestParams(ApiUrls.BIND_EQUIP);
        // The user is read at bind time, not cached, and must be non-null for getUserGuid().
        User user = Apps.getInstance().getUserInfo();
        params.addBodyParameter("userGuid", user.getUserGuid());
        params.addBodyParameter("equipSerial", serialCode);
        x.http().post(params, new BindDeviceCallback(this, user, serialCode));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_robot);
        context = this;
        deviceList = (ListView) findViewById(R.id.search_robot_listview);
        radarImage = (ImageView) findViewById(R.id.search_robot_image);
        radarLayout = (RelativeLayout) findViewById(R.id.search_robot_image_layout);
        statusText = (TextView) findViewById(R.id.search_robot_textview);
        noDataButton = (Button) findViewById(R.id.search_robot_nodata);
        bottomLayout = (LinearLayout) findViewById(R.id.search_robot_bottom_layout);

        // The animation starts before the search thread, so the radar is already moving while the
        // scan begins.
        radarAnim = AnimationUtils.loadAnimation(this, R.anim.search_robot_anim);
        radarImage.startAnimation(radarAnim);
        RobotSearchTask robotSearchTask = new RobotSearchTask(handler);
        // RobotSearchTask gets only the handler, so the handler is its route back to this
        // activity's views.
        Thread searchThread = new Thread(robotSearchTask);
        searchThread.start();
        statusText.setText("正在为您扫描附近的安迪...");
        radarLayout.setVisibility(View.VISIBLE);
        noDataButton.setVisibility(View.GONE);
        noDataButton.setOnClickListener(new SearchRobotScanListener(this));

    }


}
