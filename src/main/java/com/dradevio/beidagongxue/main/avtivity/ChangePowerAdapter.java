/*
 * Lists family members so one can be chosen to take over the home's control rights, showing each
 * member's round photo, phone number and a tick mark. The tick follows each person's delete-state
 * flag. The item-click listener sets that flag and the submit listener reads it, while this
 * adapter only draws it. The adapter works on the same list instance the activity holds, so flag
 * changes show after notifyDataSetChanged.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.bean.MyHomePeople;

import java.util.ArrayList;

import org.xutils.common.util.DensityUtil;
import org.xutils.image.ImageOptions;
import org.xutils.x;

public class ChangePowerAdapter extends BaseAdapter {
    private Context context;
    final MyHomeChangePower activity;
    private ArrayList<MyHomePeople> people;
    private LayoutInflater inflater;
    private ImageOptions imageOptions;

    public ChangePowerAdapter(MyHomeChangePower activity, Context context, ArrayList<MyHomePeople> people) {
        super();
        this.activity = activity;
        this.context = context;
        this.people = people;
        this.inflater = LayoutInflater.from(context);
        // Photos are cropped to 45 dp squares with a 30 dp corner radius, and the default photo
        // drawable is shown while loading and on failure.
        imageOptions = new ImageOptions.Builder().setSize(DensityUtil.dip2px(45), DensityUtil.dip2px(45))
                .setRadius(DensityUtil.dip2px(30)).setCrop(true)
                .setLoadingDrawableId(R.drawable.photo_default).setFailureDrawableId(R.drawable.photo_default)
                .build();
    }

    @Override
    public int getCount() {
        return this.people.size();
    }

    @Override
    public Object getItem(int position) {
        return this.people.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @SuppressLint("ViewHolder")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A fresh row is inflated on every call and convertView is ignored, so each refresh
        // rebuilds every visible row.
        View item = inflater.inflate(R.layout.my_home_change_power_item, null);
        MyHomePeople people = this.people.get(position);

        ImageView image = (ImageView) item.findViewById(R.id.change_power_image);
        TextView phone = (TextView) item.findViewById(R.id.change_power_phone);
        ImageView sure = (ImageView) item.findViewById(R.id.change_power_sure);

        x.image().bind(image, people.getPhotoUrl(), imageOptions);
        phone.setText(people.getPhone());

        // INVISIBLE keeps the tick's space in the layout, so ticked and unticked rows line up the
        // same.
        if (people.isDelState()) {
            sure.setVisibility(View.VISIBLE);
        } else sure.setVisibility(View.INVISIBLE);

        return item;
    }
}
