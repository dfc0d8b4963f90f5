/*
 * Shows the about screen. onCreate sets the layout, then initView reads the user and the version
 * TextView, and then the version label is filled from the app's version name; the beta flag adds a
 * tag and a trimmed server path. initView first calls showPopup, which builds a call popup only
 * when mode is 1. That popup dims the whole window to half alpha and hands dismiss and touch
 * handling to AboutDismissListener and AboutTouchListener, both built with this activity. position
 * picks the popup's size, animation and screen edge.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.UpdateActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;

public class AboutActivity extends UpdateActivity implements View.OnClickListener {
    private final String tag = "tag:";
    private TextView versionText;
    private User user;
    private Context context;
    private String callNumber;
    private Button callButton;
    private TextView numberText;
    private PopupWindow popupWindow;
    /**
     * Holds a Direction ordinal; showPopup reads it to choose the popup's edge, size and
     * animation.
     */
    private int position;
    /**
     * Only the value 1 makes showPopup inflate the call layout; any other value leaves menuView
     * null, so no popup, dimming or listeners are set up.
     */
    private int mode;

    public void initView() {
        showPopup();
        user = ((Apps) getApplicationContext()).getUserInfo();
        versionText = (TextView)findViewById(R.id.versionsID);
    }

    /**
     * Sets alpha on the activity's own window attributes, so the whole window fades, not a single
     * view; showPopup passes 0.5.
     */
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    protected void showPopup() {
        View menuView = null;

        if (mode == 1) {
            menuView = getLayoutInflater().inflate(R.layout.aboutcall, null);
            callNumber = numberText.getText().toString();
            callButton = (Button) menuView.findViewById(R.id.about_call);
            if (callNumber != null) {
                callButton.setText("呼叫 " + callNumber);
            }
            callButton.setOnClickListener(this);
            Button cancellButton = (Button) menuView.findViewById(R.id.about_cancel);
            callButton.setOnClickListener(this);
            cancellButton.setOnClickListener(this);
        }
        if (menuView != null) {
            // position is compared with Direction ordinals. A bottom popup spans the width and
            // wraps its height; side popups span the height.
            if (Direction.BOTTOM.ordinal() == position) {
                popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(menuView, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT, true);
            }
            // Only the bottom popup gets the fade animation; side popups open without an animation
            // style.
            if (Direction.BOTTOM.ordinal() == position) {
                popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
            }
            ColorDrawable dw = new ColorDrawable(Color.WHITE);
            popupWindow.setBackgroundDrawable(dw);

            if (Direction.LEFT.ordinal() == position) {
                // The anchor is a freshly inflated activity_main view. Side popups sit on the left
                // or right edge with a y offset of 500, and the bottom one is centred with no
                // offset. A position that matches none of the three ordinals creates the popup but
                // never shows it.
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.LEFT, 0, 500);

            } else if (Direction.RIGHT.ordinal() == position) {
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.RIGHT, 0, 500);
            } else if (Direction.BOTTOM.ordinal() == position) {
                popupWindow.showAtLocation(getLayoutInflater().inflate(R.layout.activity_main, null), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
            }
            // Dims the window once the popup is shown; the dismiss listener set next is the only
            // hook here for when the popup closes.
            setWindowAlpha(0.5f);
            popupWindow.setOnDismissListener(new AboutDismissListener(this));
            menuView.setOnTouchListener(new AboutTouchListener(this));
        }
    }

    @Override
    public void onClick(View v) {

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_about);
        context = this;
        // initView must run after setContentView because it looks up versionsID in that layout,
        // and versionText is used just below.
        initView();
        String domain = ApiUrls.SERVER_PATH;
        // Strips every "/" and then every "robot" from the server path, so a path such as
        // "a.b/robot/" shows as "a.b" in the beta label.
        domain = domain.replace("/","");
        domain = domain.replace("robot","");
        if (ApiUrls.IS_BETA) {
            versionText.setText("V" + Apps.getInstance().getVersionName() + "(Bate)(" + domain + ")");
        } else {
            versionText.setText("V" + Apps.getInstance().getVersionName());
        }
    }


}
