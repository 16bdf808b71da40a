/*
 * Hosts the radar chart editor as three swipeable pages, value list, chart and settings, with
 * action bar tabs kept in step with the ViewPager both ways. All pages work on the shared static
 * Meta.chart_chosen: selecting the chart tab redraws from it, selecting settings reloads the
 * pickers from it, and leaving settings writes the picker colours back and saves. Pager fragments
 * are looked up again by the tag FragmentPagerAdapter gives them. Share-dialog choices go to
 * ShareManager with the chart page's view, and CSV import results are handled only for the pro
 * version.
 */
package maker.piechart.Chart_Radar;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.FragmentTransaction;
import android.support.v4.view.ViewPager;
import android.support.v7.app.ActionBar;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.Menu;
import android.view.MenuItem;

import java.io.File;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Chart_Radar;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.AnalyticsManager;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.Radar_AbstractExpandableDataProvider;
import maker.piechart.Support.ShareManager;

public class Radar_Activity_SwipeViewHolder extends AppCompatActivity implements ActionBar.TabListener, Dialog_ListChoose.OnListChooseListener {

    SectionsPagerAdapter mSectionsPagerAdapter;
    ViewPager mViewPager;
    Radar_Fragment_Valuelist mFragmentValueList;
    Radar_Fragment_ChartView mFragmentChartView;
    Radar_Fragment_Settings mFragmentSettings;
    /**
     * Page count for both the tab loop and the adapter's getCount; tab positions 0, 1 and 2 must
     * match the pages built in getItem.
     */
    int number_of_tabs = 3;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The content view and tabs are set up before super.onCreate runs; initComponents needs
        // the pager view from this layout.
        setContentView(R.layout.meta_activity_swipeviewholder);
        initComponents();
        super.onCreate(savedInstanceState);
    }

    private void initComponents() {

        Meta.checkProVersion();

        // Every page casts Meta.chart_chosen to Chart_Radar, so when it is null the start activity
        // is launched and the process ended instead of building any tabs.
        if (Meta.chart_chosen == null) {
            System.out.println("App retsarttttt");
            Intent intent = new Intent(this, Activity_Start.class);
            startActivity(intent);
            System.exit(0);
        } else {
            AnalyticsManager.sendScreen("Activity_Radar");

            final ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setTitle(Meta.chart_chosen.title);

            mViewPager = (ViewPager) findViewById(R.id.pager);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);

            // Adds one tab per page in position order; the tab index is what onTabSelected passes
            // to the pager, so the label order must match getItem.
            for (int i = 0; i < number_of_tabs; i++) {
                ActionBar.Tab tab = actionBar.newTab();
                if (i == 0) {
                    tab.setText(getString(R.string.values));
                } else if (i == 1) {
                    tab.setText(getString(R.string.diagram));
                } else if (i == 2) {
                    tab.setText(getString(R.string.settings));
                }
                tab.setTabListener(this);
                actionBar.addTab(tab);
            }

            // Swiping moves the tab selection; together with onTabSelected setting the pager item,
            // tabs and pages stay in step in both directions.
            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    actionBar.setSelectedNavigationItem(position);
                }
            });

            // Sharemode is a one-shot flag: it is cleared before the share dialog is shown, so a
            // later pass through here does not show it again.
            if (Meta.Sharemode) {
                Meta.Sharemode = false;
                ShareManager.showShareDialog(this).show(getFragmentManager(), "Test");
            }

        }
    }

    @Override
    public void onTabSelected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        // Selecting a tab, by tap or by swipe through the page listener, lands here, so the
        // refresh work below runs in both cases.
        mViewPager.setCurrentItem(tab.getPosition());


        if (tab.getPosition() == 1) {
            // The chart fragment reference is reused when already set and otherwise looked up by
            // the pager's tag; setData then redraws it from the current chart state, picking up
            // edits made on the other pages.
            if (mFragmentChartView == null) {
                Log.d("Chartmaker", "Fragment: Radar_Fragment_ChartView war null und wurde neu gesetzt..");
                mFragmentChartView = (Radar_Fragment_ChartView) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 1));
            }
            mFragmentChartView.setData();
        } else if (tab.getPosition() == 2) {
            // The settings fragment is looked up on each selection, and initChanges reloads its
            // colour pickers and size labels from the chart.
            mFragmentSettings = (Radar_Fragment_Settings) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 2));
            mFragmentSettings.initChanges();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

        // Leaving the settings page is where picker colours are committed: setColor copies them
        // into the chart and saves it.
        if (tab.getPosition() == 2) {
            mFragmentSettings = (Radar_Fragment_Settings) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 2));
            mFragmentSettings.setColor();
        }

    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }


    public class SectionsPagerAdapter extends FragmentPagerAdapter {


        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            switch (position) {

                case 0:
                    fragment = new Radar_Fragment_Valuelist();
                    break;
                case 1:
                    fragment = new Radar_Fragment_ChartView();
                    break;
                case 2:
                    fragment = new Radar_Fragment_Settings();
                    break;


                default:
                    break;
            }
            return fragment;
        }

        @Override
        public int getCount() {
            return number_of_tabs;
        }

        @Override
        public CharSequence getPageTitle(int position) {
            // Every page reports the same title; the visible labels come from the action bar tabs
            // created in initComponents.
            return "1";
        }


    }

    /**
     * Returns a new Radar_DataProvider on each call, so callers never share one provider instance.
     */
    public Radar_AbstractExpandableDataProvider getDataProvider() {
        return new Radar_DataProvider();
    }

    @Override
    public void onListItemChosen(String option) {

        mFragmentChartView = (Radar_Fragment_ChartView) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 1));

        if (option.equals(getString(R.string.save_gallery))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.GALLERY, this);
        } else if (option.equals(getString(R.string.send_share))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.SHARE, this);
        } else if (option.equals(getString(R.string.screenshot_mode))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.SCREENSHOT, this);
        }
    }

    /**
     * Rebuilds the tag FragmentPagerAdapter assigns to its pages; for example, position 1 gives
     * "android:switcher:", the pager id, a colon and 1. Every fragment lookup in this class
     * depends on this format.
     */
    private String getFragmentTag(int viewPagerId, int fragmentPosition) {

        return "android:switcher:" + viewPagerId + ":"
                + fragmentPosition;
    }

    @Override
    public void onBackPressed() {

        System.out.println("Init Changes aufgerufen: Alte Farben: " + ((Chart_Radar) Meta.chart_chosen).textcolor_description + " " + ((Chart_Radar) Meta.chart_chosen).textcolor_legend);

        super.onBackPressed();
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        // Share and import fall through to the final return true; home delegates to onBackPressed,
        // and unknown items go to the base class.
        switch (item.getItemId()) {
            case R.id.share:
                ShareManager.showShareDialog(this).show(getFragmentManager(), "options");
                break;

            case R.id.imported:
                // Opens the import dialog in data-import mode; onActivityResult only imports when
                // ExportImportManager reports that mode.
                ExportImportManager.showImportDialog(this, ExportImportManager.MODE_IMPORT_DATA);
                break;

            case android.R.id.home:
                onBackPressed();
                return true;
            default:
                return super.onOptionsItemSelected(item);


        }
        return true;

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {

        System.out.println("OnActivityResult aufgerufen: " + resultCode + "requestcode: " + requestCode);

        Meta.checkProVersion();

        // Only successful results are handled, and requestCode is not checked, so any OK result
        // goes through the pro and mode checks below.
        if (resultCode == RESULT_OK) {


            try {
                // Without the pro version the returned data is not read: the need-pro flag is
                // reset and the billing dialog opens in its too-much-import mode.
                if (!Meta.PROVERSION) {

                    ExportImportManager.setNeedProForImport(false);

                    //Zeige Dialog mit Kaufinformationen
                    Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_IMPORT;
                    Dialog_Billing mDialog = new Dialog_Billing();
                    mDialog.show(getSupportFragmentManager(), "choosename");
                } else {

                    if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA) {
                        Log.d("Chartmaker", "CSV-File wird importiert...");
                        // The file is built from the URI's path component, so the import reads
                        // whatever local path that part names.
                        Uri uri = data.getData();
                        File file = new File(uri.getPath());

                        Chart_Master chart = ExportImportManager.importCSVFile(file, this);
                        mFragmentValueList = (Radar_Fragment_Valuelist) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 0));

                        // The import is appended to the value-list page only when it is a radar
                        // chart and that page already exists; otherwise the import log is shown
                        // with an added error.
                        if (chart instanceof Chart_Radar && mFragmentValueList != null) {

                            mFragmentValueList.addImportData((Chart_Radar) chart);
                        } else {
                            // Demotes the first log message to neutral before adding the error;
                            // this needs at least one message, and an empty list would throw into
                            // the catch below.
                            ExportImportManager.mMessages.get(0).setmType(LogMessage.TYPE_NEUTRAL);
                            ExportImportManager.mMessages.add(new LogMessage("Error", "Wrong Chart-Type detected, select a RadarChart-File", LogMessage.TYPE_NEGATIVE));
                            Dialog_ShowCSVLogfile mDialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
                            mDialog.show(getFragmentManager(), "choosename");
                        }

                    }
                }
            } catch (Exception e) {
                // Any failure in the import path, including a null intent or URI, is logged and
                // dropped without feedback to the user.
                Log.d("Chartmaker", "Exception catched in OnActivityResult - Proversion Dialog ggf.");
            }
        }
    }
}
