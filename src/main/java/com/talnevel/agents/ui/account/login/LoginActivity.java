/*
 * Hosts a screen that swaps a login form and a registration form inside one container, sharing one
 * action button, a tab pair and a protocol checkbox. initData routes every tappable view to
 * onClick and shows the login fragment first. onClick then dispatches by view identity, and the
 * loginSelected flag decides whether the action button submits a login or a registration step. The
 * keyboard callbacks slide the content's first child up when a keyboard exceeds keyboardThreshold,
 * record the shift in translationOffset, and undo it on close or pause. The presenter reports back
 * through the loading, toast, dialog and success methods.
 */
package com.talnevel.agents.ui.account.login;

import android.content.Context;
import android.content.DialogInterface;
import android.os.Build;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentTransaction;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewPropertyAnimator;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.talnevel.agents.R;
import com.talnevel.agents.service.cache.KeyboardWatcher;
import com.talnevel.agents.ui.account.register.RegisterAccountNewFragment;
import com.talnevel.agents.ui.base.UenBaseActivity;
import com.talnevel.agents.ui.webview.CommonWebActivity;
import com.talnevel.agents.ui.webview.H5PageType;
import com.talnevel.agents.ui.webview.H5UrlProvider;
import com.talnevel.agents.util.common.ScreenUtils;
import com.talnevel.agents.util.ui.ActivityExtKt;

import kotlin.Pair;
import kotlin.TuplesKt;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import org.jetbrains.anko.AlertBuilder;
import org.jetbrains.anko.AndroidDialogsKt;
import org.jetbrains.anko.internals.AnkoInternals;

public final class LoginActivity extends UenBaseActivity implements View.OnClickListener, KeyboardWatcher.Listener, LoginContract.LoginView {
   private LoginContract.LoginPresenter presenter;
   private KeyboardWatcher keyboardWatcher;
   /**
    * True from onSoftKeyboardOpened until onSoftKeyboardClosed or onPause; onPause checks it to
    * decide whether a shift still has to be undone.
    */
   private boolean keyboardOpened;
   /**
    * Pixel margin the adjusted keyboard height must exceed before the content moves; only the
    * excess above it becomes translationOffset.
    */
   private int keyboardThreshold;
   /**
    * Pixels the content is currently moved up, 0 when unshifted; onPause moves the view down by
    * exactly this amount, so it must always match the last translation applied.
    */
   private int translationOffset;
   /**
    * Holds the latest fragment transaction; each tab switch begins and commits a fresh one instead
    * of reusing a committed one.
    */
   private FragmentTransaction transaction;
   /**
    * Starts false and flips on each tap of the checkbox icon; other code reads it through
    * isProtocolChecked.
    */
   private boolean protocolChecked;
   /**
    * Created lazily and holds the last five logo tap times in uptime milliseconds, oldest at index
    * 0; set back to null after a fast burst.
    */
   private long[] clickTimes;
   private final String TAG = "LoginActivity";
   /**
    * Both fragments are created once and the same instances are swapped back in on every tab
    * switch; onClick also calls into them directly.
    */
   private LoginFragment loginFragment = LoginFragment.Companion.create();
   private RegisterAccountNewFragment registerFragment = RegisterAccountNewFragment.Companion.newInstance();
   /**
    * True while the login fragment is shown; it decides what btnLogin does and lets a tap on the
    * already shown tab return early.
    */
   private boolean loginSelected = true;

   public final boolean isProtocolChecked() {
      return this.protocolChecked;
   }

   // Keeps the last five logo tap times; five taps within one second clear the history.
   private final void onLogoClicked() {
      // A fresh array is zero-filled, so after each reset the burst count starts over from empty
      // slots.
      if(this.clickTimes == null) {
         this.clickTimes = new long[5];
      }

      // Shifts every entry one slot left, dropping the oldest, so the newest time can go in the
      // last slot.
      System.arraycopy(this.clickTimes, 1, this.clickTimes, 0, this.clickTimes.length - 1);
      this.clickTimes[this.clickTimes.length - 1] = SystemClock.uptimeMillis();
      long now = SystemClock.uptimeMillis();
      // Example: taps at t, t+200, t+400, t+600 and t+800 ms leave t in slot 0, and 800 <= 1000
      // resets the array. With fewer than five taps slot 0 still holds 0, and uptime since boot is
      // well past one second, so the test fails.
      if(now - this.clickTimes[0] <= 1000) {
         this.clickTimes = null;
      }
   }

