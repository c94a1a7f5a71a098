/*
 * Runs as a polling loop that sends the recorded lifecycle times. Each pass checks the same stop
 * preference as LifecycleStateTask and then sleeps. It then reads the four timestamp arrays that
 * LifecycleStateTask writes, converts them, and packs them into a Bundle with the SDK key, the
 * game id, a stored game id check and an install flag. The Bundle goes into a BoilerplateMain,
 * which WebApi.doTimeTracking sends.
 */
package custom;

import android.os.Bundle;
import android.text.TextUtils;

/**
 * Periodically sends the recorded lifecycle times to the time tracking endpoint.
 */
class TimeTrackingSendTask implements Runnable {
    final ServiceTimeReport report;
    final String delayTrackingSend;
    final String sdkKey;
    final String gameId;

    TimeTrackingSendTask(
            ServiceTimeReport _report,
            String _delayTrackingSend,
            String _sdkKey,
            String _gameId
            ) {
        report = _report;
        delayTrackingSend = _delayTrackingSend;
        sdkKey = _sdkKey;
        gameId = _gameId;
    }

    public void run() {
        try {
            while(true) {
                String game_idCheck= CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "game_idCheck6675s2");
                CfgIsdk.LogCfgIsdk("ServiceimeReport strk_gamestate " + CfgIsdk.setget_preference_str("1",report, CfgIsdk.get_id, "gs6473jf2"));
                // This uses the same exit rule as LifecycleStateTask: a non-empty read of this key
                // ends the loop.
                if (!TextUtils.isEmpty(CfgIsdk.setget_preference_str("1",report, CfgIsdk.get_id, "tr333dfg3"))) { return; }
                int delay = Integer.valueOf(delayTrackingSend);
                CfgIsdk.LogCfgIsdk("ServiceTimeReport delay "+delay);
                // Because the task sleeps before sending, the first report goes out one delay
                // after the task starts. A non-numeric delay or an interrupt ends the loop through
                // the outer catch.
                Thread.sleep(delay);
                String str_d = CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "des3244ff");
                String str_p = CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "ps244ff");
                String str_r = CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "res3244ff");
                String str_c = CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "cr3244ff");
                String str_install = CfgIsdk.setget_preference_str("",report, CfgIsdk.get_id, "firstinstall9342j");
                // First-install flag: the first pass finds the key empty, sends "0" and stores
                // "1". Later passes read the stored "1" and send it.
                if(TextUtils.isEmpty(str_install)) {
                    str_install = "0";
                    CfgIsdk.setget_preference_str("1",report, CfgIsdk.set_id, "firstinstall9342j");
                }
                Bundle bundle = new Bundle();
                // d, p, r and c carry the arrays stored for onDestroy, onPause, onResume and
                // onCreate.
                bundle.putString("d", CfgIsdk.jsonArray_timeConvert(str_d));
                bundle.putString("p", CfgIsdk.jsonArray_timeConvert(str_p));
                bundle.putString("r", CfgIsdk.jsonArray_timeConvert(str_r));
                bundle.putString("c", CfgIsdk.jsonArray_timeConvert(str_c));
                bundle.putString("s", sdkKey);
                bundle.putString("g", gameId);
                bundle.putString("i", game_idCheck);
                bundle.putString("first_install", str_install);
                BoilerplateMain bpm =  BoilerplateMain.init();
                bpm.setServiceTimeReport(bundle);

                CfgIsdk.LogCfgIsdk("doTimeTracking query "+bpm.query);
                // The target URL is whatever report.createUrl returns for the tracking time
                // endpoint.
                bpm.url_api_custom=report.createUrl("v2.3/tracking/time");
                WebApi.init().doTimeTracking(bpm);
            }
        } catch (Exception e) { }
    }
}
