/*
 * Starts two screens directly by intent, with no server and no sign-in, and checks what they show.
 * The first check is the tab count of the trade-amount screen. The second follows the shop-type
 * chooser into registration and then into its auth step. Teardown only replaces the default
 * EventBus, since screens from one test are never destroyed and would otherwise stay on the old
 * bus.
 */
package com.talnevel.agents.merchant;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.widget.TextView;
import com.talnevel.agents.AppRunner;
import com.talnevel.agents.R;
import com.talnevel.agents.ui.business.money.merchants.MerchantTradeAmountActivity;
import com.talnevel.agents.ui.main.home.register.ShopTypeChooseActivity;
import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

/** Jobs 65 (merchant trade-amount tabs) and 67 (shop registration by type): nothing in the app starts them. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class MerchantOrphansTest {

    @After
    public void tearDown() throws Exception {
        MerchantListTest.newEventBus();
    }

    private static Activity start(Class<? extends Activity> type) throws Exception {
        // The half-second wait lets work posted while the screen starts finish before it is read.
        Activity screen = AppRunner.start(new Intent(RuntimeEnvironment.getApplication(), type));
        AppRunner.settle(500);
        return screen;
    }

    @Test
    public void tradeAmountTabsHaveTwoPagesAndNoData() throws Exception {
        Activity tabs = start(MerchantTradeAmountActivity.class);
        AppRunner.screenshot(tabs, "65-MerchantTradeAmountActivity");
        // The screen builds two tabs even though it has no data behind it.
        assertEquals(2, ((TabLayout) tabs.findViewById(R.id.tabLayout)).getTabCount());
    }

    @Test
    public void shopTypeOpensRegistrationOfThatTypeAndThenItsAuthSteps() throws Exception {
        Activity choose = start(ShopTypeChooseActivity.class);
        AppRunner.screenshot(choose, "67-ShopTypeChooseActivity");
        // The individual-shop row opens registration with that type, which is shown in tvShopType.
        Activity register = AppRunner.click(choose.findViewById(R.id.rlShopTypeShop));
        AppRunner.screenshot(register, "67-ShopRegisterActivity");
        assertEquals("个体户商户", ((TextView) register.findViewById(R.id.tvShopType)).getText().toString());
        // Next, with no other input, leads to ShopAuthActivity, which is compared by its simple
        // class name.
        Activity auth = AppRunner.click(register.findViewById(R.id.btnShopRegisterNext));
        AppRunner.screenshot(auth, "67-ShopAuthActivity");
        assertEquals("ShopAuthActivity", auth.getClass().getSimpleName());
    }
}
