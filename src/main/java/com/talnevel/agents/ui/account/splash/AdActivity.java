/*
 * Shows an ad screen with a seconds countdown after the splash screen, then sends the user on.
 * initViews loads the ad image from the URL in the cached user info through Picasso. If any value
 * is missing or the load fails, it shows a bundled image instead; either way the counter appears
 * and the first tick is posted. A lazily built MyHandler counts the ticks, and a tap on the
 * counter swaps the countdown for a skip message. Both end in navigateNext, which opens the main,
 * gesture-check or login screen and finishes this activity, and onDestroy drops every queued
 * message so nothing fires afterwards.
 */
package com.talnevel.agents.ui.account.splash;

import android.content.Context;
import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.squareup.picasso.Callback;
import com.squareup.picasso.Picasso;
import com.talnevel.agents.R;
import com.talnevel.agents.constant.UserSession;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.request.UserInfo;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import com.talnevel.agents.ui.account.login.LoginActivity;
import com.talnevel.agents.ui.account.password.VerifyGesturesPwdActivity;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.main.MainActivity;
import com.talnevel.agents.util.UserPrefs;
import com.talnevel.agents.util.ui.ViewExtKt;

import java.lang.ref.WeakReference;

import kotlin.Lazy;
import kotlin.LazyKt;
import kotlin.Pair;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.DefaultConstructorMarker;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.PropertyReference1Impl;
import kotlin.jvm.internal.Reflection;
import kotlin.reflect.KProperty;

public final class AdActivity extends UenBaseActivity {
  /**
   * Holds the single MyHandler, built on the first getMHandler call; the countdown state lives
   * inside it, so it must not be rebuilt during a countdown.
   */
  private final Lazy mHandler$delegate;

  @Override
  protected int getLayoutId() {
    return R.layout.account_activity_splash_ads;
  }

  /**
   * Holds the activity only through a weak reference, so a queued message cannot keep a destroyed
   * activity alive.
   */
  private static final class MyHandler extends android.os.Handler {
    private final java.lang.ref.WeakReference<com.talnevel.agents.ui.account.splash.AdActivity> activityRef;
    /**
     * Seconds left; it starts at COUNTDOWN_SECONDS and is decremented before being shown.
     */
    private int mCount;

    @Override
    public void handleMessage(android.os.Message msg) {
      Intrinsics.checkParameterIsNotNull(msg, "msg");
      // Trace with COUNTDOWN_SECONDS = 3: the label starts at 3, the first two ticks take mCount
      // to 2 and 1 and show them, and the third tick reaches 0 and calls finishAd, so the ad stays
      // about three seconds.
      if (msg.what == com.talnevel.agents.ui.account.splash.AdActivity.Companion.getMsgTick()) {
        mCount--;
        if (mCount > 0)
        {
            // If the activity is gone, the label update is skipped but the next tick is still
            // posted.
            AdActivity activity = this.activityRef.get();
            if (activity != null)
            {
              TextView view = (TextView) activity.findViewById(R.id.tvCount);
              if (view != null)
              {
                TextView tvCount = view;
                tvCount.setText("" + this.mCount + "");
              }
            }
            sendEmptyMessageDelayed(com.talnevel.agents.ui.account.splash.AdActivity.Companion.getMsgTick(), 1000L);
        }
      else
          finishAd();
      } else if (msg.what == com.talnevel.agents.ui.account.splash.AdActivity.Companion.getMsgSkip()) {
        finishAd();
      }
    }

    /**
     * Clears both message kinds first, so a pending tick and a pending skip cannot both reach
     * navigateNext.
     */
    private final void finishAd() {
      removeMessages(com.talnevel.agents.ui.account.splash.AdActivity.Companion.getMsgTick());
      removeMessages(com.talnevel.agents.ui.account.splash.AdActivity.Companion.getMsgSkip());
      navigateNext();
    }

