/*
 * Shows a list of logistics trajectory entries, passed in through an intent extra, as swipeable
 * pages with a row of dot indicators beneath them. parseIntent sizes the pager to 70% of the
 * screen height and reads the list into data. initViews relies on that data: it builds one
 * fragment per shown entry, hands the fragments list to the pager adapter and, when there is more
 * than one page, redraws the dots on each page change. initData routes clicks to onClick, which
 * either closes the screen or opens a web page of all logistics orders for the cached user's
 * organisation.
 */
package com.talnevel.agents.ui.main.money;

import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;

import com.talnevel.agents.R;
import com.talnevel.agents.adapter.LogisticsPagerAdapter;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.LogisticsTrajectoryResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.widget.UenViewPager;

import java.util.ArrayList;
import java.util.List;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.jvm.internal.DefaultConstructorMarker;

import org.jetbrains.anko.DimensionsKt;

public final class LogisticsActivity extends UenBaseActivity implements View.OnClickListener {
   /**
    * Intent extra key for the parcelable entry list, set to "info" in the static initializer;
    * callers reach it through getExtraKey or Companion.getExtraKey to build the intent.
    */
   private static String EXTRA_KEY_INFO;
   public static final LogisticsActivity.Companion Companion = new LogisticsActivity.Companion((DefaultConstructorMarker)null);
   /**
    * Holds one fragment per page, in page order; the same list is given to the adapter, and the
    * page listener reads its size as the dot count.
    */
   private List<Fragment> fragments = (List)new ArrayList<>();
   /**
    * Stays null until parseIntent runs, and stays null if the intent lacks the extra, in which
    * case initViews builds nothing.
    */
   private List<LogisticsTrajectoryResponse> data;

   @Override
   protected int getLayoutId() {
      return R.layout.money_activity_logistics;
   }

   /**
    * Sets the pager height to 70% of the screen height in pixels, with the fraction dropped, e.g.
    * 1920 px gives 1344 px; nothing changes when the pager view is absent.
    */
   private final void adjustViewPagerHeight() {
      UenViewPager pager = (UenViewPager)this.findViewById(R.id.vp);
      ViewGroup.LayoutParams layoutParams;
      if(pager != null) {
         layoutParams = pager.getLayoutParams();
      } else {
         layoutParams = null;
      }

      if(layoutParams != null) {
         Resources resources = this.getResources();
         Intrinsics.checkExpressionValueIsNotNull(resources, "resources");
         layoutParams.height = (int)((double)resources.getDisplayMetrics().heightPixels * 0.7D);
      }

      // The modified params are set back on the pager so that the new height takes effect in the
      // next layout pass.
      pager = (UenViewPager)this.findViewById(R.id.vp);
      if(pager != null) {
         pager.setLayoutParams(layoutParams);
      }

   }

   @Override
   public void parseIntent() {
      this.adjustViewPagerHeight();
      Intent intent = this.getIntent();
      if(intent != null) {
         this.data = (List)intent.getParcelableArrayListExtra(EXTRA_KEY_INFO);
         com.logging.core.Logger.d("LogisticsActivity", "data=" + this.data);
      }

   }

