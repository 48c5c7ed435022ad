/*
 * Declares the view callbacks the child-rate presenter drives: showing a fetched
 * child-organisation rate and confirming that a save finished.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.ChildOrgRate;

public interface ChildRateContract {
   public interface ChildRateView extends LoadingView {
      void showChildRate(ChildOrgRate childOrgRate);

      void onRateSaved();
   }
}
