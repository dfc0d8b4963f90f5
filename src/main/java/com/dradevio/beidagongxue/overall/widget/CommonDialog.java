/*
 * Gathers a title, two button labels and their listeners through setters, then builds a title-less
 * Dialog from them in create. The content is a vertical layout: the title text, the password
 * EditText made in the constructor, and a row with the negative button on the left and the
 * positive one on the right. create reads the fields when it runs, so the setters must come first.
 * The EditText outlives create, so getEditText reads what the user typed.
 */
package com.dradevio.beidagongxue.overall.widget;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.text.InputType;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Builds a dialog with a title, a password field and two buttons. The buttons do not dismiss the
 * dialog themselves: each listener gets the dialog and decides.
 */
public class CommonDialog {
    private final Context context;
    private final EditText editText;
    private String title;
    private String positiveText;
    private String negativeText;
    private DialogInterface.OnClickListener positiveListener;
    private DialogInterface.OnClickListener negativeListener;

    public CommonDialog(Context context) {
        this.context = context;
        editText = new EditText(context);
        // Adding the password variation to the text class masks the typed characters.
        editText.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public void setPositiveButton(String text, DialogInterface.OnClickListener listener) {
        positiveText = text;
        positiveListener = listener;
    }

    public void setNegativeButton(String text, DialogInterface.OnClickListener listener) {
        negativeText = text;
        negativeListener = listener;
    }

    public EditText getEditText() {
        return editText;
    }

    public Dialog create() {
        Dialog dialog = new Dialog(context);
        // The window's own title is turned off here, before setContentView, because titleView
        // shows the title inside the content.
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // 16 dp in pixels, used as padding on all four sides; at density 2.0 this gives 32 px.
        int pad = (int) (16 * context.getResources().getDisplayMetrics().density);
        LinearLayout root = new LinearLayout(context);
        root.setOrientation(LinearLayout.VERTICAL);
        root.setPadding(pad, pad, pad, pad);
        TextView titleView = new TextView(context);
        titleView.setText(title);
        titleView.setTextSize(18);
        root.addView(titleView);
        root.addView(editText);
        LinearLayout buttons = new LinearLayout(context);
        // Each button has width 0 and weight 1, so the row is split in half whatever the label
        // lengths.
        buttons.addView(button(dialog, negativeText, negativeListener, DialogInterface.BUTTON_NEGATIVE),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        buttons.addView(button(dialog, positiveText, positiveListener, DialogInterface.BUTTON_POSITIVE),
                new LinearLayout.LayoutParams(0, LinearLayout.LayoutParams.WRAP_CONTENT, 1));
        root.addView(buttons);
        dialog.setContentView(root);
        return dialog;
    }

    private Button button(final Dialog dialog, String text, final DialogInterface.OnClickListener listener,
            final int which) {
        Button button = new Button(context);
        button.setText(text);
        button.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener is called without a check, so both button setters must run before
                // create. It gets the dialog and the BUTTON_ constant and closes the dialog itself
                // if it should.
                listener.onClick(dialog, which);
            }
        });
        return button;
    }
}
