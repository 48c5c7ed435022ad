/*
 * Shows an organisation's settlement-modification records in four tabs (all, approved, under
 * review, rejected) and implements the loading and toast view for RateRecordListPresenter.
 * initViews loads the organisation's id, name, number and relation type from AppConfig, fills the
 * header and builds the pager. Tapping the organisation name opens QueryInstitutionsActivity for a
 * result. When a different organisation comes back, the fields and header are updated and a
 * CommonEvent is posted on EventBus carrying the new id and relation type. The child-institution
 * button opens ChildInstitutionsActivity with the current four values as extras.
 */
package com.talnevel.agents.ui.business.home.rate;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.RateModifyRecordVpAdapter;
import com.talnevel.agents.constant.AppConfig;
import com.talnevel.agents.constant.EventCode;
import com.talnevel.agents.entity.eventbus.CommonEvent;
import com.talnevel.agents.entity.eventbus.RateModifyRecordEvent;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.institutions.QueryInstitutionsActivity;
import com.talnevel.agents.util.common.ReflectUtil;

import java.util.ArrayList;

import org.jetbrains.anko.DimensionsKt;
import org.greenrobot.eventbus.EventBus;

public final class RateModifyRecordActivity extends UenBaseActivity implements RateRecordListContract.RateRecordListView {
   /**
    * The current organisation's id, name, number and relation type. These are set from AppConfig
    * in initViews, replaced from the picker result and sent as extras to
    * ChildInstitutionsActivity.
    */
   private String orgId;
   private String orgName;
   private String orgNumber;
   private String relationType;
   private RateRecordListPresenter presenter;
   /**
    * Created once in initTabs and reused if initTabs runs again.
    */
   private RateModifyRecordVpAdapter rateAdapter;
   public static final RateModifyRecordActivity.Companion COMPANION = new RateModifyRecordActivity.Companion((kotlin.jvm.internal.DefaultConstructorMarker)null);

   public RateModifyRecordActivity() {
      // The "01" default lasts only until initViews, which replaces it with the AppConfig value or
      // an empty string.
      this.relationType = "01";
   }

   @Override
   public void initViews() {
      TextView tvCenter = (TextView)this.findViewById(R.id.tvCenter);
      if(tvCenter != null) {
         tvCenter.setText("修改结算记录");
      }

      // Each AppConfig value that is null becomes an empty string, so all four fields are non-null
      // when initViews finishes.
      String value = AppConfig.INSTANCE.getOrgId();
      if(value == null) {
         value = "";
      }

      this.orgId = value;
      value = AppConfig.INSTANCE.getOrgName();
      this.orgName = value != null?value:"";
      value = AppConfig.INSTANCE.getOrgCode();
      this.orgNumber = value != null?value:"";
      value = AppConfig.INSTANCE.getRelationType();
      this.relationType = value != null?value:"";
      tvCenter = (TextView)this.findViewById(R.id.tvOrgName);
      if(tvCenter != null) {
         tvCenter.setText((CharSequence)this.orgName);
      }

      tvCenter = (TextView)this.findViewById(R.id.tvOrgNumber);
      if(tvCenter != null) {
         tvCenter.setText((CharSequence)this.orgNumber);
      }

      this.initTabs();
      // This activity acts as the presenter's view, supplying the showLoading, closeLoading and
      // showToast overrides below.
      this.presenter = new RateRecordListPresenter((RateRecordListContract.RateRecordListView)this, (UenBaseActivity)this);
   }

