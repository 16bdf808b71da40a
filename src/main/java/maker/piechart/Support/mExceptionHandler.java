/*
 * On an uncaught exception, schedules the stored PendingIntent to fire about 100 ms later through
 * AlarmManager and then ends the process, so the intent is delivered after the process has exited.
 */
package maker.piechart.Support;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;

public class mExceptionHandler implements Thread.UncaughtExceptionHandler {

        Context myContext;
        PendingIntent myIntent;
    public mExceptionHandler(PendingIntent intent, Context ctx) {
        myContext = ctx;
            myIntent = intent;
    }

    @Override
    public void uncaughtException(Thread thread, Throwable exception) {
        System.out.println("Exception catched");
        AlarmManager mgr = (AlarmManager) myContext.getSystemService(Context.ALARM_SERVICE);
        mgr.set(AlarmManager.RTC, System.currentTimeMillis() + 100,
            myIntent);
        // The exception is not passed on to any other handler; the process simply exits with
        // status 0.
        System.exit(0);
    }

}
