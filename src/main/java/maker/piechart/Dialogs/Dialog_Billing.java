/*
 * Shows the pro-version dialog, whose text is chosen by the static mMode, sets up the in-app
 * billing helper when the view is built, and starts the purchase flow when buy is tapped. A
 * successful purchase of the pro SKU sets Meta.PROVERSION, stores a marker through DataManager and
 * disposes the helper; a failed purchase disposes it too. consumeItem queries the inventory and
 * consumes the pro purchase. mHelper is created only in onCreateView, so that must run before
 * onClick or consumeItem. Analytics events mark each step.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.TextView;
import android.widget.Toast;

import java.util.ArrayList;

import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.AnalyticsManager;
import maker.piechart.Support.DataManager;
import maker.piechart.util.IabHelper;
import maker.piechart.util.IabResult;
import maker.piechart.util.Inventory;
import maker.piechart.util.Purchase;

/***
 * This dialog is responsible for generating the pro-messages
 */
public class Dialog_Billing extends DialogFragment implements View.OnClickListener
{

	IabHelper mHelper;
	private static final String TAG = "PRO";

	// MODES
	public static int mMode = 0;
	public static int MODE_JUST_OPEN=0;
	public static int MODE_TO_MUCH_VALUES=1;
	public static int MODE_TO_MUCH_IMPORT=2;

	// Content
	String mContent = "";

	// Components
	ImageButton btn_buy;
	TextView lbl_header;
	TextView lbl_content;
	ImageButton button_left;
	ImageButton button_right;

	// Kaufliste
	ArrayList<String> myorder = new ArrayList<String>();

	// Standardkonstruktor
	public Dialog_Billing()
	{

	}

	// der Mode wird hier nicht übernommen, es zählt das statische mMode
	@SuppressLint("ValidFragment")
	public Dialog_Billing(int mode)
	{
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
		View view = inflater.inflate(R.layout.meta_dialog_proversion, container);

		getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
		getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

		// Tracker
		AnalyticsManager.sendScreen("Activity_Billing");
		AnalyticsManager.sendEvent("Billing","Started");

		// Components initialisieren
		btn_buy = (ImageButton) view.findViewById(R.id.dialog_proversionbutton);
		lbl_header = (TextView) view.findViewById(R.id.dialog_proversion_header);
		lbl_content = (TextView) view.findViewById(R.id.dialog_proversion_content);
		button_left = (ImageButton) view.findViewById(R.id.dialog_proversion_imagebutton_left);
		button_right = (ImageButton) view.findViewById(R.id.dialog_proversion_imagebutton_right);

		// Click listener and such
		btn_buy.setOnClickListener(this);

		// Headertext
		lbl_header.setText(getString(R.string.pro_version_header));

		// Je nachdem, was die Ursache gewesen ist, wird ein Text angezeigt
		if(mMode==MODE_JUST_OPEN)
		{
			// The three checks are independent ifs; since the modes differ, at most one of them
			// sets mContent.
			mContent = getString(R.string.pro_version_open);
		}
		if(mMode==MODE_TO_MUCH_VALUES)
		{
			mContent = getString(R.string.pro_version_values);
		}
		if(mMode==MODE_TO_MUCH_IMPORT)
		{
			mContent = getString(R.string.pro_version_import);
		}

		// Inhalt setzen
		lbl_content.setText(mContent);

		// InAppversion einrichten

		mHelper = new IabHelper(getActivity(), Meta.base64EncodedPublicKey);
		myorder.add("maker.piechart.proversion");

		// Setup finishes asynchronously; the callback only reports success or failure and changes
		// no state here.
		mHelper.startSetup(new IabHelper.OnIabSetupFinishedListener()
		{
			@Override
			public void onIabSetupFinished(IabResult result)
			{
				if(!result.isSuccess())
				{
					// To-Do: Billing deaktivieren
					Toast.makeText(Meta.getContext(), "In-app Billing setup failed:" + result, Toast.LENGTH_SHORT).show();

					// Analytics Tracker
					if(result!=null) AnalyticsManager.sendEvent("Billing", "setup_failed", result.getMessage());

					Log.d(TAG, "In-app Billing setup failed: " + result);
				}
				else
				{
					Log.d(TAG, "In-app Billing is set up OK");

					// Analytics Tracker
					if(result!=null) AnalyticsManager.sendEvent("Billing", "setup_okay", result.getMessage());

				}
			}

		});

		return view;
	}