   @Override
   protected void onCreate(Bundle bundle) {
      if(Build.VERSION.SDK_INT >= 23) {
         this.setStatusBarTinted(false);
      }

      super.onCreate(bundle);
      this.setStatusBarMode(false);
   }

   @Override
   protected int getLayoutId() {
      return R.layout.account_activity_login;
   }

   @Override
   public void initViews() {
      // This activity serves both as the LoginView and as the activity the presenter's account
      // model is built from.
      this.presenter = new LoginPresenter(this, this);
   }

   @Override
   public void parseIntent() {
   }

   @Override
   public void initData() {
      // llContainer and btnLogin are cast and used without a null check, so the layout must
      // contain them; the other views are optional.
      LinearLayout container = (LinearLayout)this.findViewById(R.id.llContainer);
      View.OnClickListener listener = this;
      // Tapping the background container hides the keyboard through onClick.
      container.setOnClickListener(listener);
      ((Button)this.findViewById(R.id.btnLogin)).setOnClickListener(listener);
      ImageView logo = (ImageView)this.findViewById(R.id.ivLogo);
      if(logo != null) {
         logo.setOnClickListener(listener);
      }

      LinearLayout loginTab = (LinearLayout)this.findViewById(R.id.llLoginLogin);
      if(loginTab != null) {
         loginTab.setOnClickListener(listener);
      }

      LinearLayout registerTab = (LinearLayout)this.findViewById(R.id.llLoginRegister);
      if(registerTab != null) {
         registerTab.setOnClickListener(listener);
      }

      ImageView protocolCheck = (ImageView)this.findViewById(R.id.ivLoginCheckProtocol);
      if(protocolCheck != null) {
         protocolCheck.setOnClickListener(listener);
      }

      TextView protocolText = (TextView)this.findViewById(R.id.tvLoginProtocolAgree);
      if(protocolText != null) {
         protocolText.setOnClickListener(listener);
      }

      Button loginButton = (Button)this.findViewById(R.id.btnLogin);
      // The initial label matches the login tab, which loginSelected starts on.
      loginButton.setText("登录");
      // Puts the login form in flLoginContainer before any tab is tapped, matching loginSelected
      // starting as true.
      this.transaction = this.getSupportFragmentManager().beginTransaction();
      if(this.transaction != null) {
         this.transaction.replace(R.id.flLoginContainer, (Fragment)this.loginFragment);
      }

      if(this.transaction != null) {
         this.transaction.commit();
      }
   }

