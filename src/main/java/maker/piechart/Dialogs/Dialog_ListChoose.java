/*
 * Shows a list of titles, optionally each with an icon, and reports the tapped title to an
 * OnListChooseListener before closing. The constructor picks the mode: titles alone, or icon and
 * title lists matched by position. onCreateView builds the inner ListChooseAdapter over the same
 * titles list, and its getView picks the row layout by withIcons.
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
public class Dialog_ListChoose extends DialogFragment implements AdapterView.OnItemClickListener {


    /**
     * May be null; a tap then only closes the dialog.
     */
    OnListChooseListener mListener;
    ListChooseAdapter adapter;
    String currentClassString;
    ArrayList<String> titles;
    ArrayList<Drawable> icons;
    ListView liste;
    /**
     * Decides both the row layout and whether icons are read. Only the constructors set it.
     */
    Boolean withIcons = true;


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.dialog_listchoose, container);
        liste = (ListView) view.findViewById(R.id.filterdialog_listview);
        initComponents();

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));

        return view;

    }

    private void initComponents(){
        adapter = new  Dialog_ListChoose.ListChooseAdapter();
        liste.setAdapter(adapter);
        liste.setOnItemClickListener(this);


    }

    /**
     * Framework constructor; it leaves titles, icons and the listener null, while withIcons stays
     * true.
     */
    public Dialog_ListChoose(){

    }

    public Dialog_ListChoose(OnListChooseListener listener,ArrayList<String> titles){
        mListener = listener;
        this.titles = titles;
        withIcons = false;
    }

    /**
     * icons needs at least as many entries as titles, because getView reads icons at each title
     * position.
     */
    public Dialog_ListChoose(OnListChooseListener listener, ArrayList<Drawable> icons, ArrayList<String> titles){
        mListener = listener;
        this.titles = titles;
        this.icons = icons;
        withIcons = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the listener and the lists from the constructor across
        // configuration changes.
        setRetainInstance(true);

    }



    @Override
    public void onItemClick(AdapterView<?> parent, View view, int pos, long id) {

        if(mListener!=null){
            // The listener gets the title text, not the position, so two equal titles cannot be
            // told apart.
            mListener.onListItemChosen(titles.get(pos));
        }

        this.dismiss();
    }


    //ListAdapter

    private class ListChooseAdapter extends ArrayAdapter<String> {

        public ListChooseAdapter() {
            // Rows do not use the layout given here, because getView inflates its own and reads
            // titles directly.
            super(getActivity(), R.layout.view_dialog_listchoose_item2, titles);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listitem = convertView;


            if (listitem == null) {
                // withIcons is fixed for the dialog, so a recycled convertView always has the
                // matching layout.
                if(withIcons == true) {
                    listitem = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_listchoose_item2, parent, false);
                }else{
                    listitem = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_listchoose_item3, parent, false);
                }

            }
            //TextViews finden und befüllen
            TextView title = (TextView) listitem.findViewById(R.id.listchoose_title);
            // icon is only used when withIcons is true, so the item3 layout need not contain it.
            ImageView icon = (ImageView) listitem.findViewById(R.id.listchoose_icon);

            title.setText(titles.get(position));
            if(withIcons == true) {
                icon.setImageDrawable(icons.get(position));
            }




            return listitem;
        }
    }

    public interface OnListChooseListener {

        void onListItemChosen(String title);

    }
}
