/*
 * Stored record of a button action for one application, saved through ActiveAndroid in the
 * NotificationActions table. Its label method combines the installed app's name with a localized
 * action name. The label is null when the app is not installed or the action is nothing.
 */
package ch.quavivel.android.SleepTimer.model;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;

import ch.quavivel.android.SleepTimer.R;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

@Table(name = "NotificationActions")
public class NotificationAction extends Model {

    @Column(name = "applicationId")
    public String applicationId;

    @Column(name = "button")
    public String button;

    @Column(name = "action")
    public String action;

    @Column(name = "version")
    public String version;

    @Column(name = "versionCode")
    public int versionCode;

    /**
     * Returns a string describing the action, e.g. "Spotify: Pause"
     */
    public String getActionLabel(Context context, PackageManager packageManager) {
        try {
            // Throws NameNotFoundException when the package is not installed; the catch below
            // turns that into a null return.
            ApplicationInfo applicationInfo = packageManager.getApplicationInfo(applicationId, 0);
            if (applicationInfo != null) {
                CharSequence applicationName = packageManager.getApplicationLabel(applicationInfo);
                String actionName;
                // The action must be non-null and one of the four known strings: a null throws
                // NullPointerException and an unknown string throws IllegalStateException, and
                // neither is caught here.
                switch (action) {
                    case "pause":
                        actionName = context.getString(R.string.button_action_pause);
                        break;
                    case "stop":
                        actionName = context.getString(R.string.button_action_stop);
                        break;
                    case "close":
                        actionName = context.getString(R.string.button_action_close);
                        break;
                    case "nothing":
                        // do not show action description
                        return null;
                    default:
                        throw new IllegalStateException("Action " + action + " is unknown");
                }
                // The app label, a colon and a space, then the action name.
                return applicationName + ": " + actionName;
            }
        } catch (PackageManager.NameNotFoundException e) {
            // Application not installed, nothing to display
        }
        return null;
    }

}
