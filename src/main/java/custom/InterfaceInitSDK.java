package custom;

/**
 * Result of the SDK start check: onSuccess(1) keys and Adjust ready, onSuccess(2) keys only,
 * onFailed(1) when the check failed.
 */
public interface InterfaceInitSDK {
    void onSuccess(int code);

    void onFailed(int code);
}
