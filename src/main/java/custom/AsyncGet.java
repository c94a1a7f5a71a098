package custom;

import android.os.AsyncTask;

/**
 * Reads the advertising id off the main thread (BoilerplateMain_.getAdvertisingIdInfo stores it),
 * then asks BoilerplateMain_.InterfaceCallbackSdk_ to go on with the config fetch.
 */
public class AsyncGet extends AsyncTask<String, Void, Void> {
    public BoilerplateMain BoilerplateMain_;

    @Override
    protected Void doInBackground(String... params) {
        BoilerplateMain_.getAdvertisingIdInfo(null);
        return null;
    }

    @Override
    protected void onPostExecute(Void result) {
        if (BoilerplateMain_.InterfaceCallbackSdk_ != null) {
            BoilerplateMain_.InterfaceCallbackSdk_.onCallbackSdk(BoilerplateMain.init().setFlag(CfgIsdk.strk_doGarvitiaConfigApi));
        }
    }
}