   @Override
   public void initData() {
      TextView textView = (TextView)this.findViewById(R.id.tvOrgName);
      if(textView != null) {
         textView.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // Request code 100 is the code onActivityResult checks before it takes the chosen
               // organisation.
               org.jetbrains.anko.internals.AnkoInternals.internalStartActivityForResult(RateModifyRecordActivity.this, QueryInstitutionsActivity.class, 100, new kotlin.Pair[0]);
            }
         }));
      }

      Button btnChildInstitution = (Button)this.findViewById(R.id.btnChildInstitution);
      if(btnChildInstitution != null) {
         btnChildInstitution.setOnClickListener((View.OnClickListener)(new View.OnClickListener() {
            @Override
            public final void onClick(View it) {
               // The fields are read at click time, so a newly picked organisation is passed on;
               // the keys match those read back from the picker result.
               org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(RateModifyRecordActivity.this, ChildInstitutionsActivity.class, new kotlin.Pair[]{kotlin.TuplesKt.to("orgId", RateModifyRecordActivity.this.orgId), kotlin.TuplesKt.to("orgName", RateModifyRecordActivity.this.orgName), kotlin.TuplesKt.to("orgNo", RateModifyRecordActivity.this.orgNumber), kotlin.TuplesKt.to("relationType", RateModifyRecordActivity.this.relationType)});
            }
         }));
      }

   }

   @Override
   protected int getLayoutId() {
      return R.layout.home_activity_rate_modify_record;
   }

   @Override
   public void parseIntent() {
   }

   @Override
   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      // Only a RESULT_OK reply to the organisation picker (100) is handled; cancel leaves the
      // current org unchanged.
      if(requestCode == 100) {
         if(resultCode == RESULT_OK) {
            // Choosing the same orgId again changes nothing. A different id replaces all four
            // fields from the extras, and a missing extra leaves that field null.
            if(data != null && !kotlin.jvm.internal.Intrinsics.areEqual(this.orgId, data.getStringExtra("orgId"))) {
               this.orgId = data.getStringExtra("orgId");
               this.orgName = data.getStringExtra("orgName");
               this.orgNumber = data.getStringExtra("orgNo");
               this.relationType = data.getStringExtra("relationType");
               TextView textView = (TextView)this.findViewById(R.id.tvOrgName);
               // Throws if the layout has no tvOrgName view, rather than failing silently.
               kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tvOrgName");
               textView.setText((CharSequence)this.orgName);
               textView = (TextView)this.findViewById(R.id.tvOrgNumber);
               kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(textView, "tvOrgNumber");
               textView.setText((CharSequence)this.orgNumber);
               // The event is posted only when both the new orgId and relationType are non-empty.
               // For example, orgId "A1" with an empty relationType updates the header but sends
               // no reload event to the tab pages.
               String currentOrgId = this.orgId;
               if(currentOrgId != null) {
                  if(currentOrgId.length() > 0) {
                     String currentRelationType = this.relationType;
                     if(currentRelationType != null && currentRelationType.length() > 0) {
                        String eventOrgId = this.orgId;
                        if(eventOrgId == null) {
                           kotlin.jvm.internal.Intrinsics.throwNpe();
                        }

                        String eventRelationType = this.relationType;
                        if(eventRelationType == null) {
                           kotlin.jvm.internal.Intrinsics.throwNpe();
                        }

                        // Posts to the default EventBus under CODE_RATE_MODIFY_RECORD_LIST with a
                        // null second argument; subscribers get the new org id and relation type
                        // in the RateModifyRecordEvent.
                        EventBus.getDefault().post(new CommonEvent(EventCode.CODE_RATE_MODIFY_RECORD_LIST, null, new RateModifyRecordEvent(eventOrgId, eventRelationType)));
                     }
                  }
               }
            }

         }
      }
   }

   @Override
   public void showToast(String message) {
      // A null message shows nothing.
      if(message != null) {
         Toast toast = Toast.makeText(this, (CharSequence)message, Toast.LENGTH_SHORT);
         toast.show();
         kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(toast, "Toast\n        .makeText(…         show()\n        }");
      }

   }

   @Override
   public void showLoading() {
      // Opens the base activity's loading dialog, using the default for its first parameter.
      UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
   }

   @Override
   public void closeLoading() {
      this.dismissLoadingDialog();
   }

   /**
    * Builds the four record pages. Type codes 0 to 3 pair with the titles by index, so both arrays
    * must keep the same length and order.
    */
   private final void initTabs() {
      ArrayList titles = kotlin.collections.CollectionsKt.arrayListOf(new String[]{"全部", "已通过", "审核中", "未通过"});
      int[] types = new int[]{0, 1, 2, 3};
      if(this.rateAdapter == null) {
         this.rateAdapter = new RateModifyRecordVpAdapter(this.getSupportFragmentManager(), types, titles);
      }

      ViewPager pager = (ViewPager)this.findViewById(R.id.vpRateModifyStat);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pager, "vpRateModifyStat");
      pager.setAdapter((PagerAdapter)this.rateAdapter);
      pager = (ViewPager)this.findViewById(R.id.vpRateModifyStat);
      kotlin.jvm.internal.Intrinsics.checkExpressionValueIsNotNull(pager, "vpRateModifyStat");
      // A limit of 4 with four pages keeps every page alive while the user switches tabs.
      pager.setOffscreenPageLimit(4);
      ((TabLayout)this.findViewById(R.id.tlRateModifyStat)).setupWithViewPager((ViewPager)this.findViewById(R.id.vpRateModifyStat));
      // Applies 20dp margins on both sides of the tab strip through ReflectUtil, after
      // setupWithViewPager has created the tabs.
      ReflectUtil.setTabMargins((TabLayout)this.findViewById(R.id.tlRateModifyStat), DimensionsKt.dip(this, 20), DimensionsKt.dip(this, 20));
   }

   /**
    * Static accessors return the given instance's current field values, which can be null after a
    * picker result with missing extras.
    */
   public static final String getOrgId(RateModifyRecordActivity activity) {
      return activity.orgId;
   }

   public static final String getOrgName(RateModifyRecordActivity activity) {
      return activity.orgName;
   }

   public static final String getOrgNumber(RateModifyRecordActivity activity) {
      return activity.orgNumber;
   }

   public static final String getRelationType(RateModifyRecordActivity activity) {
      return activity.relationType;
   }

   public static final class Companion {
      private Companion() {
      }

      public Companion(kotlin.jvm.internal.DefaultConstructorMarker constructorMarker) {
         this();
      }
   }
}
