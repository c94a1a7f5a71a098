/*
 * Provides a started and bound Android service that serves as the context for the time tracking
 * tasks and supplies their JSON timestamp helper. StartServiceOne resets the stop preference that
 * LifecycleStateTask and TimeTrackingSendTask read. It then starts the service only if it is not
 * already running. Binding returns a MyLocalBinder, through which a client in the same process
 * gets the service instance.
 */
package custom;

import android.app.Activity;
import android.app.Service;
import android.content.Intent;
import android.os.Binder;
import android.os.Bundle;
import android.os.IBinder;
import android.util.Log;

import org.json.JSONArray;

public class ServiceTimeReport extends Service {

    private static final Class<?> ClassName = ServiceTimeReport.class;


    private final IBinder mBinder = new MyLocalBinder();
    private boolean isServiceRunning = false;
    public class MyLocalBinder extends Binder {
        public ServiceTimeReport getService() {
            return ServiceTimeReport.this;
        }
    }
    @Override
    public IBinder onBind(Intent intent) {
        Log.v("/b/", "ServiceTimeReport onBind");
        return mBinder;
    }

    // Static method must be used to start or stop the service
    private static final void StartService(Activity context) {
        context.startService(new Intent(context, ClassName));
    }
    public static final void StartServiceOne(Activity context) {
        String set_trackingjsonarray="";
        // Writing an empty string here lets the polling loops keep running, since each loop exits
        // once this key reads as non-empty.
        CfgIsdk.setget_preference_str(set_trackingjsonarray, context, CfgIsdk.set_id,"tr333dfg3");
        boolean isRunning = CfgIsdk.isServiceRunning(ClassName, context);
        CfgIsdk.LogCfgIsdk("isServiceRunning -> "+isRunning);
        // The service is started only when it is not already running, so a live service does not
        // get a second start command.
        if(!isRunning) {
            context.startService(new Intent(context, ClassName));
        }
    }

    public static final void StopService(Activity context){
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public void onCreate_p(Bundle bundle){
    }




    /**
     * Parses the stored text as a JSON array and appends the current time in milliseconds; for
     * example, "[1000]" becomes "[1000,<now>]". Empty or malformed input fails to parse and
     * returns an empty string, not a new array.
     */
    public String setJSONArrayTime(String str_last_array){
        String Result="";
        try{
            JSONArray obj;
            obj = new JSONArray(str_last_array);
            Long tsLong = System.currentTimeMillis();
            obj.put(tsLong);
            Result= obj.toString();

        } catch (Exception e) {
        }
        return Result;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();

    }
    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // Keeps the default Service return value, which normally asks Android to recreate the
        // service after it is killed.
        return super.onStartCommand(intent, flags, startId);
    }



    public String createUrl(String endpoint){
        return "";
    }
}
