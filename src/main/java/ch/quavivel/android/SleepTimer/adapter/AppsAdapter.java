/*
 * Feeds a list with a mix of app entries (ResolveInfo items, view type 0) and header rows (any
 * other object, view type 1), and loads each app icon off the UI thread. Data arrives through
 * setData or setDataApps and is read back by getItem and getCount. newView inflates a row for each
 * type and bindView fills it. An app row keeps a ViewHolder as its tag, and each row's ImageView
 * keeps as its tag the ImageLoaderTask now loading into it, which lets a recycled row drop a stale
 * icon load.
 */
package ch.quavivel.android.SleepTimer.adapter;

import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import ch.quavivel.android.SleepTimer.R;

import java.util.ArrayList;
import java.util.List;

public class AppsAdapter extends SimpleAdapter {

    private final PackageManager mPackageManager;
    private List mItems;

    public AppsAdapter(Context context) {
        super(context);
        mPackageManager = context.getPackageManager();
    }

    @Override
    public int getViewTypeCount() {
        // Adds one view type to the parent's count so that header rows get their own recycled
        // views.
        return super.getViewTypeCount() + 1;
    }

    @Override
    public int getItemViewType(int position) {
        // Any item that is not a ResolveInfo, for example a String heading, is treated as a header
        // row.
        return getItem(position) instanceof ResolveInfo ? 0 : 1;
    }

    @Override
    public boolean isEnabled(int position) {
        // Header rows can't be selected; only app rows can.
        return getItemViewType(position) == 0;
    }

    @Override
    @SuppressWarnings("ConstantConditions")
    public long getItemId(int position) {
        if(getItemViewType(position) == 0) {
            // An app row's id is the activity's label resource id, so two activities that share a
            // labelRes get the same id.
            return ((ResolveInfo) getItem(position)).labelRes;
        }

        return getItem(position).hashCode();
    }

    @Override
    public View newView(LayoutInflater inflater, int position, ViewGroup parent) {
        final View v;
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                v = inflater.inflate(R.layout.list_item_app, parent, false);
                // bindView gets this holder back through the row's tag, so every app row must be
                // inflated here.
                v.setTag(new ViewHolder(v));
                break;

            case 1:
                v = inflater.inflate(R.layout.list_item_header, parent, false);
                break;

            default:
                throw new IllegalStateException("Unknown ViewType");
        }

        return v;
    }

    @Override
    public void bindView(int position, View view) {
        final int viewType = getItemViewType(position);

        switch (viewType) {
            case 0:
                ResolveInfo app = (ResolveInfo) getItem(position);
                ViewHolder viewHolder = (ViewHolder) view.getTag();
                // A new task is created on every bind; its constructor drops or cancels any load
                // already pending on this ImageView.
                new ImageLoaderTask(viewHolder.image, app, mPackageManager).execute();
                // Shows the activity's class name, not its user-facing label.
                viewHolder.text.setText(app.activityInfo.name);
                break;

            case 1:
                ((TextView) view).setText(getItem(position).toString());
                break;

            default:
                break;
        }
    }

    @Override
    public Object getItem(int location) {
        return mItems.get(location);
    }

    @Override
    public int getCount() {
        // Reports zero until data is set, because mItems starts out null.
        return mItems != null ? mItems.size() : 0;
    }

    public void setData(List data) {
        mItems = data;
    }

    /**
     * Unlike setData, the caller's list is not kept, so later edits to it don't change the rows;
     * the ResolveInfo objects themselves are shared, not cloned.
     */
    public void setDataApps(List data) {
        // Copy the list into a mutable one
        ArrayList<ResolveInfo> dataMutableCopy = new ArrayList<>(data.size());
        dataMutableCopy.addAll(data);
        mItems = dataMutableCopy;
    }

    private static class ViewHolder {
        public ImageView image;
        public TextView text;

        public ViewHolder(View v) {
            image = v.findViewById(R.id.image);
            text = v.findViewById(R.id.text);
            v.setTag(this);
        }
    }

    /**
     * Loads one app icon in the background and puts it into the ImageView only if that view still
     * belongs to this task.
     */
    private static class ImageLoaderTask extends AsyncTask<Void, Void, Drawable> {

        private final ImageView mImage;
        private final ResolveInfo mApp;
        private final PackageManager mPackageManager;

        public ImageLoaderTask(ImageView imageView, ResolveInfo app, PackageManager packageManager) {
            mImage = imageView;
            mApp = app;
            mPackageManager = packageManager;

            // The ImageView's tag holds the last task started for it. A new task for the same
            // package cancels itself and leaves the pending one in place; a task for another
            // package cancels the old one and takes the tag. A cancelled AsyncTask gets
            // onCancelled instead of onPostExecute, so it never sets an image.
            Object async = imageView.getTag();
            if(async != null && async instanceof ImageLoaderTask) {
                ImageLoaderTask task = (ImageLoaderTask) async;
                if(task.mApp.activityInfo.packageName.equals(app.activityInfo.packageName)) {
                    cancel(true); // We are already loading this image, don't do it again
                    return;
                } else {
                    task.cancel(true);
                }
            }

            // To avoid loading a wrong image first, let's always set null on a new task
            imageView.setImageDrawable(null);
            imageView.setTag(this);
        }

        @Override
        protected Drawable doInBackground(Void... params) {
            return mApp.loadIcon(mPackageManager);
        }

        @Override
        protected void onPostExecute(final Drawable drawable) {
            super.onPostExecute(drawable);

            if(!equals(mImage.getTag())) {
                // mImage is assigned to a new Task, so don't change the image
                return;
            }

            try {
                mImage.setImageDrawable(drawable);
            } catch (Exception exc) {
                // Retry through the view's message queue
                mImage.post(new Runnable() {
                    @Override
                    public void run() {
                        mImage.setImageDrawable(drawable);
                    }
                });
            }
        }
    }
}
