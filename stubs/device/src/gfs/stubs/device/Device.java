// Device: the phone's plain stand-in. `main` starts the API stand-in, points the app at it
// (system property gfs.baseUrl) and runs `run` on Robolectric, which launches the application and
// the manifest's MAIN/LAUNCHER activity like a phone would, then reads one command a line from
// standard input and prints the screen (Screen.java) after each:
//   screen | tap TARGET [N] | type ID TEXT | enter ID | pull ID | back | offline | online | quit
// Activities the app starts come to the front (a stack), back/finish return to the one below with
// its result, permission requests are granted, Google sign-in picks the device's account
// (gfs.google.account = id,email,given,family) and Facebook login the device's Facebook account
// (gfs.facebook.account = id,email,first,last), services the app starts run, DownloadManager
// downloads are fetched (DeviceDownloadManager.java). Between commands the main looper, its frames and
// the app's network calls are let finish.
package gfs.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManagerGlobal;
import gfs.stubs.api.ApiServer;
import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.time.Duration;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Request;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowView;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp", shadows = DeviceDownloadManager.class)
public class Device {

    /** One activity on the stack: its controller, and who started it for which result. */
    static class Entry {
        ActivityController<? extends Activity> controller;
        Activity activity;
        Entry caller;
        Intent intent;
        int requestCode;
        boolean resumed = true;
    }

    static final List<Entry> stack = new ArrayList<>();
    static final Map<Class<?>, ServiceController<? extends Service>> services = new HashMap<>();
    static final Set<String> failures = new HashSet<>();
    static Application app;
    static NetworkInfo network;
    static Activity any;

    public static void main(String[] args) throws Exception {
        ApiServer server = ApiServer.start(Integer.getInteger("gfs.api.port", 8086));
        System.setProperty("gfs.baseUrl", "http://127.0.0.1:" + server.getPort() + "/");
        System.setProperty("java.vm.name", "Dalvik");   // as on a phone: Retrofit then answers on the main thread
        Result result = new JUnitCore().run(Request.method(Device.class, "run"));
        for (Failure failure : result.getFailures()) {
            System.out.println("the device stopped: " + failure.getException());
            failure.getException().printStackTrace();
        }
        server.stop();
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @Test
    public void run() throws Exception {
        ShadowChoreographer.setPaused(true);   // frames come with the clock only, so endless animations do not hold idle
        ShadowView.setUseRealViewAnimations(true);   // view animations run in the drawn frames and tell their listeners
        app = RuntimeEnvironment.getApplication();
        Intent launch = app.getPackageManager().getLaunchIntentForPackage(app.getPackageName());
        System.out.println("app " + app.getClass().getName() + ", launcher "
                + (launch == null ? "none in the manifest" : launch.getComponent().getClassName()));
        if (launch == null) return;
        try {
            launch(launch, -1);
            settle();
        } catch (Throwable t) {
            crash(t);
        }
        report();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; !stack.isEmpty() && (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            System.out.println("> " + line);
            failures.clear();
            String[] words = line.split("\\s+", 3);
            if (words[0].equals("quit")) return;
            try {
                if (words[0].equals("tap")) Screen.tap(line.substring(3).trim());
                else if (words[0].equals("type")) Screen.type(words.length > 1 ? words[1] : "", words.length > 2 ? words[2] : "");
                else if (words[0].equals("enter")) Screen.enter(words.length > 1 ? words[1] : "");
                else if (words[0].equals("back")) Screen.back();
                else if (words[0].equals("pull")) Screen.pull(words.length > 1 ? words[1] : "");
                else if (words[0].equals("offline") || words[0].equals("online")) network(words[0].equals("online"));
                else if (!words[0].equals("screen")) System.out.println("commands: screen, tap TARGET [N], type ID TEXT, enter ID, pull ID, back, offline, online, quit");
                settle();
            } catch (Throwable t) {
                crash(t);
            }
            report();
        }
    }

    static void report() {
        if (stack.isEmpty()) System.out.println("(the app has closed)");
        else Screen.print();
    }

    /** Airplane mode: offline leaves the device without an active network, online gives it back. */
    static void network(boolean on) {
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (network == null) network = manager.getActiveNetworkInfo();
        shadowOf(manager).setActiveNetworkInfo(on ? network : null);
    }

    static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Lets the main looper (with the clock) and the app's calls run until all is quiet, then
     *  brings started activities to the front, runs started services and pops finished ones. */
    static void settle() throws Exception {
        for (int round = 0, changed = 1; changed > 0 && round < 20; round++) {
            idle();
            changed = 0;
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult next; any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null; ) started.add(0, next);
            shadowOf(app).clearNextStartedActivities();
            for (IntentForResult next : started) {
                guard(() -> launch(next.intent, next.requestCode));
                changed++;
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; changed++) {
                Intent intent = service;
                guard(() -> startService(intent));
            }
            if (popFinished()) changed++;
            if (DeviceDownloadManager.step(app)) changed++;
        }
    }