    // A cached login opens the main screen; otherwise the gesture check or the login screen.
    private final void navigateNext() {
      // A cached login counts only when its meta is present, and UserSession is refreshed from it
      // before the main screen opens.
      CommonResponse<LoginResponse> cached = UserSessionCache.instance.getLoginResponse();
      if ((cached != null ? cached.getMeta() : null) != null) {
        UserSession.INSTANCE.updateFromLogin(cached);
        // Each step reads the weak reference again; once the activity is collected, nothing is
        // started or finished.
        AdActivity it = (AdActivity) this.activityRef.get();
        if (it != null)
        {
          org.jetbrains.anko.internals.AnkoInternals.internalStartActivity((Context) it, MainActivity.class, new Pair[0]);
        }
        AdActivity it2 = (AdActivity) this.activityRef.get();
        if (it2 != null)
        {
          it2.finish();
        }
      } else {
        // The gesture check opens with from=login; either branch then finishes this activity, so
        // Back does not return to the ad.
        if (UserPrefs.isGestureLockOn(this.activityRef.get())) {
          AdActivity it = (AdActivity) this.activityRef.get();
          if (it != null) {
            AdActivity it2 = (AdActivity) this.activityRef.get();
            it.startActivity(it2 != null ? org.jetbrains.anko.internals.AnkoInternals.createIntent((Context) it2, VerifyGesturesPwdActivity.class, new Pair[]{kotlin.TuplesKt.to("from", "login")}) : null);
          }
        } else {
          AdActivity it = (AdActivity) this.activityRef.get();
          if (it != null) {
            org.jetbrains.anko.internals.AnkoInternals.internalStartActivity((Context) it, LoginActivity.class, new Pair[0]);
          }
        }
        AdActivity it = (AdActivity) this.activityRef.get();
        if (it != null) {
          it.finish();
        }
      }
    }

    /**
     * The countdown always starts from COUNTDOWN_SECONDS, because each handler is built once per
     * activity.
     */
    public MyHandler(java.lang.ref.WeakReference<com.talnevel.agents.ui.account.splash.AdActivity> activity) {
      super();
      this.activityRef = activity;

      this.mCount = com.talnevel.agents.ui.account.splash.AdActivity.Companion.getCountdownSeconds();
    }
  }

  /**
   * Gives MyHandler and the callbacks the message codes and the countdown length.
   */
  public static final class Companion {
    public final int getMsgTick() {
      return AdActivity.access$getMSG_TICK$cp();
    }

    public final int getMsgSkip() {
      return AdActivity.access$getMSG_SKIP$cp();
    }

    public final int getCountdownSeconds() {
      return AdActivity.access$getCOUNTDOWN_SECONDS$cp();
    }

    private Companion() {
      super();
    }

    public Companion(DefaultConstructorMarker marker) {
      this();
    }
  }

  public static final MyHandler access$getMHandler$p(AdActivity activity) {
    return activity.getMHandler();
  }

  public static final void access$showDefaultAd(AdActivity activity) {
    activity.showDefaultAd();
  }

  public static final int access$getMSG_TICK$cp() {
    return MSG_TICK;
  }

  public static final int access$getMSG_SKIP$cp() {
    return MSG_SKIP;
  }

  public static final int access$getCOUNTDOWN_SECONDS$cp() {
    return COUNTDOWN_SECONDS;
  }

  @Override
  public void initViews() {
    // Falls back to the bundled image when the cache, its result or the ad URL is null.
    CommonResponse<UserInfo> usercache = UserSessionCache.instance.getUserInfo();
    UserInfo user;
    if (usercache != null && (user = usercache.getResult()) != null)
    {
      String imgUrl;
      if ((imgUrl = user.getAdsUrl()) != null) {
        // The countdown starts only once an image is in place: onSuccess shows the counter and
        // posts the first tick, and onError switches to the default image, which does the same.
        Picasso.get().load(imgUrl).into((ImageView) findViewById(R.id.ivAd), (Callback)new Callback()
        {
          @Override
          public void onSuccess() {
            TextView tvCount = AdActivity.this.findViewById(R.id.tvCount);
            Intrinsics.checkExpressionValueIsNotNull(tvCount, "tvCount");
            ViewExtKt.show(tvCount);
            tvCount.setText("" + AdActivity.Companion.getCountdownSeconds() + "");
            AdActivity.this.getMHandler().sendEmptyMessageDelayed(AdActivity.Companion.getMsgTick(), 1000L);
          }

          @Override
          public void onError(java.lang.Exception e) {
            AdActivity.this.showDefaultAd();
          }
        });
      }
      else
          showDefaultAd();
    } else {
      AdActivity localAdActivity = this;
      showDefaultAd();
    }
  }

