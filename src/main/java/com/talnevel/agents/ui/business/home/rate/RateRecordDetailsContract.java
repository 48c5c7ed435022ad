/*
 * Declares the view for the rate-record details screen: loading feedback plus one callback that
 * receives the fetched details response.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.core.base.LoadingView;
import com.talnevel.agents.entity.response.RateRecordDetailsResponse;

public interface RateRecordDetailsContract {
   public interface RateRecordDetailsView extends LoadingView {
      void showRecordDetails(RateRecordDetailsResponse details);
   }
}
