// The start (./run): plays the phone for the app under Robolectric. It starts the server replacement, lets Android
// create the app (Application, launcher, then each screen from the app's own Intents) and relays a person's input
// read from stdin, one command a line, printing the screen after each. It adds none of the app's logic.
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Context;
import android.content.ContextWrapper;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Environment;
import android.os.Looper;
import android.os.SystemClock;
import android.provider.MediaStore;
import android.support.v4.content.FileProvider;
import android.support.v7.widget.RecyclerView;
import android.view.Gravity;
import android.view.InputDevice;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.Checkable;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.zhy.http.okhttp.OkHttpUtils;

import java.io.BufferedReader;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStreamReader;
import java.io.PrintStream;
import java.lang.reflect.Method;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.LooperMode;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowContentResolver;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;

import server.LaborServer;

@RunWith(RobolectricTestRunner.class)
@Config(sdk = 35, qualifiers = "w360dp-h640dp")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LooperMode(LooperMode.Mode.PAUSED)
public class AppHost {
    static final String LAUNCHER = "com.mivator.labor.client.common.activity.SplashActivity";
    /** The phone's photo gallery (MediaStore images): the files given by `photo`. */
    static final List<File> gallery = new ArrayList<>();

    public static void main(String[] args) {
        Result r = new JUnitCore().run(AppHost.class);
        for (Failure f : r.getFailures()) System.err.println(f.getTrace());
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** One activity of the task, with who started it for which result. */
    static class Screen {
        ActivityController<? extends Activity> ctl;
        Activity act;
        Screen caller;
        int requestCode;
        Intent intent;
        boolean stopped;
    }

    private final List<Screen> stack = new ArrayList<>();
    private PrintStream out = System.out;
    private Application app;
    private File photo;
    private int toastsSeen;
    private Object permSeen;
    private Bitmap frame;

    @Test
    public void run() throws Exception {
        LaborServer server = LaborServer.start();
        try {
            open();
            BufferedReader in = new BufferedReader(new InputStreamReader(System.in, StandardCharsets.UTF_8));
            String line = "launch";
            do {
                line = line.trim();
                if (line.isEmpty() || line.startsWith("#")) continue;
                if (line.equals("quit")) break;
                out.println("> " + line);
                step(line);
            } while ((line = in.readLine()) != null);
        } finally {
            server.stop();
        }
    }

    /** Takes the phone in hand: the app's Application is made; nothing is started yet. */
    public void open() {
        app = RuntimeEnvironment.getApplication();
        gallery.clear();
        ShadowContentResolver.registerProviderInternal(MediaStore.AUTHORITY, new Gallery());
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
    }

    /** Runs one command as ./run does and returns what it prints (for the tests). */
    public String does(String line) {
        ByteArrayOutputStream buf = new ByteArrayOutputStream();
        PrintStream was = out;
        out = new PrintStream(buf, true);
        try {
            step(line);
        } finally {
            out = was;
        }
        return new String(buf.toByteArray(), StandardCharsets.UTF_8);
    }

    private void step(String line) {
        try {
            command(line);
            settle();
        } catch (Throwable t) {
            out.println("error: " + t);
            if (!(t instanceof IllegalArgumentException)) t.printStackTrace(); // else a mistyped command
        }
        print();
    }

    private void command(String line) throws Exception {
        String[] p = line.split("\\s+", 3);
        String rest = line.substring(p[0].length()).trim();
        switch (p[0]) {
            case "launch":
                launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                        .addFlags(Intent.FLAG_ACTIVITY_NEW_TASK).setClassName(app, LAUNCHER), -1);
                break;
            case "screen":
            case "wait":
                break;
            case "tap":
                tap(find(rest));
                break;
            case "type":
                TextView t = (TextView) find(p[1]);
                t.requestFocus();
                t.setText(p.length > 2 ? unquote(p[2]) : "");
                if (t instanceof EditText) ((EditText) t).setSelection(t.length());
                break;
            case "item":
                item(find(p[1]), Integer.parseInt(p[2]));
                break;
            case "pull":
                View v = find(rest);
                int[] o = at(v);
                float x = o[0] + v.getWidth() / 2f, y = o[1] + 10;
                drag(v.getRootView(), x, y, x, y + 300 * v.getResources().getDisplayMetrics().density, 15);
                break;
            case "swipe":
                View s = find(p[1]);
                int[] q = at(s);
                float cx = q[0] + s.getWidth() / 2f, cy = q[1] + s.getHeight() / 2f, dx = s.getWidth() * 0.4f, dy = s.getHeight() * 0.4f;
                float sx = 0, sy = 0; // the finger moves from +s to -s around the centre
                switch (p[2]) {
                    case "left": sx = dx; break;
                    case "right": sx = -dx; break;
                    case "up": sy = dy; break;
                    case "down": sy = -dy; break;
                    default: throw new IllegalArgumentException("swipe <id> left|right|up|down");
                }
                drag(s.getRootView(), cx + sx, cy + sy, cx - sx, cy - sy, 12);
                break;
            case "scan":
                if (!ezbar.ccx.com.ezbarlib.ScannerView.deliver(rest)) out.println("no scanner is open");
                break;
            case "photo":
                File f = new File(unquote(rest)).getAbsoluteFile();
                if (!f.isFile()) throw new IllegalArgumentException("no such file: " + f);
                photo = f;
                if (!gallery.contains(f)) gallery.add(f);
                break;
            case "back":
                back();
                break;
            case "shot":
                shot(new File(unquote(rest)));
                break;
            default:
                out.println("commands: screen, tap <id|\"text\">, type <id> <text>, item <id> <n>, pull <id>, "
                        + "swipe <id> left|right|up|down, scan <text>, photo <file>, back, wait, shot <file.png>, quit");
        }
    }

