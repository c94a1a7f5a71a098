package example;

import android.app.Activity;
import android.view.ViewGroup;

import com.galrodex.platform.PlatformInterface;
import com.galrodex.unity.unityplayer.DodUnityPlayerNativeActivity;
import com.galrodex.xgame.DodLib;
import com.garvitia.android.R;

import org.junit.Test;

import support.GameTest;

/**
 * The example: it starts the program as Android does, with the publisher API stand-in running (ApplicationClass, the
 * launcher SplashScreenActivity, then DodUnityPlayerNativeActivity), and then plays the part of the game's Unity C#
 * and no more: it calls what C# calls, and the UnityPlayer stand-in prints each message Java sends back to
 * SDK_Object. Where a call opens an SDK screen, the player's taps are marked as such.
 * Run it with: mvn -q test -Dtest=UnityExample
 */
public class UnityExample extends GameTest {

    @Test
    public void play() {
        Activity game = startGame();
        DodLib dod = DodUnityPlayerNativeActivity.GetDodLib();
        System.out.println("C#: DodLib.GetDeviceType() = " + dod.GetDeviceType());
        System.out.println("C#: PlatformInterface.getChannelName() = " + PlatformInterface.getChannelName());

        System.out.println("C#: PlatformInterface.doSdkLogin() = " + PlatformInterface.doSdkLogin());
        Activity login = next(game);
        System.out.println("player: on the login screen, plays as a guest and puts off binding the account");
        login.findViewById(R.id.playnow_login_button).performClick();
        waitFor(() -> login.findViewById(R.id.bind_later_button) != null);
        login.findViewById(R.id.bind_later_button).performClick();
        waitFor(() -> lastMessage("LoginSuccess") != null);

        PlatformInterface.DealMessage(4, "Ranger");
        System.out.println("C#: PlatformInterface.getRoleName() = " + PlatformInterface.getRoleName());

        PlatformInterface.doSdkPay("goods-7", "cp-1", "100 Gems", 99, 0.99f, "{\"orderID\":\"order-1\"}");
        Activity topup = next(game);
        ViewGroup vendors = topup.findViewById(R.id.vendor_list_layout);
        waitFor(() -> vendors.getChildCount() > 0);
        System.out.println("player: on the top-up screen, picks Google Play (the billing stand-in answers unpaid)");
        vendors.getChildAt(0).performClick();
        waitFor(() -> lastMessage("onPayCancel") != null);

        System.out.println("C#: PlatformInterface.ExitGame() = " + PlatformInterface.ExitGame());
    }
}
