package com.mobile.rajyakarataextended;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.widget.EditText;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.shadows.ShadowToast;

import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.util.Collections;

/** The voter slip: the record's Print, the printer picked through BTWrapperActivity, the bytes sent. */
@RunWith(RobolectricTestRunner.class)
public class PrintTest {

	@Before
	public void voter() {
		Fixture.activated();
		Fixture.voter(1, 5, "Ram Patil", "M", 30, 4);
		Fixture.sql("insert into BoothMaster (ConstNo, PartNo, BoothName, BoothName_Unicode) values (1, 1, 'School', 'Shala')");
		Fixture.sql("insert into CastMaster (CastName, CastID, Qty, Percent) values ('-', 0, 0, 0)");
	}

	/** The record as SearchActivity's list opens it. */
	private static <T extends Activity> T record(Class<T> screen) {
		Intent in = new Intent().putExtra("SRNO", "5").putExtra("PARTNO", "1").putExtra("CONSTNO", "1");
		return Robolectric.buildActivity(screen, in).setup().get();
	}

	/** Presses a print button with no printer connected: the printer request goes to BTWrapperActivity, and its answer back. */
	private static void connect(Activity slip, int button) {
		slip.findViewById(button).performClick();
		IntentForResult request = shadowOf(slip).getNextStartedActivityForResult();
		assertEquals(8960, request.requestCode);
		assertEquals(BTWrapperActivity.class.getName(), request.intent.getComponent().getClassName());
		Activity picker = Robolectric.buildActivity(BTWrapperActivity.class, request.intent).setup().get();
		shadowOf(slip).receiveResult(request.intent, shadowOf(picker).getResultCode(), null);
	}

	private static void paired() {
		shadowOf(BluetoothAdapter.getDefaultAdapter()).setBondedDevices(
				Collections.singleton(ShadowBluetoothDevice.newInstance("00:11:22:33:44:55")));
	}

	/** With a printer paired, Print on the record opens the slip screen. */
	private static Activity slip() {
		paired();
		VoterDetails record = record(VoterDetails.class);
		record.findViewById(R.id.btnVDPrint).performClick();
		return Fixture.next(record, com.mobile.rajyakarataextended.Test.class);
	}

	@Test
	public void printsTheSlipOnThePairedPrinter() throws Exception {
		Activity slip = slip();
		assertEquals("Name : Ram Patil", ((TextView) slip.findViewById(R.id.txtPVName)).getText().toString());
		assertEquals("Booth : School", ((TextView) slip.findViewById(R.id.txtPVBooth)).getText().toString());

		connect(slip, R.id.btnVDPrint);
		InputStream printer = shadowOf(BTWrapperActivity.getSocket()).getOutputStreamSink();
		assertEquals(0, printer.available());
		slip.findViewById(R.id.btnVDPrint).performClick();
		ByteArrayOutputStream expected = new ByteArrayOutputStream();
		expected.write(new byte[] { 0x1B, 0x21, 0x08 });
		expected.write("SrNo : 5\rConstNo : 1\rPartNo : 1\rName : Ram Patil\rBooth : School\r\r\r".getBytes());
		byte[] printed = new byte[printer.available()];
		printer.read(printed);
		assertArrayEquals(expected.toByteArray(), printed);

		slip.findViewById(R.id.btnfamwlback).performClick();
		assertEquals("Disconnected", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void printsTheTypedNameBeforeTheRecord() throws Exception {
		Activity slip = slip();
		connect(slip, R.id.btnVDPrint);
		InputStream printer = shadowOf(BTWrapperActivity.getSocket()).getOutputStreamSink();
		((EditText) slip.findViewById(R.id.editText1)).setText("Sita");
		slip.findViewById(R.id.btnVDPrint).performClick();
		byte[] printed = new byte[printer.available()];
		printer.read(printed);
		assertTrue(new String(printed).startsWith("\u001B!\u0008Your Name : Sita\rSrNo : 5\r"));
		slip.findViewById(R.id.btnfamwlback).performClick();
	}

	@Test
	public void aPrinterThatStoppedTakingDataIsReportedAndAskedForAgain() throws Exception {
		Activity slip = slip();
		connect(slip, R.id.btnVDPrint);
		shadowOf(BTWrapperActivity.getSocket()).getOutputStreamSink().close();
		slip.findViewById(R.id.btnVDPrint).performClick();
		assertEquals("Print failed", ShadowToast.getTextOfLatestToast());
		slip.findViewById(R.id.btnVDPrint).performClick();
		assertEquals(8960, shadowOf(slip).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void familyRecordPrintsTheSameVoter() {
		VoterDetails_For_Family record = record(VoterDetails_For_Family.class);
		record.findViewById(R.id.btnVDPrint).performClick();
		Activity slip = Fixture.next(record, com.mobile.rajyakarataextended.Test.class);
		assertEquals("SrNo : 5", ((TextView) slip.findViewById(R.id.lblselectbooth)).getText().toString());
		assertEquals("BoothNo : 1", ((TextView) slip.findViewById(R.id.txtPVPartNo)).getText().toString());
	}

	@Test
	public void withNoPairedPrinterPrintAsksForThePrinterAgain() {
		VoterDetails record = record(VoterDetails.class);
		record.findViewById(R.id.btnVDPrint).performClick();
		Activity slip = Fixture.next(record, com.mobile.rajyakarataextended.Test.class);
		connect(slip, R.id.btnVDPrint);
		assertNull(BTWrapperActivity.getSocket());
		slip.findViewById(R.id.btnVDPrint).performClick();
		assertEquals(8960, shadowOf(slip).getNextStartedActivityForResult().requestCode);
	}

	@Test
	public void filePrinterPrintsTheTypedNameAndAmountInTheChosenStyle() throws Exception {
		paired();
		Activity form = Robolectric.buildActivity(BluetoothFilePrinter.class).setup().get();
		((EditText) form.findViewById(R.id.nameEditText)).setText("Sita");
		((EditText) form.findViewById(R.id.amountEditText)).setText("10");
		form.findViewById(R.id.boldCheckBox).performClick();
		connect(form, R.id.printButton);
		InputStream printer = shadowOf(BTWrapperActivity.getSocket()).getOutputStreamSink();
		byte[] printed = new byte[printer.available()];
		printer.read(printed);
		assertEquals("\u001B!\u0008Name : Sita\rAmount : 10\r\r\r\r", new String(printed));
		form.findViewById(R.id.disconnectButton).performClick();
	}
}
