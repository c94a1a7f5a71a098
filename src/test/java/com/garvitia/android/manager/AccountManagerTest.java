package com.garvitia.android.manager;

import static org.junit.Assert.assertEquals;

import android.app.Activity;

import com.garvitia.android.model.Account;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.ArrayList;
import java.util.List;

import support.AppTest;

public class AccountManagerTest extends AppTest {

    private final List<Object[]> results = new ArrayList<>();

    @Test
    public void registerMakesAnAccountAndRemembersIt() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AccountManager.getInstance().doRegisterGarvitia(activity, "knight01", "secret12", "knight@example.com",
                (code, message, account) -> results.add(new Object[]{code, message, account}));
        waitFor(() -> !results.isEmpty());

        assertEquals(1, results.get(0)[0]);
        Account account = (Account) results.get(0)[2];
        assertEquals("knight01", account.getUsername());
        assertEquals(account.getId(), SharedPreferencesManager.getInstance(activity).getLastUserId());
    }
}
