/*
 * Lets the user pick one app from those that currently have notifications. onStart posts
 * OnRequestNotifications on the bus only when the notification listener is enabled; otherwise it
 * opens the security settings once. The response handler turns the notifying packages into a
 * de-duplicated list of launcher activities, sorted by display name, and shows it in the list.
 * Tapping an entry posts OnAppSelectedEvent for that app.
 */
package ch.quavivel.android.SleepTimer.ui.fragment;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.adapter.AppsAdapter;
import ch.quavivel.android.SleepTimer.event.OnAppSelectedEvent;
import ch.quavivel.android.SleepTimer.event.OnRequestNotifications;
import ch.quavivel.android.SleepTimer.event.OnRequestNotificationsResponse;
import ch.quavivel.android.SleepTimer.model.AppInfo;
import ch.quavivel.android.SleepTimer.service.NotificationListener;

import com.squareup.otto.Subscribe;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class NotificationActionPart1Fragment extends BaseFragment implements AdapterView.OnItemClickListener {
  /**
   * Set after the first start without listener access, so a later start that still lacks access
   * finishes the activity instead of reopening settings.
   */
  private boolean mOpenedSettings = false;

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notification_action_part1, container, false);
  }

  @Override
  public void onItemClick(AdapterView parent, View view, int position, long id) {
    // The items come from the AppsAdapter set in onRequestNotificationResponse, so each one is a
    // ResolveInfo.
    ListView listView = getView().findViewById(R.id.list);
    ResolveInfo app = (ResolveInfo) listView.getItemAtPosition(position);
    // Because the response handler overwrote activityInfo.name with the label, the AppInfo carries
    // the app label here rather than the activity class name, unless the label was null.
    getBus().post(new OnAppSelectedEvent((new AppInfo(app.activityInfo.packageName, app.activityInfo.name))));
  }

  @Subscribe
  public void onRequestNotificationResponse(OnRequestNotificationsResponse event) {
    List<ResolveInfo> apps = new ArrayList<>(event.notifications.size());
    PackageManager packageManager = getActivity().getPackageManager();
    Set<String> packages = new HashSet<>();
    for (StatusBarNotification notification : event.notifications) {
      // An app with several notifications is listed once.
      if (!packages.add(notification.getPackageName())) {
        continue;
      }
      Intent intent = new Intent(Intent.ACTION_MAIN, null);
      intent.addCategory(Intent.CATEGORY_LAUNCHER);
      intent.setPackage(notification.getPackageName());
      // Packages with no launcher activity return an empty list and are left out.
      List<ResolveInfo> infos = packageManager.queryIntentActivities(intent, 0);
      if (!infos.isEmpty()) {
        // Only the first launcher activity of a package is listed.
        ResolveInfo resolveInfo = infos.get(0);
        CharSequence appName = resolveInfo.loadLabel(packageManager);
        resolveInfo.activityInfo.name = appName != null ? appName.toString() : resolveInfo.activityInfo.name;
        apps.add(resolveInfo);
      }
    }
    // DisplayNameComparator loads each label from the PackageManager, so the list is ordered by
    // what the user sees.
    Collections.sort(apps, new ResolveInfo.DisplayNameComparator(packageManager));
    ListView listView = getView().findViewById(R.id.list);
    AppsAdapter adapter = new AppsAdapter(getActivity());
    adapter.setDataApps(apps);
    listView.setAdapter(adapter);
    listView.setOnItemClickListener(this);
  }

  @Override
  public void onStart() {
    super.onStart();
    // With access enabled, every start asks again, so the list is rebuilt from the current
    // notifications.
    if (NotificationListener.isEnabledInSecurity(getActivity())) {
      getBus().post(new OnRequestNotifications());
    } else {
      if (!mOpenedSettings) {
        NotificationListener.openSecuritySettingsIfNotEnabled(getActivity());
        mOpenedSettings = true;
      } else {
        getActivity().finish();
      }
    }
  }
}
