/*
 * Shows a fixed list of four related apps, each with icon, title, short subtitle and long
 * description, and opens the store page of the app in the tapped row. The constructor fills four
 * parallel lists in one order, the adapter draws row n from entry n of each list, and onItemClick
 * maps the same positions 0..3 to their store pages, so the lists and the link order must change
 * together. Rows reuse the credits row layout, with the subtitle in the author field and the
 * description in the license field.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import java.util.ArrayList;

import maker.piechart.Meta;
import maker.piechart.R;

@SuppressLint("ValidFragment")
public class Dialog_CrossSelling extends DialogFragment implements AdapterView.OnItemClickListener {

    //Class
    String currentClassString;
    ListChooseAdapter adapter;
    /**
     * Never set to false in this class, so every row gets its icon.
     */
    Boolean withIcons=true;

    //Views
    ListView liste;

    //Data
    ArrayList<String> titles = new ArrayList<>();
    ArrayList<Drawable> icons = new ArrayList<>();
    ArrayList<String> authors = new ArrayList<>();
    ArrayList<String> licenses = new ArrayList<>();

    //Empty-constructor needed for DialogFragment
    public Dialog_CrossSelling(){
        // The order of entries here is the row order on screen and must match the positions
        // handled in onItemClick.
        titles.add("The Graph Maker");
        titles.add("Line Chart Maker");
        titles.add("Pie Chart Maker");
        titles.add("Bar Chart Maker");

        authors.add("Main-App for all chart-types");
        authors.add("Side-App for line charts");
        authors.add("Side-App for pie charts");
        authors.add("Side-App for bar charts");

        licenses.add("Bar-Charts, Bubble-Charts, Pie-Charts and Line-Charts are a great way to communicate information visually. The Graph Maker helps you to create, design and share your own charts within minutes. With its intuitive design and controls The Graph Maker is the best App for mobile graph creation.");
        licenses.add("Line Charts are a great way to communicate information visually. Line Chart helps you to create, design and share own line charts within minutes. Perfectly suitable for business and professional line charts. With its intuitive design and controls Line Chart is perfectly suited for mobile pie chart creation.");
        licenses.add("Pie Charts are a great way to communicate information visually. Pie Chart helps you to create, design and share own pie charts within minutes. Perfectly suitable for business and professional pie charts. With its intuitive design and controls Pie Chart is perfectly suited for mobile pie chart creation.");
        licenses.add("Bar Charts are a great way to communicate information visually. Bar Chart helps you to create, design and share own bar charts within minutes. Perfectly suitable for business and professional bar charts. With its intuitive design and controls Bar Chart is perfectly suited for mobile bar chart creation.");

        // The icons are loaded through Meta.getContext() because the constructor runs before the
        // fragment is attached and getActivity() would still be null; Meta.getContext() must
        // therefore return a context whenever this dialog is constructed.
        icons.add(Meta.getContext().getResources().getDrawable(R.drawable.chartmaker_appstore_icon));
        icons.add(Meta.getContext().getResources().getDrawable(R.drawable.line_appstore_icon));
        icons.add(Meta.getContext().getResources().getDrawable(R.drawable.pie_appstore_icon));
        icons.add(Meta.getContext().getResources().getDrawable(R.drawable.bar_appstore_icon));
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        //Inflate dialog_credit
        View view = inflater.inflate(R.layout.dialog_credit, container);

        liste = (ListView) view.findViewById(R.id.creditdialog_listview);

        initComponents();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        return view;
    }


    private void initComponents() {
        adapter = new ListChooseAdapter();
        liste.setAdapter(adapter);
        liste.setOnItemClickListener(this);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Keeps this instance, and with it the lists and adapter data built in the constructor,
        // across configuration changes.
        setRetainInstance(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //Opening the Play Store page of the chosen chart maker
        if (position==0){
            // An ACTION_VIEW intent with a web address lets the system choose an app that can open
            // it; each branch opens the store page of the app shown at that row, and a position
            // above 3 opens nothing.
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=selfmademobilesolutions.chartmakerpro&hl=de")));
        }else if (position==1){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=maker.linechart")));
        }else if (position==2){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=maker.piechart")));
        }else if (position==3){
            startActivity(new Intent(Intent.ACTION_VIEW,
                    Uri.parse("https://play.google.com/store/apps/details?id=maker.barchart")));
        }

    }

    public interface OnListChooseListener{
        void onListItemChosen(String item);
    }

    private class ListChooseAdapter extends ArrayAdapter<String> {

        public ListChooseAdapter() {
            // Backed by titles, so the four entries added in the constructor give four rows.
            super(getActivity(), R.layout.view_credits_item, titles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //Getting a View with onscreen coordinates at stated position
            View listitem=convertView;

            // A recycled row is reused and only a missing row is inflated; all texts and the icon
            // are set again below, so nothing from the row's earlier position remains.
            if (listitem==null){

                if (withIcons){
                    listitem = getActivity().getLayoutInflater().inflate(R.layout.view_credits_item, parent, false);
                }else{
                    listitem = getActivity().getLayoutInflater().inflate(R.layout.view_credits_item, parent, false);
                }

            }

            //Assigning textviews
            TextView title = (TextView) listitem.findViewById(R.id.credititem_title);
            TextView author = (TextView) listitem.findViewById(R.id.credititem_author);
            ImageView icon = (ImageView) listitem.findViewById(R.id.credititem_logo);
            TextView license = (TextView) listitem.findViewById(R.id.credititem_license);

            //Assigning display data
            title.setText(titles.get(position));
            // For this list the author field carries each app's short subtitle and the license
            // field its long description.
            author.setText(authors.get(position));
            license.setText(licenses.get(position));

            //Only assign the icon if there are some for showing
            if (withIcons){
                icon.setImageDrawable(icons.get(position));
            }

            return listitem;

        }
    }
}
