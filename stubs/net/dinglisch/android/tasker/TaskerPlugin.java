/*
 * Stand-in for Tasker's TaskerPlugin helper (not served by a registry; the Tasker host app is not
 * rebuilt): only the members this app calls, following Tasker's plug-in extensions to the Locale
 * protocol. Everything it reads comes from the intents the host sent.
 */
package net.dinglisch.android.tasker;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import java.util.Random;

public final class TaskerPlugin {
    private static final String BASE_KEY = "net.dinglisch.android.tasker";
    private static final String EXTRAS_PREFIX = BASE_KEY + ".extras.";
    /** int bit set of what the host supports, in the edit activity's intent extras. */
    private static final String EXTRA_HOST_CAPABILITIES = EXTRAS_PREFIX + "HOST_CAPABILITIES";
    private static final int CAPABILITY_SETTING_FIRE_VARIABLES = 8;
    /** String[] of the host's variables that matter to the plug-in, in the edit activity's intent extras. */
    private static final String KEY_RELEVANT_VARIABLES = BASE_KEY + ".RELEVANT_VARIABLES";
    private static final String KEY_VARIABLE_REPLACE_KEYS = EXTRAS_PREFIX + "VARIABLE_REPLACE_KEYS";
    /** Bundle that the host copies from a request-query broadcast into the query it sends back. */
    private static final String EXTRA_PASS_THROUGH_DATA = EXTRAS_PREFIX + "PASS_THROUGH_DATA";
    private static final String KEY_MESSAGE_ID = BASE_KEY + ".MESSAGE_ID";

    private static final Random sRandom = new Random();

    private TaskerPlugin() {
    }

    /** The variable names the host passed to the edit activity, or an empty array. */
    public static String[] getRelevantVariableList(Bundle fromHostIntentExtras) {
        String[] variables = fromHostIntentExtras == null ? null : fromHostIntentExtras.getStringArray(KEY_RELEVANT_VARIABLES);
        return variables == null ? new String[0] : variables;
    }

    public static final class Setting {
        private Setting() {
        }

        /** Whether the host that started the edit activity replaces variables in setting bundles when firing. */
        public static boolean hostSupportsOnFireVariableReplacement(Activity editActivity) {
            Bundle extras = editActivity.getIntent().getExtras();
            return extras != null && (extras.getInt(EXTRA_HOST_CAPABILITIES, 0) & CAPABILITY_SETTING_FIRE_VARIABLES) != 0;
        }

        /** Asks the host to replace variables in the values under these bundle keys. */
        public static void setVariableReplaceKeys(Bundle resultBundle, String[] keys) {
            StringBuilder joined = new StringBuilder();
            for (String key : keys) {
                if (!TextUtils.isEmpty(key)) {
                    joined.append(joined.length() == 0 ? "" : " ").append(key);
                }
            }
            if (joined.length() > 0) {
                resultBundle.putString(KEY_VARIABLE_REPLACE_KEYS, joined.toString());
            }
        }
    }

    public static final class Event {
        private Event() {
        }

        /** Puts a new non-negative message id into the request-query intent's pass-through data and returns it. */
        public static int addPassThroughMessageID(Intent requestQueryIntent) {
            Bundle passThrough = requestQueryIntent.getBundleExtra(EXTRA_PASS_THROUGH_DATA);
            if (passThrough == null) {
                passThrough = new Bundle();
            }
            int id = sRandom.nextInt(Integer.MAX_VALUE);
            passThrough.putInt(KEY_MESSAGE_ID, id);
            requestQueryIntent.putExtra(EXTRA_PASS_THROUGH_DATA, passThrough);
            return id;
        }

        /** The message id the host passed back in a query-condition intent, or -1. */
        public static int retrievePassThroughMessageID(Intent queryConditionIntent) {
            Bundle passThrough = queryConditionIntent.getBundleExtra(EXTRA_PASS_THROUGH_DATA);
            return passThrough == null ? -1 : passThrough.getInt(KEY_MESSAGE_ID, -1);
        }
    }
}
