/*
 * Screen from which a paired device is remote-controlled for a child. It shows three tabs of named
 * items loaded from string arrays, plus four fixed movie tiles that start or stop playback on the
 * device. Orders leave as Msg objects sent through MessageSender and addressed with the user's
 * equipment Openfire JID, so onCreate must set user and context before any click can send. Hosted
 * fragments report back through the FragmentCallback methods, which record each tab's child page
 * and which item or module is playing. Static fields keep the playing state across instances, and
 * onDestroy uses that state to send close orders.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseFragmentActivity;
import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.fragment.FragmentCallback;
import com.dradevio.beidagongxue.main.fragment.FragmentInteraction;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.conf.Apps;

import java.util.ArrayList;

/**
 * 儿童远控交互主界面
 *
 */
public class ChildInteractionAcitivity extends BaseFragmentActivity implements View.OnClickListener, FragmentCallback {

    // 底部tab选项卡
    private RadioGroup radioGroup;
    // 底部tab选项卡中的第一个
    private RadioButton radioButton0;
    // 底部tab选项卡中的第二个
    private RadioButton radioButton1;
    // 底部tab选项卡中的第三个
    private RadioButton radioButton2;
    // fragment管理器
    FragmentManager fragmentManager;
    // fragment事务
    FragmentTransaction fragmentTransaction;

    /**
     * Item lists for the three tabs, filled once by loadInteractionData from string arrays. Their
     * index order is the position used by setChildPlaying, and musicItems is handed to the first
     * fragment as its data.
     */
    ArrayList<InteractionData> musicItems = new ArrayList<InteractionData>();
    ArrayList<InteractionData> storyItems = new ArrayList<InteractionData>();
    ArrayList<InteractionData> encyclopediaItems = new ArrayList<InteractionData>();
    /**
     * Holds the fragments created for the tabs; onCreate fills only slot 0.
     */
    Fragment[] fragments = new Fragment[5];

    /**
     * Each movie tile's play icon and stop icon are kept mutually exclusive. The stop icon visible
     * means the tile is idle, and the play icon visible means its movie was ordered to play;
     * onClick reads this visibility as the tile's state.
     */
    private ImageView playIcon1;
    private ImageView stopIcon1;
    private ImageView playIcon2;
    private ImageView stopIcon2;
    private ImageView playIcon3;
    private ImageView stopIcon3;
    private ImageView playIcon4;
    private ImageView stopIcon4;
    private RelativeLayout movieLayout1;
    private RelativeLayout movieLayout2;
    private RelativeLayout movieLayout3;
    private RelativeLayout movieLayout4;

    private User user;
    /**
     * Last child page reported for each tab through savePagePosition; childPosition0 seeds the
     * first fragment's childPagePosition argument.
     */
    int childPosition0, childPosition1, childPosition2;

    /**
     * Must run after setContentView, since every lookup searches the inflated layout. The first
     * tab is checked here, before bindTabListener attaches the change listener, so this initial
     * check triggers no tab callback.
     */
    private void initViews() {
        radioButton0 = (RadioButton) findViewById(R.id.radio_button0);
        radioButton1 = (RadioButton) findViewById(R.id.radio_button1);
        radioButton2 = (RadioButton) findViewById(R.id.radio_button2);
        fragmentManager = getSupportFragmentManager();
        radioGroup = (RadioGroup) findViewById(R.id.main_radiogroup);
        ((RadioButton) radioGroup.findViewById(R.id.radio_button0)).setChecked(true);

        playIcon1 = (ImageView) findViewById(R.id.video_play1);
        playIcon2 = (ImageView) findViewById(R.id.video_play2);
        playIcon3 = (ImageView) findViewById(R.id.video_play3);
        playIcon4 = (ImageView) findViewById(R.id.video_play4);

        stopIcon1 = (ImageView) findViewById(R.id.video_stop1);
        stopIcon2 = (ImageView) findViewById(R.id.video_stop2);
        stopIcon3 = (ImageView) findViewById(R.id.video_stop3);
        stopIcon4 = (ImageView) findViewById(R.id.video_stop4);

        movieLayout1 = (RelativeLayout) findViewById(R.id.movie_layout1);
        movieLayout2 = (RelativeLayout) findViewById(R.id.movie_layout2);
        movieLayout3 = (RelativeLayout) findViewById(R.id.movie_layout3);
        movieLayout4 = (RelativeLayout) findViewById(R.id.movie_layout4);

        movieLayout1.setOnClickListener(this);
        movieLayout2.setOnClickListener(this);
        movieLayout3.setOnClickListener(this);
        movieLayout4.setOnClickListener(this);

    }

