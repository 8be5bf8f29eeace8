// Stand-in for the ActiveAndroid ORM (not served by a registry): only the members this app calls.
package com.activeandroid;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Which context and which model classes ActiveAndroid.initialize sets up.
 */
public final class Configuration {
    final Context mContext;
    final List<Class<? extends Model>> mModelClasses;

    private Configuration(Builder builder) {
        mContext = builder.mContext;
        mModelClasses = builder.mModelClasses;
    }

    public static class Builder {
        private final Context mContext;
        /**
         * Without setModelClasses, no tables are made here; ActiveAndroid would read the models
         * from manifest meta-data or scan the app's classes.
         */
        private List<Class<? extends Model>> mModelClasses = Collections.emptyList();

        public Builder(Context context) {
            Context application = context.getApplicationContext();
            mContext = application != null ? application : context;
        }

        @SafeVarargs
        public final Builder setModelClasses(Class<? extends Model>... modelClasses) {
            List<Class<? extends Model>> classes = new ArrayList<>();
            for (Class<? extends Model> modelClass : modelClasses) {
                classes.add(modelClass);
            }
            mModelClasses = Collections.unmodifiableList(classes);
            return this;
        }

        public Configuration create() {
            return new Configuration(this);
        }
    }
}
