package com.google.firebase.iid;

/**
 * Stand-in for Firebase's instance id (the served version no longer has getToken()). This build has
 * no Firebase project, so the id never gets a token.
 */
public class FirebaseInstanceId {

    private static final FirebaseInstanceId sInstance = new FirebaseInstanceId();

    public static FirebaseInstanceId getInstance() {
        return sInstance;
    }

    /** The token, or null while there is none. */
    public String getToken() {
        return null;
    }
}