    /**
     * Restyles the three tab buttons by hand. All are first set to the unselected background and
     * white text, then only the button at index gets the selected style, so an index outside 0 to
     * 2 leaves every tab unselected.
     */
    void highlightTab(int index) {
        Resources resource = getResources();
        radioButton0.setBackgroundResource(R.drawable.ridio_button_left_nochoice_bg);
        radioButton1.setBackgroundResource(R.color.ridio_no_choice_bg);
        radioButton2.setBackgroundResource(R.drawable.ridio_button_right_nochoice_bg);
        radioButton0.setTextColor(resource.getColor(R.color.white));
        radioButton1.setTextColor(resource.getColor(R.color.white));
        radioButton2.setTextColor(resource.getColor(R.color.white));
        switch (index) {
            case 0:
                radioButton0.setBackgroundResource(R.drawable.ridio_button_left_bg);
                radioButton0.setTextColor(resource.getColor(R.color.ridio_choice_textcolor));
                break;
            case 1:
                radioButton1.setBackgroundResource(R.color.white);
                radioButton1.setTextColor(resource.getColor(R.color.ridio_choice_textcolor));
                break;
            case 2:
                radioButton2.setBackgroundResource(R.drawable.ridio_button_right_bg);
                radioButton2.setTextColor(resource.getColor(R.color.ridio_choice_textcolor));
                break;
            default:
                break;
        }
    }

    /**
     * Builds a video order whose action is either a movie file name or "close" and sends it
     * through the shared MessageSender. The sender is the user's equipment JID with "/Smack"
     * appended, so user must already be loaded.
     */
    private void sendVideoOrder(String datumPath) {
        Msg msg = new Msg();
        msg.setAction(datumPath);
        msg.setModule("video");
        msg.setFeatures("recreation");
        msg.setSender(user.getEquipOpenfireJid() + "/Smack");
        msg.setProperty("order");
        MessageSender.getInstance().sendViaService(msg, context);
    }

    /**
     * Bound only after the first tab has been checked and highlighted in onCreate.
     */
    private void bindTabListener() {
        radioGroup.setOnCheckedChangeListener(new TabCheckedListener(this));
    }

    /**
     * Resets every movie tile except the one numbered playPressed (1 to 4) to idle, with the stop
     * icon shown and the play icon hidden. For example, tapping tile 2 while tile 4 plays first
     * sets tile 4 back to idle, so at most one tile shows as playing. Tile 2 itself is left as it
     * was, for onClick to toggle.
     */
    private void updatePlayIcons(int playPressed) {
        if (playPressed != 1) {
            stopIcon1.setVisibility(View.VISIBLE);
            playIcon1.setVisibility(View.GONE);
        }
        if (playPressed != 2) {
            stopIcon2.setVisibility(View.VISIBLE);
            playIcon2.setVisibility(View.GONE);
        }
        if (playPressed != 3) {
            stopIcon3.setVisibility(View.VISIBLE);
            playIcon3.setVisibility(View.GONE);
        }
        if (playPressed != 4) {
            stopIcon4.setVisibility(View.VISIBLE);
            playIcon4.setVisibility(View.GONE);
        }
    }

