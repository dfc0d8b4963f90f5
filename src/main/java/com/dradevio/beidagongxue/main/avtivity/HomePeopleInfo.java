/*
 * Shows one family member passed in the intent under "data": photo, display name and phone. A call
 * row and a checkbox row change visibility depending on the signed-in user. A tap on the call row
 * goes to a listener holding this activity, and showCallPopup opens a bottom popup with call and
 * cancel buttons that dims the window while it is open.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;

import org.xutils.x;

public class HomePeopleInfo extends BaseActivity {

    MyHomePeople people;

    Context context;

    private RelativeLayout callLayout;
    private RelativeLayout checkboxLayout;
    private ImageView photoImage;
    private TextView nameText;
    private TextView phoneText;
    private CheckBox checkBox;

    private User currentUser;

    /**
     * Needs people set first, since it reads it straight away. The member's real name is shown
     * unless it is empty or the literal text "null"; in that case the member's user phone is shown
     * instead.
     */
    public void initViews() {
        callLayout = (RelativeLayout) findViewById(R.id.people_info_call_layout);
        checkboxLayout = (RelativeLayout) findViewById(R.id.people_info_checkbox_layout);
        photoImage = (ImageView) findViewById(R.id.people_info_image);
        nameText = (TextView) findViewById(R.id.people_info_name);
        phoneText = (TextView) findViewById(R.id.people_info_phone);
        checkBox = (CheckBox) findViewById(R.id.people_info_checkbox);
        x.image().bind(photoImage, people.getPhotoUrl(), AppHelper.buildImageOptions(70));
        nameText.setText(
                (TextUtils.isEmpty(people.getUser().getUserRealName()) || people.getUser().getUserRealName().equals("null")) ?
                        people.getUser().getUserPhone() : people.getUser().getUserRealName());
        phoneText.setText(people.getPhone());
        callLayout.setOnClickListener(new CallPhoneClickListener(this));
    }

    // 设置窗口透明度
    public void setWindowAlpha(float alpha) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = alpha;
        getWindow().setAttributes(lp);
    }

    /**
     * Replaced by each call to showCallPopup.
     */
    PopupWindow popupWindow;

    /**弹出拨打电话窗口*/
    protected void showCallPopup(String phoneNumber) {
//        获取contactpop布局中的组件
        View popView = getLayoutInflater().inflate(R.layout.contactpop, null);
        Button call_btn = (Button) popView.findViewById(R.id.callPhone);
        Button abolish_btn = (Button) popView.findViewById(R.id.abolish);
//        设置宽度和自适应高度
        if (popView != null) {
            // The popup spans the full width and wraps its content height. Because it is
            // focusable, it takes key and touch input while shown.
            popupWindow = new PopupWindow(popView, ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, true);
            popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
        }
        abolish_btn.setOnClickListener(new DismissDialogClickListener(this));
        // The call button's listener receives the number to dial.
        call_btn.setOnClickListener(new CallPopupListener(this,phoneNumber));
        ColorDrawable dw = new ColorDrawable(0xffffffff);
        popupWindow.setBackgroundDrawable(dw);
        View parentView = getLayoutInflater().inflate(R.layout.activity_main, null);
        popupWindow.showAtLocation(parentView, Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        popupWindow.setAnimationStyle(R.style.popwin_anim_style);
        setWindowAlpha(0.5f);
        popupWindow.setOnDismissListener(new HomePeoplePopupDismissListener(this));
        popView.setOnTouchListener(new PopupTouchListener(this));
    }


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.home_people_info);

        context = this;
        // 获取当前人员
        currentUser = Apps.getInstance().getUserInfo();

        Intent intent = getIntent();
        // The member must be read from the intent before initViews, which uses it immediately.
        people = (MyHomePeople) intent.getSerializableExtra("data");

        initViews();

        // The checkbox row is shown only when the user's role string equals "111".
        if (currentUser.getUserRole().equals("111")) {
            checkboxLayout.setVisibility(View.VISIBLE);
        } else {
            checkboxLayout.setVisibility(View.GONE);
        }
        // Hides the call row when the member's phone equals the signed-in user's own phone.
        if (currentUser.getUserPhone().equals(people.getPhone())) {
            callLayout.setVisibility(View.GONE);
        } else {
            callLayout.setVisibility(View.VISIBLE);
        }
    }
}