    // ---- activities: the task the phone keeps ----

    private Screen top() {
        return stack.isEmpty() ? null : stack.get(stack.size() - 1);
    }

    /** Carries out what the app asked of the OS since the last look: started activities, permission requests, finishes. */
    private void pump() throws Exception {
        for (ShadowActivity.IntentForResult r; (r = shadowOf(app).getNextStartedActivityForResult()) != null; ) {
            shadowOf(app).getNextStartedActivity();
            launch(r.intent, r.requestCode);
        }
        Screen t = top();
        if (t != null) {
            ShadowActivity.PermissionsRequest p = shadowOf(t.act).getLastRequestedPermission();
            if (p != null && p != permSeen) {
                permSeen = p;
                permit(t, p);
            }
        }
        reap();
    }

    private void launch(Intent intent, int requestCode) throws Exception {
        Screen caller = top();
        PackageManager pm = app.getPackageManager();
        ComponentName c = intent.getComponent();
        if (c == null) {
            ResolveInfo ri = pm.resolveActivity(intent, 0);
            if (ri != null) c = new ComponentName(ri.activityInfo.packageName, ri.activityInfo.name);
        }
        boolean ours = false;
        if (c != null && c.getPackageName().equals(app.getPackageName())) {
            try {
                pm.getActivityInfo(c, 0);
                ours = true;
            } catch (PackageManager.NameNotFoundException e) {
                // not declared: not this app's
            }
        }
        if (!ours) {
            outside(intent, requestCode, caller);
            return;
        }
        // Only the intent's flags shape the stack. CLEAR_TASK with NEW_TASK finishes every screen.
        // CLEAR_TOP finishes those above the matching screen and, with SINGLE_TOP, hands that
        // screen the intent. Launch modes declared in the manifest are not applied, though Android
        // applies them.
        int f = intent.getFlags();
        if ((f & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0 && (f & Intent.FLAG_ACTIVITY_NEW_TASK) != 0) {
            for (Screen s : stack) s.act.finish();
        } else if ((f & Intent.FLAG_ACTIVITY_CLEAR_TOP) != 0) {
            for (int i = stack.size() - 1; i >= 0; i--) {
                if (!stack.get(i).act.getClass().getName().equals(c.getClassName())) continue;
                for (int j = i + 1; j < stack.size(); j++) stack.get(j).act.finish();
                if ((f & Intent.FLAG_ACTIVITY_SINGLE_TOP) != 0) {
                    reap();
                    stack.get(i).ctl.newIntent(intent);
                    return;
                }
                stack.get(i).act.finish();
                break;
            }
        }
        if (caller != null && !caller.stopped) caller.ctl.pause();
        Screen s = new Screen();
        s.caller = caller;
        s.requestCode = requestCode;
        s.intent = intent;
        s.ctl = Robolectric.buildActivity(Class.forName(c.getClassName()).asSubclass(Activity.class),
                new Intent(intent).setComponent(c));
        s.act = s.ctl.get();
        stack.add(s);
        s.ctl.setup();
        if (caller != null && !caller.stopped) {
            caller.ctl.stop();
            caller.stopped = true;
        }
    }

    /** Destroys finished activities; a result goes to the one that asked for it, the one below comes back. */
    private void reap() {
        for (int i = stack.size() - 1; i >= 0; i--) {
            Screen s = stack.get(i);
            if (!s.act.isFinishing()) continue;
            boolean wasTop = i == stack.size() - 1;
            stack.remove(i);
            Screen below = null;
            for (int j = stack.size() - 1; wasTop && j >= 0 && below == null; j--) {
                if (!stack.get(j).act.isFinishing()) below = stack.get(j);
            }
            if (!s.stopped) s.ctl.pause();
            if (below != null && below.stopped) {
                below.ctl.restart();
                below.stopped = false;
            }
            if (s.requestCode >= 0 && s.caller != null && stack.contains(s.caller) && !s.caller.act.isFinishing()) {
                ShadowActivity sa = shadowOf(s.act);
                shadowOf(s.caller.act).receiveResult(s.intent, sa.getResultCode(), sa.getResultIntent());
            }
            if (below != null) below.ctl.resume();
            if (!s.stopped) s.ctl.stop();
            s.ctl.destroy();
            i = stack.size();
        }
    }

    /** Intents for other apps: the camera and the album answer with the `photo` file; the rest are only shown. */
    private void outside(Intent intent, int requestCode, Screen caller) throws Exception {
        String a = intent.getAction();
        boolean camera = MediaStore.ACTION_IMAGE_CAPTURE.equals(a);
        if (PackageManager.ACTION_REQUEST_PERMISSIONS.equals(a)) return; // the permission dialog: see permit()
        // Android would start another app here, or throw ActivityNotFoundException when none
        // handles the intent. This only prints the intent, and answers only camera, pick and
        // get-content requests made for a result.
        if (caller == null || requestCode < 0 || !(camera || Intent.ACTION_PICK.equals(a) || Intent.ACTION_GET_CONTENT.equals(a))) {
            out.println("intent: " + a + " " + (intent.getDataString() == null ? "" : intent.getDataString()));
            return;
        }
        out.println("intent: " + a + (photo == null ? " (no photo given: canceled)" : " <- " + photo));
        int resultCode = Activity.RESULT_CANCELED;
        Intent data = null;
        if (photo != null) {
            resultCode = Activity.RESULT_OK;
            if (!camera) {
                data = new Intent().setData(Uri.fromFile(photo));
            } else if (intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT) != null) {
                File dst = fileOf(intent.getParcelableExtra(MediaStore.EXTRA_OUTPUT));
                Files.copy(photo.toPath(), dst.toPath(), StandardCopyOption.REPLACE_EXISTING);
                // a card's fields travel beside its photo (<photo>.txt), read by the OCR stand-in
                File fieldsFile = new File(photo.getPath() + ".txt"), copiedFieldsFile = new File(dst.getPath() + ".txt");
                if (fieldsFile.isFile()) Files.copy(fieldsFile.toPath(), copiedFieldsFile.toPath(), StandardCopyOption.REPLACE_EXISTING);
                else Files.deleteIfExists(copiedFieldsFile.toPath());
                data = new Intent();
            } else {
                data = new Intent().putExtra("data", BitmapFactory.decodeFile(photo.getPath()));
            }
            photo = null;
        }
        // the camera or album covers the app meanwhile
        caller.ctl.pause().stop().restart();
        shadowOf(caller.act).receiveResult(intent, resultCode, data);
        caller.ctl.resume();
    }

