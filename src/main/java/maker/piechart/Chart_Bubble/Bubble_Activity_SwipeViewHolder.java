/*
 * Hosts editing of the chosen bubble chart in three swipeable pages (value list, chart and
 * settings), each mirrored by an action-bar tab. Every page and dialog reads and changes the
 * shared chart in Meta.chart_chosen, so the activity mostly forwards events. Dialog callbacks add
 * values or start sharing, tab switches make the chart redraw and the settings page load or apply
 * its state, and a returned file pick imports CSV data into the value list. Fragments are looked
 * up through the tag the pager adapter gives them rather than kept from creation.
 */
package maker.piechart.Chart_Bubble;

import android.app.Activity;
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
import android.view.MenuInflater;
import android.view.MenuItem;
import android.widget.Toast;

import java.io.File;

import maker.piechart.Activity_Start;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Master;
import maker.piechart.Dataobjects.Value_Bubble;
import maker.piechart.Dialogs.Bubble_Dialog_Value_Options;
import maker.piechart.Dialogs.Dialog_Billing;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Dialogs.Dialog_ShowCSVLogfile;
import maker.piechart.Meta;
import maker.piechart.R;
import maker.piechart.Support.AnalyticsManager;
import maker.piechart.Support.ExportImportManager;
import maker.piechart.Support.LogMessage;
import maker.piechart.Support.ShareManager;

public class Bubble_Activity_SwipeViewHolder extends AppCompatActivity implements ActionBar.TabListener, Bubble_Dialog_Value_Options.OnValueSetListener, Dialog_ListChoose.OnListChooseListener {


    /**
     * Supplies the three pages; its count and positions must match the tab loop in initComponents.
     */
    SectionsPagerAdapter mSectionsPagerAdapter;

    ViewPager mViewPager;

    /**
     * These references are refreshed from the fragment manager before use, because the pager
     * creates and may recreate the fragments itself.
     */
    Bubble_Fragment_Valuelist mFragmentValueList;
    Bubble_Fragment_ChartView mFragmentChartView;
    Bubble_Fragment_Settings mFragmentSettings;

    /**
     * Shared by the tab loop and the adapter count, so tabs and pages stay one-to-one.
     */
    int number_of_tabs = 3;

    protected void onCreate(Bundle savedInstanceState) {

        setContentView(R.layout.meta_activity_swipeviewholder);

        initComponents();
        super.onCreate(savedInstanceState);
    }

    private void initComponents() {


        Meta.checkProVersion();


        // Without a chosen chart none of the pages can render, so the app is started over from
        // Activity_Start and the current process ends.
        if (Meta.chart_chosen == null) {
            //Ist kein Chart gewählt, wird die App über Activity_Start neu gestartet
            System.out.println("App retsarttttt");
            Intent intent = new Intent(this, Activity_Start.class);
            startActivity(intent);
            System.exit(0);

        } else {

            AnalyticsManager.sendScreen("Activity_Bubble");

            final ActionBar actionBar = getSupportActionBar();
            actionBar.setNavigationMode(ActionBar.NAVIGATION_MODE_TABS);
            actionBar.setTitle(Meta.chart_chosen.title);


            mViewPager = (ViewPager) findViewById(R.id.pager);
            mSectionsPagerAdapter = new SectionsPagerAdapter(getSupportFragmentManager());
            mViewPager.setAdapter(mSectionsPagerAdapter);

            // Tab index i becomes the tab position, which onTabSelected and onTabUnselected treat
            // as the pager position: 0 values, 1 chart, 2 settings.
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


            // Keeps the tab bar in step with swipes; selecting the tab calls onTabSelected, which
            // sets the pager to the page it is already on.
            mViewPager.setOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
                @Override
                public void onPageSelected(int position) {
                    // When swiping between pages, select the
                    // corresponding tab.
                    actionBar.setSelectedNavigationItem(position);
                }
            });


