/*
 * Creates a new reminder or edits an existing one, depending on the boolean "type" extra, which
 * defaults to new. In edit mode the "data" extra supplies a NotifyData that prefills the fields
 * and gives updateNotify its event id. Name and repeat text come back through onActivityResult,
 * request 1 for the name and 2 for the repeat. The date-time dialog works on the shared calendar
 * through its listeners. The save listener receives this activity and can call createNotify or
 * updateNotify.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.widget.DatePicker;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.TimePicker;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.NotifyData;
import com.dradevio.beidagongxue.overall.conf.Apps;
import com.dradevio.beidagongxue.overall.conf.Urls;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.util.UuidUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

import org.xutils.x;
import org.xutils.http.HttpMethod;
import org.xutils.http.RequestParams;

public class NotifyEditActivity extends BaseActivity {
	Context context;
	EditText inputView;
	TextView timeView,nameView,repeatView;
	//用于选择日期、时间
	DatePicker datePicker;
	TimePicker timePicker;
	NotifyData notifyData;
	/**
	 * True when no "type" extra is passed, so a plain launch opens a blank new reminder.
	 */
	boolean isNewNotify;
	
	/**
	 * Starts at the current moment and seeds both pickers; the change listeners receive this
	 * activity and can move it.
	 */
	public Calendar calendar = Calendar.getInstance(Locale.CHINA);
	/**
	 * Minute precision with no seconds, which matches the ":00" that createNotify and updateNotify
	 * append before sending.
	 */
	@SuppressLint("SimpleDateFormat")
	public SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm");
	
	/**
	 * A fresh UuidUtil id becomes the event id, and ":00" is appended so that "HH:mm" becomes
	 * "HH:mm:ss". A new event is always sent enabled, as a POST.
	 */
	final void createNotify(String text,String userText,String eventTime,int eventRepeat){
		RequestParams params = AppHelper.buildRequestParams(Urls.EVENT);
		
		params.addBodyParameter("eventGuid", UuidUtil.generateUuid());
		params.addBodyParameter("equipmentGuid", Apps.getInstance().getUserInfo().getEquipGuid());
		params.addBodyParameter("eventText", text);
		params.addBodyParameter("eventUserText", userText);
		params.addBodyParameter("eventTime", eventTime+":00");
		params.addBodyParameter("eventRepeat", String.valueOf(eventRepeat));
		params.addBodyParameter("eventControl", "true");
		
		x.http().post(params, new NotifyAddCallback(this));
	}
	
	/**
	 * Same fields as createNotify, but it keeps the existing event id and sends a PUT. It needs
	 * notifyData, which only edit mode sets.
	 */
	final void updateNotify(String text,String userText,String eventTime,int eventRepeat,boolean eventControl){
		RequestParams params = AppHelper.buildRequestParams(Urls.EVENT);
		
		params.addBodyParameter("eventGuid", notifyData.getEventGuid());
		params.addBodyParameter("equipmentGuid", Apps.getInstance().getUserInfo().getEquipGuid());
		params.addBodyParameter("eventText", text);
		params.addBodyParameter("eventUserText", userText);
		params.addBodyParameter("eventTime", eventTime+":00");
		params.addBodyParameter("eventRepeat", String.valueOf(eventRepeat));
		params.addBodyParameter("eventControl", String.valueOf(eventControl));
		
		x.http().request(HttpMethod.PUT, params, new NotifyUpdateEditCallback(this));
	}
	
	/**
	 * Builds new pickers on each call from the calendar's current value, so the dialog reopens at
	 * the last chosen time, in 24-hour mode.
	 */
	public void showDateTimePicker() {   
        LinearLayout dateTimeLayout = (LinearLayout) LayoutInflater.from(context).inflate(R.layout.date_time_picker, null);  
        datePicker = (DatePicker) dateTimeLayout.findViewById(R.id.DatePicker);  
        timePicker = (TimePicker) dateTimeLayout.findViewById(R.id.TimePicker);  
        timePicker.setIs24HourView(true);
        datePicker.init(calendar.get(Calendar.YEAR), calendar.get(Calendar.MONTH),  
                calendar.get(Calendar.DAY_OF_MONTH), new DateChangeListener(this));  
        timePicker.setCurrentHour(calendar.get(Calendar.HOUR_OF_DAY));  
        timePicker.setCurrentMinute(calendar.get(Calendar.MINUTE));  
        timePicker.setOnTimeChangedListener(new TimeChangeListener(this));  
        // 日期和时间控件都设置完后,显示出来  
        new AlertDialog.Builder(context).setTitle("设置日期时间")  
                .setView(dateTimeLayout)  
                .setPositiveButton("确定", new DateTimeConfirmListener(this)) 
                .setNegativeButton("取消",new CancelDialogListener(this)).show();  
    }
	
	private void bindViews(){
		inputView = (EditText) findViewById(R.id.notify_edit_input);
		timeView = (TextView) findViewById(R.id.notify_edit_time);
		nameView = (TextView) findViewById(R.id.notify_edit_name);
		repeatView = (TextView) findViewById(R.id.notify_edit_repeat);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Request 1 returns a name and request 2 a repeat label, both in the "data" extra; they
		// are only shown here.
		if(requestCode == 1 && resultCode == RESULT_OK){
			String name = data.getStringExtra("data");
			nameView.setText(name);
		}else if(requestCode == 2 && resultCode == RESULT_OK){
			String repeat = data.getStringExtra("data");
			repeatView.setText(repeat);
		}
		super.onActivityResult(requestCode, resultCode, data);
	}
	
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_notify_edit);
		context = this;
		bindViews();
		isNewNotify = getIntent().getBooleanExtra("type", true);
		if(!isNewNotify){
			notifyData = (NotifyData) getIntent().getSerializableExtra("data");
			inputView.setText(notifyData.getEventText());
			// Drops the stored ":00.0" seconds suffix so "08:30:00.0" shows as "08:30", the same
			// shape the picker writes.
			String dateTime = notifyData.getEventTime().replace(":00.0", "");
			timeView.setText(dateTime);
			nameView.setText(notifyData.getEventUserText());
			repeatView.setText(RobotUtils.repeatTypeName(notifyData.getEventRepeat()));
		}else{
			// A new reminder starts with no time shown.
			timeView.setText("");
		}
		findViewById(R.id.notify_edit_name_layout).setOnClickListener(new EditNameClickListener(this));
		findViewById(R.id.notify_edit_repeat_layout).setOnClickListener(new EditRepeatClickListener(this));
		findViewById(R.id.notify_edit_time_layout).setOnClickListener(new ShowDateTimePickerListener(this));
		findViewById(R.id.nitify_edit_save).setOnClickListener(new SaveNotifyClickListener(this));
		
		
	}




}