    private File fileOf(Uri u) throws Exception {
        if ("file".equals(u.getScheme())) return new File(u.getPath());
        Method m = FileProvider.class.getDeclaredMethod("getPathStrategy", Context.class, String.class);
        m.setAccessible(true);
        Object strategy = m.invoke(null, app, u.getAuthority());
        Method g = Class.forName("android.support.v4.content.FileProvider$PathStrategy").getMethod("getFileForUri", Uri.class);
        g.setAccessible(true);
        return (File) g.invoke(strategy, u);
    }

    /** The system's permission dialog, answered "allow" as the person would to go on. */
    private void permit(Screen t, ShadowActivity.PermissionsRequest p) {
        out.println("permission: " + String.join(", ", p.requestedPermissions) + " -> allowed");
        t.ctl.pause();
        shadowOf(app).grantPermissions(p.requestedPermissions);
        // A new int array is all zeros, which is PackageManager.PERMISSION_GRANTED, so every
        // requested permission is reported granted. Android instead asks the person, who may deny.
        int[] granted = new int[p.requestedPermissions.length];
        t.act.onRequestPermissionsResult(p.requestCode, p.requestedPermissions, granted);
        t.ctl.resume();
    }

    // ---- time: the looper, the network ----

    private ShadowLooper looper() {
        return shadowOf(Looper.getMainLooper());
    }

