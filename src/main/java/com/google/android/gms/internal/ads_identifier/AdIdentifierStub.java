/*
 * Resolves an IBinder into an AdIdentifierService: null gives null, a same-process implementation
 * registered under the shared descriptor is returned directly, and any other binder is wrapped in
 * an AdIdentifierProxy.
 */
package com.google.android.gms.internal.ads_identifier;

import android.os.IBinder;
import android.os.IInterface;

import androidx.annotation.strings.SharedStrings;

public abstract class AdIdentifierStub extends BaseStub implements AdIdentifierService {
    public static AdIdentifierService asInterface(IBinder binder) {
        if (binder == null) {
            return null;
        }
        IInterface localInterface = binder.queryLocalInterface(SharedStrings.interfaceDescriptor);
        // Same-process binders return the local implementation; others are wrapped in a proxy.
        return localInterface instanceof AdIdentifierService ? (AdIdentifierService) localInterface : new AdIdentifierProxy(binder);
    }
}