    /** Runs a step of the device; what the app throws meanwhile is reported once a command. */
    static void guard(Runnable step) {
        try {
            step.run();
        } catch (Throwable t) {
            if (failures.add(String.valueOf(t))) crash(t);
        }
    }

    /** Runs the main looper in steps of 50 ms of device time (with frames) until a second of it
     *  has passed with nothing due and no call in flight; gives up after 20 s. */
    static void idle() throws InterruptedException {
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis();
        for (int quiet = 0; quiet < 20; ) {
            quiet = !looper.isIdle() || appBusy() ? 0 : quiet + 1;
            guard(() -> looper.idleFor(Duration.ofMillis(50)));   // the rest of the queue still runs after a failure
            for (View root : WindowManagerGlobal.getInstance().getWindowViews())   // a finger works the screen: touch mode
                if (root.getViewRootImpl() != null && !root.isInTouchMode())
                    guard(() -> ReflectionHelpers.callInstanceMethod(root.getViewRootImpl(), "ensureTouchMode", ClassParameter.from(boolean.class, true)));
            if (quiet == 10) for (View root : WindowManagerGlobal.getInstance().getWindowViews()) relayout(root);
            if (System.currentTimeMillis() - start > 20000) {
                System.out.println("(still busy after 20 s)");
                return;
            }
            Thread.sleep(10);
        }
    }

