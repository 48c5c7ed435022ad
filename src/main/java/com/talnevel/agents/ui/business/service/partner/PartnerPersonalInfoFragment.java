/*
 * Shows a partner's personal details in a fragment built through Companion.newInstance, which
 * stores a user type and a PartnerDetailInfo in the arguments Bundle. onCreate reads both back.
 * onCreateView then inflates the layout, looks up each value TextView and its row, hides rows by
 * user type and fills the visible fields from the stored info. Both values are read once into
 * fields, so the arguments must be set before onCreate runs, and nothing here reloads the details
 * later.
 */
package com.talnevel.agents.ui.business.service.partner;

import com.talnevel.agents.util.common.StringUtils;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.core.base.BaseFragment;
import com.talnevel.agents.entity.response.PartnerDetailInfo;
import com.talnevel.agents.util.common.BankCardUtils;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.util.HashMap;

public final class PartnerPersonalInfoFragment extends BaseFragment {
   public static final PartnerPersonalInfoFragment.Companion Companion = new PartnerPersonalInfoFragment.Companion((DefaultConstructorMarker)null);
   private static String userTypeKey = "user_type";
   private static String partnerInfoKey = "partner_info";
   private TextView terminalDepositView;
   private RelativeLayout phoneLayout;
   private RelativeLayout createTimeLayout;
   private RelativeLayout shopNoLayout;
   private RelativeLayout shopNameLayout;
   private RelativeLayout terminalSnLayout;
   private RelativeLayout bindTimeLayout;
   private RelativeLayout orgCodeLayout;
   private RelativeLayout terminalDepositLayout;
   /**
    * Cache of looked-up views, emptied by _$_clearFindViewByIdCache when the view is destroyed;
    * the lookups in onCreateView store into fields instead and do not use it.
    */
   private HashMap _$_findViewCache;
   private PartnerDetailInfo partnerInfo;
   /**
    * Stays 0 when no arguments are set or the key is missing.
    */
   private int userType;
   private TextView phoneView;
   private TextView createTimeView;
   private TextView shopNoView;
   private TextView shopNameView;
   private TextView terminalSnView;
   private TextView bindTimeView;
   private TextView orgCodeView;

   public void _$_clearFindViewByIdCache() {
      if(this._$_findViewCache != null) {
         this._$_findViewCache.clear();
      }

   }

   public void onCreate(Bundle savedInstanceState) {
      super.onCreate(savedInstanceState);
      // Without arguments, both fields keep their defaults, userType 0 and partnerInfo null, and
      // onCreateView then fills no text.
      if(this.getArguments() != null) {
         Bundle arguments = this.getArguments();
         if(arguments == null) {
            Intrinsics.throwNpe();
         }

         this.userType = arguments.getInt(PartnerPersonalInfoFragment.Companion.getUserTypeKey(), 0);
         arguments = this.getArguments();
         if(arguments == null) {
            Intrinsics.throwNpe();
         }

         // getParcelable returns null when the key is missing, which later causes all text filling
         // to be skipped.
         this.partnerInfo = (PartnerDetailInfo)arguments.getParcelable(PartnerPersonalInfoFragment.Companion.getPartnerInfoKey());
      }

   }

