package ch.quavivel.android.SleepTimer.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

/**
 * {@link BaseAdapter} implementation for more simplified two-staged view creation and handling.
 */
public abstract class SimpleAdapter extends BaseAdapter {

    private final LayoutInflater mInflater;

    private final Context mContext;

    public SimpleAdapter(Context context) {
        mContext = context;
        mInflater = LayoutInflater.from(context);
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // A recycled convertView skips newView, but bindView always runs, so bindView must reset
        // every field it shows.
        View view = convertView;
        if (view == null) {
            view = newView(mInflater, position, parent);
            if (view == null) {
                // Fails at once rather than handing null to the AdapterView.
                throw new IllegalStateException("newView result must not be null.");
            }
        }
        bindView(position, view);
        return view;
    }

    /**
     * Final: subclasses customise drop-down rows through newDropDownView and bindDropDownView
     * only.
     */
    @Override
    public final View getDropDownView(int position, View convertView, ViewGroup parent) {
        View view = convertView;
        if (view == null) {
            view = newDropDownView(mInflater, position, parent);
            if (view == null) {
                throw new IllegalStateException("newDropDownView result must not be null.");
            }
        }
        bindDropDownView(position, view);
        return view;
    }

    /**
     * Creates a new {@link View} hierarchy instances to be used in the returned
     * {@link android.widget.SpinnerAdapter#getDropDownView(int, View, ViewGroup)}.
     *
     * @param inflater {@link LayoutInflater} to be used for the layout inflation
     * @param position the position of the item within the data set
     * @param parent   the {@link android.widget.AdapterView} this View is attached to
     * @return a new View representing an item in the data set.
     */
    public View newDropDownView(LayoutInflater inflater, int position, ViewGroup parent) {
        // By default the drop-down uses the same layout as the normal row.
        return newView(inflater, position, parent);
    }

    /**
     * Creates a new {@link View} hierarchy instances to be used in the returned
     * {@link android.widget.Adapter#getView(int, View, ViewGroup)}.
     *
     * @param inflater {@link LayoutInflater} to be used for the layout inflation
     * @param position the position of the item within the data set
     * @param parent   the {@link android.widget.AdapterView} this View is attached to
     * @return a new View representing an item in the data set.
     */
    public abstract View newView(LayoutInflater inflater, int position, ViewGroup parent);

    /**
     * Correlates the returned data at the specified position to the {@link View} elements
     * in the provided hierarchy.
     *
     * @param parent used to bind data to its respective child
     */
    public void bindDropDownView(int position, View parent) {
        // By default drop-down rows are bound exactly like normal rows.
        bindView(position, parent);
    }

    /**
     * Correlates the returned data at the specified position to the {@link View} elements
     * in the provided hierarchy.
     *
     * @param parent used to bind data to its respective child
     */
    public abstract void bindView(int position, View parent);
}
