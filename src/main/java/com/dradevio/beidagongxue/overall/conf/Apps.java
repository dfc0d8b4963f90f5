/*
 * Application subclass that holds the process-wide instance, the shared xUtils database config and
 * the signed-in User. The User is kept in memory and mirrored as the single row of the User table.
 * onCreate must run first: it sets instance and daoConfig and then loads the stored user, and
 * getInstance, getDaoConfig and the user methods depend on that. saveUser and logoutUser replace
 * the stored row by deleting all User rows before saving one. logout and exitApp stop the chat
 * connection and the call services that ServiceStarter starts, and exitApp also finishes
 * activities and ends the process.
 */
package com.dradevio.beidagongxue.overall.conf;

import android.app.Application;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.text.TextUtils;

import com.dradevio.beidagongxue.video.CcpHelper;
import com.dradevio.beidagongxue.main.avtivity.base.ActivityStack;
import com.dradevio.beidagongxue.main.bean.User;
import com.dradevio.beidagongxue.main.im.XmppManager;
import com.dradevio.beidagongxue.main.im.XmppService;
import com.umeng.socialize.PlatformConfig;
import com.umeng.socialize.UMShareAPI;
import com.yuntongxun.ecsdk.ECClientService;
import com.yuntongxun.ecsdk.ECDevice;

import org.xutils.DbManager;
import org.xutils.ex.DbException;
import org.xutils.x;

public class Apps extends Application {
    private static Apps instance;
    private User currentUser;
    private static DbManager.DaoConfig daoConfig;
    /**
     * Empty until getVersionCodeText first succeeds, then reused for the life of the process
     * because the field is static.
     */
    private static String cachedVersionCode = "";

    public Apps() {
        PlatformConfig.setWeixin("YOUR_WEIXIN_APP_ID", "YOUR_WEIXIN_APP_SECRET");

        PlatformConfig.setQQZone("YOUR_QQ_APP_ID", "YOUR_QQ_APP_KEY");
    }

    public static DbManager.DaoConfig getDaoConfig() {
        return daoConfig;
    }

    public static Apps getInstance() {
        return instance;
    }

    /**
     * Reads the first stored User; a read error or an empty table yields a new blank User, so
     * onCreate never leaves currentUser null.
     */
    private User loadUser() {
        User localUser = null;
        try {
            localUser = x.getDb(getDaoConfig()).selector(User.class).findFirst();
        } catch (DbException e) {
            e.printStackTrace();
        }
        if (localUser == null) {
            localUser = new User();
        }
        return localUser;
    }

    public void saveUser(User user) {
        try {
            this.currentUser = user;
            // Deleting every User row before saving keeps at most one row, which loadUser's
            // findFirst returns. If the save then throws, the table stays empty while currentUser
            // already holds the new user.
            x.getDb(getDaoConfig()).delete(User.class);
            x.getDb(getDaoConfig()).save(user);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the services on a new thread so the caller returns at once; reconnect is passed
     * through to ServiceStarter.
     */
    public void connectServices(final User user, final boolean reconnect) {
        new Thread(new ServiceStarter(this, reconnect)).start();
    }

    public User getUserInfo() {
        return currentUser;
    }

    public boolean hasBoundEquipment() {
        // True only when the relation flag is set and the equipment GUID is non-empty; for
        // example, flag true with GUID "" gives false.
        return (this.currentUser.isRelationStatus()) && (this.currentUser.getEquipGuid() != null) && (!TextUtils.isEmpty(this.currentUser.getEquipGuid()));
    }

    public void logoutUser() {
        // Carries only the user phone, and the admin phone when it is non-empty, into the fresh
        // User that replaces the stored row; every other field takes User's defaults.
        String userPhone = this.currentUser.getUserPhone();
        String adminPhone = this.currentUser.getAdminPhone();
        try {
            this.currentUser = new User();
            this.currentUser.setUserPhone(userPhone);
            if (!TextUtils.isEmpty(adminPhone)) {
                this.currentUser.setAdminPhone(adminPhone);
            }
            x.getDb(getDaoConfig()).delete(User.class);
            x.getDb(getDaoConfig()).save(this.currentUser);
        } catch (DbException e) {
            e.printStackTrace();
        }
    }

    public String getUserPhone() {
        return this.currentUser.getUserPhone();
    }

    public String getVersionName() {
        // Falls back to "0.0.0" when the package lookup fails.
        String versionName = "0.0.0";
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionName;
    }

    public int getVersionCode() {
        // Falls back to 1 when the package lookup fails.
        int versionCode = 1;
        try {
            PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
            versionCode = packageInfo.versionCode;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return versionCode;
    }

    public String getVersionCodeText() {
        // Looks up the package only while the cache is empty. A failed lookup leaves it empty, so
        // this call returns "" and the next call retries.
        if (TextUtils.isEmpty(cachedVersionCode)) {
            try {
                PackageInfo packageInfo = getPackageManager().getPackageInfo(getPackageName(), 0);
                cachedVersionCode = String.valueOf(packageInfo.versionCode);
            } catch (PackageManager.NameNotFoundException e) {
                e.printStackTrace();
            }
        }
        return cachedVersionCode;
    }

    /**
     * Clears the stored user first, then closes the chat connection, stops both services and logs
     * out the call helper; unlike exitApp, the process keeps running.
     */
    public void logout() {
        logoutUser();
        XmppManager.getInstance(this).closeConnection();
        stopService(new Intent(this, XmppService.class));
        stopService(new Intent(this, ECClientService.class));
        CcpHelper.getInstance().logout();
    }

    public void exitApp() {
        XmppManager.getInstance(this).closeConnection();
        stopService(new Intent(this, XmppService.class));
        stopService(new Intent(this, ECClientService.class));
        CcpHelper.getInstance().logout();
        // Finishes every activity and uninitializes the call SDK before System.exit ends the
        // process.
        ActivityStack.getInstance().safeFinishAll();
        ECDevice.unInitial();
        System.exit(0);
    }

    @Override
    public void onCreate() {
        super.onCreate();
        UMShareAPI.get(this);
        // instance is set before anything that might call getInstance, and daoConfig is built
        // before loadUser, which reads it.
        instance = this;
        x.Ext.init(this);
        x.Ext.setDebug(false);
        // Database version 2; raising it invokes AppDbUpgradeListener, whose callback is empty.
        daoConfig = new DbManager.DaoConfig()
                .setDbName("dradevio")
                .setDbVersion(2)
                .setDbOpenListener(new AppDbOpenListener(this))
                .setDbUpgradeListener(new AppDbUpgradeListener(this));
        this.currentUser = loadUser();
        // The crash handler is installed last, so it does not record a failure that happens
        // earlier in onCreate.
        CrashHandler.getInstance().init(this);
    }
}
