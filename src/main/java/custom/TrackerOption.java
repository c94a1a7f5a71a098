package custom;

/**
 * Options of a tracking call.
 */
public class TrackerOption {

    public static TrackerOption init() {
        return new TrackerOption();
    }
}
