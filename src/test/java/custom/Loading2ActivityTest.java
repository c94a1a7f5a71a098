package custom;

import static org.junit.Assert.assertTrue;

import com.garvitia.android.Garvitia;

import org.junit.Test;

import support.ScreenTest;

public class Loading2ActivityTest extends ScreenTest {

    @Test
    public void theAutoRegisterLoadingClosesAlsoWhenTheLoginAnsweredBeforeItWasCreated() {
        api.config.put("is_auto_register", "1");
        Garvitia.getInstance(game).login(game, null);
        opened(AutoRegisterActivity.class);

        assertTrue(opened(Loading2Activity.class).isFinishing());
    }
}
