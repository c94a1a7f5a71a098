package custom;

/**
 * Lets a view controller close or reset the SDK activity that hosts it.
 */
public interface InterfaceExit {
    void onExitActivity();

    void activityClose();

    void onCreateExit();

    void onBackPressedReset();
}
