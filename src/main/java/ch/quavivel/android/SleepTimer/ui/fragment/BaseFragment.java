package ch.quavivel.android.SleepTimer.ui.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.Fragment;

import ch.quavivel.android.SleepTimer.SleepTimerApplication;

import com.squareup.otto.Bus;

/**
 * Fragment on the app's Otto bus. It is registered while it has a view, because its subscribers
 * write into that view; a fragment kept on the back stack without a view gets no events.
 */
public class BaseFragment extends Fragment {

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        getBus().register(this);
    }

    @Override
    public void onDestroyView() {
        getBus().unregister(this);
        super.onDestroyView();
    }

    /**
     * The host activity's application must be SleepTimerApplication, or this cast throws.
     */
    public Bus getBus() {
        return ((SleepTimerApplication) getActivity().getApplication()).getBus();
    }
}
