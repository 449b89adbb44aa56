// Stand-in for BTWrapperActivity, the device-picker screen of a Bluetooth printer sample that the
// sources use but lack. Started for result (request 8960 by Test and BluetoothFilePrinter): it takes
// the first paired device, opens its RFCOMM socket on the Serial Port Profile UUID through Android's
// own Bluetooth API and keeps it for getSocket(), then finishes with RESULT_OK. With no adapter, no
// paired device or a failed connect it finishes with RESULT_CANCELED and getSocket() returns null.
package com.mobile.rajyakarataextended;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;
import android.os.Bundle;

import java.io.IOException;
import java.util.Set;
import java.util.UUID;

public class BTWrapperActivity extends Activity {
	private static final UUID SPP_UUID = UUID.fromString("00001101-0000-1000-8000-00805F9B34FB");
	private static BluetoothSocket socket;

	public static BluetoothSocket getSocket() {
		return socket;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		socket = null;
		BluetoothAdapter adapter = BluetoothAdapter.getDefaultAdapter();
		Set<BluetoothDevice> paired = adapter == null ? null : adapter.getBondedDevices();
		if (paired != null && !paired.isEmpty()) {
			BluetoothSocket s = null;
			try {
				s = paired.iterator().next().createRfcommSocketToServiceRecord(SPP_UUID);
				s.connect();
				socket = s;
			} catch (IOException e) {
				try {
					if (s != null)
						s.close();
				} catch (IOException ignored) {
				}
			}
		}
		setResult(socket != null ? RESULT_OK : RESULT_CANCELED);
		finish();
	}
}