            // Sharemode is a one-shot request: it is cleared before the dialog shows, so the
            // dialog opens only once per request.
            if (Meta.Sharemode) {
                Meta.Sharemode = false;
                ShareManager.showShareDialog(this).show(getFragmentManager(), "Test");
            }
        }
    }


    /**
     * Moving to the chart page redraws it from the current chart data, so values edited on other
     * pages appear there; moving to settings lets that page load its current state.
     */
    public void onTabSelected(ActionBar.Tab tab, android.support.v4.app.FragmentTransaction fragmentTransaction) {
        mViewPager.setCurrentItem(tab.getPosition());

        if (tab.getPosition() == 1) {
            // The chart fragment is looked up only while the field is still empty, so the pager
            // must already have added it under its tag.
            if (mFragmentChartView == null) {
                Log.d("Chartmaker", "Fragment: Bubble_Fragment_ChartView war null und wurde neu gesetzt..");
                mFragmentChartView = (Bubble_Fragment_ChartView) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 1));
            }

            mFragmentChartView.setData();
        } else if (tab.getPosition() == 2) {
            mFragmentSettings = (Bubble_Fragment_Settings) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 2));
            mFragmentSettings.initChanges();
        }
    }

    @Override
    public void onTabUnselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {
        if (tab.getPosition() == 2) {
            mFragmentSettings = (Bubble_Fragment_Settings) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 2));
            mFragmentSettings.setColor();
        }
    }

    @Override
    public void onTabReselected(ActionBar.Tab tab, FragmentTransaction fragmentTransaction) {

    }

    /**
     * Callback from the value dialog: a new Value_Bubble built from the entered title, x, y, z and
     * color is added to the chosen chart, and then the value list page is refreshed.
     */
    @Override
    public void onValueSet(String title, int x_value, float y_value, float z_value, int color, boolean showLegend, boolean aboveBar, boolean text_caption, boolean createmode) {


        ((Chart_Bubble) Meta.chart_chosen).addValue(new Value_Bubble(title, x_value, y_value, z_value, color, (Chart_Bubble) Meta.chart_chosen));

        ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).show_value_in_legend = showLegend;
        ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).as_diamand = aboveBar;
        ((Chart_Bubble) Meta.chart_chosen).valuelist.get(((Chart_Bubble) Meta.chart_chosen).valuelist.size() - 1).show_text_caption = text_caption;


        Toast.makeText(Meta.getContext(), Meta.getContext().getString(R.string.value_added), Toast.LENGTH_SHORT).show();

        mFragmentValueList = (Bubble_Fragment_Valuelist) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 0));
        mFragmentValueList.refresh();
    }

    @Override
    public void onListItemChosen(String inputText) {
        // Choices from the share list arrive as their displayed text and are matched against the
        // same localized strings; any other text does nothing.
        mFragmentChartView = (Bubble_Fragment_ChartView) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 1));

        if (inputText.equals(getString(R.string.save_gallery))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.GALLERY, this);
        } else if (inputText.equals(getString(R.string.send_share))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.SHARE, this);

        } else if (inputText.equals(getString(R.string.screenshot_mode))) {
            ShareManager.share(mFragmentChartView.view, ShareManager.SCREENSHOT, this);
        }
    }


    /**
     * Rebuilds the tag FragmentPagerAdapter gives the fragments it adds, made of the pager's view
     * id and the item id, which here is the position; for example the chart page is
     * android:switcher:<pager id>:1. Changing this format breaks every fragment lookup in this
     * class.
     */
    private String getFragmentTag(int viewPagerId, int fragmentPosition)
    {
        return "android:switcher:" + viewPagerId + ":" + fragmentPosition;
    }


    public void onBackPressed() {
        System.out.println("Init Changes aufgerufen: Alte Farben: " + ((Chart_Bubble) Meta.chart_chosen).textcolor_description + " " + ((Chart_Bubble) Meta.chart_chosen).textcolor_legend);
        super.onBackPressed();
    }


    //TopMenü einbinden
    public boolean onCreateOptionsMenu(Menu menu) {
        MenuInflater inflater = getMenuInflater();
        inflater.inflate(R.menu.menu_chart, menu);
        return super.onCreateOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {

        boolean handled = true;
        switch (item.getItemId()) {
            case R.id.share:
                ShareManager.showShareDialog(this).show(getFragmentManager(), "options");
                break;
            case R.id.imported:
                ExportImportManager.showImportDialog(this, ExportImportManager.MODE_IMPORT_DATA);
                break;
            case android.R.id.home:
                onBackPressed();
                break;
            default:
                handled = super.onOptionsItemSelected(item);
                break;
        }
        return handled;
    }


    //Hier wird der zurückgegebene Dateipfad entgegengenommen und die CSV Datei importiert
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        System.out.println("OnActivityResult aufgerufen: " + resultCode + "requestcode: " + requestCode);
        Meta.checkProVersion();

        if (resultCode == Activity.RESULT_OK) {
            try {


                // Without pro the picked file is not imported; instead the need-pro flag is reset
                // and the billing dialog is shown in its too-many-imports mode.
                if (!Meta.PROVERSION) {
                    ExportImportManager.setNeedProForImport(false);
                    Dialog_Billing.mMode = Dialog_Billing.MODE_TO_MUCH_IMPORT;
                    Dialog_Billing dialog= new Dialog_Billing();
                    dialog.show(getSupportFragmentManager(), "choosename");

                } else {
                    // Only a pick started in data-import mode is read as CSV, with the file opened
                    // from the returned URI's path.
                    if (ExportImportManager.getCurrentMode() == ExportImportManager.MODE_IMPORT_DATA) {
                        Log.d("Chartmaker", "CSV-File wird importiert...");
                        Uri uri = data.getData();
                        File file = new File(uri.getPath());


                        Chart_Master chart = ExportImportManager.importCSVFile(file, this);
                        mFragmentValueList = (Bubble_Fragment_Valuelist) getSupportFragmentManager().findFragmentByTag(getFragmentTag(R.id.pager, 0));
                        // The import goes to the value list only when it is a bubble chart and
                        // that page exists. Otherwise the first log entry becomes neutral and a
                        // wrong-type error is added before the log is shown, which needs at least
                        // one message already in mMessages.
                        if (chart instanceof Chart_Bubble && mFragmentValueList != null) {
                            mFragmentValueList.addImportChart((Chart_Bubble) chart);
                        } else {
                            ExportImportManager.mMessages.get(0).setmType(LogMessage.TYPE_NEUTRAL);
                            ExportImportManager.mMessages.add(new LogMessage("Error", "Wrong Chart-Type detected, select a BubbleChart-File", LogMessage.TYPE_NEGATIVE));
                            Dialog_ShowCSVLogfile dialog = new Dialog_ShowCSVLogfile(ExportImportManager.mMessages);
                            dialog.show(getFragmentManager(), "choosename");

                        }
                    }
                }
            } catch (Exception e) {
                // Any exception in the import path is logged here and ends the handling without
                // further feedback.
                Log.d("Chartmaker", "Exception catched in OnActivityResult - Proversion Dialog ggf.");
            }
        }

    }


    /**
     * FragmentPagerAdapter calls getItem only for positions that have no fragment under their tag
     * yet, so each page is normally created once and later found through getFragmentTag.
     */
    public class SectionsPagerAdapter extends FragmentPagerAdapter {

        public SectionsPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            Fragment fragment = null;

            // Positions outside 0 to 2 give null; the count keeps the pager within that range.
            switch (position) {
                case 0:
                    fragment = new Bubble_Fragment_Valuelist();
                    break;
                case 1:
                    fragment = new Bubble_Fragment_ChartView();
                    break;
                case 2:
                    fragment = new Bubble_Fragment_Settings();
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

            // Every page gets the same title; the visible labels come from the action-bar tabs.
            return "1";
        }
    }

}
