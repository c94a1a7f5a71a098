package custom;

/**
 * Result of an asynchronous step; bm.flag tells which step. bm may be null. May be called on a
 * worker thread.
 */
public interface InterfaceCallbackSdk {
    void onCallbackSdk(BoilerplateMain bm);

    void onFailureSdk(BoilerplateMain bm);
}