   @Override
   public void onClick(View view) {
      // onClick finds the source by comparing references with fresh findViewById results, so each
      // branch relies on unique ids. The action button goes to whichever fragment is visible: the
      // login form submits, and the register form runs addMerchant.
      if(view == this.findViewById(R.id.btnLogin)) {
         if(this.loginSelected) {
            this.loginFragment.submitLogin();
         } else {
            this.registerFragment.addMerchant();
         }
      } else if(view == this.findViewById(R.id.llContainer)) {
         ActivityExtKt.hideKeyboard(this);
      } else if(view == this.findViewById(R.id.ivLogo)) {
         this.onLogoClicked();
      } else if(view == this.findViewById(R.id.llLoginLogin)) {
         // A tap on the tab already shown returns early, so the fragment is not replaced with
         // itself.
         if(this.loginSelected) {
            return;
         }

         // Swaps the login form back in, then shows its indicator, hides the register indicator
         // and protocol row, highlights the login tab text and restores the button label.
         this.transaction = this.getSupportFragmentManager().beginTransaction();
         if(this.transaction != null) {
            this.transaction.replace(R.id.flLoginContainer, (Fragment)this.loginFragment);
         }

         if(this.transaction != null) {
            this.transaction.commit();
         }

         ImageView loginIndicator = (ImageView)this.findViewById(R.id.ivLoginLogin);
         loginIndicator.setVisibility(View.VISIBLE);
         ImageView registerIndicator = (ImageView)this.findViewById(R.id.ivLoginRegister);
         registerIndicator.setVisibility(View.INVISIBLE);
         RelativeLayout protocolLayout = (RelativeLayout)this.findViewById(R.id.rlLoginRegisterProtocol);
         // INVISIBLE rather than GONE keeps the protocol row's space, so the layout does not jump
         // between tabs.
         protocolLayout.setVisibility(View.INVISIBLE);
         ((TextView)this.findViewById(R.id.tvLoginLogin)).setTextColor(this.getResources().getColor(R.color.colorButtonNormal));
         ((TextView)this.findViewById(R.id.tvLoginRegister)).setTextColor(this.getResources().getColor(R.color.color_999999));
         Button loginButton = (Button)this.findViewById(R.id.btnLogin);
         loginButton.setText("登录");
         // Set after the swap, so the next btnLogin tap reaches the login fragment.
         this.loginSelected = true;
      } else if(view == this.findViewById(R.id.llLoginRegister)) {
         if(!this.loginSelected) {
            return;
         }

         // Mirrors the login branch: shows the register form, its indicator and the protocol row,
         // and relabels the button for the register step.
         this.transaction = this.getSupportFragmentManager().beginTransaction();
         if(this.transaction != null) {
            this.transaction.replace(R.id.flLoginContainer, (Fragment)this.registerFragment);
         }

         if(this.transaction != null) {
            this.transaction.commit();
         }

         ImageView loginIndicator = (ImageView)this.findViewById(R.id.ivLoginLogin);
         loginIndicator.setVisibility(View.INVISIBLE);
         ImageView registerIndicator = (ImageView)this.findViewById(R.id.ivLoginRegister);
         registerIndicator.setVisibility(View.VISIBLE);
         RelativeLayout protocolLayout = (RelativeLayout)this.findViewById(R.id.rlLoginRegisterProtocol);
         protocolLayout.setVisibility(View.VISIBLE);
         ((TextView)this.findViewById(R.id.tvLoginLogin)).setTextColor(this.getResources().getColor(R.color.color_999999));
         ((TextView)this.findViewById(R.id.tvLoginRegister)).setTextColor(this.getResources().getColor(R.color.colorButtonNormal));
         Button loginButton = (Button)this.findViewById(R.id.btnLogin);
         loginButton.setText("下一步");
         this.loginSelected = false;
      } else if(view == this.findViewById(R.id.ivLoginCheckProtocol)) {
         // The icon is chosen from the old value before the flag flips: a tap while unchecked
         // shows the agree icon and sets protocolChecked to true.
         if(this.protocolChecked) {
            ((ImageView)this.findViewById(R.id.ivLoginCheckProtocol)).setImageResource(R.drawable.icon_register_disagree_protocol);
         } else {
            ((ImageView)this.findViewById(R.id.ivLoginCheckProtocol)).setImageResource(R.drawable.icon_register_agree_protocol);
         }

         this.protocolChecked = !this.protocolChecked;
      } else if(view == this.findViewById(R.id.tvLoginProtocolAgree)) {
         // Opens the registration agreement in the shared web activity, passing its resolved URL
         // under "url" and asking for a title bar.
         AnkoInternals.internalStartActivity(this, CommonWebActivity.class, new Pair[]{
                 TuplesKt.to("url", H5UrlProvider.INSTANCE.resolveUrl(H5PageType.REGISTRATION_AGREEMENT)),
                 TuplesKt.to("show_title_bar", true)});
      }
   }

