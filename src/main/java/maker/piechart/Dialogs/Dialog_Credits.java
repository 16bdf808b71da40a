/*
 * Shows credit entries in a dialog list, one row per title, each row filled from parallel lists of
 * titles, icons, authors and licenses given to a constructor. onCreateView inflates the list and
 * initComponents attaches ListChooseAdapter, whose getView fills each row by its position.
 * onCreate retains the instance so the lists, held only in fields, survive configuration changes.
 * Tapping a row does nothing.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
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

import maker.piechart.R;

@SuppressLint("ValidFragment")
public class Dialog_Credits extends DialogFragment implements AdapterView.OnItemClickListener {

    //Class
    String currentClassString;
    ListChooseAdapter adapter;
    /**
     * False only after the titles-only constructor, which leaves icons null; getView reads icons
     * only while this is true.
     */
    Boolean withIcons=true;

    //Views
    ListView liste;

    //Data
    ArrayList<String> titles;
    /**
     * Parallel to titles: when given, each list needs at least as many entries as titles, since
     * getView reads all of them at the same position.
     */
    ArrayList<Drawable> icons;
    ArrayList<String> authors;
    ArrayList<String> licenses;

    //Empty-constructor needed for DialogFragment
    public Dialog_Credits(){}

    /**
     * Titles only: each row shows its title, empty author and license text and no icon set by this
     * code.
     */
    public Dialog_Credits(ArrayList<String> titles){
        this.titles = titles;
        withIcons=false;
    }

    public Dialog_Credits(ArrayList<Drawable> icons, ArrayList<String> titles, ArrayList<String> authors, ArrayList<String> licenses){
        this.titles = titles;
        this.icons = icons;
        this.authors = authors;
        this.licenses = licenses;
        withIcons=true;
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
        // Retaining the instance keeps the constructor-supplied lists across configuration
        // changes; a fragment rebuilt by the system would come through the empty constructor with
        // titles null.
        setRetainInstance(true);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        //No listener active
    }

    public interface OnListChooseListener{
        void onListItemChosen(String item);
    }

    private class ListChooseAdapter extends ArrayAdapter<String> {

        public ListChooseAdapter() {
            // An ArrayAdapter's item count is the size of its list, so titles alone decides how
            // many rows appear.
            super(getActivity(), R.layout.view_credits_item, titles);
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {

            //Getting a View with onscreen coordinates at stated position
            View listitem=convertView;

            // A recycled row is reused as is; only a missing row is inflated, and the texts are
            // set again below, which replaces the data left over from the row's earlier position.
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
            // The titles-only constructor leaves authors and licenses null; those rows show none.
            author.setText(authors == null ? "" : authors.get(position));
            license.setText(licenses == null ? "" : licenses.get(position));

            //Only assign the icon if there are some for showing
            if (withIcons){
                icon.setImageDrawable(icons.get(position));
            }

            return listitem;

        }
    }
}
