/*
 * Entry screen for service-provider authentication that offers a company application or a personal
 * one. initViews sets the title from a string resource, and initData makes this activity the click
 * listener for both choice rows. onClick starts CompanyAuthActivity or UploadAuthDataActivity for
 * result, and when either returns RESULT_OK for request 100 this screen finishes as well.
 */
package com.talnevel.agents.ui.business.money.auth;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.talnevel.agents.R;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.util.ui.ViewUtilsKt;

import kotlin.Pair;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import org.jetbrains.anko.internals.AnkoInternals;

public final class ServiceProviderAuthActivity extends UenBaseActivity implements View.OnClickListener {
   @Override
   protected int getLayoutId() {
      return R.layout.money_activity_service_provide_auth;
   }

   @Override
   public void parseIntent() {

   }

   @Override
   public void initViews() {
      TextView tvCenter = (TextView)this.findViewById(R.id.tvCenter);
      // Throws if the layout lacks tvCenter, unlike the null-tolerant lookups on the audit screen.
      Intrinsics.checkExpressionValueIsNotNull(tvCenter, "tvCenter");
      tvCenter.setText((CharSequence) ViewUtilsKt.getContextString(this, R.string.title_service_provider_auth));
   }

   /**
    * Both rows must exist in the layout; a missing one leaves the lookup null and the
    * setOnClickListener call throws.
    */
   @Override
   public void initData() {
      ((LinearLayout)this.findViewById(R.id.llApplyCompany)).setOnClickListener((View.OnClickListener)this);
      ((LinearLayout)this.findViewById(R.id.llApplyPerson)).setOnClickListener((View.OnClickListener)this);
   }

   public void onClick(View v) {

      // Both choices use request code 100, so onActivityResult cannot tell which one returned.
      if (Intrinsics.areEqual(v, (LinearLayout)this.findViewById(R.id.llApplyCompany))) {
         AnkoInternals.internalStartActivityForResult(this, CompanyAuthActivity.class, 100, new Pair[0]);
      } else if (Intrinsics.areEqual(v, (LinearLayout)this.findViewById(R.id.llApplyPerson))) {
         AnkoInternals.internalStartActivityForResult(this, UploadAuthDataActivity.class, 100, new Pair[0]);
      }
   }

   protected void onActivityResult(int requestCode, int resultCode, Intent data) {
      super.onActivityResult(requestCode, resultCode, data);
      if (requestCode == 100 && resultCode == RESULT_OK) {
         finish();
      }
   }

   /**
    * Kotlin companion holder; it declares no members here.
    */
   public static final ServiceProviderAuthActivity.Companion Companion = new ServiceProviderAuthActivity.Companion((DefaultConstructorMarker)null);

   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }
   }
}
