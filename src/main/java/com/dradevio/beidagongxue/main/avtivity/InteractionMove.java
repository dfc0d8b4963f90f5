/*
 * Shows a fixed list of eight robot actions and sends the one the user picks as a message to the
 * robot. onCreate builds the list with loadInteractionItems and gives it, along with this
 * activity, to InteractionVideoAdapter. sendInteractionMessage builds a Msg from a module and an
 * action and sends it through MessageSender. It also records the module, so that onDestroy can
 * send a close action for that module when interactionStarted is set.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.widget.ListView;

import com.dradevio.beidagongxue.R;
import com.dradevio.beidagongxue.main.avtivity.base.BaseActivity;
import com.dradevio.beidagongxue.main.bean.InteractionData;
import com.dradevio.beidagongxue.main.bean.Msg;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.MessageSender;
import com.dradevio.beidagongxue.overall.conf.Apps;

import java.util.ArrayList;

/**
 * 互动中的动作模块
 */

public class InteractionMove extends BaseActivity{

    private ListView actionListView;
    private ArrayList<InteractionData> interactionDatas;
    /**
     * Module of the last message sent. It stays null until sendInteractionMessage runs, and while
     * it is null onDestroy sends nothing.
     */
    private String currentModule;
    /**
     * Static, so every instance of this activity shares it and it survives when the activity is
     * recreated; onDestroy checks it together with currentModule.
     */
    static boolean interactionStarted = false;

    /**
     * Taken from Apps in onCreate. sendInteractionMessage reads its equipment JID, so it must be
     * set before any send.
     */
    private User currentUser;
    private Context context;

    /**
     * Adds eight entries to interactionDatas in display order, each with a label, an action string
     * and a module of either command or dance. The list must already exist, so onCreate creates it
     * before calling this.
     */
    private void loadInteractionItems() {

        InteractionData datas1 = new InteractionData();
        datas1.setName("笑一个");
        datas1.setActionString("smile");
        datas1.setModuleString("command");
        interactionDatas.add(datas1);

        InteractionData data2 = new InteractionData();
        data2.setName("跳个舞");
        data2.setActionString("06_LittleApple_163S.mp3");
        data2.setModuleString("dance");
        interactionDatas.add(data2);

        InteractionData data3 = new InteractionData();
        data3.setName("安迪转圈");
        data3.setActionString("order_group_circling");
        data3.setModuleString("command");
        interactionDatas.add(data3);

        InteractionData data4 = new InteractionData();
        data4.setName("安迪走两步");
        data4.setActionString("come");
        data4.setModuleString("command");
        interactionDatas.add(data4);

        InteractionData data5 = new InteractionData();
        data5.setName("安迪转身");
        data5.setActionString("order_group_turnback");
        data5.setModuleString("command");
        interactionDatas.add(data5);

        InteractionData data6 = new InteractionData();
        data6.setName("安迪向左转");
        data6.setActionString("order_group_turnleft");
        data6.setModuleString("command");
        interactionDatas.add(data6);

        InteractionData data7 = new InteractionData();
        data7.setName("安迪向右转");
        data7.setActionString("order_group_turnright");
        data7.setModuleString("command");
        interactionDatas.add(data7);

        InteractionData data8 = new InteractionData();
        data8.setName("安迪走秀");
        data8.setActionString("showme");
        data8.setModuleString("dance");
        interactionDatas.add(data8);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_move);
        context = this;
        currentUser = Apps.getInstance().getUserInfo();
        actionListView = (ListView)findViewById(R.id.interaction_move_listview);
        // Must be created before loadInteractionItems, which adds to it, and before the adapter,
        // which receives it.
        interactionDatas = new ArrayList<>();
        loadInteractionItems();
        InteractionVideoAdapter actionsAdapater = new InteractionVideoAdapter(this, InteractionMove.this,interactionDatas);
        actionListView.setAdapter(actionsAdapater);
        actionListView.setDividerHeight(0);
    }

    /**
     * Features and property are always recreation and order. The sender is the user's equipment
     * JID with /Smack appended as the resource, so a JID of x@host is sent as x@host/Smack.
     */
    final void sendInteractionMessage(String moduleString, String actionString) {
        // Recorded before the send, so a later close on destroy goes to this module.
        currentModule = moduleString;
        Msg msg = new Msg();
        msg.setAction(actionString);
        msg.setModule(moduleString);
        msg.setFeatures("recreation");
        msg.setSender(currentUser.getEquipOpenfireJid()+"/Smack");
        msg.setProperty("order");
        MessageSender.getInstance().sendViaService(msg, context);
    }

    @Override
    protected void onDestroy() {
        // Sends close only if a module was sent and interactionStarted is true. It runs before
        // super.onDestroy, while context and currentUser are still set.
        if (!TextUtils.isEmpty(currentModule) && interactionStarted) {
            sendInteractionMessage(currentModule, "close");
        }
        super.onDestroy();
    }
}
