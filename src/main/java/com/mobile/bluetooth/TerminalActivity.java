/*
 * Looks up one record in a local SQLite database by serial and part number, shows it as editable
 * text, and sends that text or fixed byte commands through the BluetoothSPP wrapper `bt`. onCreate
 * reads the numbers from the launching intent, fills etMessage, and registers the listeners that
 * update textRead and textStatus. onStart either asks the user to enable Bluetooth or starts the
 * service and wires the buttons. onActivityResult finishes both paths: request code 384 connects
 * to the chosen device, and 385 runs the deferred setup once Bluetooth is enabled. Each button's
 * handler reads etMessage at click time, so edits made after a lookup are what get sent.
 */
package com.mobile.bluetooth;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.os.Bundle;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.mobile.rajyakarataextend.R;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import lorvovo.DatabaseManagement;

public class TerminalActivity extends Activity {

    /**
     * Created in onCreate and used for every connect, send, state check and listener; onDestroy
     * stops its service.
     */
    BluetoothSPP bt;

    TextView textStatus, textRead;
    Button btnshow, btnconnect;
    EditText etMessage, etbooth, etsrno;

    private Button feed;
    private Button right;
    private Button left;
    private Button center;
    private Button tp;
    private Button feat;

    private Button secure;
    private Button btnSend;
    private String msg;
    InputStream mmInputStream;
    OutputStream mmOutputStream;

