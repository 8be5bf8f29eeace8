/*
 * Stand-in for Tasker's TaskerIntent helper (not served by a registry; the Tasker host app is not
 * rebuilt): only the members this app calls. The status answers come from the real state of the
 * device: installed packages, the granted permission, Tasker's preference provider and whether a
 * receiver takes task intents. Nothing is assumed.
 */
package net.dinglisch.android.tasker;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.database.Cursor;
import android.net.Uri;
import android.os.Process;

public class TaskerIntent extends Intent {
    public static final String ACTION_TASK = "net.dinglisch.android.tasker.ACTION_TASK";
    public static final String ACTION_TASK_SELECT = "net.dinglisch.android.tasker.ACTION_TASK_SELECT";
    public static final String ACTION_OPEN_PREFS = "net.dinglisch.android.tasker.ACTION_OPEN_PREFS";
    public static final String EXTRA_TASK_NAME = "task_name";
    public static final String PERMISSION_RUN_TASKS = "net.dinglisch.android.tasker.PERMISSION_RUN_TASKS";

    /** Tasker's Play Store and direct-download package names. */
    private static final String[] TASKER_PACKAGES = {"net.dinglisch.android.taskerm", "net.dinglisch.android.tasker"};
    private static final Uri PREFS_URI = Uri.parse("content://net.dinglisch.android.tasker/prefs");
    private static final String EXTRA_OPEN_PREFS_TAB = "tno";
    private static final int MISC_PREFS_TAB = 3;

    public enum Status { NotInstalled, NoPermission, NotEnabled, AccessBlocked, NoReceiver, OK }

    /** A broadcast that asks Tasker to run the named task. */
    public TaskerIntent(String taskName) {
        super(ACTION_TASK);
        putExtra(EXTRA_TASK_NAME, taskName);
    }

    public static Status testStatus(Context context) {
        if (!taskerInstalled(context)) {
            return Status.NotInstalled;
        } else if (context.checkPermission(PERMISSION_RUN_TASKS, Process.myPid(), Process.myUid()) != PackageManager.PERMISSION_GRANTED) {
            return Status.NoPermission;
        } else if (!prefSet(context, "enabled")) {
            return Status.NotEnabled;
        } else if (!prefSet(context, "ext_access")) {
            return Status.AccessBlocked;
        } else if (context.getPackageManager().queryBroadcastReceivers(new Intent(ACTION_TASK), 0).isEmpty()) {
            return Status.NoReceiver;
        }
        return Status.OK;
    }

    public static boolean taskerInstalled(Context context) {
        return installedTasker(context) != null;
    }

    /** The installed Tasker's label, or "Tasker" when none is installed. */
    public static String getTaskerLabel(Context context) {
        ApplicationInfo tasker = installedTasker(context);
        return tasker == null ? "Tasker" : context.getPackageManager().getApplicationLabel(tasker).toString();
    }

    /** Opens Tasker's task picker; the chosen task name comes back as the result's data string. */
    public static Intent getTaskSelectIntent() {
        return new Intent(ACTION_TASK_SELECT);
    }

    /** Opens Tasker's Misc preferences, where external access is allowed. */
    public static Intent getExternalAccessPrefsIntent() {
        return new Intent(ACTION_OPEN_PREFS).putExtra(EXTRA_OPEN_PREFS_TAB, MISC_PREFS_TAB);
    }

    private static ApplicationInfo installedTasker(Context context) {
        for (String packageName : TASKER_PACKAGES) {
            try {
                return context.getPackageManager().getApplicationInfo(packageName, 0);
            } catch (PackageManager.NameNotFoundException e) {
                // Try the other package name.
            }
        }
        return null;
    }

    /** Reads one of Tasker's boolean preferences through its provider; unreadable counts as off. */
    private static boolean prefSet(Context context, String column) {
        try (Cursor cursor = context.getContentResolver().query(PREFS_URI, null, null, null, null)) {
            if (cursor != null && cursor.moveToFirst()) {
                int index = cursor.getColumnIndex(column);
                return index >= 0 && Boolean.parseBoolean(cursor.getString(index));
            }
        } catch (RuntimeException e) {
            // No such provider, or Tasker refused the query.
        }
        return false;
    }
}
