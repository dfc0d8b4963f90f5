/*
 * Lays the home's people out as rows of four slots drawn from one flat list. Each slot is drawn by
 * its entry's type: 1 is a member with the control icon, 2 a member who can show a delete button,
 * 3 the invite slot, and 4 the remove slot that toggles delete state. Listeners built here keep
 * the adapter and reach the activity through it. Member removal runs on its own thread and reports
 * back through the activity's handler.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;
import com.dradevio.beidagongxue.overall.util.AppHelper;
import com.dradevio.beidagongxue.overall.util.RobotUtils;

import java.util.ArrayList;

import org.xutils.x;

class MyHomePeopleAdapter extends BaseAdapter {
    Context context;
    ArrayList<MyHomePeople> people;
    final MyHomeActivity activity;
    private LayoutInflater inflater;

    public MyHomePeopleAdapter(MyHomeActivity activity, Context context, ArrayList<MyHomePeople> people) {
        super();
        this.activity = activity;
        this.context = context;
        this.people = people;
        inflater = LayoutInflater.from(context);
    }

    /**
     * Each call starts a new thread. The position is the flat list index, and the runnable returns
     * it in arg1 of its success message.
     */
    final void removeMember(String guid, int position) {
        new Thread(new RemoveMemberRunnable(this, guid, position)).start();
    }

    @Override
    public int getCount() {
        // Rows are counted by rounding up. For example, 9 people give 9 / 4 = 2 with remainder 1,
        // so 3 rows; 8 people give exactly 2 rows; an empty list gives 0.
        return this.people.size() % 4 == 0 ? this.people.size() / 4 : this.people.size() / 4 + 1;
    }

    @Override
    public Object getItem(int position) {
        return people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A new row is inflated on every call and convertView is ignored, so no view is reused
        // between rows.
        View view = inflater.inflate(R.layout.my_home_people_item, null);
        RelativeLayout layout1 = (RelativeLayout) view.findViewById(R.id.layout1);
        RelativeLayout layout2 = (RelativeLayout) view.findViewById(R.id.layout2);
        RelativeLayout layout3 = (RelativeLayout) view.findViewById(R.id.layout3);
        RelativeLayout layout4 = (RelativeLayout) view.findViewById(R.id.layout4);

        // Row n covers flat indices 4n to 4n+3. For row 2 of a 9-person list, only index 8 exists,
        // so layout1 shows it and layouts 2 to 4 are hidden. They are made INVISIBLE, which keeps
        // their space so the filled slot stays in the first column.
        if (position * 4 < people.size()) {
            bindItem(layout1, people.get(position * 4), position * 4);
        } else layout1.setVisibility(View.INVISIBLE);

        if (position * 4 + 1 < people.size()) {
            bindItem(layout2, people.get(position * 4 + 1), position * 4 + 1);
        } else layout2.setVisibility(View.INVISIBLE);

        if (position * 4 + 2 < people.size()) {
            bindItem(layout3, people.get(position * 4 + 2), position * 4 + 2);
        } else layout3.setVisibility(View.INVISIBLE);

        if (position * 4 + 3 < people.size()) {
            bindItem(layout4, people.get(position * 4 + 3), position * 4 + 3);
        } else layout4.setVisibility(View.INVISIBLE);

        // Each row is fixed at full width and 85 dp of height, converted to pixels.
        view.setLayoutParams(new AbsListView.LayoutParams(AbsListView.LayoutParams.MATCH_PARENT,
                RobotUtils.dpToPx(activity.context, 85.0F)));

        return view;
    }

    /**
     * Shows exactly one of the info block and the add block for types 1 to 4. Any other type
     * leaves the inner views as inflated. The flat position is used only by the delete button's
     * listener.
     */
    private void bindItem(RelativeLayout layout, MyHomePeople people, int position) {
        layout.setVisibility(View.VISIBLE);

        RelativeLayout infoLayout = (RelativeLayout) layout.findViewById(R.id.people_item_image);
        RelativeLayout addLayout = (RelativeLayout) layout.findViewById(R.id.people_item_add);

        ImageView imageView = (ImageView) layout.findViewById(R.id.people_image);
        ImageView controlV = (ImageView) layout.findViewById(R.id.people_control);
        TextView name = (TextView) layout.findViewById(R.id.people_name);

        ImageView addV = (ImageView) layout.findViewById(R.id.people_add_image);
        TextView addName = (TextView) layout.findViewById(R.id.people_add_name);

        TextView deleteBtn = (TextView) layout.findViewById(R.id.people_del);

        if (people.getType() == 1) {//显示控制图标的成员
            infoLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);
            controlV.setVisibility(View.VISIBLE);

            // The phone number is shown instead when the nickname is empty or is the literal text
            // "null".
            if (TextUtils.isEmpty(people.getUser().getUserNickName()) || people.getUser().getUserNickName().equals("null")) {
                name.setText(people.getPhone());
            } else {
                name.setText(people.getUser().getUserNickName());
            }
            x.image().bind(imageView, people.getPhotoUrl(), AppHelper.buildImageOptions(60));

            deleteBtn.setVisibility(View.GONE);
        } else if (people.getType() == 2) {//家庭成员,删除状态下显示删除按钮
            infoLayout.setVisibility(View.VISIBLE);
            addLayout.setVisibility(View.GONE);

            controlV.setVisibility(View.GONE);
            x.image().bind(imageView, people.getPhotoUrl(), AppHelper.buildImageOptions(60));
            if (TextUtils.isEmpty(people.getUser().getUserNickName()) || people.getUser().getUserNickName().equals("null")) {
                name.setText(people.getPhone());
            } else {
                name.setText(people.getUser().getUserNickName());
            }

            // The delete button appears only in delete state, and its listener carries the flat
            // index that is used for the removal.
            if (people.isDelState()) {
                deleteBtn.setVisibility(View.VISIBLE);
                deleteBtn.setOnClickListener(new RemoveMemberClickListener(this, people, position));
            } else deleteBtn.setVisibility(View.GONE);
        } else if (people.getType() == 3) {//邀请按钮
            infoLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);

            addV.setBackgroundResource(R.drawable.myhome_add);
            addName.setText("邀请");
            addLayout.setOnClickListener(new InviteSlotClickListener(this));
        } else if (people.getType() == 4) {//移除按钮,切换成员的删除状态
            infoLayout.setVisibility(View.GONE);
            addLayout.setVisibility(View.VISIBLE);
            deleteBtn.setVisibility(View.GONE);

            addV.setBackgroundResource(R.drawable.myhome_delete);
            addName.setText("移除");
            addLayout.setOnClickListener(new ToggleDeleteClickListener(this));
        }

        // This listener is set for every type, so a tap on the slot outside its buttons opens the
        // person's info screen. For types 3 and 4, the add block's own listener handles taps
        // inside that block.
        layout.setOnClickListener(new PeopleItemClickListener(this, people));
    }
}