    Menu menu;
    /**
     * srno and partno come from the SRNO and PARTNO intent extras and feed only the lookup in
     * onCreate.
     */
    int srno, partno, constno;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_terminal);

        // A missing or non-numeric extra makes parseInt throw here, and nothing in onCreate
        // catches it, so the activity cannot start without both extras.
        srno = Integer.parseInt(getIntent().getStringExtra("SRNO"));
        partno = Integer.parseInt(getIntent().getStringExtra("PARTNO"));

        Log.i("Check", "onCreate");

        bt = new BluetoothSPP(this);

        textRead = (TextView) findViewById(R.id.textRead);
        textStatus = (TextView) findViewById(R.id.textStatus);
        etMessage = (EditText) findViewById(R.id.etMessage);
        etbooth = (EditText) findViewById(R.id.etBooth);
        etsrno = (EditText) findViewById(R.id.etSrno);
        btnshow = (Button) findViewById(R.id.btnShow);
        btnconnect = (Button) findViewById(R.id.btnConnect);

        btnconnect.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                    // This has the same effect as the menu_device_connect item; the picked device
                    // comes back to onActivityResult under request code 384.
                    bt.setDeviceTarget(false);
                    Intent intent = new Intent(getApplicationContext(), DeviceList.class);
                    // request code for picking a device to connect to
                    startActivityForResult(intent, 384);
                }
        });

        btnshow.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                getPrintData();
            }
        });

    

    String printMsg = "";
    SQLiteDatabase db = DatabaseManagement.initDatabase();
    // The query joins voterlist to boothmaster on partno and filters by both numbers, which are
    // ints, so only digits are spliced in; for example, srno 12 and partno 5 give "a.srnoinpart=12
    // and a.partno=5".
    Cursor cur = db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart=" + srno + " and a.partno=" + partno, null);

      // Only the first matching row is used; with no match printMsg stays empty, and the
      // CustomerName line below is still appended.
      if (cur.moveToNext()) {
                printMsg = "SrNo : " + cur.getString(0)
                        + "\nConstNo : " + cur.getString(1)
                        + "\nPartNo : " + cur.getString(2)
                        + "\nName : " + cur.getString(3)
                        + "\nBooth : " + cur.getString(4);
            }

            cur.close();
            // The same cursor variable is reused for a second query, which is why the first cursor
            // is closed just before.
            cur = db.rawQuery("select CustomerName from OperatingSettings", null);

            if (cur.moveToNext()) {
                printMsg += "\n" + cur.getString(0);
    }
    cur.close();
    etMessage.setText(printMsg);


        // finish() does not return from onCreate, so the listeners below are still registered
        // before the activity closes.
        if (!bt.isBluetoothAvailable()) {
            Toast.makeText(getApplicationContext(), "Bluetooth is not available", Toast.LENGTH_SHORT).show();
            finish();
        }

        bt.setOnDataReceivedListener(new BluetoothSPP.OnDataReceivedListener() {
            public void onDataReceived(byte[] data, String message) {
                // Each received message becomes its own line, appended after earlier output.
                textRead.append(message + "\n");
            }
        });

        bt.setBluetoothConnectionListener(new BluetoothSPP.BluetoothConnectionListener() {
            public void onDeviceDisconnected() {
                textStatus.setText("Status : Not connect");
            }

            public void onDeviceConnectionFailed() {
                textStatus.setText("Status : Connection failed");
            }

            public void onDeviceConnected(String name, String address) {
                textStatus.setText("Status : Connected to " + name);

            }
        });

    }

    /**
     * Repeats the onCreate lookup using the numbers typed into etsrno and etbooth, with etbooth
     * supplying the part number. An empty or non-numeric field, or any query failure, lands in the
     * catch, which shows a toast and leaves etMessage unchanged. For example, " 7 " is trimmed to
     * 7 before parsing.
     */
    public void getPrintData() {
        try{
            // parse the entered numbers so only numeric values reach the query
            int enteredSrno = Integer.parseInt(etsrno.getText().toString().trim());
            int enteredPartno = Integer.parseInt(etbooth.getText().toString().trim());

            String printMsg = "";
            SQLiteDatabase db = DatabaseManagement.initDatabase();
            Cursor cur = db.rawQuery("select a.srnoinpart,a.constno,a.partno,a.fullname,b.boothname,a.phoneno from voterlist a, boothmaster b where  b.partno=a.partno and a.srnoinpart=" + enteredSrno + " and a.partno=" + enteredPartno, null);

            if (cur.moveToNext()) {
                printMsg = "SrNo : " + cur.getString(0) + "\nConstNo : " + cur.getString(1) + "\nPartNo : " + cur.getString(2) + "\nName : " + cur.getString(3) + "\nBooth : " + cur.getString(4);
            }

            cur.close();
            cur = db.rawQuery("select CustomerName from OperatingSettings", null);
            if (cur.moveToNext()) {
                printMsg += "\n" + cur.getString(0);

            }
            cur.close();

            etMessage.setText(printMsg);
        }   catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Please Enter Valid Information...!!", Toast.LENGTH_LONG).show();
        }
    }

    public boolean onCreateOptionsMenu(Menu menu) {
        this.menu = menu;
        getMenuInflater().inflate(R.menu.menu_connection, menu);
        return true;
    }

    /**
     * Both connect items open DeviceList with request code 384 and differ only in the flag given
     * to setDeviceTarget; every branch still returns the superclass result.
     */
    public boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        if (id == R.id.menu_android_connect) {
            bt.setDeviceTarget(true);
            Intent intent = new Intent(getApplicationContext(), DeviceList.class);
            startActivityForResult(intent, 384);
        } else if (id == R.id.menu_device_connect) {
            bt.setDeviceTarget(false);
            Intent intent = new Intent(getApplicationContext(), DeviceList.class);
            startActivityForResult(intent, 384);
        } else if (id == R.id.menu_disconnect) {
            // 3: service state "connected"
            if (bt.getServiceState() == 3) {
                bt.disconnect();
            }
        }
        return super.onOptionsItemSelected(item);
    }

    public void onDestroy() {
        super.onDestroy();
        bt.stopService();
    }

    /**
     * With Bluetooth off, setup waits for the enable request to return under 385. Otherwise the
     * service starts and the buttons are wired only when no service is available yet, so a later
     * onStart keeps the listeners already set.
     */
    public void onStart() {
        super.onStart();
        if (!bt.isBluetoothEnabled()) {
            Intent intent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
            // request code for enabling Bluetooth
            startActivityForResult(intent, 385);
        } else {
            if (!bt.isServiceAvailable()) {
                bt.setupService();
                bt.startService(true);
                setup();
                setup8();
                // setup1 runs after setup8 and sets a listener on the same Testprinter button,
                // which replaces the one setup8 set, so that button ends up calling sendData1.
                setup1();
                setup2();
                setup3();
                setup5();
                setup6();
                setup7();
                setup9();
                setup10();
            }
        }
    }

    /**
     * The Send button hands the whole etMessage text to bt.send, and does nothing when the field
     * is empty.
     */
    public void setup() {
        btnSend = (Button) findViewById(R.id.btnSend);
        btnSend.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (etMessage.getText().length() != 0) {
                    bt.send(etMessage.getText().toString(), true);
                }
            }
        });
    }

    /**
     * setup7, setup9 and setup10 each open their screen only while bt reports a connected device
     * address. All three use request code 2, which onActivityResult has no branch for, so their
     * results are ignored.
     */
    public void setup7() {
        feat = (Button) findViewById(R.id.font);
        feat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bt.getConnectedDeviceAddress() != null) {
                    Intent i = new Intent(getApplicationContext(), FeatureActivity.class);
                    startActivityForResult(i, 2);
                }
            }
        });
    }

    public void setup9() {
        // The feat field is reused, so after wiring it refers to whichever of the three buttons
        // was set up last.
        feat = (Button) findViewById(R.id.barcode);
        feat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bt.getConnectedDeviceAddress() != null) {
                    Intent i = new Intent(getApplicationContext(), BarcodeActivity.class);
                    startActivityForResult(i, 2);
                }
            }
        });
    }

    public void setup10() {
        feat = (Button) findViewById(R.id.image);
        feat.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                if (bt.getConnectedDeviceAddress() != null) {
                    Intent i = new Intent(getApplicationContext(), ImageActivity.class);
                    startActivityForResult(i, 2);
                }
            }
        });
    }

    /**
     * sendData1 declares IOException, so the listener must catch it, but sendData1 catches its own
     * exceptions first.
     */
    public void setup1() {
        tp = (Button) findViewById(R.id.Testprinter);
        tp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData1();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setup5() {
        left = (Button) findViewById(R.id.left);
        // The left button calls sendData6, right calls sendData5 and center calls sendData4, so
        // the handler numbers do not follow the button order.
        left.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData6();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });

    }

    public void setup6() {
        right = (Button) findViewById(R.id.right);
        right.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData5();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setup2() {
        feed = (Button) findViewById(R.id.feed);
        feed.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData2();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setup3() {
        center = (Button) findViewById(R.id.center);
        center.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData4();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setup8() {
        tp = (Button) findViewById(R.id.Testprinter);
        tp.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                try {
                    sendData8();
                } catch (IOException e) {
                    e.printStackTrace();
                }

            }

        });

    }

    /**
     * Sends a fixed five-byte command, first through bt.send and then to mmOutputStream; sendData2
     * differs only in its third byte, 0x3b here and 0x3c there.
     */
    void sendData1() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x7e, (byte) 0x3b, 0x04, 0x1c};

            if (buffer.length != 0) {

                bt.send(buffer, true);

                // bt.send has already run, so a failure in this write does not undo it; the catch
                // below only prints the exception.
                mmOutputStream.write(buffer);

            } else {

                System.out.print("data empty");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    void sendData2() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x7e, (byte) 0x3c, 0x04, 0x1c};


            if (buffer.length != 0) {

                bt.send(buffer, true);

                mmOutputStream.write(buffer);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Sends a single fixed byte through both outputs, in the same order as sendData1.
     */
    void sendData8() throws IOException {
        try {

            byte[] buffer = {(byte) 0x18};


            if (buffer.length != 0) {

                bt.send(buffer, true);

                mmOutputStream.write(buffer);

            }

        } catch (IOException e) {

            e.printStackTrace();

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * Sends a two-byte prefix followed by the etMessage text. Only mmOutputStream gets msg with
     * its added trailing newline; bt.send gets the field text without it.
     */
    void sendData3() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x35};

            msg = etMessage.getText().toString();
            msg += "\n";


            if (buffer.length != 0) {

                bt.send(buffer, true);
                bt.send(etMessage.getText().toString(), true);

                mmOutputStream.write(buffer);
                mmOutputStream.write(msg.getBytes());
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    /**
     * sendData4, sendData5 and sendData6 always send a two-byte prefix, then the etMessage text
     * only if it is non-empty. The prefixes differ only in their second byte: 0x36 here, 0x37 in
     * sendData5 and 0x35 in sendData6, which matches sendData3's prefix.
     */
    void sendData4() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x36};

            bt.send(buffer, true);

            if (etMessage.getText().length() != 0) {

                bt.send(etMessage.getText().toString(), true);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    void sendData5() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x37};

            bt.send(buffer, true);

            if (etMessage.getText().length() != 0) {

                bt.send(etMessage.getText().toString(), true);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    void sendData6() throws IOException {
        try {

            byte[] buffer = {0x1b, 0x35};

            bt.send(buffer, true);

            if (etMessage.getText().length() != 0) {

                bt.send(etMessage.getText().toString(), true);
            }

        } catch (Exception e) {

            e.printStackTrace();

        }

    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        if (requestCode == 384) {
            // A cancelled device pick returns without RESULT_OK, so nothing connects and the
            // status text stays unchanged.
            if (resultCode == Activity.RESULT_OK) bt.connect(data);
        } else if (requestCode == 385) {
            // Starting the service here stands in for the onStart branch that was skipped while
            // Bluetooth was off; the buttons are wired here as in onStart on this
            // path.
            if (resultCode == Activity.RESULT_OK) {
                bt.setupService();
                bt.startService(true);
                // setup8 is not called on this path, so the Testprinter button calls sendData1,
                // which is also what it ends up doing after onStart.
                setup();
                setup1();
                setup2();
                setup3();
                setup5();
                setup6();
                setup7();
                setup9();
                setup10();
            } else {
                // Refusing to enable Bluetooth closes the activity, because no button has been
                // wired on this path.
                Toast.makeText(getApplicationContext(), "Bluetooth was not enabled.", Toast.LENGTH_SHORT).show();
                finish();
            }
        }
    }
}
