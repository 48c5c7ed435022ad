package com.talnevel.agents;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.support.v4.app.FragmentActivity;
import android.app.Application;
import android.app.Service;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import java.io.File;
import java.io.FileOutputStream;
import java.io.OutputStream;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.talnevel.agents.entity.request.UserInfo;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import com.talnevel.agents.entity.common.CommonResponse;
import com.talnevel.agents.entity.common.ResponseMeta;
import com.talnevel.agents.entity.response.Institutions;
import com.talnevel.agents.entity.response.LoginResponse;
import com.talnevel.agents.service.cache.UserSessionCache;
import server.AgentServer;

/** Runs the app as its host would: from the launcher, against the server stand-in, one screen after the other. */
public final class AppRunner {

    private AppRunner() {
    }

    /** Starts the server stand-in and points ServerConfig at it. */
    public static AgentServer startServer() throws Exception {
        AgentServer server = new AgentServer();
        useServer(server.start());
        return server;
    }

    /**
     * Points the app at the given base URL. ApiServiceHolder builds its Retrofit proxy once, lazily, and Robolectric keeps
     * one class loader (so one proxy) for all tests of a sandbox: its lazy is set back to unbuilt here.
     */
    public static void useServer(String baseUrl) throws Exception {
        // Set before the proxy is rebuilt, so the next access reads this URL.
        System.setProperty("agents.server", baseUrl);
        String holder = com.talnevel.agents.network.ApiServiceHolder.class.getName();
        Object lazy = field(Class.forName(holder), "service$delegate").get(null);
        // The initializer is put back before the value is reset. A lazy drops its initializer once
        // it holds a value, so resetting _value alone would leave nothing to build with.
        field(lazy.getClass(), "initializer").set(lazy, field(Class.forName(holder + "$service$2"), "INSTANCE").get(null));
        field(lazy.getClass(), "_value").set(lazy, field(Class.forName("kotlin.UNINITIALIZED_VALUE"), "INSTANCE").get(null));
    }

    private static java.lang.reflect.Field field(Class<?> type, String name) throws NoSuchFieldException {
        java.lang.reflect.Field field = type.getDeclaredField(name);
        field.setAccessible(true);
        return field;
    }