    /**
     * Appends one InteractionData per string, in array order, setting only its name. The lists are
     * not cleared first, so this is called once, from onCreate.
     */
    private void loadInteractionData() {
        int i;
        String[] tingyinyue = getResources().getStringArray(R.array.tingyinyue);
        for (i = 0; i < tingyinyue.length; i++) {
            InteractionData item = new InteractionData();
            item.setName(tingyinyue[i]);
            musicItems.add(item);
        }
        String[] shanggushi = getResources().getStringArray(R.array.shanggushi);
        for (i = 0; i < shanggushi.length; i++) {
            InteractionData item = new InteractionData();
            item.setName(shanggushi[i]);
            storyItems.add(item);
        }
        String[] dabaike = getResources().getStringArray(R.array.dabaike);
        for (i = 0; i < dabaike.length; i++) {
            InteractionData item = new InteractionData();
            item.setName(dabaike[i]);
            encyclopediaItems.add(item);
        }
    }

    /**
     * Callback from a tab fragment that records which child page tab pager is showing; pager
     * values other than 0 to 2 are ignored.
     */
    @Override
    public void savePagePosition(int pager, int child) {
        switch (pager) {
            case 0:
                childPosition0 = child;
                break;
            case 1:
                childPosition1 = child;
                break;
            case 2:
                childPosition2 = child;
                break;
            default:
                break;
        }
    }

    /**
     * Static, so the last started item is remembered across activity instances; setChildPlaying
     * overwrites both fields at the end of each call.
     */
    private static int lastGroup;
    private static int lastPosition;

    /**
     * Static playing state read by onDestroy. isMoviePlaying follows the movie tiles, while
     * closeOnDestroy and currentModule come from setModulePlaying.
     */
    private static boolean isMoviePlaying = false;
    private static boolean closeOnDestroy = false;
    private static String currentModule = "";

    /**
     * Sets the start flag of the item at position in group. When the previous call named a
     * different group, it then clears the flag of that earlier item. Example: story 3 starts
     * (group 1, position 3), then music 2 starts (group 0); music 2 becomes true, story 3 becomes
     * false, and lastGroup and lastPosition become 0 and 2. Within one group the earlier item is
     * not cleared here, and position must be a valid index into that group's list.
     */
    @Override
    public void setChildPlaying(int group, int position, boolean playing) {
        switch (group) {
            case 0:
                musicItems.get(position).setStart(playing);
                break;
            case 1:
                storyItems.get(position).setStart(playing);
                break;
            case 2:
                encyclopediaItems.get(position).setStart(playing);
                break;
            default:
                break;
        }
        if (lastGroup != -1 && lastGroup != group) {
            switch (lastGroup) {
                case 0:
                    musicItems.get(lastPosition).setStart(false);
                    break;
                case 1:
                    storyItems.get(lastPosition).setStart(false);
                    break;
                case 2:
                    encyclopediaItems.get(lastPosition).setStart(false);
                    break;
                default:
                    break;
            }
        }
        lastGroup = group;
        lastPosition = position;
    }

    /**
     * Records which module is active and whether it is playing; while playing is true, onDestroy
     * sends a close order to that module.
     */
    @Override
    public void setModulePlaying(String currentModule,boolean playing){
        ChildInteractionAcitivity.currentModule = currentModule;
        ChildInteractionAcitivity.closeOnDestroy = playing;
    }

