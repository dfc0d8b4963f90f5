/*
 * Lists eight facial expressions for the device, each with a name, a raw gif resource and an
 * action string. The list is shown through InteractionFacePairAdapter, which receives this
 * activity and the list. sendFaceAction turns an action into an order for the "face" module sent
 * through MessageSender, and onDestroy sends a "close" face order when closeOnDestroy is set.
 */
package com.dradevio.beidagongxue.main.avtivity;

import android.content.Context;
import android.os.Bundle;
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
 * 大白表情陪伴界面
 *
 */
public class InteractionFace extends BaseActivity {

    private User currentUser;

    private ArrayList<InteractionData> faces;
    private ListView faceList;

    /**
     * Appends in a fixed order, at indices 0 to 7 as marked; faces must already exist, which
     * onCreate ensures.
     */
    private void initFaces() {
        InteractionData open = null;
        //0
        open = new InteractionData();
        open.setName("大哭");
        open.setResourceId(R.raw.gif_daku);
        open.setActionString("cry");
        faces.add(open);
        //1
        open = new InteractionData();
        open.setName("大笑");
        open.setResourceId(R.raw.gif_daxiao);
        open.setActionString("smile");
        faces.add(open);
        //2
        open = new InteractionData();
        open.setName("如释重负");
        open.setResourceId(R.raw.gif_ruizhongfu);
        open.setActionString("relieved");
        faces.add(open);
        //3
        open = new InteractionData();
        open.setName("害羞");
        open.setResourceId(R.raw.gif_haixiu);
        open.setActionString("shy");
        faces.add(open);
        //4
        open = new InteractionData();
        open.setName("惊喜");
        open.setResourceId(R.raw.gif_jingxi);
        open.setActionString("surprise");
        faces.add(open);
        //5
        open = new InteractionData();
        open.setName("眨眼");
        open.setResourceId(R.raw.gif_zhayan);
        open.setActionString("blink");
        faces.add(open);
        //6
        open = new InteractionData();
        open.setName("调皮");
        open.setResourceId(R.raw.gif_tiaopi);
        open.setActionString("naughty");
        faces.add(open);
        //7
        open = new InteractionData();
        open.setName("难过");
        open.setResourceId(R.raw.gif_nanguo);
        open.setActionString("sad");
        faces.add(open);
    }

    /**
     * Sends the action string as is, with module "face", feature "recreation" and property
     * "order", from the equipment JID with "/Smack" appended. currentUser and context must be set
     * before this is called.
     */
    final void sendFaceAction(String action) {
        Msg msg = new Msg();
        msg.setAction(action);
        msg.setModule("face");
        msg.setFeatures("recreation");
        msg.setSender(currentUser.getEquipOpenfireJid() + "/Smack");
        msg.setProperty("order");
        MessageSender.getInstance().sendViaService(msg, context);
    }

    /**
     * Static, so its value outlives any single instance; onDestroy reads it to decide whether to
     * send "close".
     */
    static boolean closeOnDestroy = false;

    Context context;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_interaction_face);
        // context and currentUser are set before the adapter is created, ahead of any call to
        // sendFaceAction.
        context = this;
        currentUser = Apps.getInstance().getUserInfo();
        faceList = (ListView) findViewById(R.id.interaction_face_listview);
        faces = new ArrayList<InteractionData>();
        initFaces();
        InteractionFacePairAdapter adapter = new InteractionFacePairAdapter(this, this, faces);
        faceList.setAdapter(adapter);
        // A zero divider height removes the gap between rows.
        faceList.setDividerHeight(0);
    }

    @Override
    protected void onDestroy() {
        if (closeOnDestroy) {
            sendFaceAction("close");
        }
        super.onDestroy();
    }
}
