/*
 * Screen for entering a robot code. onCreate binds the code input, the confirm button and a notice
 * row to listeners that each receive this activity. Submitting, reacting to typing and toggling
 * the notice are all handled in those listener classes.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;

public class InputRobotCodeActivity extends BaseActivity {
    EditText codeInput;
    Button sureButton;

    private LinearLayout noticeLayout;
    ImageView tipView;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.input_robot_code_layout);

        // Views are looked up only after setContentView, which they depend on.
        codeInput = (EditText) findViewById(R.id.input_robotcode_input);
        noticeLayout = (LinearLayout) findViewById(R.id.input_notify_layout);
        tipView = (ImageView) findViewById(R.id.input_tip_view);
        sureButton = (Button) findViewById(R.id.input_robotcode_sure);
        sureButton.setOnClickListener(new RobotCodeSubmitClickListener(this));
        codeInput.addTextChangedListener(new RobotCodeTextWatcher(this));
        noticeLayout.setOnClickListener(new InputRobotCodeToggleListener(this));
    }
}
