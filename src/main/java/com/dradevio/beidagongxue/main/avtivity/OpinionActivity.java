/*
 * Feedback form: the user enters a message and an email address, and a valid submit POSTs them to
 * ADVICE with the user's guid. The device guid is added only when the user has one.
 * OpinionSubmitCallback handles the response.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.Urls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.ToastUtil;

import org.xutils.x;
import org.xutils.http.RequestParams;

public class OpinionActivity extends BaseActivity implements View.OnClickListener {

	private Button commitButton;
	private EditText contentInput, mailboxInput;
	private String userGuid;
	private User currentUser;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_opinion);
		// The application context is cast to Apps to read the stored user; the guid is read once
		// here.
		currentUser = ((Apps) getApplicationContext()).getUserInfo();
		userGuid = currentUser.getUserGuid();

		contentInput = (EditText) findViewById(R.id.msg_content);
		mailboxInput = (EditText)findViewById(R.id.mailbox);
		commitButton = (Button)findViewById(R.id.commit);

		commitButton.setOnClickListener(this);
	}

	@Override
	public void onClick(View view) {
		switch(view.getId()){
		case R.id.commit:
			String advice = contentInput.getText().toString();
			String email = mailboxInput.getText().toString();
			// The message must be at least 5 bytes in the platform default encoding, UTF-8 on
			// Android. So two Chinese characters, 6 bytes, pass, but "abcd" fails. The email is
			// only checked for being non-empty, and both failures show the same toast.
			if( advice.isEmpty() || advice.getBytes().length < 5 || email.isEmpty()){
				ToastUtil.showToast(this, "发送内容或邮箱不能为空");
			}else{
				RequestParams params = AppHelper.buildRequestParams(Urls.ADVICE);
				params.addBodyParameter("adContent", advice);
				params.addBodyParameter("adUserGuid",userGuid);
				params.addBodyParameter("adUserEmail", email);
				// The device guid is sent only when present, so a user without a bound device can
				// still submit feedback.
				if( currentUser.getEquipGuid() != null && !currentUser.getEquipGuid().isEmpty()){
					params.addBodyParameter("adEquipmentGuid",currentUser.getEquipGuid());
				}
				x.http().post(params, new OpinionSubmitCallback(this));
			}

			break;
		}
	}
	
	

}
