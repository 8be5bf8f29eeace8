/*
 * Lets the user map one app's live notification to an action by choosing one of its buttons and
 * one of pause, stop or close, then stores that pair as a NotificationAction row. onCreate
 * restores earlier choices from the database row or from the saved instance state. onViewCreated
 * requests notifications over the bus and wires the action, test and save buttons. The response
 * handler inflates that package's notification, hooks its buttons and reapplies the restored
 * choices once layout has run. Test and save stay disabled until both a button and an action are
 * chosen, and save finishes the activity.
 */
package ch.quavivel.android.SleepTimer.ui.fragment;

import android.content.pm.PackageInfo;
import android.os.Bundle;
import android.service.notification.StatusBarNotification;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.FrameLayout;
import android.widget.ImageView;

import androidx.compose.ui.geometry.messages.SavedStateKeys;
import androidx.compose.ui.input.nestedscroll.constants.NotificationActionNames;
import androidx.fragment.app.Fragment;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.event.OnRequestNotifications;
import ch.quavivel.android.SleepTimer.event.OnRequestNotificationsResponse;
import ch.quavivel.android.SleepTimer.model.NotificationAction;
import ch.quavivel.android.SleepTimer.util.ApplicationUtils;
import ch.quavivel.android.SleepTimer.util.NotificationAccessor;

import com.activeandroid.query.Select;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.squareup.otto.Subscribe;

import java.util.Map;

public class NotificationActionPart2Fragment extends BaseFragment {
  /**
   * Read from the "packageName" argument in onCreate and used to filter notifications and find the
   * stored row.
   */
  private String mPackageName;

  private String mSelectedAction;
  /**
   * Key from NotificationAccessor.getButtons; stays null until the user picks a button or one is
   * restored.
   */
  private String mSelectedButton;
  /**
   * The first notification of the package from the latest response, which the test button clicks.
   */
  private StatusBarNotification mNotification;

  /**
   * Set in onViewCreated and cleared in onDestroyView, so it is only valid while the view exists.
   */
  private FrameLayout mNotificationContainer;

  public static Fragment create(String packageName) {
    NotificationActionPart2Fragment fragment = new NotificationActionPart2Fragment();
    Bundle args = new Bundle();
    args.putString("packageName", packageName);
    fragment.setArguments(args);
    return fragment;
  }

  /**
   * Only reachable from the save button, which updateButtons enables only when both selections are
   * non-null. An existing row for the package is updated, not duplicated.
   */
  private void save() {
    String packageName = getArguments().getString("packageName");
    PackageInfo packageInfo = ApplicationUtils.getApplicationInfo(getActivity(), packageName);

    // The row is looked up by mPackageName, and a new row gets the argument value, which comes
    // from the same argument.
    NotificationAction notificationAction = new Select().from(NotificationAction.class)
        .where("applicationId = ?", mPackageName).executeSingle();
    if (notificationAction == null) {
      notificationAction = new NotificationAction();
      notificationAction.applicationId = packageName;
    }
    // The row is stamped with the installed app's versionName and versionCode at the time of
    // saving.
    notificationAction.version = packageInfo.versionName;
    notificationAction.versionCode = packageInfo.versionCode;
    notificationAction.button = mSelectedButton;
    notificationAction.action = mSelectedAction;
    notificationAction.save();

    getActivity().finish();
  }

  /**
   * Clicking the matching action button runs the same listener as a user tap, so the highlight,
   * mSelectedAction and button states all update. An action that matches none of the three cases
   * leaves buttonId at 0 and does nothing.
   */
  private void selectAction(String action) {
    int buttonId = 0;
    if (action.equals("close")) {
      buttonId = R.id.button_close;
    } else if (action.equals(NotificationActionNames.pauseAction)) {
      buttonId = R.id.button_pause;
    } else if (action.equals("stop")) {
      buttonId = R.id.button_stop;
    }
    if (buttonId != 0) {
      getView().findViewById(buttonId).performClick();
    }
  }

  private void setupActionButton(final View view, final int buttonId, int iconId, final String action) {
    ImageView button = view.findViewById(buttonId);
    button.setImageResource(iconId);
    button.setOnClickListener(v -> {
      mSelectedAction = action;
      ViewGroup actions = view.findViewById(R.id.actions);
      // Clearing every ImageView child of the actions group first keeps at most one action
      // highlighted.
      for (int i = 0; i < actions.getChildCount(); i++) {
        View child = actions.getChildAt(i);
        if (child instanceof ImageView) {
          child.setBackground(null);
        }
      }
      button.setBackgroundResource(R.drawable.highlight);
      updateButtons();
    });
  }

