/*
 * Lists LogMessage entries, each as a row with a header, details, a background colour and an icon,
 * and closes when a button is pressed. The messages list comes from the constructor and is read
 * both by the inner MessageAdapter and by its getView. The help button is hidden and disabled, so
 * in practice only the okay button reaches onClick.
 */
package maker.piechart.Dialogs;

import android.annotation.SuppressLint;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import java.util.ArrayList;

import maker.piechart.R;
import maker.piechart.Support.LogMessage;

@SuppressLint("ValidFragment")
public class Dialog_ShowCSVLogfile extends DialogFragment implements View.OnClickListener{

    MessageAdapter mAdapter;
    /**
     * Shared by reference with MessageAdapter; only the one-argument constructor sets it.
     */
    ArrayList<LogMessage> messages;
    ListView mListView;
    Button btn_okay;
    Button btn_help;


    public Dialog_ShowCSVLogfile() {
    }

    public Dialog_ShowCSVLogfile(ArrayList<LogMessage> messages) {
        this.messages = messages;
    }


    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.dialog_showcsvlogfile, container);

        mListView = (ListView) view.findViewById(R.id.dialog_showcsvlogfile_listview);
        btn_okay = (Button) view.findViewById(R.id.dialog_showcsvlogfile_btn_okay);
        btn_help = (Button) view.findViewById(R.id.dialog_showcsvlogfile_btn_help);

        btn_okay.setOnClickListener(this);
        btn_help.setOnClickListener(this);

        // Hidden and disabled while still wired to onClick; INVISIBLE keeps its space in the
        // layout.
        btn_help.setEnabled(false);
        btn_help.setVisibility(View.INVISIBLE);

        mAdapter = new Dialog_ShowCSVLogfile.MessageAdapter();
        mListView.setAdapter(mAdapter);

        getDialog().getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));


        return view;
    }

    @Override
    public void onClick(View view) {
        // Both buttons share this handler, and all it does is close the dialog.
        dismiss();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Retaining the instance keeps the messages from the constructor across configuration
        // changes.
        setRetainInstance(true);
    }


    private class MessageAdapter extends ArrayAdapter<LogMessage> {

        public MessageAdapter() {
            super(getActivity(), R.layout.view_dialog_showcsvlogfile, messages);
        }


        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View listitem = convertView;
            // All rows share one layout, so any recycled convertView can be filled again.
            if (listitem == null) {
                listitem = getActivity().getLayoutInflater().inflate(R.layout.view_dialog_showcsvlogfile, parent, false);
            }
            // Reads the field rather than getItem, which points at the same list that was handed
            // to super.
            LogMessage currentMessage = messages.get(position);

            TextView header = (TextView) listitem.findViewById(R.id.view_dialoglogfile_header);
            TextView details = (TextView) listitem.findViewById(R.id.view_dialoglogfile_details);
            RelativeLayout background = (RelativeLayout) listitem.findViewById(R.id.view_dialoglogfile_background);
            ImageButton image = (ImageButton) listitem.findViewById(R.id.view_dialoglogfile_image);


            header.setText(currentMessage.mHeader);
            details.setText(currentMessage.mDetails);
            // mColor is used as a packed colour int, the form setBackgroundColor takes.
            background.setBackgroundColor(currentMessage.mColor);
            image.setImageDrawable(currentMessage.getIcon());


            return listitem;
        }

    }




}