    /** Lets time pass (10x faster than real while nothing is on the network) until the screen rests ~300 ms, 20 s at most. */
    private void settle() throws Exception {
        long end = System.currentTimeMillis() + 20000, quiet = 0;
        int still = 0; // quiet steps: each runs the app's clock 100 ms on
        String last = null;
        while (System.currentTimeMillis() < end) {
            looper().idle();
            pump();
            looper().idle();
            frame();
            okhttp3.Dispatcher d = OkHttpUtils.getInstance().getOkHttpClient().dispatcher();
            boolean busy = d.runningCallsCount() + d.queuedCallsCount() > 0;
            String now = busy ? null : stack.size() + "/" + shadowOf(app).getShownToasts().size() + "/" + screen();
            if (now == null || !now.equals(last)) {
                last = now;
                quiet = System.currentTimeMillis();
                still = 0;
            } else if (++still >= 30 && System.currentTimeMillis() - quiet >= 300) {
                return;
            }
            Thread.sleep(10);
            looper().idleFor(busy ? 10 : 100, TimeUnit.MILLISECONDS);
        }
    }

    /** Draws the shown windows as the display does each frame (this runs scrolls and animations driven by drawing). */
    private void frame() {
        for (View w : windows()) {
            if (w.getWidth() == 0 || w.getHeight() == 0) continue;
            if (frame == null || frame.getWidth() < w.getWidth() || frame.getHeight() < w.getHeight()) {
                frame = Bitmap.createBitmap(w.getWidth(), w.getHeight(), Bitmap.Config.ARGB_8888);
            }
            w.draw(new Canvas(frame));
        }
    }

    // ---- windows and views ----