	// Listener zum konsumieren von Items (Consuming)
	IabHelper.OnConsumeFinishedListener mConsumeFinishedListener = new IabHelper.OnConsumeFinishedListener()
	{
		@Override
		public void onConsumeFinished(Purchase purchase, IabResult result)
		{
			if(result.isSuccess())
			{
				Log.d(TAG, "Item consume succesful");
				Toast.makeText(Meta.getContext(), "Item consumed", Toast.LENGTH_SHORT).show();
			}

			else
			{
				Log.d(TAG, "Item consume failed");
			}
		}
	};

	// Listener zum Kaufen von Items
	IabHelper.OnIabPurchaseFinishedListener mPurchaseFinishedListener = new IabHelper.OnIabPurchaseFinishedListener()
	{

		@Override
		public void onIabPurchaseFinished(IabResult result, Purchase purchase)
		{
			Log.d(TAG, "Item purchase finished aufgerufen");

			// On failure the helper is disposed and nothing is saved, so Meta.PROVERSION keeps its
			// previous value.
			if(result.isFailure())
			{
				// Launch Analytics Tracker
				if(result!=null) AnalyticsManager.sendEvent("Billing","buy_failed", result.getMessage());

				Log.d(TAG, "Item purchase failed");

				// Dispose Helper
				mHelper.dispose();
			}
			else if(purchase.getSku().equals("maker.piechart.proversion"))
			{
				// Only the pro SKU unlocks; a successful purchase of any other SKU leaves the
				// helper undisposed and changes nothing.
				Meta.PROVERSION = true;

				// Save this information persistent
				String value = "proversion";
				// Stores the string "proversion" under the name "proversion" through DataManager,
				// so the pro state survives past this process.
				DataManager.dateiSpeichernIntern(Meta.getContext(), value, "proversion");

				Log.d(TAG, "File gespeichert: Proversion!!!!");
				Log.d(TAG, "Item purchase successful");
				Toast.makeText(Meta.getContext(), "Pro-Version enabled", Toast.LENGTH_SHORT).show();

				Log.d(TAG, "Status von Meta: " + Meta.PROVERSION);

				// Disposen
				mHelper.dispose();

				// Launch Analytics Tracker
				if(result!=null) AnalyticsManager.sendEvent("Billing", "SUCCESS", result.getMessage());
			}
		}

	};

	// listener to checking if items are already bought
	IabHelper.QueryInventoryFinishedListener mReceivedInventoryListener = new IabHelper.QueryInventoryFinishedListener()
	{
		@Override
		public void onQueryInventoryFinished(IabResult result, Inventory inventory)
		{

			if(result.isFailure())
			{
				Log.d(TAG, "Inventory query failed");
			}
			else
			{
				Log.d(TAG, "Inventory query succesful");

				// Purchase already in devices inventory, consume it
				mHelper.consumeAsync(inventory.getPurchase("maker.piechart.proversion"), mConsumeFinishedListener);
			}
		}
	};

	@Override
	public void onClick(View v)
	{
		// Buy launches the purchase flow with request code 10001; the result arrives later at
		// mPurchaseFinishedListener.
		if(v.equals(btn_buy))
		{
			Log.d(TAG, "Button Buy angeclicked");

			// Analytics Track
			AnalyticsManager.sendEvent("Billing","buy_clicked");

			// The dialog is dismissed right after this call whether or not buy was tapped, so the
			// purchase result is handled by the listener fields, not by the visible dialog.
			mHelper.launchPurchaseFlow(getActivity(), "maker.piechart.proversion", 10001, mPurchaseFinishedListener, "mypurchasetoken");
		}

		// Close this dialog
		dismiss();
	}

	public void consumeItem()
	{
		// Starts the asynchronous inventory query; the consume then happens in
		// mReceivedInventoryListener once the query succeeds.
		mHelper.queryInventoryAsync(mReceivedInventoryListener);
	}

}