   @Override
   public void showLoading() {
      // Paired with closeLoading: the presenter calls this when the request subscribes, and
      // closeLoading on success or error.
      UenBaseActivity.showLoadingDialog$default(this, null, 1, null);
   }

   @Override
   public void closeLoading() {
      this.dismissLoadingDialog();
   }

   @Override
   protected void onResume() {
      super.onResume();
   }

   @Override
   protected void onPause() {
      super.onPause();
      // If the keyboard had moved the content, slides it back down by the stored offset and clears
      // the keyboard state, so a return to the screen starts unshifted even when no close callback
      // arrived.
      if(this.keyboardOpened) {
         View content = this.findViewById(android.R.id.content);
         ViewGroup group = content instanceof ViewGroup ? (ViewGroup)content : null;
         View child = null;
         if(group != null) {
            child = group.getChildAt(0);
         }

         if(child != null) {
            ViewPropertyAnimator animator = child.animate();
            if(animator != null) {
               animator.translationYBy(this.translationOffset);
            }
         }

         this.translationOffset = 0;
         this.keyboardOpened = false;
      }
   }

   @Override
   protected void onStop() {
      super.onStop();
      // Unregisters this listener so keyboard callbacks stop while the screen is hidden; a null
      // watcher is skipped.
      KeyboardWatcher watcher = this.keyboardWatcher;
      if(watcher != null) {
         watcher.unregister(this);
      }
   }

   @Override
   public void onSoftKeyboardOpened(int keyboardHeight) {
      com.logging.core.Logger.d(this.TAG, "[onSoftKeyboardOpened] keyboardHeightInPx = " + keyboardHeight);
      this.keyboardOpened = true;
      Context context = this;
      // Removes the navigation bar height from the reported height, so only the part covering the
      // content counts.
      int height = keyboardHeight - (ScreenUtils.hasNavigationBar(context) ? ScreenUtils.getNavigationBarHeight(context) : 0);
      // Moves the content up when the keyboard is taller than the threshold.
      if(height - ScreenUtils.getStatusBarHeight(context) + 10 > this.keyboardThreshold) {
         // Example: a 900 px keyboard, no navigation bar, a 60 px status bar and a threshold of
         // 500 give 900 - 500 - 60 + 10 = 350, so the view animates to translationY -350. The
         // condition above is this same value being positive.
         this.translationOffset = height - this.keyboardThreshold - ScreenUtils.getStatusBarHeight(context) + 10;
         View content = this.findViewById(android.R.id.content);
         ViewGroup group = content instanceof ViewGroup ? (ViewGroup)content : null;
         View child = null;
         if(group != null) {
            child = group.getChildAt(0);
         }

         if(child != null) {
            ViewPropertyAnimator animator = child.animate();
            if(animator != null) {
               // translationY sets an absolute position, so a repeated call with the same offset
               // does not move the view further.
               ViewPropertyAnimator translation = animator.translationY(-(float)this.translationOffset);
               if(translation != null) {
                  translation.start();
               }
            }
         }
      } else {
         // No shift was applied, so onPause and onSoftKeyboardClosed have nothing to undo.
         this.translationOffset = 0;
      }
   }

