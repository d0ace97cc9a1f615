/*
 * Runs the app's activities in Robolectric from typed commands and prints each screen as an
 * indented text tree. main fills default system properties through prepare, which also starts an
 * API server when nothing answers on the proxy port, then runs run as a JUnit test so the
 * Robolectric runner hosts it. run boots the launcher activity and hands each input line to exec,
 * which dispatches through command and then calls settle. settle idles the main looper, and its
 * follow step turns the intents the app started into activity and service controllers on the
 * shared stack. The top Entry of that stack is the screen that find, windows, screen and shot
 * read, and tests can call boot, exec, screen and toast directly.
 */
package www.weibaoan.com;

import static org.robolectric.Shadows.shadowOf;

import android.app.*;
import android.content.*;
import android.content.pm.*;
import android.graphics.*;
import android.os.Looper;
import android.provider.MediaStore;
import android.provider.Settings;
import android.service.notification.StatusBarNotification;
import android.view.*;
import android.widget.*;

import cn.jpush.android.api.JPushInterface;
import io.rong.imkit.RongIM;
import io.rong.imlib.model.Conversation.ConversationType;
import io.rong.imlib.model.Message;
import io.rong.message.TextMessage;

import org.json.*;
import org.junit.Test;
import org.junit.runner.*;
import org.junit.runner.notification.Failure;
import org.robolectric.*;
import org.robolectric.android.controller.*;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.*;
import org.robolectric.shadows.ShadowActivity.IntentForResult;
import org.robolectric.util.ReflectionHelpers;

import java.io.*;
import java.net.*;
import java.nio.file.*;
import java.time.Duration;
import java.util.*;
import java.util.List;