    /** The top activity's shown windows, topmost first, its own window last. */
    private List<View> windows() {
        List<View> r = new ArrayList<>();
        Screen t = top();
        if (t == null) return r;
        List<View> decors = new ArrayList<>();
        for (Screen s : stack) decors.add(s.act.getWindow().getDecorView());
        Object wmg = ReflectionHelpers.callStaticMethod(ReflectionHelpers.loadClass(
                getClass().getClassLoader(), "android.view.WindowManagerGlobal"), "getInstance");
        List<View> all = ReflectionHelpers.getField(wmg, "mViews");
        for (int i = all.size() - 1; i >= 0; i--) {
            View v = all.get(i);
            Activity a = activityOf(v.getContext());
            if ((a == t.act || a == null) && !decors.contains(v) && v.getVisibility() == View.VISIBLE) r.add(v);
        }
        r.add(t.act.getWindow().getDecorView());
        return r;
    }

    private static Activity activityOf(Context c) {
        while (c instanceof ContextWrapper) {
            if (c instanceof Activity) return (Activity) c;
            c = ((ContextWrapper) c).getBaseContext();
        }
        return null;
    }

    private String kind(View w) {
        if (w == top().act.getWindow().getDecorView()) return "activity";
        int type = ((WindowManager.LayoutParams) w.getLayoutParams()).type;
        return type >= WindowManager.LayoutParams.FIRST_SUB_WINDOW && type <= WindowManager.LayoutParams.LAST_SUB_WINDOW ? "popup" : "dialog";
    }

    private String screen() {
        StringBuilder b = new StringBuilder();
        Screen t = top();
        b.append(t == null ? "== (no activity: the app is closed)" : "== " + t.act.getClass().getName()).append('\n');
        for (View w : windows()) {
            b.append("-- ").append(kind(w)).append('\n');
            dump(b, w, 1, w.getWidth());
        }
        return b.toString();
    }

    private void print() {
        out.print(screen());
        List<Toast> ts = shadowOf(app).getShownToasts();
        for (; toastsSeen < ts.size(); toastsSeen++) {
            Toast toast = ts.get(toastsSeen);
            Object text = ReflectionHelpers.getField(Shadow.extract(toast), "text");
            if (text == null && toast.getView() != null) text = texts(toast.getView());
            out.println("toast: " + text);
        }
        out.flush();
    }

