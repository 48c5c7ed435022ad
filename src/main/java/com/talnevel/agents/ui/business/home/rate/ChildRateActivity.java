/*
 * Hosts the child-rate screen: it only supplies the activity_child_rate layout to the base
 * activity and leaves the data, view and intent hooks empty.
 */
package com.talnevel.agents.ui.business.home.rate;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;

public final class ChildRateActivity extends UenBaseActivity {
   @Override
   public void initData() {

   }

   @Override
   public void initViews() {

   }
   @Override
   protected int getLayoutId() {
      return R.layout.activity_child_rate;
   }

   @Override
   public void parseIntent() {

   }


}
