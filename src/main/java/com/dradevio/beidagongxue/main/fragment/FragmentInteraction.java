/*
 * Shows a list of InteractionData items as pages of seven rows in a ViewPager, with arrows to move
 * between pages. onCreate reads the list, module name and positions from the arguments, and
 * onCreateView builds the pages. The listener classes share this fragment's package-private
 * fields: pageCount, currentPage, interactionData, itemViews, the view pager and the callback.
 * Tapping a row toggles play, and sendCommand sends the result as a Msg through MessageSender.
 */
package com.dradevio.beidagongxue.main.fragment;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.LinearLayout.LayoutParams;
import android.widget.TextView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.adaper.ViewPagerAdapter;
import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.util.RobotUtils;
import com.dradevio.beidagongxue.overall.conf.Apps;

import java.util.ArrayList;
import java.util.List;

public class FragmentInteraction extends Fragment{

	// 显示多个页卡
	private List<View> pageViews = new ArrayList<View>();
	// 页数
	int pageCount = 0;
	// 当前页数
	int currentPage = 0;

	/**
	 * This list is shared with ItemClickListener, which flips each item's start flag in place.
	 */
	ArrayList<InteractionData> interactionData;

	/**
	 * This holds every row view across all pages, in the same order as interactionData, so index k
	 * here and index k there refer to the same item.
	 */
	ArrayList<View> itemViews;
	
	String module;
	
	/**
	 * This is the host's index for this fragment, passed back in savePagePosition and
	 * setChildPlaying.
	 */
	int pagePosition;
	
	private int childPagePosition;
	
	ViewPager viewPager;
	ImageView leftArrow;
	ImageView rightArrow;
	
	private LinearLayout leftArrowLayout;
	private LinearLayout rightArrowLayout;

	
	private Context context;
	private LayoutInflater inflater;
	private User user;
	
	FragmentCallback callback;

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		// The hosting activity must implement FragmentCallback, or this cast throws a
		// ClassCastException.
		callback = (FragmentCallback)activity;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		System.out.println("FragmentInteraction = onCreate");
		context = getActivity();
		user = Apps.getInstance().getUserInfo();
		// The fragment needs arguments carrying "data", "module", "pagePosition" and
		// "childPagePosition". A missing getArguments() result throws here.
		Bundle args = getArguments();
		interactionData = (ArrayList<InteractionData>) args.getSerializable("data");
		module = args.getString("module");
		pagePosition = args.getInt("pagePosition");
		childPagePosition = args.getInt("childPagePosition");

		itemViews = new ArrayList<View>();

		inflater = LayoutInflater.from(getActivity());

		super.onCreate(savedInstanceState);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		// The container is emptied before this fragment's layout is inflated into it.
		container.removeAllViews();
		System.out.println("FragmentInteraction = onCreateView");
		View view = inflater.inflate(
				R.layout.activity_fragment_interation, null);
		viewPager = (ViewPager) view.findViewById(R.id.viewpager);
		leftArrow = (ImageView) view
				.findViewById(R.id.interaction_jiantou_left);
		rightArrow = (ImageView) view
				.findViewById(R.id.interaction_jiantou_right);
		leftArrowLayout = (LinearLayout) view.findViewById(R.id.interaction_jiantou_left_layout);
		rightArrowLayout = (LinearLayout) view.findViewById(R.id.interaction_jiantou_right_layout);
		buildPages();
		return view;
	}

	private void buildPages() {
		// 每页显示的条目总数
		int itemNum = 7;
		// A view made again (detach and attach) without onCreate starts from no pages and rows.
		pageViews.clear();
		itemViews.clear();
		
		if(interactionData != null && ! interactionData.isEmpty()){
			// This is a ceiling division. For 15 items, 15 % 7 = 1, so there are 15 / 7 + 1 = 3
			// pages. For 14 items there are exactly 2 pages.
			pageCount = interactionData.size() % itemNum == 0 ? interactionData
					.size() / itemNum : interactionData.size() / itemNum +1;
		}
		else{
			pageCount = 0;
		}

		for (int i = 0; i < pageCount; i++) {
			
			LinearLayout page = new LinearLayout(context);
			LayoutParams pageLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT);
			page.setOrientation(LinearLayout.VERTICAL);
			page.setLayoutParams(pageLayoutParams);
			// 每个条目的 高
			LayoutParams itemLayoutParams = new LayoutParams(
					LayoutParams.MATCH_PARENT, RobotUtils.dpToPx(context, 48.0F) + 1);

			// The second condition stops the last page early. With 15 items, page 2 starts at
			// index 14 and holds only that one row.
			for (int j = 0; j < itemNum && i * itemNum + j <= interactionData.size() - 1; j++) {
				
				final InteractionData data = interactionData.get(i * itemNum + j);
				View view = inflater.inflate(R.layout.child_data_item, null);
				
				TextView nameView = (TextView) view.findViewById(R.id.name);
				nameView.setText(data.getName());
				
				TextView isStartView = (TextView) view.findViewById(R.id.is_start);
				if(data.isStart()){
					isStartView.setBackgroundResource(R.drawable.zhengzaibofang);
				}else{
					isStartView.setBackgroundResource(R.drawable.baofan);
				}
				
				itemViews.add(view);
				view.setLayoutParams(itemLayoutParams);
				page.addView(view);
			}
			pageViews.add(page);
		}

		LayoutParams viewPagerParams = new LayoutParams(
				LayoutParams.WRAP_CONTENT, RobotUtils.dpToPx(context, 336.0F));
		viewPagerParams.weight = 1.0F;
		viewPager.setLayoutParams(viewPagerParams);

		viewPager.setPadding(RobotUtils.dpToPx(context, 16.0F), 0,
				RobotUtils.dpToPx(context, 16.0F), 0);

		viewPager.setAdapter(new ViewPagerAdapter(pageViews));
		viewPager.setOnPageChangeListener(new MyOnPageChangeListener(this));
		// This restores the child page the host saved. currentPage is set directly on the next
		// line, so the arrow listeners see the restored page whether or not onPageSelected fires.
		viewPager.setCurrentItem(childPagePosition);
		currentPage = childPagePosition;

		leftArrowLayout.setOnClickListener(new LeftArrowClickListener(this));

		rightArrowLayout	.setOnClickListener(new RightArrowClickListener(this));

		for (int i = 0; i < itemViews.size(); i++) {
			final int position = i;
			final View itemView = itemViews.get(i);
			// position is the row's global index (page × 7 + row), which is the index into both
			// interactionData and itemViews.
			itemView.setOnClickListener(new ItemClickListener(this, position));
		}
	}

	/**
	 * user must be non-null here, because its equipment JID plus "/Smack" becomes the sender. The
	 * action is the given command, and the module is the one from this fragment's arguments.
	 */
	final void sendCommand(String command){
		Msg msg = new Msg();
		msg.setAction(command);
		msg.setModule(module);
		msg.setFeatures("recreation");
		msg.setSender(user.getEquipOpenfireJid() + "/Smack");
		msg.setProperty("order");
		MessageSender.getInstance().sendViaService(msg, context);
	}
}