  private void setupButtons(View view) {
    setupActionButton(view, R.id.button_pause, R.drawable.ic_player_pause, "pause");
    setupActionButton(view, R.id.button_stop, R.drawable.ic_player_stop, "stop");
    setupActionButton(view, R.id.button_close, R.drawable.ic_player_close, "close");

    // Clicks the selected button of the notification to test it.
    view.findViewById(R.id.button_test).setOnClickListener(v -> NotificationAccessor.click(getActivity(), mNotification, mSelectedButton));

    view.findViewById(R.id.button_save).setOnClickListener(v -> save());

    // Runs after the listeners are set, so test and save start disabled unless selections were
    // restored.
    updateButtons();
  }

  private void setupNotification() {
    getBus().post(new OnRequestNotifications());
  }

  private void updateButtons() {
    boolean enable = mSelectedButton != null && mSelectedAction != null;
    getView().findViewById(R.id.button_test).setEnabled(enable);
    getView().findViewById(R.id.button_save).setEnabled(enable);
  }

  /**
   * Applies restored selections to the inflated notification and the action buttons. It is called
   * after layout so that the views it touches exist.
   */
  private void updateSelections() {
    if (mSelectedButton != null) {
      NotificationAccessor.highlight(mNotificationContainer, mSelectedButton);
    }
    if (mSelectedAction != null) {
      selectAction(mSelectedAction);
    }
  }

  @Override
  public void onCreate(Bundle savedInstanceState) {
    super.onCreate(savedInstanceState);
    mPackageName = getArguments().getString("packageName");

    // On a fresh start the stored row supplies the earlier choice; after recreation the instance
    // state wins, so unsaved picks survive.
    if (savedInstanceState == null) {
      NotificationAction previous = new Select().from(NotificationAction.class)
          .where("applicationId = ?", mPackageName).executeSingle();
      if (previous != null) {
        mSelectedButton = previous.button;
        mSelectedAction = previous.action;
      }
    } else {
      mSelectedButton = savedInstanceState.getString("button");
      mSelectedAction = savedInstanceState.getString("action");
    }
  }

  @Override
  public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
    return inflater.inflate(R.layout.fragment_notification_action_part2, container, false);
  }

  @Override
  public void onDestroyView() {
    try {
      // Failures here are reported to Crashlytics instead of stopping the view teardown.
      mNotificationContainer.removeAllViews();
    } catch (Exception e) {
      FirebaseCrashlytics.getInstance().recordException(e);
    }

    mNotificationContainer = null;
    super.onDestroyView();
  }

  @Subscribe
  public void onRequestNotificationsResponse(OnRequestNotificationsResponse event) {
    // Only the first notification from the package is used, because of the break at the end of the
    // loop body.
    for (final StatusBarNotification notification : event.notifications) {
      if (!notification.getPackageName().equals(mPackageName)) {
        continue;
      }

      mNotification = notification;
      NotificationAccessor.inflateNotification(notification, mNotificationContainer);

      for (final Map.Entry<String, View> entry : NotificationAccessor.getButtons(mNotificationContainer).entrySet()) {
        // Tapping a button of the notification records its key as the selected button and
        // re-checks test and save.
        entry.getValue().setOnClickListener(new View.OnClickListener() {
          public void onClick(View v) {
            NotificationAccessor.highlight(mNotificationContainer, v);
            mSelectedButton = entry.getKey();
            updateButtons();
          }
        });
      }

      final ViewTreeObserver viewTreeObserver = mNotificationContainer.getViewTreeObserver();
      // The listener removes itself on its first callback, so updateSelections runs once per
      // response, after the inflated notification has been laid out.
      mNotificationContainer.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
        @Override
        public void onGlobalLayout() {
          viewTreeObserver.removeOnGlobalLayoutListener(this);
          updateSelections();
        }
      });
      // Asks for a layout pass so that the global layout callback fires.
      mNotificationContainer.requestLayout();

      break;
    }
  }

  @Override
  public void onSaveInstanceState(Bundle outState) {
    super.onSaveInstanceState(outState);
    // The selections are kept here so that onCreate can restore them on recreation.
    outState.putString("button", mSelectedButton);
    outState.putString(SavedStateKeys.actionKey, mSelectedAction);
  }

  @Override
  public void onViewCreated(View view, Bundle savedInstanceState) {
    super.onViewCreated(view, savedInstanceState);
    // Assigned before the request is posted, because the response handler inflates the
    // notification into this container.
    mNotificationContainer = view.findViewById(R.id.layout_notification);

    setupNotification();
    setupButtons(view);
  }
}