    /** Measures and lays out a whole window again, as a phone often does; a view measured while
     *  its parent was not (a tap-target prompt) gets its size. */
    static void relayout(View v) {
        v.requestLayout();
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) relayout(((ViewGroup) v).getChildAt(i));
    }

    /** A call in flight (OkHttp names its thread after the URL while it runs one), or a
     *  java.util.Timer waiting to run a task (its thread waits with a timeout only then). */
    static boolean appBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http") || thread.getName().startsWith("Timer-") && thread.getState() == Thread.State.TIMED_WAITING) return true;
        return false;
    }

    static Class<?> appClass(Intent intent, Class<?> kind) {
        ComponentName name = intent.getComponent();
        if (name == null && kind == Activity.class) {
            ResolveInfo info = app.getPackageManager().resolveActivity(intent, 0);
            if (info != null && info.activityInfo != null) name = new ComponentName(info.activityInfo.packageName, info.activityInfo.name);
        }
        try {
            Class<?> found = name == null ? null : Class.forName(name.getClassName());
            return found != null && kind.isAssignableFrom(found) ? found : null;
        } catch (ClassNotFoundException e) {
            return null;
        }
    }

    @SuppressWarnings("unchecked")
    static void launch(Intent intent, int requestCode) {
        Class<?> type = appClass(intent, Activity.class);
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (requestCode >= 0 && below != null && "android.content.pm.action.REQUEST_PERMISSIONS".equals(intent.getAction())) {
            String[] names = intent.getStringArrayExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES");
            shadowOf(app).grantPermissions(names);
            System.out.println("(permission granted: " + String.join(", ", names) + ")");
            shadowOf(below.activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_NAMES", names)
                    .putExtra("android.content.pm.extra.REQUEST_PERMISSIONS_RESULTS", new int[names.length]));
            return;
        }
        if (requestCode >= 0 && below != null && "com.google.android.gms.auth.GOOGLE_SIGN_IN".equals(intent.getAction())) {
            String[] account = System.getProperty("gfs.google.account", "google-1001,maria.santos@example.com,Maria,Santos").split(",");
            System.out.println("(Google sign-in: the device's account " + account[1] + " chosen)");
            shadowOf(below.activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("id", account[0]).putExtra("email", account[1])
                    .putExtra("given_name", account[2]).putExtra("family_name", account[3]));
            return;
        }
        if (requestCode >= 0 && below != null && "com.facebook.login.FACEBOOK_LOGIN".equals(intent.getAction())) {
            String[] account = System.getProperty("gfs.facebook.account", "fb-1002,ana.cruz@example.com,Ana,Cruz").split(",");
            System.out.println("(Facebook login: the device's account " + account[1] + " chosen)");
            shadowOf(below.activity).receiveResult(intent, Activity.RESULT_OK, new Intent().putExtra("id", account[0]).putExtra("email", account[1])
                    .putExtra("first_name", account[2]).putExtra("last_name", account[3]));
            return;
        }
        if (type == null) {
            System.out.println("(opened outside the app: " + intent + (intent.getExtras() == null ? "" : " " + intent.getExtras()) + ")");
            if (requestCode >= 0 && below != null) shadowOf(below.activity).receiveResult(intent, Activity.RESULT_CANCELED, null);
            return;
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) for (Entry e : stack) e.activity.finish();
        else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            int at = -1;
            for (int i = 0; i < stack.size(); i++) if (stack.get(i).activity.getClass() == type) at = i;
            for (int i = at + 1; at >= 0 && i < stack.size(); i++) stack.get(i).activity.finish();
            if (at >= 0 && (flags & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                popFinished();
                stack.get(at).controller.newIntent(intent);
                return;
            }
            if (at >= 0) stack.get(at).activity.finish();
        }
        if (below != null && below.resumed) {
            below.controller.windowFocusChanged(false).pause();
            below.resumed = false;
        }
        Entry entry = new Entry();
        entry.controller = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));   // its first frame attaches the window
        entry.activity = entry.controller.get();
        relayout(entry.activity.getWindow().getDecorView());   // views added before that frame were measured in a parent of size 0
        entry.controller.windowFocusChanged(true);
        entry.activity.getWindow().getDecorView().getViewRootImpl().dispatchAppVisibility(true);   // shown and drawn, as on a phone
        entry.caller = below;
        entry.intent = intent;
        entry.requestCode = requestCode;
        if (below != null) below.controller.saveInstanceState(new Bundle()).stop();
        stack.add(entry);
        if (any == null) any = entry.activity;
    }

    /** Removes finishing activities; the result of one started for a result goes to its caller,
     *  and the new top comes back to the front. */
    static boolean popFinished() {
        boolean popped = false;
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (!e.activity.isFinishing() && !e.activity.isDestroyed()) continue;
            stack.remove(i);
            popped = true;
            if (e.resumed) guard(() -> e.controller.pause());
            if (e.requestCode >= 0 && stack.contains(e.caller))
                guard(() -> shadowOf(e.caller.activity).receiveResult(e.intent, shadowOf(e.activity).getResultCode(), shadowOf(e.activity).getResultIntent()));
            if (e.resumed) guard(() -> e.controller.stop());
            if (!e.activity.isDestroyed()) guard(() -> e.controller.destroy());
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.resumed) {
            top.resumed = true;
            guard(() -> top.controller.restart().resume().windowFocusChanged(true));
        }
        return popped;
    }

    @SuppressWarnings("unchecked")
    static void startService(Intent intent) {
        Class<?> type = appClass(intent, Service.class);
        if (type == null) return;
        ServiceController<? extends Service> service = services.get(type);
        if (service == null) services.put(type, service = Robolectric.buildService((Class<? extends Service>) type, intent).create());
        service.withIntent(intent).startCommand(0, services.size());
    }

    static void crash(Throwable t) {
        System.out.println("(the app failed: " + t + ")");
        StackTraceElement[] trace = t.getStackTrace();
        for (int i = 0; i < Math.min(8, trace.length); i++) System.out.println("    at " + trace[i]);
        if (t.getCause() != null && t.getCause() != t) System.out.println("  caused by " + t.getCause());
    }
}
