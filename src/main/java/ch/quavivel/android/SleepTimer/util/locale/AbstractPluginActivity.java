package ch.quavivel.android.SleepTimer.util.locale;

import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AppCompatActivity;

/**
 * Base of the Locale/Tasker plug-in editors. As the Locale convention has it, leaving the editor
 * saves (the subclass puts its BUNDLE and BLURB result in finish()), and only the "Don't save"
 * item cancels, which finishes without a result.
 */
public abstract class AbstractPluginActivity extends AppCompatActivity {

    private static final int MENU_DONT_SAVE = 1;

    private boolean mIsCanceled = false;

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        super.onCreateOptionsMenu(menu);
        menu.add(Menu.NONE, MENU_DONT_SAVE, Menu.NONE, android.R.string.cancel)
                .setShowAsAction(MenuItem.SHOW_AS_ACTION_IF_ROOM);
        return true;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == MENU_DONT_SAVE) {
            mIsCanceled = true;
            finish();
            return true;
        }
        return super.onOptionsItemSelected(item);
    }

    /**
     * True once the user chose not to save; finish() then must not set a result.
     */
    protected boolean isCanceled() {
        return mIsCanceled;
    }
}
