package lorvovo;

import android.app.AlertDialog;
import android.content.Context;

/**
 * Holds one AlertDialog.Builder on the given screen; callers set its message and buttons and show it.
 */
public class DialogBox {
	private final AlertDialog.Builder adb;

	public DialogBox(Context context) {
		adb = new AlertDialog.Builder(context);
	}

	public AlertDialog.Builder get_adb() {
		return adb;
	}
}
