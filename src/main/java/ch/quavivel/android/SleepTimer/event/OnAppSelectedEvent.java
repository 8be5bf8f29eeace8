/*
 * Event carrying the AppInfo of an app the user selected.
 */
package ch.quavivel.android.SleepTimer.event;

import ch.quavivel.android.SleepTimer.model.AppInfo;

public class OnAppSelectedEvent {

    public final AppInfo app;

    public OnAppSelectedEvent(AppInfo app) {
        this.app = app;
    }

}
