// Device: the phone's plain stand-in. `main` starts the API stand-in, points the app at it
// (system property gfs.baseUrl) and runs `run` on Robolectric, which launches the application and
// the manifest's MAIN/LAUNCHER activity like a phone would, then reads one command a line from
// standard input and prints the screen (Screen.java) after each:
//   screen | tap TARGET [N] | type ID TEXT | enter ID | back | quit
// Activities the app starts come to the front (a stack), back/finish return to the one below with
// its result, permission requests are granted, services the app starts run. Between commands the
// main looper and the app's network calls are let finish.
package gfs.stubs.device;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Service;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.os.Bundle;
import android.os.Looper;
import android.view.View;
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
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h740dp")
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
                else if (!words[0].equals("screen")) System.out.println("commands: screen, tap TARGET [N], type ID TEXT, enter ID, back, quit");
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

    static Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity;
    }

    /** Lets the main looper (with the clock) and the app's calls run until all is quiet, then
     *  brings started activities to the front, answers permissions and pops finished ones. */
    static void settle() throws Exception {
        for (int round = 0, changed = 1; changed > 0 && round < 20; round++) {
            idle();
            changed = 0;
            List<IntentForResult> started = new ArrayList<>();
            for (IntentForResult next; any != null && (next = shadowOf(any).getNextStartedActivityForResult()) != null; ) started.add(0, next);
            shadowOf(app).clearNextStartedActivities();
            for (IntentForResult next : started) {
                launch(next.intent, next.requestCode);
                changed++;
            }
            for (Intent service; (service = shadowOf(app).getNextStartedService()) != null; changed++) startService(service);
            if (popFinished()) changed++;
        }
    }

    static void idle() throws InterruptedException {
        for (View root : WindowManagerGlobal.getInstance().getWindowViews()) root.requestLayout();   // a phone lays out again and again
        ShadowLooper looper = shadowOf(Looper.getMainLooper());
        long start = System.currentTimeMillis(), quiet = start;
        while (System.currentTimeMillis() - start < 20000) {
            boolean busy = !looper.isIdle() || networkBusy();
            System.out.println("DBG idle=" + looper.isIdle() + " net=" + networkBusy() + " next=" + ((org.robolectric.shadows.ShadowPausedLooper) looper).getNextScheduledTaskTime() + " now=" + android.os.SystemClock.uptimeMillis() + " real=" + (System.currentTimeMillis() - start) + " fd=" + org.robolectric.shadows.ShadowChoreographer.getFrameDelay());
            try {
                looper.idleFor(Duration.ofMillis(50));
            } catch (Throwable t) {   // reported once a command; the rest of the queue still runs
                if (failures.add(String.valueOf(t))) crash(t);
            }
            if (busy) quiet = System.currentTimeMillis();
            else if (System.currentTimeMillis() - quiet >= 200) return;
            Thread.sleep(20);
        }
        System.out.println("(still busy after 20 s)");
    }

    /** OkHttp names a dispatcher thread after the URL while it runs a call. */
    static boolean networkBusy() {
        for (Thread thread : Thread.getAllStackTraces().keySet())
            if (thread.getName().startsWith("OkHttp http")) return true;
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
        entry.controller = Robolectric.buildActivity((Class<? extends Activity>) type, intent).setup().windowFocusChanged(true);
        entry.activity = entry.controller.get();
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
            if (e.resumed) e.controller.pause();
            if (e.requestCode >= 0 && stack.contains(e.caller))
                shadowOf(e.caller.activity).receiveResult(e.intent, shadowOf(e.activity).getResultCode(), shadowOf(e.activity).getResultIntent());
            if (!e.activity.isDestroyed()) {
                if (e.resumed) e.controller.stop();
                e.controller.destroy();
            }
        }
        Entry top = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (top != null && !top.resumed) {
            top.controller.restart().resume().windowFocusChanged(true);
            top.resumed = true;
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