    private String texts(View v) {
        if (v instanceof TextView) return ((TextView) v).getText().toString();
        StringBuilder b = new StringBuilder();
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            b.append(texts(((ViewGroup) v).getChildAt(i)));
        }
        return b.toString();
    }

    private void dump(StringBuilder b, View v, int depth, int width) {
        if (v.getVisibility() != View.VISIBLE) return;
        int[] o = at(v);
        if (v.getWidth() > 0 && (o[0] >= width || o[0] + v.getWidth() <= 0)) return; // beside the screen (pager pages)
        String id = idName(v);
        CharSequence text = v instanceof TextView ? ((TextView) v).getText()
                : v instanceof WebView ? shadowOf((WebView) v).getLastLoadedUrl() : null;
        CharSequence hint = v instanceof EditText && text.length() == 0 ? ((EditText) v).getHint() : null;
        if (id != null || (text != null && text.length() > 0)) {
            for (int i = 0; i < depth; i++) b.append("  ");
            b.append(id == null ? "-" : id).append("  ").append(v.getClass().getSimpleName());
            if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? "  [x]" : "  [ ]");
            if (text != null && text.length() > 0) b.append("  \"").append(oneLine(text)).append('"');
            else if (hint != null) b.append("  hint \"").append(oneLine(hint)).append('"');
            if (!v.isEnabled()) b.append("  (disabled)");
            b.append('\n');
            depth++;
        }
        if (v instanceof ViewGroup) {
            ViewGroup g = (ViewGroup) v;
            for (int i = 0; i < g.getChildCount(); i++) dump(b, g.getChildAt(i), depth, width);
        }
    }

    /** Whether window w has any of the flags (a touch-modal window, like a dialog, keeps touches from the ones below). */
    private static boolean has(View w, int flags) {
        ViewGroup.LayoutParams lp = w.getLayoutParams();
        return lp instanceof WindowManager.LayoutParams && (((WindowManager.LayoutParams) lp).flags & flags) != 0;
    }

    private static String oneLine(CharSequence s) {
        return s.toString().replace("\n", "\\n");
    }

    private String idName(View v) {
        if (v.getId() == View.NO_ID) return null;
        try {
            if ("android".equals(v.getResources().getResourcePackageName(v.getId()))) return null;
            return v.getResources().getResourceEntryName(v.getId());
        } catch (RuntimeException e) {
            return null; // an id made at run time
        }
    }

    private static int[] at(View v) {
        int[] o = new int[2];
        v.getLocationInWindow(o);
        return o;
    }

    private static String unquote(String s) {
        return s.length() > 1 && s.startsWith("\"") && s.endsWith("\"") ? s.substring(1, s.length() - 1) : s;
    }

    /** A shown view by id name, or by its text given in quotes (equal, else containing), topmost window first. */
    private View find(String key) {
        boolean byText = key.startsWith("\"");
        String s = unquote(key);
        int id = 0;
        if (!byText) {
            id = app.getResources().getIdentifier(s, "id", app.getPackageName());
            if (id == 0) throw new IllegalArgumentException("no such id: " + s);
        }
        for (int pass = 0; pass < (byText ? 2 : 1); pass++) {
            for (View w : windows()) {
                View v = search(w, id, s, byText, pass == 0);
                if (v != null) return v;
                if (!has(w, WindowManager.LayoutParams.FLAG_NOT_TOUCH_MODAL | WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) break;
            }
        }
        throw new IllegalArgumentException("not on the screen (or behind a dialog): " + key);
    }

    private View search(View v, int id, String text, boolean byText, boolean exact) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (!byText && v.getId() == id) return v;
        if (byText && v instanceof TextView) {
            String t = ((TextView) v).getText().toString();
            if (exact ? t.equals(text) : t.contains(text)) return v;
        }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = search(((ViewGroup) v).getChildAt(i), id, text, byText, exact);
            if (r != null) return r;
        }
        return null;
    }

    // ---- a finger and the keys ----

    private void tap(View v) {
        v.requestRectangleOnScreen(new Rect(0, 0, v.getWidth(), v.getHeight()), true);
        looper().idleFor(50, TimeUnit.MILLISECONDS);
        View root = v.getRootView();
        int[] o = at(v);
        float x = o[0] + v.getWidth() / 2f, y = o[1] + v.getHeight() / 2f;
        if (x >= 0 && y >= 0 && x < root.getWidth() && y < root.getHeight()) drag(root, x, y, x, y, 0);
        else v.performClick();
    }

    /** A finger down at (x0,y0), moved in steps to (x1,y1) and lifted, 10 ms a step. */
    private void drag(View root, float x0, float y0, float x1, float y1, int steps) {
        long down = SystemClock.uptimeMillis();
        send(root, down, MotionEvent.ACTION_DOWN, x0, y0);
        for (int i = 1; i <= steps; i++) {
            looper().idleFor(10, TimeUnit.MILLISECONDS);
            send(root, down, MotionEvent.ACTION_MOVE, x0 + (x1 - x0) * i / steps, y0 + (y1 - y0) * i / steps);
        }
        looper().idleFor(20, TimeUnit.MILLISECONDS);
        send(root, down, MotionEvent.ACTION_UP, x1, y1);
    }

    private static void send(View root, long down, int action, float x, float y) {
        MotionEvent e = MotionEvent.obtain(down, SystemClock.uptimeMillis(), action, x, y, 0);
        e.setSource(InputDevice.SOURCE_TOUCHSCREEN);
        root.dispatchTouchEvent(e);
        e.recycle();
    }

    /** Row n of a list: the list's item click (AdapterView) or the row's click (RecyclerView, plain ViewGroup). */
    private void item(View v, int n) {
        if (v instanceof AdapterView) {
            AdapterView<?> list = (AdapterView<?>) v;
            if (list.getChildAt(n - list.getFirstVisiblePosition()) == null) {
                list.setSelection(n);
                looper().idleFor(100, TimeUnit.MILLISECONDS);
            }
            list.performItemClick(list.getChildAt(n - list.getFirstVisiblePosition()), n, list.getItemIdAtPosition(n));
        } else if (v instanceof RecyclerView) {
            RecyclerView rv = (RecyclerView) v;
            if (rv.findViewHolderForAdapterPosition(n) == null) {
                rv.scrollToPosition(n);
                looper().idleFor(100, TimeUnit.MILLISECONDS);
            }
            rv.findViewHolderForAdapterPosition(n).itemView.performClick();
        } else {
            ((ViewGroup) v).getChildAt(n).performClick();
        }
    }

    /** The back key, to the topmost window that takes keys. */
    private void back() {
        for (View w : windows()) {
            if (has(w, WindowManager.LayoutParams.FLAG_NOT_FOCUSABLE)) continue;
            long t = SystemClock.uptimeMillis();
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK, 0));
            w.dispatchKeyEvent(new KeyEvent(t, t, KeyEvent.ACTION_UP, KeyEvent.KEYCODE_BACK, 0));
            return;
        }
    }

    /** The top activity's windows drawn as the screen shows them, into a PNG. */
    private void shot(File file) throws Exception {
        List<View> ws = windows();
        View decor = ws.get(ws.size() - 1);
        Bitmap bmp = Bitmap.createBitmap(decor.getWidth(), decor.getHeight(), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bmp);
        for (int i = ws.size() - 1; i >= 0; i--) {
            View w = ws.get(i);
            Rect at = new Rect();
            if (w != decor) {
                WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
                if ((lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor(Color.argb((int) (lp.dimAmount * 255), 0, 0, 0));
                Gravity.apply(lp.gravity == 0 ? Gravity.TOP | Gravity.START : lp.gravity, w.getWidth(), w.getHeight(),
                        new Rect(0, 0, bmp.getWidth(), bmp.getHeight()), lp.x, lp.y, at);
            }
            c.save();
            c.translate(at.left, at.top);
            w.draw(c);
            c.restore();
        }
        if (file.getAbsoluteFile().getParentFile() != null) file.getAbsoluteFile().getParentFile().mkdirs();
        try (FileOutputStream o = new FileOutputStream(file)) {
            bmp.compress(Bitmap.CompressFormat.PNG, 100, o);
        }
        out.println("shot: " + file.getAbsolutePath() + " " + bmp.getWidth() + "x" + bmp.getHeight());
    }

    /** The phone's MediaStore images: one row per gallery file. */
    public static class Gallery extends ContentProvider {
        private static final String[] ALL = {"_id", "_data", "mime_type", "_display_name", "date_modified", "_size"};

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String sort) {
            String[] cols = projection == null ? ALL : projection;
            MatrixCursor c = new MatrixCursor(cols);
            for (int i = 0; i < gallery.size(); i++) {
                File f = gallery.get(i);
                Object[] row = new Object[cols.length];
                for (int k = 0; k < cols.length; k++) {
                    switch (cols[k]) {
                        case "_id": row[k] = i + 1; break;
                        case "_data": row[k] = f.getPath(); break;
                        case "mime_type": row[k] = f.getName().toLowerCase().endsWith(".png") ? "image/png" : "image/jpeg"; break;
                        case "_display_name": row[k] = f.getName(); break;
                        case "date_modified": row[k] = f.lastModified() / 1000; break;
                        case "_size": row[k] = f.length(); break;
                        default: break;
                    }
                }
                c.addRow(row);
            }
            return c;
        }

        @Override
        public String getType(Uri uri) {
            // Always null, whereas MediaStore answers with the item's MIME type.
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            // Stores nothing and returns null, unlike MediaStore, which adds a row and returns its
            // Uri. delete and update below likewise change nothing and report 0 rows.
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }
}
