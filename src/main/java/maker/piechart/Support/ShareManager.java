/*
 * Offers three ways to share the currently selected chart, Meta.chart_chosen. showShareDialog
 * lists them, the activity receives the chosen position, and share acts on it. Screenshot mode
 * only starts the screenshot screen that matches the chart's type. Gallery and send both render
 * the given view into a PNG in the public Pictures folder through saveImage, then either show the
 * saved path or offer the file to other apps.
 */
package maker.piechart.Support;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.widget.Toast;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;

import maker.piechart.Chart_Bar.Bar_Activity_Screenshot;
import maker.piechart.Chart_Bubble.Bubble_Activity_Screenshot;
import maker.piechart.Chart_Line.Line_Activity_Screenshot;
import maker.piechart.Chart_Pie.Pie_Activity_Screenshot;
import maker.piechart.Chart_Radar.Radar_Activity_Screenshot;
import maker.piechart.Dataobjects.Chart_Bar;
import maker.piechart.Dataobjects.Chart_Bubble;
import maker.piechart.Dataobjects.Chart_Line;
import maker.piechart.Dataobjects.Chart_Pie;
import maker.piechart.Dialogs.Dialog_ListChoose;
import maker.piechart.Meta;
import maker.piechart.R;

/**
 * Teilen des Diagramms: in die Galerie speichern, versenden oder im Screenshot-Modus zeigen.
 */
public class ShareManager {
    /**
     * These values equal the positions at which showShareDialog adds its options, so a chosen list
     * position can be passed straight to share as mode.
     */
    public static final int GALLERY = 0;
    public static final int SHARE = 1;
    public static final int SCREENSHOT = 2;

    /**
     * Die Activity bekommt die gewählte Option über onListItemChosen.
     */
    public static Dialog_ListChoose showShareDialog(Activity activity) {
        ArrayList<String> options = new ArrayList<String>();
        options.add(activity.getString(R.string.save_gallery));
        options.add(activity.getString(R.string.send_share));
        options.add(activity.getString(R.string.screenshot_mode));
        // The activity must implement OnListChooseListener, otherwise this cast throws
        // ClassCastException.
        return new Dialog_ListChoose((Dialog_ListChoose.OnListChooseListener) activity, options);
    }

    public static void share(View view, int mode, Activity activity) {
        if (mode == SCREENSHOT) {
            // Radar is the fallback: any chart not matched below, including a null chart_chosen
            // for which every instanceof test is false, opens the radar screen.
            Class<?> screen = Radar_Activity_Screenshot.class;
            if (Meta.chart_chosen instanceof Chart_Bar) screen = Bar_Activity_Screenshot.class;
            else if (Meta.chart_chosen instanceof Chart_Pie) screen = Pie_Activity_Screenshot.class;
            else if (Meta.chart_chosen instanceof Chart_Line) screen = Line_Activity_Screenshot.class;
            else if (Meta.chart_chosen instanceof Chart_Bubble) screen = Bubble_Activity_Screenshot.class;
            activity.startActivity(new Intent(activity, screen));
            return;
        }

        File file = saveImage(view);
        // A failed write has already printed its stack trace; the user gets no message and nothing
        // is sent.
        if (file == null) return;
        if (mode == GALLERY) {
            Toast.makeText(activity, file.getAbsolutePath(), Toast.LENGTH_SHORT).show();
        } else if (mode == SHARE) {
            Intent intent = new Intent(Intent.ACTION_SEND);
            intent.setType("image/png");
            intent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            activity.startActivity(Intent.createChooser(intent, activity.getString(R.string.send_share)));
        }
    }

    /**
     * Zeichnet die View als PNG in den Bilderordner; null, wenn das Schreiben scheitert.
     */
    private static File saveImage(View view) {
        // createBitmap rejects a zero width or height, so a view that is not yet laid out (0 by 0)
        // yields a 1 by 1 bitmap instead of an exception.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(view.getWidth(), 1), Math.max(view.getHeight(), 1), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        // The white fill goes down before the view draws, so transparent parts of the view come
        // out white in the PNG.
        canvas.drawColor(Color.WHITE);
        view.draw(canvas);

        File dir = Environment.getExternalStoragePublicDirectory(Environment.DIRECTORY_PICTURES);
        dir.mkdirs();
        // The millisecond timestamp gives saves made at different moments different names, so
        // earlier images of the same chart are kept.
        File file = new File(dir, Meta.chart_chosen.save_prefix + "_" + Meta.chart_chosen.title + "_" + System.currentTimeMillis() + ".png");
        try {
            FileOutputStream out = new FileOutputStream(file);
            // PNG is lossless, so the quality argument of 100 has no effect on the output.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
            out.close();
            return file;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }
}
