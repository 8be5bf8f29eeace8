/*
 * Holds an app's package name and display name and turns them into, and back from, a single string
 * joined by four semicolons.
 */
package ch.quavivel.android.SleepTimer.model;

public class AppInfo {

    private final String mPackageName;

    private final String mName;

    public AppInfo(String packageName, String name) {
        mPackageName = packageName;
        mName = name;
    }

    public String getPackageName() {
        return mPackageName;
    }

    public String getName() {
        return mName;
    }

    public String toSaveString() {
        return mPackageName + ";;;;" + mName;
    }

    public static AppInfo fromSaveString(String saveString) {
        AppInfo appInfo;
        if (saveString == null) {
            appInfo = null;
        } else {
            // The split drops trailing empty parts, so "a.b;;;;" yields one part and the name
            // falls back to the package name, while "a.b;;;;Music" yields package a.b and name
            // Music; any parts after the second are ignored.
            String[] parts = saveString.split(";;;;");
            if (parts.length == 1) {
                appInfo = new AppInfo(parts[0], parts[0]);
            } else {
                appInfo = new AppInfo(parts[0], parts[1]);
            }
        }
        return appInfo;
    }

}