   @Override
   public void onSoftKeyboardChanged(int keyboardHeight) {
      // Recomputes the offset from the new height with the same formula as onSoftKeyboardOpened.
      // When the keyboard no longer exceeds the threshold, the content goes back to 0 instead of
      // keeping the old shift.
      com.logging.core.Logger.d(this.TAG, "[onSoftKeyboardChanged] -------------");
      Context context = this;
      int navigationBarHeight;
      if(ScreenUtils.hasNavigationBar(context)) {
         navigationBarHeight = ScreenUtils.getNavigationBarHeight(context);
         com.logging.core.Logger.d(this.TAG, "[onSoftKeyboardOpened] navigationBarHeight = " + navigationBarHeight);
      } else {
         navigationBarHeight = 0;
      }

      int height = keyboardHeight - navigationBarHeight;
      View child = null;
      int offset;
      if(height - ScreenUtils.getStatusBarHeight(context) + 10 > this.keyboardThreshold) {
         offset = height - this.keyboardThreshold - ScreenUtils.getStatusBarHeight(context) + 10;
         View content = this.findViewById(android.R.id.content);
         ViewGroup group = content instanceof ViewGroup ? (ViewGroup)content : null;
         if(group != null) {
            child = group.getChildAt(0);
         }

         if(child != null) {
            ViewPropertyAnimator animator = child.animate();
            if(animator != null) {
               ViewPropertyAnimator translation = animator.translationY(-(float)offset);
               if(translation != null) {
                  translation.start();
               }
            }
         }
      } else {
         View content = this.findViewById(android.R.id.content);
         ViewGroup group = content instanceof ViewGroup ? (ViewGroup)content : null;
         if(group != null) {
            child = group.getChildAt(0);
         }

         if(child != null) {
            ViewPropertyAnimator animator = child.animate();
            if(animator != null) {
               ViewPropertyAnimator translation = animator.translationY(0.0F);
               if(translation != null) {
                  translation.start();
               }
            }
         }

         offset = 0;
      }

      // Stored after both branches, so onPause undoes exactly the last shift applied.
      this.translationOffset = offset;
   }

   @Override
   public void onSoftKeyboardClosed() {
      com.logging.core.Logger.d(this.TAG, "[onSoftKeyboardClosed] -------------");
      // Animates the content back to rest over 200 ms and clears both state fields, so a later
      // onPause has nothing to undo.
      this.keyboardOpened = false;
      View content = this.findViewById(android.R.id.content);
      ViewGroup group = content instanceof ViewGroup ? (ViewGroup)content : null;
      View child = null;
      if(group != null) {
         child = group.getChildAt(0);
      }

      if(child != null) {
         ViewPropertyAnimator animator = child.animate();
         if(animator != null) {
            ViewPropertyAnimator translation = animator.translationY(0.0F);
            if(translation != null) {
               ViewPropertyAnimator timed = translation.setDuration(200L);
               if(timed != null) {
                  timed.start();
               }
            }
         }
      }

      this.translationOffset = 0;
   }

   @Override
   public void showToast(String message) {
      // Null messages are dropped, so an error without text shows nothing.
      if(message != null) {
         Toast toast = Toast.makeText(this, message, Toast.LENGTH_SHORT);
         toast.show();
      }
   }

   @Override
   public void showErrorDialog(String message) {
      if(message != null) {
         // Shows an Anko alert built by ErrorDialogBuilder; unlike a toast, it stays up until its
         // button is pressed.
         AndroidDialogsKt.alert(this, new ErrorDialogBuilder(message)).show();
      }
   }

   @Override
   public void onLoginSuccess(String phone, String pwd) {
   }

   /**
    * Function object that the alert helper invokes with its AlertBuilder; it captures the message
    * to show.
    */
   static final class ErrorDialogBuilder extends Lambda implements Function1 {
      final String message;

      ErrorDialogBuilder(String message) {
         super(1);
         this.message = message;
      }

      @Override
      public Object invoke(Object builder) {
         this.build((AlertBuilder)builder);
         return Unit.INSTANCE;
      }

      public final void build(AlertBuilder<? extends DialogInterface> builder) {
         builder.setMessage(this.message);
         // Not cancelable, so back presses and outside taps leave it open; the confirm button
         // dismisses it.
         builder.setCancelable(false);
         builder.positiveButton("确认", DismissHandler.INSTANCE);
      }

      /**
       * Holds no state, so one shared instance serves every dialog's confirm button.
       */
      static final class DismissHandler extends Lambda implements Function1 {
         public static final DismissHandler INSTANCE = new DismissHandler();

         DismissHandler() {
            super(1);
         }

         @Override
         public Object invoke(Object dialog) {
            this.dismiss((DialogInterface)dialog);
            return Unit.INSTANCE;
         }

         public final void dismiss(DialogInterface dialog) {
            dialog.dismiss();
         }
      }
   }
}
