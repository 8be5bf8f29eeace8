/*
 * Shows a list of launchable apps grouped under three headings and reports the tapped app over the
 * event bus. onCreateDialog hides the list behind a loading view and starts AppsLoader. The loader
 * queries launcher activities off the main thread, relabels and sorts them, and splits them into
 * recommended, audio-player and other groups. onLoadFinished hands the mixed list of heading
 * strings and ResolveInfo entries to the adapter and swaps the loading view for the list. Tapping
 * an app row builds an AppInfo, posts OnAppSelectedEvent and dismisses the dialog.
 */
package ch.quavivel.android.SleepTimer.dialog;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import androidx.loader.app.LoaderManager;
import androidx.loader.content.AsyncTaskLoader;
import androidx.loader.content.Loader;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import ch.quavivel.android.SleepTimer.R;
import ch.quavivel.android.SleepTimer.adapter.AppsAdapter;
import ch.quavivel.android.SleepTimer.event.OnAppSelectedEvent;
import ch.quavivel.android.SleepTimer.model.AppInfo;
import ch.quavivel.android.SleepTimer.util.PackageNamesUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedList;
import java.util.List;

public class AppChooserDialog extends BaseDialog implements LoaderManager.LoaderCallbacks<List<Object>>, AdapterView.OnItemClickListener {
    /**
     * Shared by onCreateDialog, the loader callback and the click handler, so it must exist before
     * the load finishes.
     */
    private AppsAdapter mAdapter;
    /**
     * Kept so onLoadFinished can toggle the list and loading views after the dialog has been
     * built.
     */
    private View mDialogView;

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        mAdapter = new AppsAdapter(getActivity());
        mDialogView = LayoutInflater.from(getActivity()).inflate(R.layout.app_chooser, null);
        ListView list = mDialogView.findViewById(R.id.app_chooser_list);
        // Stays hidden until the loader delivers data; onLoadFinished then shows it and hides the
        // loading view.
        list.setVisibility(View.GONE);
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(this);
        // forceLoad is needed because AsyncTaskLoader does not start loading on its own unless a
        // subclass overrides onStartLoading, which AppsLoader does not.
        getLoaderManager().initLoader(1, null, this).forceLoad();

        return new AlertDialog.Builder(getActivity())
                .setTitle(R.string.shake_to_extend_shake_to_stop_title)
                .setView(mDialogView)
                .setCancelable(true)
                .setNegativeButton(android.R.string.cancel, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dismiss();
                    }
                })
                .create();
    }

    @Override
    public Loader<List<Object>> onCreateLoader(int id, Bundle bundle) {
        return new AppsLoader(getActivity());
    }

    @Override
    public void onLoadFinished(Loader<List<Object>> loader, List<Object> apps) {
        // The list mixes String headings and ResolveInfo apps; the adapter tells them apart by
        // view type.
        mAdapter.setData(apps);
        mDialogView.findViewById(R.id.app_chooser_list).setVisibility(View.VISIBLE);
        mDialogView.findViewById(R.id.app_chooser_loading).setVisibility(View.GONE);
    }

    @Override
    public void onLoaderReset(Loader<List<Object>> listLoader) {
        // Nothing to do here
    }

    @Override
    public void onItemClick(AdapterView<?> adapterView, View view, int position, long l) {
        // View type 0 is an app entry, other types are category headers
        if (mAdapter.getItemViewType(position) == 0) {
            ResolveInfo app = ((ResolveInfo) mAdapter.getItem(position));
            // This field holds the app's label rather than its class name, because AppsLoader
            // overwrote it whenever a label loaded.
            String appName = app.activityInfo.name;
            AppInfo appInfo = new AppInfo(app.activityInfo.packageName, appName);
            chooseApp(appInfo);
        }
    }

    private void chooseApp(AppInfo appInfo) {
        // Subscribers receive the choice through the application's bus; the dialog itself keeps
        // nothing.
        getBus().post(new OnAppSelectedEvent(appInfo));
        dismiss();
    }

    private static class AppsLoader extends AsyncTaskLoader<List<Object>> {
        public AppsLoader(Context context) {
            super(context);
        }

        @Override
        public List<Object> loadInBackground() {
            List<ResolveInfo> apps = getApps();
            // Headings and apps sit in one flat list in display order.
            ArrayList<Object> categorizedApps = new ArrayList<Object>(apps.size() + 2);
            HashSet<String> recommendedPackages = PackageNamesUtil.getRecommendedPackageNames();
            HashSet<String> audioPlayerPackages = PackageNamesUtil.getPackageNamesWithMediaFilter(getContext());
            LinkedList<ResolveInfo> recommendedApps = new LinkedList<ResolveInfo>();
            LinkedList<ResolveInfo> audioPlayerApps = new LinkedList<ResolveInfo>();
            LinkedList<ResolveInfo> otherApps = new LinkedList<ResolveInfo>();
            for (ResolveInfo app : apps) {
                String packageName = app.activityInfo.packageName;
                // A package found in both sets lands under recommended because that check runs
                // first; each group keeps the sorted order from getApps.
                if (recommendedPackages.contains(packageName)) {
                    recommendedApps.add(app);
                } else if (audioPlayerPackages.contains(packageName)) {
                    audioPlayerApps.add(app);
                } else {
                    otherApps.add(app);
                }
            }

            // All three headings are always added even when their group is empty, e.g. with no
            // audio players the audio heading is followed directly by the other heading.
            categorizedApps.add(getContext().getString(R.string.app_category_recommended));
            categorizedApps.addAll(recommendedApps);
            categorizedApps.add(getContext().getString(R.string.app_category_audio_player));
            categorizedApps.addAll(audioPlayerApps);
            categorizedApps.add(getContext().getString(R.string.app_category_other));
            categorizedApps.addAll(otherApps);
            return categorizedApps;
        }

        private List<ResolveInfo> getApps() {
            Intent mainIntent = new Intent(Intent.ACTION_MAIN, null);
            mainIntent.addCategory(Intent.CATEGORY_LAUNCHER);
            PackageManager packageManager = getContext().getPackageManager();
            List<ResolveInfo> packages = packageManager.queryIntentActivities(mainIntent, 0);
            for (ResolveInfo info : packages) {
                CharSequence loadLabel = info.loadLabel(packageManager);
                // Swaps the activity class name for the user-visible label, falling back to the
                // class name when no label loads; onItemClick later reads this field as the app
                // name.
                info.activityInfo.name = loadLabel != null ? loadLabel.toString() : info.activityInfo.name;
            }
            // Sorting by display label before grouping leaves each group in alphabetical order.
            Collections.sort(packages, new ResolveInfo.DisplayNameComparator(packageManager));
            return packages;
        }
    }
}
