/*
 * Runs as a polling loop that records a timestamp for the current lifecycle state. Each pass reads
 * the last saved state name and maps it to that state's own storage key. It then appends the
 * current time to the JSON array stored there through ServiceTimeReport.setJSONArrayTime, writes
 * the array back and sleeps. TimeTrackingSendTask reads the same four keys.
 */
package custom;

import android.text.TextUtils;

/**
 * Periodically appends the current time to the stored list of the last recorded lifecycle state.
 */
class LifecycleStateTask implements Runnable {
    final ServiceTimeReport report;
    final String delayTrackingWrite;
    LifecycleStateTask(ServiceTimeReport _report, String _delayTrackingWrite) {
        report = _report;
        delayTrackingWrite = _delayTrackingWrite;
    }
    public void run() {
        try {
            while(true) {
                CfgIsdk.LogCfgIsdk("ServiceTimeReport strk_gamestate" + CfgIsdk.setget_preference_str("1",report, CfgIsdk.get_id, "gs6473jf2"));
                // Exit check: the loop stops once this read returns a non-empty string.
                // ServiceTimeReport.StartServiceOne writes an empty string to this key.
                if (!TextUtils.isEmpty(CfgIsdk.setget_preference_str("1",report, CfgIsdk.get_id, "tr333dfg3"))) { return; }
                // The delay is parsed on every pass. A non-numeric value throws
                // NumberFormatException, and the outer catch turns that into a silent end of the
                // loop; an interrupt during sleep ends the loop the same way.
                int delay = Integer.valueOf(delayTrackingWrite);
                CfgIsdk.LogCfgIsdk("ServiceTimeReport delay "+delay);
                String lc_state=CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "st747ew");
                CfgIsdk.LogCfgIsdk("ServiceTimeReport strk_lc_state "+lc_state);
                String str_keyUlti="";
                // Any other non-empty state leaves the key empty, and the read and write below
                // then use that empty key.
                if(lc_state.equals("onDestroy")) {
                    str_keyUlti= "des3244ff";
                } else if(lc_state.equals("onPause")) {
                    str_keyUlti= "ps244ff";
                } else if(lc_state.equals("onCreate")) {
                    str_keyUlti= "cr3244ff";
                } else if(lc_state.equals("onResume")) {
                    str_keyUlti= "res3244ff";
                }
                if(!TextUtils.isEmpty(lc_state)) {
                    String str_last_array= CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, str_keyUlti);
                    str_last_array = report.setJSONArrayTime(str_last_array);
                    CfgIsdk.setget_preference_str(str_last_array,report, CfgIsdk.set_id,str_keyUlti);
                    CfgIsdk.LogCfgIsdk("ServiceTimeReport str_keyUlti "+ CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, str_keyUlti));
                }
                Thread.sleep(delay);
            }
        } catch (Exception e) { }
    }
}
