/*
 * Builds ACTION_SEND intents that share one file as an email attachment, addressed to a single
 * recipient with a subject and body text. The two methods differ only in the MIME type they set.
 * The attachment is a content URI made by appending the file's path to a fixed provider prefix, so
 * a content provider answering that authority must serve the file. The caller starts the returned
 * intent.
 */
package maker.piechart.Support;

import android.content.Intent;
import android.net.Uri;

import java.io.File;

public class EmailManager {

    /** Versendet Dateien die im CACHE Verzeichnis liegen */
    public static Intent sendCachedDOCViaEmail(File sendFile, String EmailAdress, String EmailSubject, String EmailText){

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        // EXTRA_EMAIL expects an array of addresses, so the single address is wrapped in one.
        String[] to = {EmailAdress};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, EmailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, EmailText);

        //Typ für Word (doc) setzen
        emailIntent.setType("application/msword");

            System.out.println("Rufe CachedFileProvider auf mit: "+ Uri.parse("content://template.templatev2.provider/" + sendFile));
            // Concatenation uses File.toString, which is the path, so a file at /a/b.doc ends up
            // after the prefix as /a/b.doc.
            emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://template.templatev2.provider/" + sendFile));

        return emailIntent;

    }

    /** Versendet Dateien die im CACHE Verzeichnis liegen */
    public static Intent sendCachedPDFViaEmail(File sendFile, String EmailAdress, String EmailSubject, String EmailText){

        Intent emailIntent = new Intent(android.content.Intent.ACTION_SEND);
        String[] to = {EmailAdress};
        emailIntent.putExtra(Intent.EXTRA_EMAIL, to);
        emailIntent.putExtra(Intent.EXTRA_SUBJECT, EmailSubject);
        emailIntent.putExtra(Intent.EXTRA_TEXT, EmailText);

        emailIntent.setType("application/pdf");

        System.out.println("Rufe CachedFileProvider auf mit: "+ Uri.parse("content://template.templatev2.provider/" + sendFile));
        emailIntent.putExtra(Intent.EXTRA_STREAM, Uri.parse("content://template.templatev2.provider/" + sendFile));

        return emailIntent;

    }

}