   protected void onCreateView(Bundle savedInstanceState) {
      super.onCreateView(savedInstanceState);
      this.setContentView(R.layout.service_fragment_partner_personal_info);
      this.phoneView = (TextView)this.getContentView().findViewById(R.id.tvPhone);
      this.createTimeView = (TextView)this.getContentView().findViewById(R.id.tvCreateTime);
      this.shopNoView = (TextView)this.getContentView().findViewById(R.id.tvShopNo);
      this.shopNameView = (TextView)this.getContentView().findViewById(R.id.tvShopName);
      this.terminalSnView = (TextView)this.getContentView().findViewById(R.id.tvTerminalSN);
      this.bindTimeView = (TextView)this.getContentView().findViewById(R.id.tvBindTime);
      this.orgCodeView = (TextView)this.getContentView().findViewById(R.id.tvOrgCode);
      this.terminalDepositView = (TextView)this.getContentView().findViewById(R.id.tvTerminalDeposit);
      this.phoneLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlPhone);
      this.createTimeLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlCreateTime);
      this.shopNoLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlShopNo);
      this.shopNameLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlShopName);
      this.terminalSnLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlTerminalSN);
      this.bindTimeLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlBindTime);
      this.orgCodeLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlOrgCode);
      this.terminalDepositLayout = (RelativeLayout)this.getContentView().findViewById(R.id.rlTerminalDeposit);
      // Row visibility: userType 1 hides the shop number, shop name, terminal SN, bind time and
      // deposit rows; any other value, including the default 0, hides only the org code row.
      if(this.userType == 1) {
         if(this.shopNoLayout != null) {
            ViewExtKt.hide((View)this.shopNoLayout);
         }

         if(this.shopNameLayout != null) {
            ViewExtKt.hide((View)this.shopNameLayout);
         }

         if(this.terminalSnLayout != null) {
            ViewExtKt.hide((View)this.terminalSnLayout);
         }

         if(this.bindTimeLayout != null) {
            ViewExtKt.hide((View)this.bindTimeLayout);
         }

         if(this.terminalDepositLayout != null) {
            ViewExtKt.hide((View)this.terminalDepositLayout);
         }
      } else if(this.orgCodeLayout != null) {
         ViewExtKt.hide((View)this.orgCodeLayout);
      }

      // All text filling is skipped when no PartnerDetailInfo was passed, leaving the layout's own
      // text in place.
      PartnerDetailInfo info = this.partnerInfo;
      if(info != null) {
         TextView textView;
         String text;
         if(this.phoneView != null) {
            textView = this.phoneView;
            // Phone and creation time are filled for every user type; the phone goes through
            // StringUtils.maskPhone, and a missing number is passed to it as null.
            if(this.partnerInfo != null) {
               PartnerDetailInfo current = this.partnerInfo;
               if(current != null) {
                  text = current.getPhoneNumber();
               } else {
                  text = null;
               }
            } else {
               text = null;
            }

            textView.setText((CharSequence)StringUtils.maskPhone(text));
         }

         if(this.createTimeView != null) {
            textView = this.createTimeView;
            PartnerDetailInfo current = this.partnerInfo;
            if(current != null) {
               text = current.getRegisterTime();
            } else {
               text = null;
            }

            textView.setText((CharSequence)text);
         }

         // Shop fields are filled only for userType 2; any other value, userType 1 or the default
         // 0, takes the else branch and writes the org code.
         if(this.userType == 2) {
            if(this.shopNoView != null) {
               textView = this.shopNoView;
               textView.setText((CharSequence)info.getShopNo());
            }

            if(this.shopNameView != null) {
               textView = this.shopNameView;
               textView.setText((CharSequence)info.getShopName());
            }

            if(this.terminalSnView != null) {
               textView = this.terminalSnView;
               // Status "0" replaces terminal SN, bind time and deposit with "-·-"; for example,
               // status "0" with depositStatus "1" still shows "-·-".
               if(Intrinsics.areEqual(info.getStatus(), "0")) {
                  text = "-·-";
               } else {
                  text = info.getTerminalSn();
               }

               textView.setText((CharSequence)text);
            }

            if(this.bindTimeView != null) {
               textView = this.bindTimeView;
               if(Intrinsics.areEqual(info.getStatus(), "0")) {
                  text = "-·-";
               } else {
                  text = info.getBindTime();
               }

               textView.setText((CharSequence)text);
            }

            if(this.terminalDepositView != null) {
               textView = this.terminalDepositView;
               if(Intrinsics.areEqual(info.getStatus(), "0")) {
                  text = "-·-";
               } else if(Intrinsics.areEqual(info.getDepositStatus(), "1")) {
                  text = "有押金";
               } else {
                  text = "无押金";
               }

               textView.setText((CharSequence)text);
            }
         } else if(this.orgCodeView != null) {
            textView = this.orgCodeView;
            text = info.getOrgCode();
            // Only a null org code falls back to "-·-"; any other value is written as it is.
            if(text == null) {
               text = "-·-";
            }

            textView.setText((CharSequence)text);
         }
      }

   }

   /**
    * Clears the view cache after the superclass tears the view down; the TextView and
    * RelativeLayout fields still point at the old views until onCreateView assigns them again.
    */
   public void onDestroyView() {
      super.onDestroyView();
      this._$_clearFindViewByIdCache();
   }

   /**
    * Holds the argument keys and the factory; newInstance and onCreate both read the keys from
    * here, so they always use the same names.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final String getUserTypeKey() {
         return PartnerPersonalInfoFragment.userTypeKey;
      }

      public final String getPartnerInfoKey() {
         return PartnerPersonalInfoFragment.partnerInfoKey;
      }

      /**
       * Builds the fragment with its arguments: userType is stored as an int and partnerInfo as a
       * Parcelable. A null partnerInfo is stored as well, which leaves the fragment without
       * details.
       */
      public final PartnerPersonalInfoFragment newInstance(int userType, PartnerDetailInfo partnerInfo) {
         Bundle bundle = new Bundle();
         bundle.putInt(this.getUserTypeKey(), userType);
         bundle.putParcelable(this.getPartnerInfoKey(), (Parcelable)partnerInfo);
         PartnerPersonalInfoFragment fragment = new PartnerPersonalInfoFragment();
         // Arguments are set before the fragment is returned, so onCreate can read them when it
         // runs.
         fragment.setArguments(bundle);
         return fragment;
      }
   }
}
