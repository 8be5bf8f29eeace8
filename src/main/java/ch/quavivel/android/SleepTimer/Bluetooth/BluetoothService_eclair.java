/*
 * Switches Bluetooth off through the device's default adapter; the context setter does nothing.
 */
package ch.quavivel.android.SleepTimer.Bluetooth;

import android.annotation.TargetApi;
import android.bluetooth.BluetoothAdapter;
import android.content.Context;
import android.os.Build;
import android.os.Looper;

@TargetApi(Build.VERSION_CODES.ECLAIR)
public class BluetoothService_eclair extends BluetoothService
{
    BluetoothAdapter btAdapter = null;

    public BluetoothService_eclair()
    {
        // Looper.prepare throws if this thread already has a Looper, so construction must run on a
        // thread without one.
        Looper.prepare();
        btAdapter = BluetoothAdapter.getDefaultAdapter();
    }

    /**
     * True only when an adapter exists and its shutdown has begun.
     */
    @Override
    public boolean stopBluetooth()
    {
        // The adapter is null on devices without Bluetooth
        return btAdapter != null && btAdapter.disable();
    }

    @Override
    public void setContext(Context context)
    {
    }
}
