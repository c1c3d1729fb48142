package start;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.os.SystemClock;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowWebView;
import org.robolectric.util.ReflectionHelpers;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.WeakHashMap;
import java.util.function.BooleanSupplier;

/**
 * Does the host's part for the app under Robolectric, as Android would: starts the manifest's launcher activity,
 * starts each activity the app asks for, finishes them, hands results back, finishes web pages' loads, lets time pass,
 * and lets a user (or a test) tap, type and go back, read the screen as text and save a screenshot.
 */
public final class AppHost {
    private static final long SLICE_MS = 50;

    private final Application app = RuntimeEnvironment.getApplication();

    {
        // Frames don't move the app's clock by themselves: time passes only in waitFor, so an endless animation
        // can't keep the main thread busy forever.
        org.robolectric.shadows.ShadowChoreographer.setPaused(true);
    }

    private static long clockAtLastEnd;

    /**
     * Before each test, as a new process: what an earlier test still has on the wire is cancelled, and the clock,
     * which Robolectric sets back for each test, moves past where the last test left it, so that times the app keeps
     * in static fields (a last tap, a last request) lie in the past.
     */
    static void newProcess() {
        okhttp3.OkHttpClient client = com.lzy.okgo.OkGo.getInstance().getOkHttpClient();
        if (client != null) client.dispatcher().cancelAll();
        long behind = clockAtLastEnd - System.currentTimeMillis();
        if (behind > 0) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(behind + 1000));
    }

    /** After each test: where the clock stands. */
    static void processEnded() {
        clockAtLastEnd = System.currentTimeMillis();
    }
    private final List<Entry> stack = new ArrayList<>();
    private int toastsSeen;

    private static final class Entry {
        ActivityController<? extends Activity> controller;
        Entry caller;
        Intent intent;
        int requestCode;
        boolean stopped;

        Activity activity() {
            return controller.get();
        }
    }

    /** Starts the app from the manifest's launcher activity. */
    public static AppHost launch() {
        AppHost host = new AppHost();
        Intent launch = host.app.getPackageManager().getLaunchIntentForPackage(host.app.getPackageName());
        host.start(launch, null, -1);
        host.pump();
        return host;
    }

    /** Starts the app and signs in as a new guest, as a user would: the launcher, then the login screen's guest login. */
    public static AppHost signInAsGuest() {
        AppHost host = launch();
        host.waitUntil(() -> host.findOrNull("tv_login_guest") != null, 10000);
        host.tap("tv_login_guest");
        host.waitUntil(() -> host.top() != null && host.top().getClass().getSimpleName().equals("MainActivity"), 15000);
        return host;
    }

    /** Starts one activity of the app directly, as a screen the app opens would be. */
    public static AppHost open(Intent intent) {
        AppHost host = new AppHost();
        host.start(intent, null, -1);
        host.pump();
        return host;
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1).activity();
    }

    @SuppressWarnings("unchecked")
    public <T extends Activity> T top(Class<T> type) {
        Activity a = top();
        if (!type.isInstance(a)) throw new AssertionError("on top: " + (a == null ? "nothing" : a.getClass().getName()));
        return (T) a;
    }

    // ------------------------------------------------------------------ activities

    private void start(Intent intent, Entry caller, int requestCode) {
        if (intent.getComponent() == null) {
            android.content.pm.ResolveInfo r = app.getPackageManager().resolveActivity(intent, 0);
            if (r == null || !app.getPackageName().equals(r.activityInfo.packageName)) {
                System.out.println("(left the app: Intent { " + intent.toShortString(false, true, true, false) + " })");
                return;
            }
            intent.setClassName(r.activityInfo.packageName, r.activityInfo.name);
        }
        Class<? extends Activity> cls;
        try {
            cls = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException("no activity " + intent.getComponent().getClassName(), e);
        }
        int flags = intent.getFlags();
        if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0) {
            // From the bottom: as on a phone, no screen of the cleared task comes back to the front (or takes a
            // result) on its way out.
            while (!stack.isEmpty()) destroy(stack.get(0));
        } else if ((flags & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (stack.get(i).activity().getClass() == cls) {
                    while (stack.size() > i) destroy(stack.get(i));
                    break;
                }
            }
        }
        Entry below = stack.isEmpty() ? null : stack.get(stack.size() - 1);
        if (below != null) below.controller.pause();
        Entry e = entry(intent, caller, requestCode);
        e.controller = Robolectric.buildActivity(cls, intent).setup();
        stack.add(e);
        if (below != null && !translucent(e.activity())) {
            below.controller.stop();
            below.stopped = true;
        }
    }

    private static boolean translucent(Activity a) {
        android.content.res.TypedArray t = a.getTheme().obtainStyledAttributes(new int[]{android.R.attr.windowIsTranslucent});
        boolean yes = t.getBoolean(0, false);
        t.recycle();
        return yes;
    }

    private void destroy(Entry e) {
        boolean wasTop = stack.get(stack.size() - 1) == e;
        stack.remove(e);
        Activity a = e.activity();
        if (!e.stopped) e.controller.pause();
        if (e.caller != null && e.requestCode >= 0 && stack.contains(e.caller)) {
            ShadowActivity s = shadowOf(a);
            shadowOf(e.caller.activity()).receiveResult(e.intent, s.getResultCode(), s.getResultIntent());
        }
        if (wasTop && !stack.isEmpty()) {
            Entry now = stack.get(stack.size() - 1);
            if (now.stopped) {
                now.controller.restart();
                now.stopped = false;
            }
            now.controller.resume();
        }
        if (!e.stopped) e.controller.stop();
        end(e);
    }

    /** Destroys the entry's activity; then, as the system does, the windows it left (dialogs, popups) are removed. */
    private static void end(Entry e) {
        List<View> left = windowsOf(e.activity());
        e.controller.destroy();
        for (View v : left) if (allWindows().contains(v)) e.activity().getWindowManager().removeViewImmediate(v);
    }

    /** Runs what is due on the main thread, then starts and finishes activities as the app asked, until calm. */
    public void pump() {
        for (int round = 0; round < 50; round++) {
            shadowOf(Looper.getMainLooper()).idle();
            for (View root : allWindows()) watch(root);
            boolean changed = finishPageLoads();
            ShadowActivity.IntentForResult next;
            List<ShadowActivity.IntentForResult> started = new ArrayList<>();
            while ((next = shadowOf(app).getNextStartedActivityForResult()) != null) {
                started.add(0, next);
            }
            for (ShadowActivity.IntentForResult s : started) {
                Entry caller = stack.isEmpty() ? null : stack.get(stack.size() - 1);
                start(s.intent, caller, s.requestCode);
                if (s.intent.getComponent() == null && s.requestCode >= 0) picking = entry(s.intent, caller, s.requestCode);
                changed = true;
            }
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (i < stack.size() && stack.get(i).activity().isFinishing()) {
                    destroy(stack.get(i));
                    changed = true;
                }
            }
            if (!changed) return;
        }
    }

    /** The windows the host has seen, each watched for its removal. */
    private final Map<View, Boolean> watched = new WeakHashMap<>();

    /**
     * On a phone a view's animation moves only while its window is drawn, so once the window is removed it never
     * ends; Robolectric steps it from frames of its own, so the host stops it when the window goes.
     */
    private void watch(View root) {
        if (watched.put(root, true) != null) return;
        root.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                stopAnimations(v);
            }
        });
    }

    private static void stopAnimations(View v) {
        ReflectionHelpers.callInstanceMethod(shadowOf(v), "clearAnimation");
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) stopAnimations(((ViewGroup) v).getChildAt(i));
    }

    /** Each web view's loads as last seen (its last URL, its last data) and the page it shows, for the screen. */
    private final Map<WebView, Object[]> pages = new WeakHashMap<>();

    /**
     * Robolectric's WebView loads nothing; on a device, once a page is in, the clients the app set hear
     * onPageStarted, progress 100 and onPageFinished. The host does so for each web view's new load: a URL, or data
     * at its base URL (about:blank without one); a javascript: URL runs in the page shown and loads none.
     */
    private boolean finishPageLoads() {
        List<WebView> webs = new ArrayList<>();
        for (View root : allWindows()) collectWebViews(root, webs);
        boolean any = false;
        for (WebView w : webs) {
            ShadowWebView s = shadowOf(w);
            Object[] seen = pages.getOrDefault(w, new Object[3]);
            String url = s.getLastLoadedUrl();
            ShadowWebView.LoadDataWithBaseURL data = s.getLastLoadDataWithBaseURL();
            String load = null, shown = (String) seen[2];
            if (url != null && url != seen[0] && !url.startsWith("javascript:")) {
                load = shown = url;
            } else if (data != null && data != seen[1]) {
                load = data.baseUrl == null ? "about:blank" : data.baseUrl;
                shown = load + " (data)";
            }
            pages.put(w, new Object[]{url, data, shown});
            if (load == null || s.wasDestroyCalled()) continue;
            if (s.getWebViewClient() != null) s.getWebViewClient().onPageStarted(w, load, null);
            if (s.getWebChromeClient() != null) s.getWebChromeClient().onProgressChanged(w, 100);
            if (s.getWebViewClient() != null) s.getWebViewClient().onPageFinished(w, load);
            any = true;
        }
        return any;
    }

    private static void collectWebViews(View v, List<WebView> out) {
        if (v instanceof WebView) out.add((WebView) v);
        if (v instanceof ViewGroup) for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) collectWebViews(((ViewGroup) v).getChildAt(i), out);
    }

    /** Lets {@code ms} of time pass, in real time (for the server's answers) and on the app's clock. */
    public void waitFor(long ms) {
        for (long t = 0; t < ms; t += SLICE_MS) slice();
    }

    /** Lets time pass until {@code condition} holds; fails after {@code timeoutMs}. */
    public void waitUntil(BooleanSupplier condition, long timeoutMs) {
        for (long t = 0; !condition.getAsBoolean(); t += SLICE_MS) {
            if (t > timeoutMs) throw new AssertionError("timed out after " + timeoutMs + " ms on " + describeTop());
            slice();
        }
    }

    private void slice() {
        try {
            Thread.sleep(SLICE_MS);
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SLICE_MS));
        pump();
    }

    // ------------------------------------------------------------------ the user's part

    /** The visible windows of the top activity, its own first, then what it shows above it (dialogs, popups) as added. */
    public List<View> windows() {
        List<View> out = new ArrayList<>();
        Activity top = top();
        if (top == null) return out;
        for (View v : windowsOf(top)) {
            if (out.isEmpty() || (v.isShown() && v.getWindowToken() != null)) out.add(v);
        }
        return out;
    }

    /**
     * An activity's windows: its own, then in the order they were added those it owns, as on a phone: each added
     * with its token (dialogs, whenever shown) or over one of its windows (popups); one without a token (a popup
     * anchored before the first frame) counts as the activity's when added after its own window.
     */
    private static List<View> windowsOf(Activity a) {
        View decor = a.getWindow().getDecorView();
        List<View> out = new ArrayList<>(List.of(decor));
        List<Object> owners = new ArrayList<>();
        owners.add(a.getWindow().getAttributes().token);
        boolean above = false;
        for (View v : allWindows()) {
            Object token = v.getLayoutParams() instanceof WindowManager.LayoutParams ? ((WindowManager.LayoutParams) v.getLayoutParams()).token : null;
            if (v == decor) {
                above = true;
            } else if (token == null ? above : owners.contains(token)) {
                out.add(v);
            }
            if (out.contains(v)) owners.add(v.getWindowToken());
        }
        return out;
    }

    @SuppressWarnings("unchecked")
    private static List<View> allWindows() {
        try {
            Class<?> g = Class.forName("android.view.WindowManagerGlobal");
            Object global = g.getMethod("getInstance").invoke(null);
            Field f = g.getDeclaredField("mViews");
            f.setAccessible(true);
            return new ArrayList<>((List<View>) f.get(global));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    /** The view shown on top whose id name is {@code target}, or whose text (or hint) is, or holds, {@code target}. */
    public View find(String target) {
        View v = findOrNull(target);
        if (v == null) throw new AssertionError("no view \"" + target + "\" on " + describeTop() + "\n" + screen());
        return v;
    }

    public View findOrNull(String target) {
        List<View> roots = windows();
        for (int pass = 0; pass < 2; pass++) {
            for (int i = roots.size() - 1; i >= 0; i--) {
                View v = search(roots.get(i), target, pass == 1);
                if (v != null) return v;
            }
        }
        return null;
    }

    private View search(View v, String target, boolean loose) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (matches(v, target, loose)) return v;
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = g.getChildCount() - 1; i >= 0; i--) {
                View found = search(g.getChildAt(i), target, loose);
                if (found != null) return found;
            }
        }
        return null;
    }

    private boolean matches(View v, String target, boolean loose) {
        if (!loose && target.equals(idName(v))) return true;
        if (v instanceof TextView) {
            TextView t = (TextView) v;
            String text = String.valueOf(t.getText());
            String hint = t.getHint() == null ? "" : t.getHint().toString();
            return loose ? (!text.isEmpty() && text.contains(target)) : (text.equals(target) || (text.isEmpty() && hint.equals(target)));
        }
        return false;
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID || v.getId() == 0) return null;
        try {
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null;
        }
    }

    /** Taps a view as a finger would: the view, or the nearest one holding it that takes taps. */
    public void tap(String target) {
        tap(find(target));
    }

    public void tap(View v) {
        if (!v.isEnabled()) throw new AssertionError("\"" + describe(v) + "\" is disabled");
        View hit = v;
        while (!(hit.isClickable() || hit.hasOnClickListeners()) && hit.getParent() instanceof View) {
            if (hit.getParent() instanceof AdapterView) break;
            hit = (View) hit.getParent();
        }
        if (hit.getParent() instanceof AdapterView && !(hit.isClickable() || hit.hasOnClickListeners())) {
            AdapterView<?> list = (AdapterView<?>) hit.getParent();
            int pos = list.getPositionForView(hit);
            list.performItemClick(hit, pos, list.getItemIdAtPosition(pos));
        } else {
            hit.performClick();
        }
        pump();
    }

    private String describe(View v) {
        String id = idName(v);
        return id != null ? id : v instanceof TextView ? String.valueOf(((TextView) v).getText()) : v.getClass().getSimpleName();
    }

    public void type(String target, String text) {
        type(find(target), text);
    }

    /** Types the text into that field. */
    public void type(View v, String text) {
        if (!(v instanceof EditText)) throw new AssertionError(v + " is a " + v.getClass().getSimpleName() + ", not a text field");
        v.requestFocus();
        ((EditText) v).setText(text);
        pump();
    }

    /** The back key: closes the dialog on top, else goes back in the top activity. */
    public void back() {
        List<View> roots = windows();
        View topWindow = roots.isEmpty() ? null : roots.get(roots.size() - 1);
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d.isShowing() && d.getWindow() != null && d.getWindow().getDecorView() == topWindow && roots.size() > 1) {
                d.onBackPressed();
                pump();
                return;
            }
        }
        Activity a = top();
        if (a != null) a.onBackPressed();
        pump();
    }

    // ------------------------------------------------------------------ the hand's other moves

    /** The n-th (from 1) view matching {@code target} in screen order, in the top window holding one. */
    public View find(String target, int n) {
        List<View> found = findAll(target);
        if (n < 1 || n > found.size()) {
            throw new AssertionError(found.size() + " views \"" + target + "\" on " + describeTop() + "\n" + screen());
        }
        return found.get(n - 1);
    }

    /** The views matching {@code target} (as find does) in the top window holding one, in screen order. */
    public List<View> findAll(String target) {
        List<View> roots = windows();
        List<View> out = new ArrayList<>();
        for (int pass = 0; pass < 2 && out.isEmpty(); pass++) {
            for (int i = roots.size() - 1; i >= 0 && out.isEmpty(); i--) collect(roots.get(i), target, pass == 1, out);
        }
        return out;
    }

    private void collect(View v, String target, boolean loose, List<View> out) {
        if (v.getVisibility() != View.VISIBLE) return;
        if (matches(v, target, loose)) out.add(v);
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) collect(g.getChildAt(i), target, loose, out);
        }
    }

    /**
     * A finger on a view through its window: pressed at the first point, moved to each next one, lifted at the last
     * (one point: pressed and lifted there). Points are x, y pairs in fractions of the view's width and height.
     */
    public void swipe(View v, float... xy) {
        View root = v.getRootView();
        int[] at = new int[2];
        v.getLocationInWindow(at);
        long down = SystemClock.uptimeMillis();
        float x = at[0] + xy[0] * v.getWidth(), y = at[1] + xy[1] * v.getHeight();
        touch(root, down, MotionEvent.ACTION_DOWN, x, y);
        for (int p = 2; p < xy.length; p += 2) {
            float fromX = x, fromY = y;
            x = at[0] + xy[p] * v.getWidth();
            y = at[1] + xy[p + 1] * v.getHeight();
            for (int step = 1; step <= 10; step++) {
                touch(root, down, MotionEvent.ACTION_MOVE, fromX + (x - fromX) * step / 10, fromY + (y - fromY) * step / 10);
            }
        }
        touch(root, down, MotionEvent.ACTION_UP, x, y);
        pump();
    }

    /** One touch event, 10 ms after the one before. */
    private static void touch(View root, long down, int action, float x, float y) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** The start for a result that left the app and is still open (a pick of a file), or null. */
    private Entry picking;

    private static Entry entry(Intent intent, Entry caller, int requestCode) {
        Entry e = new Entry();
        e.intent = intent;
        e.caller = caller;
        e.requestCode = requestCode;
        return e;
    }

    /** The system picker's answer to the pick the app has open: the file, as a file URI; the asking screen resumes. */
    public void pick(File file) {
        Entry p = picking;
        if (p == null || p.caller == null || !stack.contains(p.caller)) throw new AssertionError("no pick open on " + describeTop());
        if (!file.isFile()) throw new AssertionError("no file " + file);
        picking = null;
        boolean top = top() == p.caller.activity();
        if (top) p.caller.controller.pause();
        shadowOf(p.caller.activity()).receiveResult(p.intent, Activity.RESULT_OK, new Intent().setData(Uri.fromFile(file)));
        if (top) p.caller.controller.resume();
        pump();
    }

    /** The Home key, then the app's icon: the shown screens are paused and stopped, then started and resumed. */
    public void home() {
        List<Entry> shown = new ArrayList<>();
        for (int i = stack.size() - 1; i >= 0 && !stack.get(i).stopped; i--) shown.add(stack.get(i));
        if (shown.isEmpty()) return;
        shown.get(0).controller.pause();
        for (Entry e : shown) e.controller.stop();
        shadowOf(Looper.getMainLooper()).idle();
        for (int i = shown.size() - 1; i >= 0; i--) shown.get(i).controller.restart();
        shown.get(0).controller.resume();
        pump();
    }

    /**
     * The process ends and the app is opened again from its icon, keeping what it saved (preferences, files): every
     * screen is closed, what the app has on the wire is cancelled, the Application drops the activity callbacks its
     * onCreate registered and runs onCreate again, then the launcher activity starts. What the app holds in static
     * fields stays, as the JVM does.
     */
    public void restart() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Entry e = stack.get(i);
            if (i == stack.size() - 1 && !e.stopped) e.controller.pause();
            if (!e.stopped) e.controller.stop();
            end(e);
        }
        stack.clear();
        picking = null;
        newProcess();
        for (Object c : onCreateCallbacks) app.unregisterActivityLifecycleCallbacks((Application.ActivityLifecycleCallbacks) c);
        List<Object> others = lifecycleCallbacks(app);
        app.onCreate();
        onCreateCallbacks = lifecycleCallbacks(app);
        onCreateCallbacks.removeAll(others);
        start(app.getPackageManager().getLaunchIntentForPackage(app.getPackageName()), null, -1);
        pump();
    }

    /** The activity callbacks the Application's onCreate registered: those it holds when the host starts. */
    private List<Object> onCreateCallbacks = lifecycleCallbacks(app);

    private static List<Object> lifecycleCallbacks(Application app) {
        try {
            Field f = Application.class.getDeclaredField("mActivityLifecycleCallbacks");
            f.setAccessible(true);
            return new ArrayList<>((List<?>) f.get(app));
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    // ------------------------------------------------------------------ what the user sees

    public String describeTop() {
        Activity a = top();
        return a == null ? "(no activity)" : a.getClass().getName();
    }

    /** The screen as text: the top activity and each window above it, with each visible view's id, class and text. */
    public String screen() {
        StringBuilder sb = new StringBuilder();
        sb.append("activity: ").append(describeTop()).append('\n');
        List<View> roots = windows();
        for (int i = 0; i < roots.size(); i++) {
            if (i > 0) sb.append("window above:\n");
            dump(roots.get(i), 1, sb);
        }
        if (ShadowToast.shownToastCount() > toastsSeen) {
            toastsSeen = ShadowToast.shownToastCount();
            sb.append("toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        }
        return sb.toString();
    }

    /** The text of the newest toast, or null when none was shown. */
    public String lastToast() {
        return ShadowToast.getTextOfLatestToast();
    }

    private void dump(View v, int depth, StringBuilder sb) {
        if (v.getVisibility() != View.VISIBLE) return;
        String id = idName(v);
        String text = null;
        if (v instanceof TextView) {
            CharSequence t = ((TextView) v).getText();
            if (t == null || t.length() == 0) t = ((TextView) v).getHint();
            text = t == null ? "" : t.toString().replace('\n', ' ');
        }
        Object page = v instanceof WebView && pages.containsKey(v) ? pages.get(v)[2] : null;
        boolean show = id != null || (text != null && !text.isEmpty()) || v.hasOnClickListeners() || page != null;
        if (show) {
            sb.append("  ".repeat(depth)).append(v.getClass().getSimpleName());
            if (id != null) sb.append(" #").append(id);
            if (text != null && !text.isEmpty()) sb.append(" \"").append(text).append('"');
            if (page != null) sb.append(" page: ").append(page);
            sb.append('\n');
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(g.getChildAt(i), show ? depth + 1 : depth, sb);
        }
    }

    /** Saves what the screen shows as a PNG (needs Robolectric's native graphics). */
    public void screenshot(File file) throws IOException {
        List<View> roots = windows();
        if (roots.isEmpty()) throw new IllegalStateException("nothing on screen");
        View decor = roots.get(0);
        int w = Math.max(1, decor.getWidth());
        int h = Math.max(1, decor.getHeight());
        Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        decor.draw(canvas);
        for (int i = 1; i < roots.size(); i++) {
            View r = roots.get(i);
            int gravity = r.getLayoutParams() instanceof WindowManager.LayoutParams
                    ? ((WindowManager.LayoutParams) r.getLayoutParams()).gravity : Gravity.CENTER;
            int x = (w - r.getWidth()) / 2;
            int y = (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.BOTTOM ? h - r.getHeight()
                    : (gravity & Gravity.VERTICAL_GRAVITY_MASK) == Gravity.TOP ? 0 : (h - r.getHeight()) / 2;
            canvas.save();
            canvas.translate(x, y);
            r.draw(canvas);
            canvas.restore();
        }
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
    }
}
