/*
 * Receives the push SDK's broadcasts and writes a debug log of each one with a readable dump of
 * its extras. It acts only on a tapped notification: it reports the open through JPushInterface
 * and launches MessageActivity with the same extras. onReceive matches the action string against a
 * fixed set of SDK actions, and every other branch only logs. The nested Companion holds
 * formatBundle, which turns the extras into one line per key and expands the JSON extra field into
 * its own key/value pairs.
 */
package com.talnevel.agents.receiver;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;

import cn.jpush.android.api.JPushInterface;

import com.logging.core.Logger;
import com.talnevel.agents.ui.business.user.message.MessageActivity;

import java.util.Iterator;
import java.util.Objects;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Desc : 极光推送消息接收
 */
public final class JiPushReceiver extends BroadcastReceiver {
    private static final String TAG = "JiPushReceiver";
    /**
     * This is the only Companion instance, since its constructor is private; onReceive reaches
     * formatBundle through it.
     */
    public static final Companion companion = new Companion();

    @Override
    public void onReceive(Context context, Intent intent) {
        Bundle extras = null;
        try {
            extras = intent.getExtras();
            // The extras are formatted before any action check, so each broadcast is logged in
            // full; if formatting throws, the catch below logs it and no branch runs.
            Logger.d(TAG, "onReceive - " + intent.getAction() + ", extras: " + companion.formatBundle(extras));
            if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
                // A missing id makes requireNonNull throw, which ends up as a debug log in the
                // catch.
                String regId = extras.getString("cn.jpush.android.REGISTRATION_ID");
                Logger.d(TAG, "接收Registration Id : " + Objects.requireNonNull(regId));
            } else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "接收到推送下来的自定义消息: " + Objects.requireNonNull(extras.getString("cn.jpush.android.MESSAGE")));
            } else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
                Logger.d(TAG, "接收到推送下来的通知");
                // getInt returns 0 when the id key is absent.
                int notifactionId = extras.getInt("cn.jpush.android.NOTIFICATION_ID");
                Logger.d(TAG, "接收到推送下来的通知的ID: " + notifactionId);
            } else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
                Logger.d(TAG, "用户点击打开了通知");
                // The open is reported with the message id before the activity is started.
                JPushInterface.reportNotificationOpened(context, extras.getString("cn.jpush.android.MSG_ID"));
                //打开自定义的Activity
                Intent i = new Intent(context, MessageActivity.class);
                // Copying all extras lets MessageActivity read the same keys the SDK delivered,
                // including the JSON extra field.
                i.putExtras(extras);
                // NEW_TASK is needed because a receiver's context is not an activity; CLEAR_TOP
                // removes activities above an existing MessageActivity in the task.
                i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                context.startActivity(i);
            } else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
                Logger.d(TAG, "用户收到到RICH PUSH CALLBACK: " + Objects.requireNonNull(extras.getString("cn.jpush.android.EXTRA")));
            } else if ("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
                // This is read from the intent with false as the default, so a missing flag is
                // logged as disconnected.
                boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
                Logger.i(TAG, intent.getAction() + " connected state change to " + connected);
            } else {
                Logger.d(TAG, "Unhandled intent - " + Objects.requireNonNull(intent.getAction()));
            }
        } catch (Exception e) {
            // Any exception in this method, including those from requireNonNull, becomes a debug
            // log, so it does not leave onReceive.
            Logger.d(TAG, e.toString());
        }

    }

    public static final class Companion {
        private Companion() {
        }

        /**
         * For example, a bundle with NOTIFICATION_ID 7 and CONNECTION_CHANGE true yields the lines
         * "key:cn.jpush.android.NOTIFICATION_ID, value:7" and
         * "key:cn.jpush.android.CONNECTION_CHANGE, value:true".
         */
        private final String formatBundle(Bundle bundle) {
            StringBuilder sb = new StringBuilder();
            for (String key : bundle.keySet()) {
                if (key != null) {
                    // Each case confirms its key with equals. A mismatch has no break, so control
                    // falls through to the next case's check and finally to default, which prints
                    // the raw value.
                    switch (key.hashCode()) {
                        case 24841156:
                            if (key.equals("cn.jpush.android.EXTRA")) {
                                // An empty or missing extra string is skipped with continue, so
                                // this key adds nothing to the output.
                                if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
                                    Logger.w(TAG, "This message has no Extra data");
                                    continue;
                                }
                                try {
                                    JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
                                    Iterator localIterator = json.keys();
                                    while (localIterator.hasNext()) {
                                        String myKey = (String) localIterator.next();
                                        // Each JSON member becomes its own line; for example,
                                        // {"type":"order"} yields "key:cn.jpush.android.EXTRA,
                                        // value: [type - order]".
                                        sb.append("\nkey:").append(key).append(", value: [").append(myKey).append(" - ").append(json.optString(myKey)).append("]");
                                    }
                                } catch (JSONException e) {
                                    // Malformed JSON is only logged, and the break below still
                                    // runs, so the key adds no line.
                                    Logger.e(TAG, "Get message extra JSON error!");
                                }
                                break;
                            }
                        case 88573891:
                            if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
                                // Typed getters read the numeric id and the connection flag; they
                                // give 0 or false if the stored value has another type.
                                sb.append("\nkey:").append(key).append(", value:").append(bundle.getInt(key));
                                break;
                            }
                        case 1839044101:
                            if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
                                sb.append("\nkey:").append(key).append(", value:").append(bundle.getBoolean(key));
                                break;
                            }
                        default:
                            sb.append("\nkey:").append(key).append(", value:").append(bundle.get(key));
                    }
                }
            }
            String stringBuilder = sb.toString();
            return stringBuilder;
        }
    }
}
