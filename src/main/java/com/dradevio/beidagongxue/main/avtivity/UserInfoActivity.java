/*
 * Profile screen that shows the logged-in user's real name, nickname, phone and avatar from the
 * app's user info, with a row that starts an edit for each. An avatar change goes from the camera
 * or album to the system crop activity, then to a saved bitmap that is posted with xUtils. Name
 * and nickname edits come back through onActivityResult, the phone row opens the dialer, and the
 * password row opens a dialog. Request codes link the steps: 0 album, 1 camera, 2 crop, 3 real
 * name, 4 nickname. Result code 16 is returned to the caller after a name edit or when infoChanged
 * is set.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager.LayoutParams;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.ApiUrls;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.widget.CommonDialog;

import java.io.File;

import org.xutils.http.RequestParams;
import org.xutils.x;

/**
 * 个人信息界面
 */
public class UserInfoActivity extends BaseActivity implements View.OnClickListener {
    ImageView avatarView;
    private TextView realNameView;
    private TextView phoneView;
    private TextView nickNameView;
    private RelativeLayout photoLayout, nameLayout, phoneLayout, calledNameLayout, passwordLayout;
    Context context = null;
    /**
     * Sent along with result 16. It stays null until the call action sets it to the dial intent,
     * so result 16 may carry no data.
     */
    private Intent resultIntent;
    User currentUser;
    private PopupWindow popupWindow;
    /**
     * 1 selects the camera/album popup and 2 the call popup; any other value makes showPopup build
     * nothing.
     */
    private int popupType;
    /**
     * Holds a Direction ordinal that is compared against BOTTOM, LEFT and RIGHT in showPopup.
     */
    private int popupGravity = 0;
    /**
     * The camera's output URI and the crop's input. Being static, it is shared by every instance
     * of this activity.
     */
    protected static Uri cameraUri;
    public final int retryLimit = 5;
    /**
     * Target for both the camera shot and the saved crop; it is created on first need.
     */
    public File photoFile = null;
    private Intent navIntent;
    private final String logPrefix = "tag:";
    private String avatarPath;
    /**
     * When true, both back paths return result 16.
     */
    boolean infoChanged = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_user_info);
        initViews();
        setClickListeners();
    }

    public void setClickListeners() {
        photoLayout.setOnClickListener(this);
        nameLayout.setOnClickListener(this);
        phoneLayout.setOnClickListener(this);
        calledNameLayout.setOnClickListener(this);
        passwordLayout.setOnClickListener(this);

    }

    /**
     * Changes the alpha of the whole activity window; showPopup passes 0.5 to dim the screen
     * behind a popup.
     */
    public void setWindowAlpha(float percentage) {
        LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.alpha = percentage;
        getWindow().setAttributes(layoutParams);
    }

    /**
     * Reads the bitmap returned under the "data" extra, which startCrop requested with
     * return-data. It saves the bitmap to photoFile and uploads the path AppHelper returns.
     * Without extras nothing happens.
     */
    protected void handleCropResult(Intent data) {
        Bundle bundle = data.getExtras();
        if (bundle != null) {
            Bitmap bitmap = bundle.getParcelable("data");
            if (photoFile == null) {
                // With no earlier camera shot, the crop is written to user.jpg in external
                // storage.
                photoFile = new File(Environment.getExternalStorageDirectory(), "user.jpg");
            }
            avatarPath = AppHelper.saveBitmap(this, bitmap, photoFile);
            uploadAvatar(avatarPath);
        }
    }

    /**
     * Posts the saved image together with the user guid. The same file is sent under both "file"
     * and "userAvatar", and AvatarUploadCallback receives this activity and the path.
     */
    private void uploadAvatar(String path) {
        RequestParams params = new RequestParams(ApiUrls.uploadAvatarUrl);
        // xUtils 3.8 sends files as parts only when asked; otherwise it form-encodes their paths.
        params.setMultipart(true);
        params.addBodyParameter("file", new File(path));
        params.addBodyParameter("userGuid", currentUser.getUserGuid());
        params.addBodyParameter("userAvatar", new File(path));
        x.http().post(params, new AvatarUploadCallback(this, path));
    }


    /**
     * A null uri is only logged and the crop intent is still sent. The crop is 1:1, scaled to
     * 350x350 and returned inline, under request code 2, so onActivityResult hands it to
     * handleCropResult.
     */
    protected void startCrop(Uri uri) {
        if (uri == null) {
            Log.i("tag", "The uri is not exist.");
        }
        cameraUri = uri;
        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(uri, "image/*");
        intent.putExtra("crop", "true");
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        intent.putExtra("outputX", 350);
        intent.putExtra("outputY", 350);
        intent.putExtra("return-data", true);
        startActivityForResult(intent, 2);
    }

    /**
     * Must run after setContentView so that findViewById can find the layout's views.
     */
    public void initViews() {
        context = this;
        currentUser = ((Apps) getApplicationContext()).getUserInfo();
        photoLayout = (RelativeLayout) this.findViewById(R.id.userPhoto);
        nameLayout = (RelativeLayout) this.findViewById(R.id.userName);
        phoneLayout = (RelativeLayout) this.findViewById(R.id.userPhone);
        calledNameLayout = (RelativeLayout) this.findViewById(R.id.userCalledName);
        passwordLayout = (RelativeLayout) this.findViewById(R.id.reviseCode);
        avatarView = (ImageView) this.findViewById(R.id.img_photo);
        realNameView = (TextView) this.findViewById(R.id.info_name);
        phoneView = (TextView) this.findViewById(R.id.contenter_way);
        nickNameView = (TextView) this.findViewById(R.id.calledNamed);
        // A real name that is null or the literal text "null" falls back to the phone number.
        if (currentUser.getUserRealName() == null || currentUser.getUserRealName().equals("null")) {
            realNameView.setText(currentUser.getUserPhone());
        } else {
            realNameView.setText(currentUser.getUserRealName());
        }
        nickNameView.setText(currentUser.getUserNickName());
        phoneView.setText(currentUser.getUserPhone());
        // The avatar URL is loaded into the image view by xUtils, using the options AppHelper
        // builds for size 55.
        x.image().bind(avatarView, currentUser.getUserAvatar(), AppHelper.buildImageOptions(55));
    }

    /**
     * 返回上一级Activity的设置
     */
    @Override
    public void back(View v) {
        // Result 16 is set only when infoChanged is true; otherwise the activity finishes with the
        // default result.
        if (infoChanged) {
            Log.i("UserInfoActivity", "关闭我页面");
            setResult(16, resultIntent);
        }
        finish();
    }

    /**
     * 修改密码时所提供的弹出框
     */
    public void showPasswordDialog() {
        // Both listeners receive this activity, and the confirm listener also gets the dialog so
        // it can read and close it.
        final CommonDialog dialog = new CommonDialog(this);
        dialog.setTitle("验证原始密码");
        dialog.setPositiveButton("确定", new PasswordConfirmListener(this, dialog));
        dialog.setNegativeButton("取消", new PasswordCancelListener(this));
        dialog.create().show();
    }

    /**
     * Builds and shows a popup chosen by popupType, placed according to popupGravity. Bottom
     * popups span the width with wrapped height, and the others span the height. The focusable
     * flag lets a touch outside or the back key close the popup.
     */
    protected void showPopup() {
        View view = null;
        if (popupType == 1) {
            view = getLayoutInflater().inflate(R.layout.pop, null);
            Button camera = (Button) view.findViewById(R.id.open);
            Button album = (Button) view.findViewById(R.id.save);
            Button close = (Button) view.findViewById(R.id.close);
            camera.setOnClickListener(this);
            album.setOnClickListener(this);
            close.setOnClickListener(this);
        } else if (popupType == 2) {
            view = getLayoutInflater().inflate(R.layout.contactpop, null);
            Button callPhone = (Button) view.findViewById(R.id.callPhone);
            Button abolish = (Button) view.findViewById(R.id.abolish);
            callPhone.setOnClickListener(this);
            abolish.setOnClickListener(this);
        }

        // An unknown popupType leaves view null, so no window is built or dimmed.
        if (view != null) {
            if (Direction.BOTTOM.ordinal() == popupGravity) {
                popupWindow = new PopupWindow(view, LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, true);
            } else {
                popupWindow = new PopupWindow(view, LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT, true);
            }
            if (Direction.BOTTOM.ordinal() == popupGravity) {
                popupWindow.setAnimationStyle(R.style.AnimationBottomFade);
            }

            ColorDrawable colorDrawable = new ColorDrawable(Color.WHITE);
            popupWindow.setBackgroundDrawable(colorDrawable);
            if (Direction.LEFT.ordinal() == popupGravity) {
                // Side popups are placed at the left or right edge, offset 500 px vertically.
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.LEFT, 0, 500);
            } else if (Direction.RIGHT.ordinal() == popupGravity) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.RIGHT, 0, 500);
            } else if (Direction.BOTTOM.ordinal() == popupGravity) {
                popupWindow.showAtLocation(getWindow().getDecorView(), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
                popupWindow.setAnimationStyle(R.style.popwin_anim_style);
            }
            // The window stays dimmed until the popup is dismissed and PopupDismissListener runs.
            setWindowAlpha(0.5f);
            popupWindow.setOnDismissListener(new PopupDismissListener(this));
            view.setOnTouchListener(new NoOpTouchListener(this));
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only RESULT_OK results drive the photo flow: album, camera, then crop.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 0:
                    // The album picker returns the chosen image's uri in the intent data.
                    startCrop(data.getData());
                    break;
                case 1:
                    // The camera returns no uri here because it wrote to cameraUri through
                    // EXTRA_OUTPUT.
                    startCrop(cameraUri);
                    break;
                case 2:
                    if (data != null) {
                        handleCropResult(data);
                    }
                    break;
            }
        }

        //填写昵称对应的结果码和请求码
        if (resultCode == 5 && requestCode == 4) {
            // The nickname screen answers request 4 with result code 5 and the getUserNickName
            // extra. Result 16 is then set for this screen's caller.
            Bundle bundle = data.getExtras();
            String nickName = bundle.getString("getUserNickName");
            nickNameView.setText(nickName);
            setResult(16, resultIntent);
        }

        //修改个人姓名对应的结果码和请求码
        if (resultCode == 6 && requestCode == 3) {
            // The name screen answers request 3 with result code 6 and the getUserRealName extra.
            Bundle bundle = data.getExtras();
            String realName = bundle.getString("getUserRealName");
            realNameView.setText(realName);
            setResult(16, resultIntent);
        }
    }

    @Override
    public void onBackPressed() {
        // Uses the same result rule as back().
        if (infoChanged) {
            setResult(16, resultIntent);
        }
        finish();
        super.onBackPressed();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.userPhoto:
                Log.i("UserInfoActivity", "");
                popupType = 1;
                // Popup type 1 with bottom gravity shows the camera/album choice.
                popupGravity = Direction.BOTTOM.ordinal();
                showPopup();
                popupWindow.showAsDropDown(v);
                break;

            case R.id.userCalledName:
                Log.i("UserInfoActivity", "");
                // navIntent is reused, so an InfoName extra from an earlier name tap stays on it
                // when it opens the nickname screen.
                if (navIntent == null) {
                    navIntent = new Intent();
                }
                navIntent.setClass(UserInfoActivity.this, UserCalledNameActivity.class);
                startActivityForResult(navIntent, 4);
                break;

            case R.id.userName:
                Log.i("UserInfoActivity", "PersonNameActivity");
                if (navIntent == null) {
                    navIntent = new Intent();
                }
                String realname = realNameView.getText().toString();
                // The name screen receives the text currently shown, which may be the phone-number
                // fallback.
                navIntent.putExtra("InfoName", realname);
                navIntent.setClass(UserInfoActivity.this, PersonNameActivity.class);
                startActivityForResult(navIntent, 3);
                break;

            case R.id.userPhone:
                Log.i("UserInfoActivity", "");
                popupType = 2;
                // Popup type 2 with bottom gravity shows the call/cancel choice.
                popupGravity = Direction.BOTTOM.ordinal();
                showPopup();
                popupWindow.showAsDropDown(v);
                break;
            case R.id.reviseCode:
                Log.i("UserInfoActivity", "");
                showPasswordDialog();
                break;

            case R.id.open:
                // The camera writes to user.jpg in external storage. cameraUri records that file
                // for the crop step, and photoFile is reused as the crop's save target.
                photoFile = new File(Environment.getExternalStorageDirectory(),
                        "user.jpg");
                Intent cameraIntent = new Intent("android.media.action.IMAGE_CAPTURE");
                cameraUri = Uri.fromFile(photoFile);
                Log.d("UserInfoActivity", "当前照片缓存保存的路径是:" + Environment.getExternalStorageDirectory());
                cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, cameraUri);
                startActivityForResult(cameraIntent, 1);
                popupWindow.dismiss();
                break;
            case R.id.save:
                // Any image type may be picked, and the result returns under request code 0.
                Intent albumIntent = new Intent(Intent.ACTION_GET_CONTENT);
                albumIntent.setType("image/*");
                startActivityForResult(albumIntent, 0);
                popupWindow.dismiss();
                break;
            case R.id.close:
                popupWindow.dismiss();
                break;
            case R.id.callPhone:
                // The phone text is dialled as shown, leading zeros, spaces and dashes included.
                String num = phoneView.getText().toString();
                Log.i("UserInfoActivity", "获取的电话号码是" + num);
                // ACTION_DIAL opens the dialer with the number filled in; it doesn't place the
                // call.
                resultIntent = new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + num));
                resultIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                startActivity(resultIntent);
                popupWindow.dismiss();
                break;
            case R.id.abolish:
                popupWindow.dismiss();
                break;
        }
    }
}
