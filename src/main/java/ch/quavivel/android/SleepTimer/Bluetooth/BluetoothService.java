/*
 * Lazily builds one shared Bluetooth service, always the Eclair-based one, offering abstract
 * operations that switch Bluetooth off and receive a Context.
 */
package ch.quavivel.android.SleepTimer.Bluetooth;

import android.content.Context;

public abstract class BluetoothService
{
    private static BluetoothService bluetoothService = null;

    public static BluetoothService getInstance()
    {
        if (bluetoothService == null)
        {
            bluetoothService = new BluetoothService_eclair();
        }

        return bluetoothService;
    }

    public abstract boolean stopBluetooth();
    public abstract void setContext(Context context);
}