/** The start: runs the app on Robolectric as a device would, for a person typing commands on stdin. Not a test. */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class Launcher {
    /**
     * Printed once at start and appended to every Oops raised for a missing argument or an unknown
     * command.
     */
    static final String USAGE = "commands: dump | shot NAME | type ID TEXT (picker yyyy-MM-dd or HH:mm, map lat,lng) | click ID | item ID N | pull ID up|down | dialog N (-1 ok,"
            + " -2 cancel, -3 neutral, 0.. row) | back | wait | start CLASS | push JSON | open JSON"
            + " (JSON {\"title\":..,\"alert\":..,\"extras\":{..}}) | photo FILE | chat user ID TEXT | chat group ID FROM TEXT | notification | quit";

    /**
     * The port comes from launcher.port, or 18081 when that is unset; a proxy port given with -D
     * wins over both, because def only fills unset properties.
     */
    public static void main(String[] args) throws Exception {
        int port = Integer.getInteger("launcher.port", 18081);
        // This must come before prepare, which unboxes http.proxyPort and would throw
        // NullPointerException if it were unset.
        def("http.proxyPort", "" + port);
        apistub.ApiServer api = prepare();
        Result r = new JUnitCore().run(Launcher.class);
        for (Failure f : r.getFailures()) System.out.println("launcher failed: " + f.getTrace());
        // api is null when another server already answered on the port, so only a server started
        // here is stopped.
        if (api != null) api.stop();
        System.exit(r.wasSuccessful() ? 0 : 1);
    }

    /** The host's settings, unless given with -D, and the API stand-in on the proxy port unless one answers there. */
    public static apistub.ApiServer prepare() throws IOException {
        // Unboxes the property, so a caller other than main must set http.proxyPort before calling
        // this.
        int port = Integer.getInteger("http.proxyPort");
        def("http.proxyHost", "127.0.0.1"); def("http.nonProxyHosts", "");
        def("robolectric.usePreinstrumentedJars", "false");
        def("baidu.location.lat", "22.543099"); def("baidu.location.lng", "114.057868");
        def("baidu.location.addr", "广东省深圳市福田区福中三路1号"); def("baidu.location.city", "深圳市");
        // A connection within 500 ms means a server already listens there, so none is started; any
        // IOException, refused or timed out, starts one on that port.
        try (Socket s = new Socket()) { s.connect(new InetSocketAddress("127.0.0.1", port), 500); return null; }
        catch (IOException e) { return apistub.ApiServer.start(port); }
    }

    /**
     * Sets only absent properties, so -D values and earlier calls keep their values.
     */
    static void def(String k, String v) { if (System.getProperty(k) == null) System.setProperty(k, v); }

    /**
     * Marks an error in the user's command; trace prints only its message, while any other
     * throwable is treated as an app error and printed with its stack.
     */
    static class Oops extends RuntimeException { Oops(String m) { super(m); } }

    /**
     * c drives the lifecycle and a is its activity; caller and req say whom a result goes to, with
     * req -1 meaning none; up is true while the activity is resumed and false once stopped.
     */
    static class Entry { ActivityController<? extends Activity> c; Activity a; Entry caller; Intent in; int req; boolean up; }

    PrintStream out;
    Application app;
    PackageManager pm;
    String pkg;
    /**
     * The last element is the top activity, the one that commands and screen dumps act on.
     */
    final List<Entry> stack = new ArrayList<>();
    /**
     * Decor views of every activity opened, never removed, so windows can treat all other root
     * views as dialogs or popups.
     */
    final Set<View> decors = new HashSet<>();
    /**
     * Keyed by class name, so a service is created once and each later start only delivers another
     * startCommand.
     */
    final Map<String, ServiceController<?>> services = new HashMap<>();
    /**
     * The toast object last printed by show, so the same toast is not printed twice.
     */
    Toast toast;
    /**
     * Incremented before each startCommand, so start ids run 1, 2, 3 across all services.
     */
    int startId;
    Entry asked; // the app's request for a picture, which no activity here answers

    /**
     * Runs as a JUnit test only so that the Robolectric runner loads the app; it ends at end of
     * input or at quit.
     */
    @Test
    public void run() throws Exception {
        // Writes straight to the process's standard output, so a later System.setOut does not
        // redirect it.
        out = new PrintStream(new FileOutputStream(FileDescriptor.out), true, "UTF-8");
        out.println(USAGE);
        boot();
        show();
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in, "UTF-8"));
        // Each line is trimmed inside the loop condition, so " quit " also ends the loop.
        for (String line; (line = in.readLine()) != null && !(line = line.trim()).equals("quit"); ) {
            if (line.isEmpty()) continue;
            out.println("> " + line);
            // Any throwable is printed rather than ending the loop, and the screen is shown again
            // either way.
            try { exec(line); } catch (Throwable e) { trace(e); }
            show();
        }
    }

    /** The device: its id (before the application starts), the manifest's permissions; then the launcher activity. */
    public void boot() throws Exception {
        // When a test calls boot without run, output is discarded.
        if (out == null) out = new PrintStream(OutputStream.nullOutputStream());
        // Set before getApplication, which with the lazy application creates the Application, so
        // its startup already reads this id.
        Settings.Secure.putString(null, Settings.Secure.ANDROID_ID, "5f2a8c41d7e03b96");
        app = RuntimeEnvironment.getApplication(); pm = app.getPackageManager(); pkg = app.getPackageName();
        String[] perms = pm.getPackageInfo(pkg, PackageManager.GET_PERMISSIONS).requestedPermissions;
        // Grants every permission the manifest requests, so runtime permission checks pass; perms
        // is null when it requests none.
        if (perms != null) shadowOf(app).grantPermissions(perms);
        // Registers the provider under the "media" authority that MediaStore uses, so calls the
        // app makes to the media scanner reach call below.
        Robolectric.buildContentProvider(MediaScanner.class).create("media");
        // A crash in the launcher activity is printed and boot still settles, so the screen after
        // the failure can be read.
        try { open(pm.getLaunchIntentForPackage(pkg), null, -1); } catch (Throwable e) { trace(e); }
        settle(2500);
    }

    /** The device's media scanner, which a camera intent with a file output asks (legacy target SDK): a file is its own Uri. */
    static class MediaScanner extends ContentProvider {
        @Override public android.os.Bundle call(String method, String arg, android.os.Bundle extras) {
            android.os.Bundle b = new android.os.Bundle();
            b.putParcelable(Intent.EXTRA_STREAM, android.net.Uri.fromFile(new File(arg)));
            return b;
        }
        @Override public boolean onCreate() { return true; }
        @Override public android.database.Cursor query(android.net.Uri u, String[] p, String s, String[] a, String o) { return null; }
        @Override public String getType(android.net.Uri u) { return null; }
        @Override public android.net.Uri insert(android.net.Uri u, ContentValues v) { return null; }
        @Override public int delete(android.net.Uri u, String s, String[] a) { return 0; }
        @Override public int update(android.net.Uri u, ContentValues v, String s, String[] a) { return 0; }
    }

    /** One command, as typed, then the app settles; an error is thrown. */
    public void exec(String line) throws Exception {
        // Splitting into at most three words keeps the spaces in the last argument: "type
        // edt_user_name a b" types "a b".
        String[] w = line.trim().split("\\s+", 3);
        if (!stack.isEmpty()) shadowOf(top().a).setCurrentFocus(top().a.getWindow().getDecorView().findFocus()); // as the device reports it
        command(w, line.trim());
        // wait asks for 3000 ms of calm instead of the usual quiet period.
        settle(w[0].equals("wait") ? 3000 : quiet);
    }

    /** How long the app must stay calm after a command before its screen is read, in ms. */
    public long quiet = 500;

    public Activity activity() { return top().a; }

    /**
     * The latest toast of the whole run, which may be older than the last command, since nothing
     * clears it.
     */
    public String toast() { return ShadowToast.getTextOfLatestToast(); }

    /**
     * Each case returns; a word no case matches falls through to the unknown-command error.
     */
    void command(String[] w, String line) throws Exception {
        switch (w[0]) {
            case "dump": case "wait": return;
            // The name is checked before settling, so a missing name fails without waiting.
            case "shot": arg(w, 1); settle(300); shot(w[1]); return;
            case "type": View t = find(arg(w, 1));
                if (t instanceof DatePicker || t instanceof TimePicker || t instanceof com.baidu.mapapi.map.MapView) { set(t, arg(w, 2)); return; }
                if (!(t instanceof TextView)) throw new Oops("#" + w[1] + " takes no text");
                // With no text given the field is emptied; focus is taken first, as a finger's tap
                // would.
                t.requestFocus(); ((TextView) t).setText(w.length > 2 ? w[2] : ""); return;
            case "click": View v = find(arg(w, 1));
                // A disabled or non-clickable view only prints a note and raises no error, as a
                // tap would do nothing.
                if (!v.isEnabled() || !v.isClickable()) { out.println("#" + w[1] + " is disabled: nothing happens"); return; }
                v.performClick();
                // Leaves the radio button checked after the click, whatever its listener did.
                if (v instanceof RadioButton) ((RadioButton) v).setChecked(true);
                return;
            case "item": View l = find(arg(w, 1));
                if (l instanceof android.support.v7.widget.RecyclerView) { // a row of a RecyclerView is clicked as a view
                    // N is an adapter position; there is no holder for a row not laid out, which
                    // gives "no row".
                    android.support.v7.widget.RecyclerView.ViewHolder h = ((android.support.v7.widget.RecyclerView) l).findViewHolderForAdapterPosition(num(arg(w, 2)));
                    if (h == null) throw new Oops("no row " + w[2]);
                    h.itemView.performClick(); return;
                }
                item(list(l), num(arg(w, 2))); return;
            case "pull": pull(find(arg(w, 1)), arg(w, 2).equals("up")); return;
            case "dialog": dialog(num(arg(w, 1))); return;
            // A finish that back triggers is picked up by follow during the settle that comes
            // after.
            case "back": top().a.onBackPressed(); return;
            // The short class name is matched by activity(); with no caller and req -1 no result
            // is delivered anywhere.
            case "start": open(new Intent().setClassName(pkg, activity(arg(w, 1))).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK), null, -1); return;
            // push and open are both four letters long, so substring(4) is the JSON with its
            // spaces kept.
            case "push": case "open": push(w[0].equals("push"), line.substring(4).trim()); return;
            // substring(5) keeps spaces in the file name; arg only checks that a name is there.
            case "photo": arg(w, 1); photo(new File(line.substring(5).trim())); return;
            case "chat": chat(line); return;
            case "notification": notification(); return;
        }
        throw new Oops("unknown command " + w[0] + "; " + USAGE);
    }

    static String arg(String[] w, int i) { if (w.length <= i) throw new Oops("missing argument; " + USAGE); return w[i]; }

    static int num(String s) { try { return Integer.parseInt(s); } catch (NumberFormatException e) { throw new Oops("not a number: " + s); } }

    Entry top() { if (stack.isEmpty()) throw new Oops("no activity open"); return stack.get(stack.size() - 1); }

    /** Idles the main looper, its clock going with real time, until nothing changed for quiet ms (10 s at most). */
    void settle(long quiet) throws InterruptedException {
        ShadowLooper l = shadowOf(Looper.getMainLooper());
        long t0 = System.currentTimeMillis(), calm = t0;
        String last = null, s;
        while (System.currentTimeMillis() - t0 < 10000 && System.currentTimeMillis() - calm < quiet) {
            boolean busy = !l.isIdle() || requesting();
            // An exception thrown by app code while idling is printed and counts as busy, so
            // settling goes on.
            try { l.idleFor(Duration.ofMillis(50)); busy |= follow(); } catch (Throwable e) { trace(e); busy = true; }
            // The toast's identity hash tells a new toast with the same text from the old one.
            try { s = screen() + System.identityHashCode(ShadowToast.getLatestToast()); } catch (Throwable e) { s = e.toString(); }
            if (busy || !s.equals(last)) calm = System.currentTimeMillis();
            last = s;
            Thread.sleep(50);
        }
    }

    /** Whether a thread waits on an HTTP answer. */
    static boolean requesting() {
        for (StackTraceElement[] s : Thread.getAllStackTraces().values())
            for (StackTraceElement f : s) if (f.getClassName().startsWith("sun.net.www.protocol.http.")) return true;
        return false;
    }

    /** Follows the activities and services the app started and the activities it finished. */
    boolean follow() throws Exception {
        ShadowApplication sa = shadowOf(app);
        List<Intent> started = new ArrayList<>();
        // add(0) reverses the order in which the shadow hands the intents out.
        for (Intent i; (i = sa.getNextStartedActivity()) != null; ) started.add(0, i);
        List<IntentForResult> results = new ArrayList<>();
        for (IntentForResult r; (r = sa.getNextStartedActivityForResult()) != null; ) results.add(r);
        // Taken before anything is opened, so every activity started in this round has the same
        // caller.
        Entry caller = stack.isEmpty() ? null : top();
        for (Intent i : started) {
            int req = -1;
            // Matched by identity: an intent started for a result gets its request code, any other
            // keeps -1.
            for (IntentForResult r : results) if (r.intent == i) req = r.requestCode;
            open(i, caller, req);
        }
        boolean changed = !started.isEmpty();
        for (Intent i; (i = sa.getNextStartedService()) != null; changed = true) service(i);
        // Iterates over a copy because close removes entries from the stack.
        for (Entry e : new ArrayList<>(stack)) if (e.a.isFinishing()) { close(e); changed = true; }
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo(); // the app's task, its top activity
        if (!stack.isEmpty()) task.topActivity = top().a.getComponentName();
        shadowOf((ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(stack.isEmpty() ? new ArrayList<>() : List.of(task));
        return changed;
    }

    /**
     * An explicit component wins over resolution; null means nothing handles the intent, and a
     * note is printed.
     */
    String cls(Intent i, ResolveInfo ri) {
        if (i.getComponent() != null) return i.getComponent().getClassName();
        if (ri == null) out.println("(nothing here handles " + i + ")");
        return ri == null ? null : ri.activityInfo != null ? ri.activityInfo.name : ri.serviceInfo.name;
    }

    void open(Intent i, Entry caller, int req) throws Exception {
        String cn = cls(i, pm.resolveActivity(i, 0));
        if (cn == null) {
            // An unhandled picture request made for a result is kept in asked for the photo
            // command; any other unhandled intent is dropped after the note.
            if (req >= 0 && (MediaStore.ACTION_IMAGE_CAPTURE.equals(i.getAction()) || "image/*".equals(i.getType()))) {
                asked = new Entry(); asked.caller = caller; asked.in = i; asked.req = req;
                out.println("(the app asks for a picture: photo FILE answers)");
            }
            return;
        }
        Entry e = new Entry(), below = stack.isEmpty() ? null : top();
        e.caller = caller; e.in = i; e.req = req;
        e.c = Robolectric.buildActivity(Class.forName(cn).asSubclass(Activity.class), i);
        e.a = e.c.get();
        // The activity below is paused before the new one is created and stopped only after it
        // resumed, the order a device uses.
        if (below != null) below.c.pause();
        stack.add(e);
        // setup takes the activity through create, start and resume; on failure it leaves the
        // stack, the one below resumes, and the error is rethrown.
        try { e.c.setup(); e.up = true; } catch (Throwable t) {
            stack.remove(e);
            if (below != null) below.c.resume();
            throw t;
        } finally { decors.add(e.a.getWindow().getDecorView()); }
        // up false tells close that this activity must be restarted when it comes back on top.
        if (below != null) { below.c.stop(); below.up = false; }
    }

    void close(Entry e) {
        // Only closing the top activity brings the one below back.
        boolean back = e == top();
        stack.remove(e);
        // pause and stop are skipped for an activity that was already stopped.
        if (e.up) e.c.pause().stop();
        e.c.destroy();
        Entry t = stack.isEmpty() ? null : top();
        back &= t != null && !t.up;
        if (back) t.c.restart();
        // The result arrives after restart and before resume, so the caller's onActivityResult
        // runs before its onResume; a caller already gone gets nothing.
        if (e.req >= 0 && stack.contains(e.caller))
            shadowOf(e.caller.a).receiveResult(e.in, shadowOf(e.a).getResultCode(), shadowOf(e.a).getResultIntent());
        if (back) { t.c.resume(); t.up = true; }
    }

    void service(Intent i) throws Exception {
        String cn = cls(i, pm.resolveService(i, 0));
        if (cn == null) return;
        ServiceController<?> s = services.get(cn);
        if (s == null) services.put(cn, s = Robolectric.buildService(Class.forName(cn).asSubclass(Service.class), i).create());
        // Each start passes flags 0 and the next start id to the same controller.
        s.withIntent(i).startCommand(0, ++startId);
    }

    String activity(String n) throws Exception {
        for (ActivityInfo ai : pm.getPackageInfo(pkg, PackageManager.GET_ACTIVITIES).activities)
            if (ai.name.equals(n) || ai.name.endsWith("." + n)) return ai.name;
        throw new Oops("no activity " + n + " in the manifest");
    }

    /** What the push service sends: title, alert and the extras as JSON text, as MyReceiver reads them. */
    void push(boolean received, String json) {
        JSONObject j;
        // Empty input stands for {}; missing title or alert become empty strings through
        // optString.
        try { j = new JSONObject(json.isEmpty() ? "{}" : json); } catch (JSONException e) { throw new Oops("bad JSON: " + json); }
        Intent i = new Intent(received ? JPushInterface.ACTION_NOTIFICATION_RECEIVED : JPushInterface.ACTION_NOTIFICATION_OPENED);
        i.addCategory(pkg);
        i.putExtra(JPushInterface.EXTRA_NOTIFICATION_TITLE, j.optString("title"));
        i.putExtra(JPushInterface.EXTRA_ALERT, j.optString("alert"));
        // Extras are passed as JSON text, "{}" when absent, whatever their JSON type.
        i.putExtra(JPushInterface.EXTRA_EXTRA, j.has("extras") ? j.opt("extras").toString() : "{}");
        app.sendBroadcast(i);
    }

    /** The gallery answers the open request with the file's Uri; the camera writes it to the output the app gave, or hands a thumbnail. */
    void photo(File f) throws IOException {
        // The request's activity must still be open, because the result goes to it.
        if (asked == null || !stack.contains(asked.caller)) throw new Oops("nothing asks for a picture");
        if (!f.isFile()) throw new Oops("no file " + f);
        Intent data = new Intent();
        android.net.Uri output = asked.in.getParcelableExtra(MediaStore.EXTRA_OUTPUT);
        // A gallery request gets the file's Uri as data; a camera request without an output gets
        // the decoded bitmap under "data".
        if (!MediaStore.ACTION_IMAGE_CAPTURE.equals(asked.in.getAction())) data.setData(android.net.Uri.fromFile(f.getAbsoluteFile()));
        else if (output == null) data.putExtra("data", BitmapFactory.decodeFile(f.getPath()));
        else {
            // A camera request with an output gets the file copied over that path, with its
            // folders made, and an empty result intent.
            File to = new File(output.getPath());
            to.getParentFile().mkdirs();
            Files.copy(f.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
        // asked is cleared before the result is delivered, so a second photo without a new request
        // fails.
        Entry e = asked;
        asked = null;
        shadowOf(e.caller.a).receiveResult(e.in, Activity.RESULT_OK, data);
    }

    /** The chat server delivers a text from a user (chat user ID TEXT), or in a group from a member (chat group ID FROM TEXT). */
    static void chat(String line) {
        // Any line not starting "chat group" must say "chat user", else it is refused.
        boolean group = line.matches("chat\\s+group\\s.*");
        // The split limit keeps spaces in the text: "chat group 7 42 hi there" gives target 7,
        // sender 42 and text "hi there".
        String[] w = line.split("\\s+", group ? 5 : 4);
        if (w.length < (group ? 5 : 4) || !(group || w[1].equals("user"))) throw new Oops("chat user ID TEXT or chat group ID FROM TEXT");
        // For a private chat the sender passed is the user ID itself; for a group it is FROM.
        RongIM.deliver(new Message(group ? ConversationType.GROUP : ConversationType.PRIVATE, w[2], w[group ? 3 : 2], new TextMessage(w[w.length - 1])));
    }

    /** The user taps the newest notification in the status bar: its content intent is sent. */
    void notification() throws PendingIntent.CanceledException {
        NotificationManager nm = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        StatusBarNotification n = null;
        // The newest by post time wins; with equal times the later one in the list wins, through
        // >=.
        for (StatusBarNotification s : nm.getActiveNotifications()) if (n == null || s.getPostTime() >= n.getPostTime()) n = s;
        if (n == null) throw new Oops("no notification");
        Notification m = n.getNotification();
        StringBuilder b = new StringBuilder("== notification\n");
        // A custom layout is inflated and dumped as a view tree; otherwise the title and text
        // extras are printed.
        if (m.contentView != null) tree(b, m.contentView.apply(app, null), 1);
        else b.append("  \"").append(m.extras.getCharSequence(Notification.EXTRA_TITLE)).append("\" \"").append(m.extras.getCharSequence(Notification.EXTRA_TEXT)).append("\"\n");
        out.print(b);
        // An auto-cancel notification is removed before its intent is sent, as a device would on a
        // tap.
        if ((m.flags & Notification.FLAG_AUTO_CANCEL) != 0) nm.cancel(n.getTag(), n.getId());
        if (m.contentIntent == null) throw new Oops("the notification opens nothing");
        // Any activity or service the intent starts is picked up by follow in the next settle.
        m.contentIntent.send();
    }

    /** The top activity's window, then its dialogs and popups, topmost last. */
    List<View> windows() {
        List<View> r = new ArrayList<>();
        if (stack.isEmpty()) return r;
        r.add(top().a.getWindow().getDecorView());
        // Reads the private list of every root view added to the window manager, in the order they
        // were added, which puts the topmost last.
        List<View> all = ReflectionHelpers.getField(WindowManagerGlobal.getInstance(), "mViews");
        for (View v : new ArrayList<>(all)) {
            Context c = v.getContext();
            while (!(c instanceof Activity) && c instanceof ContextWrapper) c = ((ContextWrapper) c).getBaseContext();
            // Activity windows, hidden or detached roots and windows of activities below the top
            // one are left out.
            if (!decors.contains(v) && v.isAttachedToWindow() && v.getVisibility() == View.VISIBLE
                    && (!(c instanceof Activity) || c == top().a)) r.add(v);
        }
        return r;
    }

    /**
     * Returns null for a popup, whose root no shown dialog owns.
     */
    static Dialog dialogOf(View root) {
        for (Dialog d : ShadowDialog.getShownDialogs()) if (d.isShowing() && d.getWindow().getDecorView() == root) return d;
        return null;
    }

    public View find(String name) {
        // The app's id is preferred and then the platform's, so names such as list or text1 also
        // work.
        int id = app.getResources().getIdentifier(name, "id", pkg);
        if (id == 0) id = app.getResources().getIdentifier(name, "id", "android");
        if (id == 0) throw new Oops("no id " + name);
        List<View> ws = windows();
        // The topmost window is searched first; the first pass skips views under hidden parents
        // and the second takes any match, so a visible fragment's #list wins over a hidden one's.
        for (int i = ws.size() - 1; i >= 0; i--) if (shown(ws.get(i), id) != null) return shown(ws.get(i), id);
        for (int i = ws.size() - 1; i >= 0; i--) if (ws.get(i).findViewById(id) != null) return ws.get(i).findViewById(id);
        throw new Oops("no #" + name + " on the screen");
    }

    /** The first view with this id that is not inside a hidden one (a hidden fragment's view comes second). */
    static View shown(View v, int id) {
        if (v.getVisibility() != View.VISIBLE) return null;
        if (v.getId() == id) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View r = shown(((ViewGroup) v).getChildAt(i), id);
            if (r != null) return r;
        }
        return null;
    }

    /** The view itself, or the list inside a pull-to-refresh wrapper, or the first list inside it. */
    static AdapterView<?> list(View v) {
        if (v instanceof AdapterView) return (AdapterView<?>) v;
        // Pull-to-refresh wrappers are found by a getRefreshableView method looked up by
        // reflection; failing that, or with no list inside, the children are tried.
        try { return list((View) v.getClass().getMethod("getRefreshableView").invoke(v)); } catch (ReflectiveOperationException | Oops e) { /* look inside */ }
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++)
            try { return list(((ViewGroup) v).getChildAt(i)); } catch (Oops e) { /* next */ }
        throw new Oops("no list in " + v.getClass().getSimpleName());
    }

    static void item(AdapterView<?> a, int n) {
        Adapter ad = a.getAdapter();
        if (ad == null || n < 0 || n >= ad.getCount()) throw new Oops("no row " + n);
        // A spinner's row is chosen by selecting it, not by a click.
        if (a instanceof AbsSpinner) { a.setSelection(n); return; }
        int f = a.getFirstVisiblePosition();
        // A row on screen is its laid-out child: with first visible 10 and n 12 it is child 2; a
        // row off screen is built fresh by the adapter.
        View row = n >= f && n - f < a.getChildCount() ? a.getChildAt(n - f) : ad.getView(n, null, a), c = clickable(row);
        if (a.getOnItemClickListener() == null && c != null) c.performClick(); // a row whose own view takes the tap
        else a.performItemClick(row, n, ad.getItemId(n));
    }

    /**
     * The first view in pre-order with an OnClickListener, or null.
     */
    static View clickable(View v) {
        if (v.hasOnClickListeners()) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View c = clickable(((ViewGroup) v).getChildAt(i));
            if (c != null) return c;
        }
        return null;
    }

    /** A finger turns a picker to a date (yyyy-MM-dd) or time (HH:mm), or taps a map at a point (lat,lng). */
    static void set(View t, String s) {
        // A map point is split on ","; dates and times on "-" or ":".
        String[] p = s.split(t instanceof com.baidu.mapapi.map.MapView ? "," : "[-:]");
        // DatePicker months count from 0, so MM 03 is passed as 2.
        if (t instanceof DatePicker && p.length == 3) ((DatePicker) t).updateDate(num(p[0]), num(p[1]) - 1, num(p[2]));
        else if (t instanceof TimePicker && p.length == 2) { ((TimePicker) t).setHour(num(p[0])); ((TimePicker) t).setMinute(num(p[1])); }
        else if (t instanceof com.baidu.mapapi.map.MapView && p.length == 2)
            ((com.baidu.mapapi.map.MapView) t).getMap().performMapClick(new com.baidu.mapapi.model.LatLng(Double.parseDouble(p[0]), Double.parseDouble(p[1])));
        else throw new Oops("not a date yyyy-MM-dd, time HH:mm or point lat,lng: " + s);
    }

    /** A finger drags the view down from the top of its content, or up once scrolled to its end, and lets go. */
    void pull(View v, boolean up) throws InterruptedException {
        View r = v;
        try { r = (View) v.getClass().getMethod("getRefreshableView").invoke(v); } catch (ReflectiveOperationException e) { /* a plain view */ }
        // Scrolls to the top and then to the end in 4 px steps, at most 5000 of them (20000 px),
        // so the list ends as a finger scrolling down would leave it.
        if (up && r instanceof AbsListView) { ((AbsListView) r).setSelection(0); settle(100); } // a finger scrolls down from the top
        for (int i = 0; up && r instanceof AbsListView && i < 5000 && r.canScrollVertically(1); i++) ((AbsListView) r).scrollListBy(4);
        // 1 << 20 px is more than any content here; the scroll view clamps it to its end.
        if (up && r instanceof ScrollView) r.scrollBy(0, 1 << 20);
        settle(100);
        // The drag starts at the centre and moves 20 dp per step over six steps: at density 2 that
        // is 40 px a step and 240 px in all, upwards for up.
        float x = v.getWidth() / 2f, y = v.getHeight() / 2f, d = (up ? -20 : 20) * v.getResources().getDisplayMetrics().density;
        long t = android.os.SystemClock.uptimeMillis();
        for (int i = 0; i <= 6; i++)
            v.dispatchTouchEvent(MotionEvent.obtain(t, t + 20 * i, i == 0 ? MotionEvent.ACTION_DOWN : i == 6 ? MotionEvent.ACTION_UP : MotionEvent.ACTION_MOVE, x, y + d * i, 0));
    }

    void dialog(int n) {
        List<View> ws = windows();
        // The first window is always the activity, so a dialog means at least two.
        if (ws.size() < 2) throw new Oops("no dialog open");
        View w = ws.get(ws.size() - 1);
        // N of 0 or more taps that row of the list in the topmost window.
        if (n >= 0) { item(list(w), n); return; }
        Dialog d = dialogOf(w);
        // Negative N is an AlertDialog button: -1 positive, -2 negative, -3 neutral; popups and
        // other dialogs have none, which gives "no button".
        Button b = d instanceof AlertDialog ? ((AlertDialog) d).getButton(n) : null;
        if (b == null || !b.isShown()) throw new Oops("no button " + n);
        b.performClick();
    }

    void show() {
        try { out.print(screen()); } catch (Throwable e) { trace(e); }
        Toast t = ShadowToast.getLatestToast();
        // A toast is printed only when it is a different object from the one last printed.
        if (t != null && t != toast) out.println("toast: " + ShadowToast.getTextOfLatestToast());
        toast = t;
    }

    public String screen() {
        if (stack.isEmpty()) return "(no activity open: the app has closed; start CLASS or quit)\n";
        StringBuilder b = new StringBuilder("== ").append(top().a.getClass().getName()).append('\n');
        tree(b, top().a.findViewById(android.R.id.content), 1);
        List<View> ws = windows();
        for (View w : ws.subList(1, ws.size())) {
            Dialog d = dialogOf(w);
            // Dialogs other than AlertDialog, and popups, are dumped as plain view trees.
            if (!(d instanceof AlertDialog)) { tree(b.append(d != null ? "== dialog\n" : "== popup\n"), w, 1); continue; }
            AlertDialog ad = (AlertDialog) d;
            b.append("== dialog \"").append(Objects.toString(shadowOf(ad).getTitle(), "")).append("\" \"").append(Objects.toString(shadowOf(ad).getMessage(), "")).append('"');
            // Only buttons that are present and shown are listed, each with the number that dialog
            // N takes.
            for (int i = -1; i >= -3; i--) if (ad.getButton(i) != null && ad.getButton(i).isShown()) b.append(" [").append(i).append(' ').append(ad.getButton(i).getText()).append(']');
            b.append('\n');
            if (ad.getListView() != null) tree(b, ad.getListView(), 1);
            if (shadowOf(ad).getView() != null) tree(b, shadowOf(ad).getView(), 1);
        }
        return b.toString();
    }

    /** One line a view: class, #id, "text" or hint, [x] checked, rows of a list, (hidden); children indented. */
    static void tree(StringBuilder b, View v, int depth) {
        Class<?> c = v.getClass();
        while (c.getSimpleName().isEmpty()) c = c.getSuperclass();
        b.append("  ".repeat(depth)).append(c.getSimpleName());
        // An id with no resource name, as for a generated id, is left out.
        if (v.getId() > 0) try { b.append(" #").append(v.getResources().getResourceEntryName(v.getId())); } catch (RuntimeException e) { /* no name */ }
        // Newlines are escaped so that each view stays on one line.
        if (v instanceof TextView && ((TextView) v).length() > 0) b.append(" \"").append(((TextView) v).getText().toString().replace("\n", "\\n")).append('"');
        else if (v instanceof TextView && ((TextView) v).getHint() != null) b.append(" hint=\"").append(((TextView) v).getHint()).append('"');
        if (v instanceof android.webkit.WebView) b.append(" url=").append(((android.webkit.WebView) v).getUrl());
        if (v instanceof Checkable) b.append(((Checkable) v).isChecked() ? " [x]" : " [ ]");
        if (v instanceof AdapterView && ((AdapterView<?>) v).getAdapter() != null) b.append(" rows=").append(((AdapterView<?>) v).getAdapter().getCount());
        // A hidden view is marked and its children are not listed.
        if (v.getVisibility() != View.VISIBLE) { b.append(" (hidden)\n"); return; }
        b.append('\n');
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) tree(b, ((ViewGroup) v).getChildAt(i), depth + 1);
    }

    /** The top activity with its dialogs and popups drawn over it, as target/shots/NAME.png. */
    void shot(String name) throws IOException {
        List<View> ws = windows();
        if (ws.isEmpty()) throw new Oops("no activity open");
        // Sized by the activity window, at least 1 by 1 px, so a window not yet laid out still
        // gives a bitmap.
        Bitmap bm = Bitmap.createBitmap(Math.max(1, ws.get(0).getWidth()), Math.max(1, ws.get(0).getHeight()), Bitmap.Config.ARGB_8888);
        Canvas c = new Canvas(bm);
        for (View w : ws) {
            WindowManager.LayoutParams lp = (WindowManager.LayoutParams) w.getLayoutParams();
            // A dialog that dims the screen behind it darkens the drawing so far: dimAmount 0.6
            // gives alpha 153, black at 0x99.
            if (w != ws.get(0) && (lp.flags & WindowManager.LayoutParams.FLAG_DIM_BEHIND) != 0) c.drawColor((int) (lp.dimAmount * 255) << 24);
            Rect r = new Rect();
            // Each window is placed by its gravity and x, y offsets inside the activity's bounds.
            Gravity.apply(lp.gravity, w.getWidth(), w.getHeight(), new Rect(0, 0, bm.getWidth(), bm.getHeight()), lp.x, lp.y, r);
            c.save();
            c.translate(r.left, r.top);
            w.draw(c);
            c.restore();
        }
        // The path is relative to the working directory, and an existing shot of that name is
        // overwritten.
        File f = new File("target/shots", name + ".png");
        f.getParentFile().mkdirs();
        try (OutputStream o = new FileOutputStream(f)) { bm.compress(Bitmap.CompressFormat.PNG, 100, o); }
        out.println("saved " + f.getAbsolutePath());
    }

    void trace(Throwable e) {
        if (e instanceof Oops) { out.println("error: " + e.getMessage()); return; }
        // Prints the error and at most two causes below it, each with its first six stack frames.
        for (int n = 0; e != null && n < 3; e = e.getCause(), n++) {
            out.println((n == 0 ? "app error: " : "caused by: ") + e);
            for (int i = 0; i < Math.min(6, e.getStackTrace().length); i++) out.println("    at " + e.getStackTrace()[i]);
        }
    }
}