    /** The manifest's MAIN/LAUNCHER activity, created, started and resumed; the user has granted its permissions. */
    public static Activity launch() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Every requested permission is granted, so no permission prompt stops the first screen.
        shadowOf(app).grantPermissions(app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PERMISSIONS).requestedPermissions);
        Intent main = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER).setPackage(app.getPackageName());
        List<ResolveInfo> found = app.getPackageManager().queryIntentActivities(main, 0);
        // Throws if the manifest has no launcher activity.
        main.setClassName(app, found.get(0).activityInfo.name);
        return start(main);
    }

    @SuppressWarnings("unchecked")
    public static Activity start(Intent intent) throws Exception {
        // The intent must name an explicit component.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        // setup() takes the activity through create, start, resume and visible.
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Lets the main looper run (clock included) and background calls answer, for about the given time. */
    public static void settle(long millis) throws InterruptedException {
        // Each round moves the looper clock 50 ms and sleeps 50 ms of real time for background
        // threads. For example, 1500 ms gives 30 rounds.
        for (long waited = 0; waited < millis; waited += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(50);
        }
        // Runs whatever is due at the final clock time.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** The next activity the app started, started in turn, or null; waits up to the given time for it. */
    public static Activity next(long millis) throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Checks every 100 ms, both ends included. For example, 6000 gives up to 61 checks.
        for (long waited = 0; waited <= millis; waited += 100) {
            Intent intent = shadowOf(app).getNextStartedActivity();
            // An intent with no component is implicit and leaves the app. It is logged and
            // skipped, and waiting goes on.
            if (intent != null && intent.getComponent() == null) {
                System.out.println("outside the app: " + intent);
            } else if (intent != null) {
                return start(intent);
            }
            settle(100);
        }
        return null;
    }

    /**
     * Leaves the state a login of the agent leaves (LoginPresenter's cache, a token the stand-in issued), and does
     * what the system does for a running app: the manifest's providers created, its services bindable (each created,
     * its binder handed to bindService).
     */
    public static void signIn(AgentServer server, String phone) throws Exception {
        // Clears what an earlier test left in the statics first.
        App.Companion.releaseResources();
        App.Companion.clearServiceCache();
        JsonObject agent = server.getStore().agent(phone);
        List<Institutions> orgs = new ArrayList<>();
        for (JsonObject o : server.getStore().institutionsOf(agent)) {
            orgs.add(new Institutions(o.get("orgId").getAsString(), o.get("orgCode").getAsString(),
                    o.get("orgName").getAsString(), o.get("agentOrgId").getAsString(), o.get("relationType").getAsString()));
        }
        LoginResponse login = new LoginResponse(phone, null, agent.get("userId").getAsString(), "",
                agent.get("nickName").getAsString(), agent.get("userState").getAsString(), "0", orgs.isEmpty() ? "0" : "1",
                orgs, "", "0", orgs.isEmpty() ? "9999" : "0", agent.get("hasWithdrawPwd").getAsString(), orgs.isEmpty() ? "0" : "1");
        ResponseMeta meta = new ResponseMeta("", server.getStore().issueToken(phone), phone, "", 200);
        // The session is cached before providers and services are created, so any that read it at
        // creation find it.
        UserSessionCache.instance.setLoginResponse(new CommonResponse<>(meta, login, null, null));
        Application app = RuntimeEnvironment.getApplication();
        for (ProviderInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers) {
            Robolectric.buildContentProvider(Class.forName(info.name).asSubclass(ContentProvider.class)).create(info);
        }
        for (ServiceInfo info : app.getPackageManager().getPackageInfo(app.getPackageName(), PackageManager.GET_SERVICES).services) {
            Intent intent = new Intent().setClassName(app, info.name);
            Class<? extends Service> type = Class.forName(info.name).asSubclass(Service.class);
            // Later bindService calls for this component get this binder.
            shadowOf(app).setComponentNameAndServiceForBindService(intent.getComponent(),
                    Robolectric.buildService(type, intent).create().get().onBind(intent));
        }
    }

    /** Caches the signed-in agent's user info as MainPresenter.updateAgentStatus does, from the stand-in's answer. */
    public static void cacheUserInfo(AgentServer server) throws Exception {
        // Needs signIn first. Without it there is no login response.
        ResponseMeta meta = UserSessionCache.instance.getLoginResponse().getMeta();
        String body = "{\"meta\":{\"transNonce\":\"1\",\"accessToken\":\"" + meta.getAccessToken()
                + "\"},\"data\":{\"phoneNumber\":\"" + meta.getUsername() + "\"}}";
        HttpURLConnection http = (HttpURLConnection) new URL(server.getBaseUrl() + "userInfo/selectUserInfo").openConnection();
        http.setDoOutput(true);
        http.getOutputStream().write(body.getBytes(StandardCharsets.UTF_8));
        JsonObject answer = JsonParser.parseReader(new InputStreamReader(http.getInputStream(), StandardCharsets.UTF_8)).getAsJsonObject();
        // The user info is read from the answer's "result" field.
        UserInfo info = new Gson().fromJson(answer.get("result"), UserInfo.class);
        UserSessionCache.instance.setUserInfo(new CommonResponse<>(meta, info, null, null));
    }

    /**
     * A signed-in agent's app from its launcher up to MainActivity: the state a login leaves (signIn, cacheUserInfo),
     * the session AdActivity restores from it, and the splash's status.
     */
    public static FragmentActivity main(AgentServer server, String phone) throws Exception {
        useServer(server.getBaseUrl());
        signIn(server, phone);
        cacheUserInfo(server);
        com.talnevel.agents.constant.UserSession.INSTANCE.updateFromLogin(UserSessionCache.instance.getLoginResponse());
        com.talnevel.agents.constant.ServerConfig.setTimeoutSeconds(com.talnevel.agents.constant.ServerConfig.getStatusNormal());
        Activity screen = launch();
        // Steps through the splash and any screens before MainActivity.
        while (!(screen instanceof com.talnevel.agents.ui.main.MainActivity)) {
            screen = next(6000);
        }
        return (FragmentActivity) screen;
    }

    /** Drops the session as a logout does (statics outlive a test in Robolectric's class loader): call it in @After. */
    public static void signOut() {
        App.Companion.releaseResources();
        App.Companion.clearServiceCache();
    }

    /** Selects MainActivity's bottom tab (main_tab order: 0 首页 1 展业 2 收益 3 伙伴 4 服务 5 钱包 6 我的): its page. */
    public static <T extends android.support.v4.app.Fragment> T tab(FragmentActivity main, int position, Class<T> type) throws Exception {
        ((com.ashokvarma.bottomnavigation.BottomNavigationBar) main.findViewById(com.talnevel.agents.R.id.bottomNavigationBar)).selectTab(position);
        // Gives the fragment transaction and the page's first calls time to finish.
        settle(1500);
        for (android.support.v4.app.Fragment fragment : main.getSupportFragmentManager().getFragments()) {
            if (type.isInstance(fragment)) {
                return type.cast(fragment);
            }
        }
        // Thrown when no fragment of that type is attached after the wait.
        throw new AssertionError("no tab " + type.getSimpleName());
    }

    /** Clicks the view and starts the screen the click opened (null if none). */
    public static Activity click(View view) throws Exception {
        view.performClick();
        // Up to 3 s for a started screen, then 1.5 s for its first calls to answer.
        Activity screen = next(3000);
        settle(1500);
        return screen;
    }

    /** Opens the branch list from the host's row, picks the first branch and hands the result back. */
    public static void pickFirstBranch(Activity host, View row) throws Exception {
        Activity branches = click(row);
        ListView list = branches.findViewById(R.id.lvBankBranch);
        // The list must already have laid out at least one row.
        list.performItemClick(list.getChildAt(0), 0, 0);
        // receiveResult finds the request code by matching this intent against the ones the host
        // started for a result.
        shadowOf(host).receiveResult(branches.getIntent(), shadowOf(branches).getResultCode(), shadowOf(branches).getResultIntent());
    }

    /** Draws the activity's window into target/screens/NAME.png. */
    public static File screenshot(Activity activity, String name) throws Exception {
        return screenshot(activity.getWindow().getDecorView(), name);
    }

    /** Draws a window's decor view (a dialog's, say) into target/screens/NAME.png. */
    public static File screenshot(View decor, String name) throws Exception {
        // At least 1x1, because createBitmap rejects a zero width or height, as an unmeasured view
        // has.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1), Bitmap.Config.ARGB_8888);
        decor.draw(new Canvas(bitmap));
        File out = new File("target/screens/" + name + ".png");
        // Creates target/screens on first use. The path is relative to the working directory.
        out.getParentFile().mkdirs();
        try (OutputStream os = new FileOutputStream(out)) {
            // PNG is lossless, so the quality value has no effect.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, os);
        }
        return out;
    }
}
