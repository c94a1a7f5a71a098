package custom;

import android.os.AsyncTask;

/**
 * Counts BoilerplateMain_.counter_ down to 0, one step a second, and hands BoilerplateMain_ to
 * BoilerplateMain_.InterfaceCallbackSdk_ at the start and after every step. Setting isStop ends
 * it without further calls.
 */
public class AsyncGetUni extends AsyncTask<String, Void, Void> {
    public volatile boolean isStop = false;
    public BoilerplateMain BoilerplateMain_;

    @Override
    protected Void doInBackground(String... params) {
        while (!isStop) {
            BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain_);
            if (BoilerplateMain_.counter_ <= 0) {
                break;
            }
            try {
                Thread.sleep(1000);
            } catch (InterruptedException e) {
                break;
            }
            BoilerplateMain_.counter_--;
        }
        return null;
    }
}
