// Stand-in for Fabric (crash-reporting service, not served by a registry and not rebuilt): a service module handed to Fabric.with.
package io.fabric.sdk.android;

public abstract class Kit {
}
