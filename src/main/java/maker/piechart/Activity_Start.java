/*
 * Splash screen that sets the app's pro flag and then opens the chart list after one second. It
 * first looks for a stored "proversion" marker file. If the file is missing, it starts in-app
 * billing setup and queries the inventory for the pro product. When that purchase is found, it
 * sets Meta.PROVERSION, shows "Pro" and writes the marker file so later starts skip billing. The
 * navigation is scheduled separately from the billing callback.
 */
package maker.piechart;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import maker.piechart.Support.DataManager;
import maker.piechart.util.IabException;
import maker.piechart.util.IabHelper;
import maker.piechart.util.IabResult;

public class Activity_Start extends Activity {
    Intent intent_main;
    Handler handler;
    TextView lbl_pro;
    IabHelper mHelper;
    /**
     * Product IDs passed to queryInventory; filled in initComponents.
     */
    ArrayList<String> myorder = new ArrayList<String>();
    final String TAG = "Chartmaker";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_activity_start);
        // Must run before the branches below, since mHelper, lbl_pro and handler are null until it
        // does.
        initComponents();

        //lese Bestätigungsdatei
        if (DataManager.existFile(Meta.getContext(), "proversion")) {
            Log.d(TAG, "Datei: Proversion gefunden");
            Meta.PROVERSION = true;
            lbl_pro.setText("Pro");
            Log.d(TAG, "Meta auf Pro gesetzt");

        } else {
            Log.d(TAG, "Datei: Proversion NICHT gefunden");
            // The inventory may only be queried inside this callback, after setup has finished.
            mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
                public void onIabSetupFinished(IabResult result) {
                    if (!result.isSuccess()) {
                        // Oh noes, there was a problem.
                        Toast.makeText(Meta.getContext(), "In-app Billing setup failed:" + result, Toast.LENGTH_SHORT).show();
                        Log.d(TAG, "In-app Billing setup failed: " + result);
                    } else {
                        // Hooray, IAB is fully set up. Now, let's get an inventory of stuff we own.
                        Log.d(TAG, "In-app Billing is set up OK");
                        try {
                            // The first argument asks for item details of the IDs in myorder;
                            // hasPurchase then checks for the pro product specifically.
                            if (mHelper.queryInventory(true, myorder).hasPurchase("maker.piechart.proversion")) {
                                Meta.PROVERSION = true;
                                lbl_pro.setText("Pro");
                                String path = "proversion";
                                // Writing the marker means the next start takes the file branch
                                // above and never contacts billing.
                                DataManager.dateiSpeichernIntern(Meta.getContext(), path, "proversion");
                                Log.d(TAG, "File gespeichert: Proversion");
                            }
                        } catch (IabException e) {
                            e.printStackTrace();
                        }
                    }
                }
            });
        }

        // Fires after 1000 ms whether or not billing setup has finished or succeeded.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                startActivity(intent_main);
            }
        }, 1000);
    }

    private void initComponents() {
        intent_main = new Intent(this, Activity_Chartlist.class);
        handler = new Handler();
        lbl_pro = (TextView) findViewById(R.id.activity_start_txt_pro);

        //Einkauf
        mHelper = new IabHelper(Meta.getContext(), Meta.base64EncodedPublicKey);
        myorder.add("maker.piechart.proversion");
    }
}
