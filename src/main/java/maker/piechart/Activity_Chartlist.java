/*
 * Hosts the chart list fragment and offers the same set of actions in two places: a navigation
 * drawer and the action-bar options menu. These actions are import, export of every chart, the
 * pro-version purchase dialog, rating, feature-request and bug-report e-mails, credits and the
 * website. The drawer is built from two parallel lists whose indices drive both drawing and click
 * dispatch. The options menu is chosen by Meta.PROVERSION and rebuilt on resume. File picks return
 * through onActivityResult. There ExportImportManager's current mode decides whether a chart file
 * or a CSV file is imported, and its need-pro flag can divert the import into the billing dialog.
 */
package maker.piechart;

import android.content.Context;
import android.content.Intent;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.ActionBarDrawerToggle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_Credits;
import maker.piechart.Dialogs.Dialog_CrossSelling;
import maker.piechart.Support.ExportImportManager;

public class Activity_Chartlist extends AppCompatActivity implements AdapterView.OnItemClickListener{

    /**
     * Bound in initComponents from the layout; onActivityResult adds imported charts to it.
     */
    public Fragment_Chartlist fragment_chartlist;

    // Navigation stuff:
    private DrawerLayout mDrawerLayout;
    private ListView mDrawerList;
    private ActionBarDrawerToggle mDrawerToggle;
    private String mActivityTitle;
    /**
     * items and icons are parallel: entry i is drawn with label i and icon i by NavigationAdapter,
     * and onItemClick dispatches on the same index. Adding, removing or reordering an entry must
     * therefore change both lists and the click positions together.
     */
    private ArrayList<String> items = new ArrayList<String>();
    private ArrayList<Drawable> icons = new ArrayList<Drawable>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.meta_activity_chartlist);

        // Must run after setContentView, since it looks up views and the fragment from the
        // inflated layout.
        initComponents();
    }

    private void initComponents()
    {
        // Shows the home/up affordance so the drawer toggle receives taps on it through
        // onOptionsItemSelected.
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setHomeButtonEnabled(true);

        // Kept so onDrawerClosed can restore the title that onDrawerOpened replaces.
        mActivityTitle = getTitle().toString();

        // Looked up through the framework FragmentManager, while the billing dialogs below use the
        // support FragmentManager.
        fragment_chartlist = (Fragment_Chartlist) getFragmentManager().findFragmentById(R.id.fragment1);


        // Navigaton
        mDrawerLayout = (DrawerLayout) findViewById(R.id.drawer_layout);
        mDrawerList = (ListView) findViewById(R.id.navList);

        // Resulting positions: 0 import, 1 export all, 2 blank spacer, 3 pro version, 4 rate, 5
        // feature request, 6 bug report, 7 credits, 8 website.
        items.add(getString(R.string.navigation_import));
        icons.add(getResources().getDrawable(R.drawable.ic_import));

        items.add(getString(R.string.navigation_exportall));
        icons.add(getResources().getDrawable(R.drawable.ic_export));

        // Empty label plus null icon makes a spacer row; position 2 matches no branch in
        // onItemClick, so tapping it does nothing.
        items.add("");
        icons.add(null);

        items.add(getString(R.string.navigation_getpro));
        icons.add(getResources().getDrawable(R.drawable.ic_pro_dark));

        items.add(getString(R.string.navigation_rateapp));
        icons.add(getResources().getDrawable(R.drawable.ic_rate));

        items.add(getString(R.string.navigation_request));
        icons.add(getResources().getDrawable(R.drawable.ic_request));

        items.add(getString(R.string.navigation_report));
        icons.add(getResources().getDrawable(R.drawable.ic_bug));

        items.add("Credits");
        icons.add(getResources().getDrawable(R.drawable.ic_credits));

        items.add("Website");
        icons.add(getResources().getDrawable(R.drawable.ic_website));

        // The adapter is backed by items, so its row count is items.size(). icons must hold at
        // least as many entries for getView to find an icon for each row.
        NavigationAdapter adapter = new NavigationAdapter(this, R.layout.drawer_list_item, items);
        mDrawerList.setAdapter(adapter);
        mDrawerList.setOnItemClickListener(this);

        //drawer toggle
        mDrawerToggle = new ActionBarDrawerToggle(this, mDrawerLayout, R.string.drawer_open, R.string.drawer_close) {
            /**
             * Called when a drawer has settled in a completely open state.
             */
            public void onDrawerOpened(View drawerView){
                // While the drawer is open the bar reads "Navigation". invalidateOptionsMenu makes
                // onCreateOptionsMenu run again.
                super.onDrawerOpened(drawerView);
                getSupportActionBar().setTitle("Navigation");
                invalidateOptionsMenu();
            }

            public void onDrawerClosed(View view){
                super.onDrawerClosed(view);
                // Restores the title saved in initComponents and rebuilds the menu once more.
                getSupportActionBar().setTitle(mActivityTitle);
                invalidateOptionsMenu();
            }
        };
        mDrawerToggle.setDrawerIndicatorEnabled(true);
        // Registering the toggle as listener is what makes the two callbacks above fire.
        mDrawerLayout.setDrawerListener(mDrawerToggle);



        // Called here, before the options menu is first built from Meta.PROVERSION.
        Meta.checkProVersion();
    }

    @Override
    protected void onResume() {
        super.onResume();

        // Rebuilding on every resume lets a change of Meta.PROVERSION made while away switch
        // between the pro and the normal menu.
        invalidateOptionsMenu();
    }


    @Override
    public boolean onCreateOptionsMenu(Menu menu)
    {
        // Inflate the menu; this adds items to the action bar if it is present.
        MenuInflater inflater = getMenuInflater();

        // Picks one of two menu resources; both may contain the item ids handled in
        // onOptionsItemSelected.
        if(Meta.PROVERSION == true)
            inflater.inflate(R.menu.menu_main_pro, menu);
        else
            inflater.inflate(R.menu.menu_main, menu);


        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item)
    {
        // Pass the event to ActionBarDrawerToggle, if it returns
        // true, then it has handled the app icon touch event
        if (mDrawerToggle.onOptionsItemSelected(item)) {
            return true;
        }

        // Handle your other action bar items...
        // Handle presses on the action bar items
        switch (item.getItemId())
        {
            case android.R.id.home:
                    // After onBackPressed, which here only moves the task back, break leads on to
                    // the super call at the end of the method.
                    onBackPressed();
                break;

            case R.id.imported:
                ExportImportManager.showImportDialog(this, ExportImportManager.MODE_IMPORT_CHART);
                return true;

            case R.id.crossselling:
                Dialog_CrossSelling dialog_crossselling = new Dialog_CrossSelling();
                dialog_crossselling.show(getFragmentManager(), "choosename");
                return true;

            case R.id.website:
                Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
                startActivity(browserIntent);
                return true;

            case R.id.export:
                // Exports each chart in Meta.chart_list one file at a time; an empty list exports
                // nothing.
                for(int i=0;i<Meta.chart_list.size();i++)
                {
                    ExportImportManager.exportChartFile(Meta.chart_list.get(i), this);
                }
                return true;

            case R.id.proversion:
                if(Meta.PROVERSION==true)
                {
                    Toast.makeText(this, getString(R.string.proversion_enabled), Toast.LENGTH_SHORT).show();
                }
                else
                {
                    // The mode is set on the static field before the dialog is created and shown.
                    Dialog_Billing.mMode = Dialog_Billing.MODE_JUST_OPEN;
                    Dialog_Billing dialog = new Dialog_Billing();
                    dialog.show(getSupportFragmentManager(), "choosename");
                }
                return true;

            case R.id.rate:
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=de")));
                return true;

            case R.id.request:



                // ACTION_SENDTO with a mailto Uri limits the chooser to apps that handle e-mail.
                // The body ends with app name and version read from string resources.
                Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","sales@vendor.example", null));
                emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FEATURE REQUEST:");
                emailIntent.putExtra(Intent.EXTRA_TEXT, "Please enter your request here in english or german.\n\n\nVersion: "+getString(R.string.app_name)+" "+getString(R.string.app_version));
                startActivity(Intent.createChooser(emailIntent, "Send email..."));
                return true;

            case R.id.report:



                Intent reportIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                        "mailto","sales@vendor.example", null));
                reportIntent.putExtra(Intent.EXTRA_SUBJECT, "BUG REPORT:");
                reportIntent.putExtra(Intent.EXTRA_TEXT, "Please enter the bug you have detected here with a detailed description, so we can fix it faster.\n\n\nVersion: "+getString(R.string.app_name)+" "+getString(R.string.app_version));
                startActivity(Intent.createChooser(reportIntent, "Send email..."));
                return true;

            case R.id.credits:

                // The four lists are parallel: index i of each describes the same library, so
                // Dialog_Credits receives three entries per list.
                ArrayList<String> credits_titles = new ArrayList<String>();
                ArrayList<String> credits_text = new ArrayList<String>();
                ArrayList<String> credits_license = new ArrayList<String>();
                ArrayList<Drawable> credits_icons = new ArrayList<Drawable>();

                credits_titles.add("MPAndroidChart");
                credits_text.add("Jonas Beispiel");
                credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_mpandroid));
                credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

                credits_titles.add("Android Holo ColorPicker");
                credits_text.add("Mara Muster");
                credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_colorpicker));
                credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

                credits_titles.add("HelloCharts for Android");
                credits_text.add("Tim Sample");
                credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_hellocharts));
                credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

                Dialog_Credits credit_dialog = new Dialog_Credits(credits_icons,credits_titles,credits_text,credits_license);

                credit_dialog.show(this.getFragmentManager(), "choosename");

                return true;

            default:
                // Ids not handled above go to the default handling.
                return super.onOptionsItemSelected(item);
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        System.out.println("OnActivityResult aufgerufen: "+resultCode+"requestcode: "+requestCode);

        // Runs for every result, whether it comes from a purchase flow or a file pick, so the pro
        // flag is current before the import check below.
        Meta.checkProVersion();

        // Cancelled or failed picks do nothing beyond the pro check.
        if (resultCode == RESULT_OK)
        {
            try{
                Uri path = data.getData();
                // The picked Uri's path is turned straight into a File.
                File file = new File(path.getPath());

                // These calls run before isNeedProForImport is read below, and their returned
                // charts are not kept; only the imports inside the loop reach the fragment.
                if(ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_CHART)
                    ExportImportManager.importChartFile(file, this);

                if(ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA || ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA_TO_CHART)
                    ExportImportManager.importCSVFile(file, this);


                Log.d("Chartmaker", "ExportImportManager.NEED_PRO_FOR_IMPORT: " + ExportImportManager.isNeedProForImport() + "...");
                Log.d("Chartmaker", "ExportImportManager.CURRENT_MODE: " + ExportImportManager.getCurrentMode() + "...");

                // When the import needs pro and the user lacks it, the flag is cleared first so it
                // does not carry into the next import. The billing dialog then opens in its
                // too-much-import mode and no chart is added.
                if (ExportImportManager.isNeedProForImport() && Meta.PROVERSION == false){
                    ExportImportManager.setNeedProForImport(false);

                    Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_IMPORT;
                    Dialog_Billing dialog = new Dialog_Billing();
                    dialog.show(getSupportFragmentManager(), "choosename");
                }
                else do{
                    if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_CHART)
                    {
                        Log.d("Chartmaker", "Chart-File wird importiert...");
                        // Imports the file again and appends the resulting chart to the fragment's
                        // list.
                        fragment_chartlist.addImportChart(ExportImportManager.importChartFile(file, this));
                        break;
                    }


                    if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA || ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA_TO_CHART) {
                        Log.d("Chartmaker", "CSV-File wird importiert...");
                        fragment_chartlist.addImportChart(ExportImportManager.importCSVFile(file, this));
                        break;
                    }
                }
                while(false);
            }catch(Exception e)
            {
                // Any exception in this block, such as a null data Intent or Uri, is logged and
                // dropped, and the activity stays as it was.
                Log.d("Chartmaker","Exception catched in OnActivityResult - Proversion Dialog ggf.");
            }

        }
    }

    @Override
    public void onBackPressed() {
        // Back sends the whole task to the background instead of finishing, so this activity and
        // its list stay alive; the home menu item uses the same path.
        moveTaskToBack(true);
    }

    /**
     * Draws drawer rows from the activity's items and icons lists rather than only from the
     * adapter's own data.
     */
    private class NavigationAdapter extends ArrayAdapter<String>
    {

        public NavigationAdapter(Context context, int resource, List<String> objects) {
            super(context, resource, objects);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent)
        {
            // Reuses a recycled row when the list offers one and inflates drawer_list_item only
            // when none exists.
            View v = convertView;
            if (v == null) {
                LayoutInflater vi;
                vi = LayoutInflater.from(getContext());
                v = vi.inflate(R.layout.drawer_list_item, null);
            }

            TextView text = (TextView) v.findViewById(R.id.navigation_item_text);
            ImageButton image = (ImageButton) v.findViewById(R.id.navigation_item_image);

            text.setText(items.get(position));
            // The spacer's null icon clears any image left over from a recycled row.
            image.setImageDrawable(icons.get(position));

            return v;
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id)
    {
        // Positions follow the order entries were added in initComponents, and each if compares a
        // different value, so at most one branch runs per tap. Only the import, export,
        // feature-request and bug-report branches close the drawer.
        if(position == 0) {
            Log.d("Chartmaker", "Navigation: Import Chart aufgerufen");
            ExportImportManager.showImportDialog(this, ExportImportManager.MODE_IMPORT_CHART);
            mDrawerLayout.closeDrawers();
        }

        if(position == 1) {
            Log.d("Chartmaker", "Navigation: Export all Charts aufgerufen");
            // Same export loop as the options menu: one file per chart in Meta.chart_list.
            for(int i=0;i<Meta.chart_list.size();i++)
            {
                ExportImportManager.exportChartFile(Meta.chart_list.get(i), this);
            }
            mDrawerLayout.closeDrawers();
        }

        // Same pro check as the proversion menu item: a toast when already unlocked, otherwise the
        // billing dialog in just-open mode.
        if(position == 3) {
            Log.d("Chartmaker", "Navigation: Get ProVersion aufgerufen");
            if(Meta.PROVERSION==true)
            {
                Toast.makeText(this, getString(R.string.proversion_enabled), Toast.LENGTH_SHORT).show();
            }
            else
            {
                Dialog_Billing.mMode = Dialog_Billing.MODE_JUST_OPEN;
                Dialog_Billing dialog = new Dialog_Billing();
                dialog.show(getSupportFragmentManager(), "choosename");
            }
        }

        if(position == 4) {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.app&hl=de")));
            Log.d("Chartmaker", "Navigation: Rate the App aufgerufen");
        }

        // Same feature-request e-mail as the options menu, sent through a chooser limited to
        // e-mail apps.
        if(position == 5) {
            Log.d("Chartmaker", "Navigation: Request Feature aufgerufen");

            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","sales@vendor.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "FEATURE REQUEST:");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please enter your request here in english or german.\n\n\nVersion: "+getString(R.string.app_name)+" "+getString(R.string.app_version));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
            mDrawerLayout.closeDrawers();
        }

        // Same bug-report e-mail as the options menu; only the subject and body text differ from
        // the feature request.
        if(position == 6) {
            Log.d("Chartmaker", "Navigation: Report a Bug aufgerufen");


            Intent emailIntent = new Intent(Intent.ACTION_SENDTO, Uri.fromParts(
                    "mailto","sales@vendor.example", null));
            emailIntent.putExtra(Intent.EXTRA_SUBJECT, "BUG REPORT:");
            emailIntent.putExtra(Intent.EXTRA_TEXT, "Please enter the bug you have detected here with a detailed description, so we can fix it faster.\n\n\nVersion: "+getString(R.string.app_name)+" "+getString(R.string.app_version));
            startActivity(Intent.createChooser(emailIntent, "Send email..."));
            mDrawerLayout.closeDrawers();
        }

        if(position == 7) {
            // Builds the same credits data as the options menu; the lists must stay index-aligned.
            Log.d("Chartmaker", "Navigation: Credits aufgerufen");

            ArrayList<String> credits_titles = new ArrayList<String>();
            ArrayList<String> credits_text = new ArrayList<String>();
            ArrayList<String> credits_license = new ArrayList<String>();
            ArrayList<Drawable> credits_icons = new ArrayList<Drawable>();

            credits_titles.add("MPAndroidChart");
            credits_text.add("Jonas Beispiel");
            credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_mpandroid));
            credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

            credits_titles.add("Android Holo ColorPicker");
            credits_text.add("Mara Muster");
            credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_colorpicker));
            credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

            credits_titles.add("HelloCharts for Android");
            credits_text.add("Tim Sample");
            credits_icons.add(getResources().getDrawable(R.drawable.ic_credits_hellocharts));
            credits_license.add("Licensed under the Apache License, Version 2.0 (the License); you may not use this file except in compliance with the License. You may obtain a copy of the License at http://www.apache.org/licenses/LICENSE-2.0)");

            Dialog_Credits credit_dialog = new Dialog_Credits(credits_icons,credits_titles,credits_text,credits_license);

            credit_dialog.show(this.getFragmentManager(), "choosename");
        }

        if(position == 8) {
            // Opens the website in whatever app handles ACTION_VIEW for web Uris.
            Intent browserIntent = new Intent(Intent.ACTION_VIEW, Uri.parse("http://www.vendor.example"));
            startActivity(browserIntent);
        }
    }

    @Override
    protected void onPostCreate(Bundle savedInstanceState) {
        // After any state restore, syncs the toggle's indicator with whether the drawer is
        // currently open.
        super.onPostCreate(savedInstanceState);

        mDrawerToggle.syncState();
    }

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        super.onConfigurationChanged(newConfig);

        // Forwards configuration changes so the toggle can update its indicator for the new
        // configuration.
        mDrawerToggle.onConfigurationChanged(newConfig);
    }
}
