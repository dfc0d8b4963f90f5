/*
 * Process-wide handler for uncaught exceptions. init stores a context and installs this instance
 * as the default handler. uncaughtException then builds a text report, writes it on a separate
 * thread, waits two seconds, finishes all activities and exits. The report holds the package
 * version, a code read from preferences, and the exception message with its stack frames. init
 * must run before any crash, since the report uses the stored context.
 */
package com.dradevio.beidagongxue.overall.conf;

import android.content.Context;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;

import com.dradevio.beidagongxue.main.avtivity.base.ActivityStack;
import com.dradevio.beidagongxue.overall.network.SpHelper;
import com.dradevio.beidagongxue.overall.util.DateUtil;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStreamWriter;
import java.io.Writer;
import java.util.Date;

public class CrashHandler implements Thread.UncaughtExceptionHandler {
    private static CrashHandler instance;
    Context context;

    private CrashHandler() {
    }

    /**
     * Lazily creates the single instance without locking.
     */
    public static CrashHandler getInstance() {
        if (instance == null) {
            instance = new CrashHandler();
        }
        return instance;
    }

    private String buildCrashReport(Context context, Throwable ex) {
        PackageInfo pi = getPackageInfo(context);
        SpHelper spHelper = new SpHelper(context, "code");
        StringBuffer sb = new StringBuffer();
        // getPackageInfo never returns null, so a failed lookup prints null and 0 here instead of
        // throwing.
        sb.append("Version: " + pi.versionName + "(" + pi.versionCode + ")\n");
        // Reads key dabaiCode from the preferences SpHelper opens under the name code, passing ""
        // as the default for an absent key.
        sb.append("Code: " + spHelper.getString("dabaiCode", "") + "\n");
        sb.append("Exception: " + ex.getMessage() + "\n");
        StackTraceElement[] stacks = ex.getStackTrace();
        // Only the top-level throwable's frames are written; causes are not followed.
        for (int i = 0; i < stacks.length; i++) {
            sb.append(stacks[i].toString() + "\n");
        }
        return sb.toString();
    }

    private PackageInfo getPackageInfo(Context context) {
        PackageInfo pi = null;
        try {
            PackageManager pm = context.getPackageManager();
            pi = pm.getPackageInfo(context.getPackageName(), 0);
        } catch (PackageManager.NameNotFoundException e) {
        }

        if (pi == null) {
            pi = new PackageInfo();
        }

        return pi;
    }

    public void init(Context context) {
        this.context = context;
        Thread.setDefaultUncaughtExceptionHandler(this);
    }

    public void saveCrashLog(String log) {
        try {
            File dir = new File(PathConfig.crashPath);
            if (!dir.exists()) {
                dir.mkdirs();
            }
            // Each crash gets its own file under PathConfig.crashPath. The name is the current
            // time formatted by DateUtil pattern 21, followed by _crash.txt.
            FileOutputStream fos = new FileOutputStream(new File(PathConfig.crashPath + File.separator + DateUtil.format(new Date(System.currentTimeMillis()), 21) + "_crash.txt"));
            try {
                // The finally block closes fos even if writing fails; flush pushes the writer's
                // buffered text through before that close.
                Writer osw = new OutputStreamWriter(fos, "UTF-8");
                osw.write(log);
                osw.flush();
            } finally {
                fos.close();
            }
        } catch (FileNotFoundException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    @Override
    public void uncaughtException(Thread thread, Throwable ex) {
        final String log = buildCrashReport(this.context, ex);

        // The report is written on a new thread, and the two-second sleep gives that write time to
        // finish before the process exits; a longer write is cut off.
        Thread saveErrorLog = new Thread() {
            @Override
            public void run() {
                CrashHandler.this.saveCrashLog(log);
            }
        };
        saveErrorLog.start();
        try {
            Thread.sleep(2000L);
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        ActivityStack.getInstance().safeFinishAll();

        System.exit(0);
    }
}
