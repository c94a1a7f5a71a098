package custom;

/**
 * Context of one login request, handed through AccountManager to RequestFactory.
 */
public class BoilerplateAPI {

    public static BoilerplateAPI init() {
        return new BoilerplateAPI();
    }
}
