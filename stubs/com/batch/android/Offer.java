// Stand-in for the Batch SDK's Offer (not served by a registry): the app only passes it along in an event, never reads it.
package com.batch.android;

public class Offer {
}
