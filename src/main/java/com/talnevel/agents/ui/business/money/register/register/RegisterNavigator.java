/*
 * Declares navigation for the registration flow: jump to or show a step by index, finish the flow,
 * and set the titles.
 */
package com.talnevel.agents.ui.business.money.register.register;

import android.os.Bundle;

public interface RegisterNavigator {

    void goToStep(int step, Bundle data);

    void showStep(int step);

    void finishFlow();

    void updateTitle(String title, String subtitle);
}
