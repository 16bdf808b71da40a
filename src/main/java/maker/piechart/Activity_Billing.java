/*
 * Shows the pro-version purchase screen and drives in-app billing through one IabHelper. onCreate
 * binds the views, builds the helper from the shared public key in Meta and starts its
 * asynchronous setup. The buy button then launches the purchase flow for the pro-version SKU. The
 * activity result from that flow is handed back to the helper, which reports to
 * mPurchaseFinishedListener. A successful purchase sets Meta.PROVERSION, writes a marker file and
 * leaves the screen. consumeItem chains an inventory query into a consume call for the same SKU.
 */
package maker.piechart;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import at.markushi.ui.CircleButton;

import java.util.ArrayList;

import maker.piechart.Support.DataManager;
import maker.piechart.util.IabHelper;
import maker.piechart.util.IabResult;
import maker.piechart.util.Inventory;
import maker.piechart.util.Purchase;

public class Activity_Billing extends Activity implements View.OnClickListener{

    private static final String TAG = "nunu";

    CircleButton btn_buy;
    TextView lbl_header;
    TextView lbl_content;
    ImageButton button_left;
    ImageButton button_right;

    @SuppressLint("ValidFragment")
    public Activity_Billing(String header, String content)
    {
        super();

    }

    public Activity_Billing()
    {
        super();

    }

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.meta_activity_proversion);

        btn_buy = (CircleButton) this.findViewById(R.id.dialog_proversionbutton);
        lbl_header = (TextView) this.findViewById(R.id.dialog_proversion_header);
        lbl_content = (TextView) this.findViewById(R.id.dialog_proversion_content);
        button_left = (ImageButton) this.findViewById(R.id.dialog_proversion_imagebutton_left);
        button_right = (ImageButton) this.findViewById(R.id.dialog_proversion_imagebutton_right);

        // Only the buy button is wired to this activity's onClick here.
        btn_buy.setOnClickListener(this);
        btn_buy.setColor(getResources().getColor(R.color.sms_green));
        lbl_header.setText(getString(R.string.pro_version_header));

        // RSA-Key
        String base64EncodedPublicKey = Meta.base64EncodedPublicKey;

        // The helper must exist before any click or activity result, since onClick,
        // onActivityResult and all three listeners use mHelper directly.
        mHelper = new IabHelper(Activity_Billing.this, base64EncodedPublicKey);

        myorder.add("maker.piechart.proversion");

        // Verbindung zu Google Play starten
        mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener() {
            public void onIabSetupFinished(IabResult result) {
                // The result arrives asynchronously after startSetup returns. A failure is only
                // reported by toast and log, and the activity stays open either way.
                if (!result.isSuccess())
                {
                    // Oh noes, there was a problem.
                    Toast.makeText(Meta.getContext(), "In-app Billing setup failed:" + result, Toast.LENGTH_SHORT).show();
                    Log.d(TAG, "In-app Billing setup failed: " +
                            result);
                }
                else
                {
                    Log.d(TAG, "In-app Billing is set up OK");
                }
            }
        });
    }

    @Override
    public void onClick(View v)
    {
        // Views are matched by identity against the fields bound in onCreate.
        if(v.equals(btn_buy))
        {
            Log.d(TAG, "Button Buy angeclicked");

            // 10001 is the request code that comes back through onActivityResult into the helper.
            // The last argument is an extra string sent along with the purchase request.
            mHelper.launchPurchaseFlow(this,
                    "maker.piechart.proversion",
                    10001,
                    mPurchaseFinishedListener,
                    "mypurchasetoken");
        }
        else if(v.equals(button_right))
        {
            Log.d(TAG, "Button Right angeclicked");

            consumeItem();
        }
    }

    ArrayList<String> myorder = new ArrayList<String>();

    IabHelper mHelper;


    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        // Pass on the activity result to the helper for handling
        if (!mHelper.handleActivityResult(requestCode, resultCode, data))
        {
            super.onActivityResult(requestCode, resultCode, data);
        }
    }

    IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
    {
        @Override
        public void onConsumeFinished(Purchase purchase, IabResult result)
        {
            // Runs after consumeAsync finishes. Success only logs and shows a toast; no flag or
            // file is changed here.
            if (result.isSuccess())
            {
                Log.d(TAG, "Item consume succesful");
                Toast.makeText(Meta.getContext(), "Item consumed", Toast.LENGTH_SHORT).show();
            }
            else
            {
                // handle error
                Log.d(TAG, "Item consume failed");
            }
        }
    };

    IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
    {
        public void onIabPurchaseFinished(IabResult result, Purchase purchase)
        {
            Log.d(TAG, "Item purchase finished aufgerufen");
            // On failure the helper is disposed and the screen stays open. purchase is read only
            // on the non-failure branch.
            if (result.isFailure())
            {
                // Handle error
                Log.d(TAG, "Item purchase failed");
                mHelper.dispose();
            }
            else if (purchase.getSku().equals("maker.piechart.proversion"))
            {
                // The in-memory flag takes effect at once. The file named proversion, with the
                // same text as content, is written through DataManager as a second record of the
                // unlock.
                Meta.PROVERSION = true;
                String filename = "proversion";
                String string = "proversion";
                DataManager.dateiSpeichernIntern(Meta.getContext(), filename, string);
                Log.d(TAG, "File gespeichert: Proversion");

                Log.d(TAG, "Item purchase successful");
                Toast.makeText(Meta.getContext(), "Pro-Version enabled", Toast.LENGTH_SHORT).show();
                Log.d(TAG, "Status von Meta: " + Meta.PROVERSION);
                // The helper is released before leaving; onBackPressed then closes this screen
                // through the default Activity behaviour.
                mHelper.dispose();
                onBackPressed();
            }
        }
    };

    public void consumeItem()
    {
        // Only starts the query. The consume itself happens in mReceivedInventoryListener once the
        // inventory arrives.
        mHelper.queryInventoryAsync(mReceivedInventoryListener);
    }

    IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener()
    {
        @Override
        public void onQueryInventoryFinished(IabResult result, Inventory inventory)
        {
            if (result.isFailure())
            {
                // Handle failure
                Log.d(TAG, "Inventory query failed");
            }
            else
            {
                Log.d(TAG, "Inventory query succesful");
                // Looks up the owned purchase for the pro-version SKU and hands it to
                // consumeAsync; the outcome goes to mConsumeFinishedListener.
                mHelper.consumeAsync(inventory.getPurchase("maker.piechart.proversion"), mConsumeFinishedListener);
            }

        }
    };
}
