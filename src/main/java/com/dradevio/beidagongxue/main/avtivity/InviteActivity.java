/*
 * Shows an invite code taken from the intent extra data, and a QR code of ApiUrls.INVITE_URL with
 * that code appended. Three layouts act as share buttons, each with its own listener built with
 * this activity. onActivityResult passes results on to the UMShareAPI so that share flows started
 * here can finish.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Intent;
import android.os.Bundle;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.zxing.WriterException;
import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.BitmapUtils;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.umeng.socialize.UMShareAPI;
import com.umeng.socialize.UMShareListener;
import com.umeng.socialize.utils.Log;

/**
 * 生成邀请图片的二维码
 */
public class InviteActivity extends BaseActivity {

    private TextView inviteCodeView;
    private ImageView qrCodeView;
    private LinearLayout weixinLayout, qqLayout, messageLayout;
    String inviteUrl;
    String inviteCode;

    /**
     * Share callback created once for each activity instance, with this activity as its argument.
     */
    UMShareListener shareListener = new InviteShareListener(this);

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Passes every result on to the share API after the base class has handled it.
        UMShareAPI.get(this).onActivityResult(requestCode, resultCode, data);
        Log.d("result", "onActivityResult");
    }

    @Override
    public void onCreate(Bundle savedInstance) {
        super.onCreate(savedInstance);
        setContentView(R.layout.invite_layout);

        // If the extra is missing, inviteCode is null, and string concatenation then puts the text
        // null into both the URL and the label.
        inviteCode = getIntent().getStringExtra("data");
        inviteUrl = ApiUrls.INVITE_URL + inviteCode;
        weixinLayout = (LinearLayout) findViewById(R.id.invite_weixin);
        qqLayout = (LinearLayout) findViewById(R.id.invite_qq);
        messageLayout = (LinearLayout) findViewById(R.id.invite_message);
        inviteCodeView = (TextView) findViewById(R.id.invite_code);
        qrCodeView = (ImageView) findViewById(R.id.invite_image);
        inviteCodeView.setText("安迪编号:" + inviteCode);
        weixinLayout.setOnClickListener(new InviteWeixinShareListener(this));
        qqLayout.setOnClickListener(new InviteQqShareListener(this));
        messageLayout.setOnClickListener(new InviteSmsShareListener(this));
        try {
            // The bitmap is encoded at the size RobotUtils.dpToPx(this, 200.0F) returns, and the
            // view gets the same width and height, so the image is shown at the size it was made.
            qrCodeView.setImageBitmap(BitmapUtils.createQrCode(inviteUrl, RobotUtils.dpToPx(this, 200.0F)));
            LinearLayout.LayoutParams lp = new LinearLayout.LayoutParams(RobotUtils.dpToPx(this, 200.0F), RobotUtils.dpToPx(this, 200.0F));
            qrCodeView.setLayoutParams(lp);

        } catch (WriterException e) {
            e.printStackTrace();
        }

    }


}