  @Override
  public void initData() {
    ((TextView)findViewById(R.id.tvCount)).setOnClickListener(new View.OnClickListener() { @Override public final void onClick(android.view.View it) {
      // A tap stops the ticking and posts a skip 300 ms later; finishAd then clears anything still
      // queued.
      AdActivity.this.getMHandler().removeMessages(AdActivity.Companion.getMsgTick());
      AdActivity.this.getMHandler().sendEmptyMessageDelayed(AdActivity.Companion.getMsgSkip(), 300L);
    } });
  }

  @Override
  protected void onDestroy() {
    // Removing every message keeps a pending tick or skip from opening another screen after
    // destruction.
    getMHandler().removeCallbacksAndMessages(null);
    super.onDestroy();
  }

  @Override
  public void parseIntent() {}

  /**
   * Starts the same way as a successful load: bundled image, counter set to COUNTDOWN_SECONDS,
   * first tick one second later.
   */
  private final void showDefaultAd() {
    ((ImageView)findViewById(R.id.ivAd)).setImageResource(R.drawable.img_default_ad);
    TextView tvCount = (TextView)findViewById(R.id.tvCount);
    Intrinsics.checkExpressionValueIsNotNull(tvCount, "tvCount");
    ViewExtKt.show(tvCount);
    tvCount.setText("" + COUNTDOWN_SECONDS + "");
    getMHandler().sendEmptyMessageDelayed(MSG_TICK, 1000L);
  }

  /**
   * Reading the lazy delegate builds the handler on first use and returns that same instance
   * afterwards.
   */
  private final AdActivity.MyHandler getMHandler() {
    Lazy mHandler$delegate = this.mHandler$delegate;KProperty localKProperty1 = $$delegatedProperties[0];return (AdActivity.MyHandler)mHandler$delegate.getValue();
  }public AdActivity() {
    // Factory for the lazy delegate; it gives the handler a weak reference back to this activity.
    final class HandlerFactory extends Lambda implements Function0 {
      HandlerFactory() { super(0); }

      @Override
      public Object invoke() { return createHandler(); }

      public final AdActivity.MyHandler createHandler() { return new AdActivity.MyHandler(new WeakReference(AdActivity.this)); }
    }
    Function0 localFunction01 = (Function0)new HandlerFactory();
    this.mHandler$delegate = LazyKt.lazy(localFunction01);
  }

  /**
   * Sets the message codes (tick 1, skip 2) and a three-second countdown, and creates the
   * Companion that reads them.
   */
  static
  {
    MSG_TICK = 1;


    MSG_SKIP = 2;



    COUNTDOWN_SECONDS = 3;



    $$delegatedProperties = new KProperty[] { (KProperty) Reflection.property1(new PropertyReference1Impl(Reflection.getOrCreateKotlinClass(AdActivity.class), "mHandler", "getMHandler()Lcom/talnevel/agents/ui/account/splash/AdActivity$MyHandler;")) };

    Companion = new Companion(null);

    MSG_TICK = 1;MSG_SKIP = 2;COUNTDOWN_SECONDS = 3;
  }

  @Override
  protected void onCreate(Bundle savedInstanceState) {
    // On API 23 and above the status bar tint is turned off before super.onCreate, and the status
    // bar mode is set after it.
    if (Build.VERSION.SDK_INT >= 23)
      setStatusBarTinted(false);
    super.onCreate(savedInstanceState);
    setStatusBarMode(true);
  }

  static final KProperty[] $$delegatedProperties;
  public static final Companion Companion;
  private static int MSG_TICK;
  private static int MSG_SKIP;
  private static int COUNTDOWN_SECONDS;

}
