package custom;

/**
 * Register-form values read back from a saved bundle; FragmentRegister applies them when its view
 * is built and isOnRestoreInstanceState is set.
 */
public class BoilerplateOnRestoreInstanceState {
    public boolean isOnRestoreInstanceState = false;
    public boolean isAgree = false;
    public String username = "", password = "", confirmPassword = "", email = "";

    public void cek_FragmentRegister() {
        CfgIsdk.LogCfgIsdk("cek_FragmentRegister isOnRestoreInstanceState " + isOnRestoreInstanceState + " username " + username + " email " + email + " isAgree " + isAgree);
    }

    /**
     * The form saves its agreement as "1" for true and "" for false.
     */
    public void setIsAgree(String isAgree_s) {
        isAgree = "1".equals(isAgree_s);
    }
}