   @Override
   public void initViews() {
      // An empty list falls through the size check below, leaving the screen with no pages and no
      // dots.
      if(this.data != null) {
         List<LogisticsTrajectoryResponse> list = this.data;
         Integer size;
         if(list != null) {
            size = Integer.valueOf(list.size());
         } else {
            size = null;
         }

         if(size == null) {
            Intrinsics.throwNpe();
         }

         if(size.intValue() > 0) {
            List<LogisticsTrajectoryResponse> current = this.data;
            if(current != null) {
               size = Integer.valueOf(current.size());
            } else {
               size = null;
            }

            // Exactly one entry gives a single page with no dots; two entries give two pages; any
            // other count, here three or more, gives pages for only the first three entries with
            // three dots, e.g. five entries show indices 0, 1 and 2.
            if(size == null || size.intValue() != 1) {
               if(size != null && size.intValue() == 2) {
                  this.drawIndicators(0, 2);
                  LogisticsFragment.Companion factory = LogisticsFragment.Companion;
                  List<LogisticsTrajectoryResponse> items = this.data;
                  if(items == null) {
                     Intrinsics.throwNpe();
                  }

                  fragments.add(factory.newInstance(0, items.get(0), false));
                  fragments.add(LogisticsFragment.Companion.newInstance(1, (LogisticsTrajectoryResponse)items.get(1), false));
               } else {
                  this.drawIndicators(0, 3);
                  LogisticsFragment.Companion factory = LogisticsFragment.Companion;
                  List<LogisticsTrajectoryResponse> items = this.data;
                  if(items == null) {
                     Intrinsics.throwNpe();
                  }

                  fragments.add(factory.newInstance(0, items.get(0), false));
                  fragments.add(LogisticsFragment.Companion.newInstance(1, (LogisticsTrajectoryResponse)items.get(1), false));
                  fragments.add(LogisticsFragment.Companion.newInstance(2, (LogisticsTrajectoryResponse)items.get(2), false));
               }
            } else {
               LogisticsFragment.Companion factory = LogisticsFragment.Companion;
               List<LogisticsTrajectoryResponse> items = this.data;
               if(items == null) {
                  Intrinsics.throwNpe();
               }

               fragments.add(factory.newInstance(0, items.get(0), false));
            }

            UenViewPager pager = (UenViewPager)this.findViewById(R.id.vp);
            if(pager != null) {
               FragmentManager supportFragmentManager = this.getSupportFragmentManager();
               Intrinsics.checkExpressionValueIsNotNull(supportFragmentManager, "supportFragmentManager");
               // The adapter gets the same fragments list that the page listener reads.
               pager.setAdapter((PagerAdapter)(new LogisticsPagerAdapter(supportFragmentManager, fragments)));
            }

            pager = (UenViewPager)this.findViewById(R.id.vp);
            if(pager != null) {
               // Setting the limit to the page count keeps every page attached, so swiping never
               // recreates a fragment.
               pager.setOffscreenPageLimit(fragments.size());
            }

            pager = (UenViewPager)this.findViewById(R.id.vp);
            if(pager != null) {
               pager.setCurrentItem(0);
            }

            // A single page has no dots, so it gets no listener.
            if(fragments.size() != 1) {
               UenViewPager indicatorPager = (UenViewPager)this.findViewById(R.id.vp);
               if(indicatorPager != null) {
                  indicatorPager.addOnPageChangeListener((ViewPager.OnPageChangeListener)(new ViewPager.OnPageChangeListener() {
                     @Override
                     public void onPageScrollStateChanged(int state) {
                     }

                     @Override
                     public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                     }

                     @Override
                     public void onPageSelected(int position) {
                        // Redraws every dot, marking the new position as selected; the count comes
                        // from fragments, so it always matches the number of pages.
                        LogisticsActivity.refreshIndicator(LogisticsActivity.this, position, LogisticsActivity.getFragments(LogisticsActivity.this).size());
                     }
                  }));
               }
            }
         }
      }

   }

   @Override
   public void initData() {
      TextView allOrder = (TextView)this.findViewById(R.id.tvAllOrder);
      if(allOrder != null) {
         allOrder.setOnClickListener((View.OnClickListener)this);
      }

      ImageView close = (ImageView)this.findViewById(R.id.ivLogisticsClose);
      if(close != null) {
         close.setOnClickListener((View.OnClickListener)this);
      }

   }

   @Override
   public void onClick(View view) {
      // The clicked view is compared with freshly looked-up views: the close icon finishes the
      // activity, the all-orders text opens the web page.
      if(kotlin.jvm.internal.Intrinsics.areEqual(view, (ImageView)this.findViewById(R.id.ivLogisticsClose))) {
         this.finish();
      } else if(kotlin.jvm.internal.Intrinsics.areEqual(view, (TextView)this.findViewById(R.id.tvAllOrder))) {
         String orgId;
         // The labelled block yields the organisation id from the cached session user info, or
         // null when there is no cached response or it has no result.
         lookup: {
            CommonResponse response = UserSessionCache.instance.getUserInfo();
            if(response != null) {
               UserInfo result = (UserInfo)response.getResult();
               if(result != null) {
                  orgId = result.getOrgId();
                  break lookup;
               }
            }

            orgId = null;
         }

         // Without an organisation id, the click does nothing.
         if(orgId != null) {
            Pair[] params = new Pair[1];
            String url = H5UrlProvider.INSTANCE.resolveUrl(H5PageType.ALL_LOGISTICS_ORDERS);
            Class<CommonWebActivity> target = CommonWebActivity.class;
            // The web page gets its address as the "url" extra: the resolved page URL plus
            // orderType=2 and the org id, e.g. orgId "A1" gives "<page url>?orderType=2&orgId=A1".
            params[0] = TuplesKt.to("url", url + "?orderType=2&orgId=" + orgId);
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity(this, target, params);
         }

      }
   }

   /**
    * Clears the indicator container and adds count dots, each 10 by 10 with 5 left and right
    * margins in the units DimensionsKt.dip returns. Only the dot at index selected uses the selected drawable.
    */
   private final void drawIndicators(int selected, int count) {
      LinearLayout layout = (LinearLayout)this.findViewById(R.id.indicatorLogistics);
      if(layout != null) {
         // Clearing first makes each redraw replace the old dots rather than add to them.
         layout.removeAllViews();
      }

      int index = 0;

      for(View indicator = null; index < count; ++index) {
         indicator = new View((Context)this);
         android.widget.LinearLayout.LayoutParams params = new android.widget.LinearLayout.LayoutParams(DimensionsKt.dip((Context)this, 10), DimensionsKt.dip((Context)this, 10));
         if(index == selected) {
            indicator.setBackgroundResource(R.drawable.indicator_selected);
         } else {
            indicator.setBackgroundResource(R.drawable.indicator_default);
         }

         params.leftMargin = DimensionsKt.dip((Context)this, 5);
         params.rightMargin = DimensionsKt.dip((Context)this, 5);
         indicator.setLayoutParams((ViewGroup.LayoutParams)params);
         // The container is looked up for each dot; if it is missing, the dots are built but never
         // shown.
         LinearLayout container = (LinearLayout)this.findViewById(R.id.indicatorLogistics);
         if(container != null) {
            container.addView(indicator);
         }
      }

   }

   public static final String getExtraKey() {
      return EXTRA_KEY_INFO;
   }

   /**
    * Static accessors let the anonymous page listener reach the private fragments list and
    * drawIndicators.
    */
   public static final List getFragments(LogisticsActivity activity) {
      return activity.fragments;
   }

   public static final void refreshIndicator(LogisticsActivity activity, int selected, int count) {
      activity.drawIndicators(selected, count);
   }

   static {
      EXTRA_KEY_INFO = "info";
   }

   /**
    * Gives static-style access to the intent extra key.
    */
   public static final class Companion {
      private Companion() {
      }

      public Companion(DefaultConstructorMarker marker) {
         this();
      }

      public final String getExtraKey() {
         return LogisticsActivity.getExtraKey();
      }
   }
}
