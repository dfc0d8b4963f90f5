/*
 * First-run guide with a ViewPager of five inflated layouts, a row of matching dot indicators, and
 * a large turning backdrop built from three loaded bitmaps. onCreate sets the layout, measures the
 * screen, wires the pager, then sizes the backdrop from the screen width. The start button clears
 * the first-open flag and moves on to the main screen or to login. Back presses are ignored, so
 * the guide is left only through that button.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppPrefs;
import com.dradevio.beidagongxue.overall.util.BitmapUtils;

import java.util.ArrayList;
import java.util.List;

public class GuideUI extends BaseActivity implements View.OnClickListener {
    private Bitmap qiuBitmap;
    private Bitmap paiBitmap;
    private Bitmap bgBitmap;
    int currentRotation = 0;
    private int screenWidth;

    private ImageView qiuImage;
    private ImageView paiImage;
    private ImageView bgImage;

    RelativeLayout turnAnimation;

    // 引导页ViewPager
    private ViewPager viewPager;
    // 页面切换的标记图片
    private LinearLayout pointsLayout;
    // 红色的标志图片
    ImageView redPoint;

    // 页面布局列表
    List<View> pageViews;
    Button startButton;

    /**
     * Looks up views, builds the pages and dots, then attaches the pager's adapter and page-change
     * listener, both holding this activity.
     */
    private void initViews() {
        turnAnimation = (RelativeLayout) findViewById(R.id.turn_animation);
        pointsLayout = (LinearLayout) findViewById(R.id.ll_guide_points);
        viewPager = (ViewPager) findViewById(R.id.vp_guide_bg);
        redPoint = (ImageView) findViewById(R.id.iv_guide_redPoint);
        startButton = (Button) findViewById(R.id.bt_guide_start);
        qiuImage = (ImageView) findViewById(R.id.guide_image_qiu);
        paiImage = (ImageView) findViewById(R.id.guide_image_pai);
        bgImage = (ImageView) findViewById(R.id.guide_image_bg);

        startButton.setOnClickListener(this);

        initGuidePages();
        // 设置适配器
        viewPager.setAdapter(new GuidePagerAdapter(this));
        // 设置适配器切换监听器
        viewPager.setOnPageChangeListener(new GuidePageChangeListener(this));
    }

    /**
     * Inflates each layout in order and adds one grey dot, 10dp square, per page. Every dot after
     * the first gets a 10dp left margin, so five pages give five dots with four gaps. The margin
     * is set on the same params object after setLayoutParams, and it still applies because the
     * view is added afterwards.
     */
    private void initGuidePages() {
        int[] guidePicIds = {
                R.layout.activity_peiban,
                R.layout.activity_lexiangtongqu,
                R.layout.activity_anquanfanghu,
                R.layout.activity_yuanchengyaokong,
                R.layout.activity_tansuo
        };
        // 给PageView数据源添加内容，循环导入页面布局
        pageViews = new ArrayList<View>();
        for (int i = 0; i < guidePicIds.length; i++) {
            View view = View.inflate(this, guidePicIds[i], null);
            pageViews.add(view);
            // 往LinearLayout中导入灰色point
            ImageView pointView = new ImageView(this);
            pointView.setBackgroundResource(R.drawable.guide_point_normal);
            int width = dpToPx(10);
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(
                    width, width);
            pointView.setLayoutParams(layoutParams);
            // 添加间隔
            if (i != 0) {
                layoutParams.leftMargin = width;
            }
            // 添加到LinearLayout
            pointsLayout.addView(pointView);
        }
    }

    /**
     * Example: at density 2.75, 10dp gives 27.5 + 0.5 = 28.0, which becomes 28; at density 1.5 it
     * gives 15.5, which truncates to 15.
     */
    public int dpToPx(int dp) {
        float density = this.getResources().getDisplayMetrics().density;
        // 这里的0.5是运算来的四舍五入
        return (int) (density * dp + 0.5);
    }

    /**
     * Left empty so the back key does nothing on the guide.
     */
    @Override
    public void onBackPressed() {
    }

    /**
     * Saves false under a key that includes the version code, so the flag is tracked separately
     * for each version code. A user with a non-empty guid goes to MainActivity and services are
     * connected; otherwise the login screen opens. The guide then finishes.
     */
    @Override
    public void onClick(View v) {
        AppPrefs.saveBoolean(this, "is_app_first_open" + Apps.getInstance().getVersionCode(), false);
        User user = Apps.getInstance().getUserInfo();
        if (!TextUtils.isEmpty(user.getUserGuid())) {
            Intent intent = new Intent(this, MainActivity.class);
            startActivity(intent);
            Apps.getInstance().connectServices(user, true);
        } else {
            startActivity(new Intent(this, LoginInActivity.class));
        }
        finish();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guideui);

        WindowManager wm = getWindow().getWindowManager();
        screenWidth = wm.getDefaultDisplay().getWidth();
        initViews();

        // The backdrop is a square three screens wide. It is pulled out by one screen width on
        // each side and by 64.5% of its size below the bottom. For a 1080px screen that gives a
        // 3240px square, side margins of -1080 and a bottom margin of -2089.
        int turnWidth = screenWidth * 3;
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(turnWidth, turnWidth);
        params.setMargins(-turnWidth / 3, 0, -turnWidth / 3, -(int) (0.645 * turnWidth));
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL, RelativeLayout.TRUE);
        turnAnimation.setLayoutParams(params);

        // The bitmaps are kept in fields so onDestroy can recycle them.
        qiuBitmap = BitmapUtils.loadBitmap(this, R.drawable.guider_qiu);
        qiuImage.setImageBitmap(qiuBitmap);

        paiBitmap = BitmapUtils.loadBitmap(this, R.drawable.guider_pai);
        paiImage.setImageBitmap(paiBitmap);

        bgBitmap = BitmapUtils.loadBitmap(this, R.drawable.guider_bg);
        bgImage.setImageBitmap(bgBitmap);
    }

    /**
     * Recycles the three bitmaps and requests a garbage collection before the base class tears
     * down.
     */
    @Override
    protected void onDestroy() {
        if (!qiuBitmap.isRecycled()
                || !paiBitmap.isRecycled()
                || !bgBitmap.isRecycled()) {
            qiuBitmap.recycle();
            paiBitmap.recycle();
            bgBitmap.recycle();
            System.gc();
        }
        super.onDestroy();
    }
}