    /**
     * Each movie tile toggles. Other tiles are reset to idle first; then an idle tile shows its
     * play icon and orders its fixed .mp4 file, while a playing tile shows its stop icon and
     * orders "close". isMoviePlaying follows the last order sent.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.movie_layout1:
                updatePlayIcons(1);
                if (stopIcon1.getVisibility() == View.VISIBLE) {
                    stopIcon1.setVisibility(View.GONE);
                    playIcon1.setVisibility(View.VISIBLE);
                    sendVideoOrder("白雪公主和七个小矮人.mp4");
                    isMoviePlaying = true;
                } else {
                    playIcon1.setVisibility(View.GONE);
                    stopIcon1.setVisibility(View.VISIBLE);
                    sendVideoOrder("close");
                    isMoviePlaying = false;
                }
                break;
            case R.id.movie_layout2:
                updatePlayIcons(2);
                if (stopIcon2.getVisibility() == View.VISIBLE) {
                    stopIcon2.setVisibility(View.GONE);
                    playIcon2.setVisibility(View.VISIBLE);
                    sendVideoOrder("哆啦A梦.mp4");
                    isMoviePlaying = true;
                } else {
                    playIcon2.setVisibility(View.GONE);
                    stopIcon2.setVisibility(View.VISIBLE);
                    sendVideoOrder("close");
                    isMoviePlaying = false;
                }
                break;
            case R.id.movie_layout3:
                updatePlayIcons(3);
                if (stopIcon3.getVisibility() == View.VISIBLE) {
                    stopIcon3.setVisibility(View.GONE);
                    playIcon3.setVisibility(View.VISIBLE);
                    sendVideoOrder("熊出没之熊心归来.mp4");
                    isMoviePlaying = true;
                } else {
                    playIcon3.setVisibility(View.GONE);
                    stopIcon3.setVisibility(View.VISIBLE);
                    sendVideoOrder("close");
                    isMoviePlaying = false;
                }
                break;
            case R.id.movie_layout4:
                updatePlayIcons(4);
                if (stopIcon4.getVisibility() == View.VISIBLE) {
                    stopIcon4.setVisibility(View.GONE);
                    playIcon4.setVisibility(View.VISIBLE);
                    sendVideoOrder("功夫熊猫3.mp4");
                    isMoviePlaying = true;
                } else {
                    playIcon4.setVisibility(View.GONE);
                    stopIcon4.setVisibility(View.VISIBLE);
                    sendVideoOrder("close");
                    isMoviePlaying = false;
                }
                break;
            default:
                break;
        }
    }

    /**
     * Set to this in onCreate and passed to MessageSender with every order.
     */
    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews looks up its views.
        setContentView(R.layout.child_interaction_layout);
        context=this;
        user = Apps.getInstance().getUserInfo();
        initViews();
        // Loaded before the transaction below, since the first fragment receives musicItems as its
        // data argument.
        loadInteractionData();

        // 设置初始主界面
        fragmentTransaction = fragmentManager.beginTransaction();
        Bundle args = new Bundle();
        // 设置第一个Fragment所显示的数据列表
        args.putSerializable("data", musicItems);
        // 设置第一个Fragment所属的模块
        args.putString("module", "music");
        // 设置第一个Fragment所属的位置
        args.putInt("pagePosition", 0);
        // 设置第一个Fragment当前应该显示的对应对象列表位置
        args.putInt("childPagePosition", childPosition0);
        // The first tab's fragment replaces whatever the content container holds.
        fragments[0] = new FragmentInteraction();
        fragments[0].setArguments(args);
        fragmentTransaction.replace(R.id.content, fragments[0]);
        fragmentTransaction.commit();
        // highlightTab needs the radio buttons found by initViews, which is called above.
        highlightTab(0);
        bindTabListener();
        findViewById(R.id.dabai_move).setOnClickListener(new OpenMoveClickListener(this));
        findViewById(R.id.dabai_face).setOnClickListener(new OpenFaceClickListener(this));
    }

    /**
     * Sends close orders before the activity goes away: one to the module last reported as
     * playing, and one to the video module if the last movie order was a play. Both flags are
     * static and are not reset here.
     */
    @Override
    public void onDestroy() {
        if(closeOnDestroy){
            Msg msg = new Msg();
            msg.setAction("close");
            msg.setModule(currentModule);
            msg.setFeatures("recreation");
            msg.setSender(user.getEquipOpenfireJid() + "/Smack");
            msg.setProperty("order");
            MessageSender.getInstance().sendViaService(msg, context);
        }
        if (isMoviePlaying) {
            sendVideoOrder("close");
        }
        super.onDestroy();
    }
}
