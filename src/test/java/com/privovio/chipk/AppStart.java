package com.privovio.chipk;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.net.Uri;
import android.os.Looper;
import android.service.notification.StatusBarNotification;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.google.firebase.messaging.RemoteMessage;
import com.google.firebase.remoteconfig.FirebaseRemoteConfig;
import com.privovio.chipk.fcm.ChipKFcmListenerService;
import com.privovio.chipk.fcm.RemoteConfigKey;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.android.controller.ServiceController;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * Starts the app under Robolectric as a user starts it: the Application from the manifest (already created by
 * Robolectric), the launcher activity, the login library (as a guest, or a member signing in with account and
 * password) and on to the main page, starting each activity the app asks for and handing results back. It also
 * points the app's server settings at a local server, draws the screen to a PNG and reads the texts on screen.
 */
public final class AppStart {

    /** The member to sign in as; null signs in as a guest. */
    private final String account;
    private final String password;
    private final List<Started> started = new ArrayList<>();
    private long clock = System.currentTimeMillis();
    private boolean guestTapped;
    private boolean registryTapped;
    private boolean loginTapped;
    private boolean firstUseTapped;
    private boolean byHand;

    /** One activity the app started, with the one that started it and the intent it was given. */
    private static final class Started {
        final ActivityController<? extends Activity> controller;
        final Activity starter;
        final Intent intent;
        boolean resultHandled;
        /** Seen finishing by an earlier step: as on a device, it is destroyed only after the work it posted runs. */
        boolean seenFinishing;
        /** Where the host's lifecycle has it: set up resumed; paused below another, stopped once an opaque one covers it. */
        boolean resumed = true;
        boolean stopped;

        Started(ActivityController<? extends Activity> controller, Activity starter, Intent intent) {
            this.controller = controller;
            this.starter = starter;
            this.intent = intent;
        }
    }

    public AppStart(String account, String password) {
        this.account = account == null || account.isEmpty() ? null : account;
        this.password = password == null ? "" : password;
    }

    /** The test taps the login library's pages itself (a new user registering): no sign-in taps are made. */
    public AppStart byHand() {
        byHand = true;
        return this;
    }

    private static Application app() {
        return RuntimeEnvironment.getApplication();
    }

    /**
     * Points the app at a server root through the settings it already reads (DebugSettings, in the default
     * preferences): the API and data servers, the broker's gateway, the quote socket, and quotes by long polling.
     */
    public static void pointAppAt(String baseUrl) {
        pointAppAt(baseUrl, baseUrl.replaceFirst("^http", "ws"));
    }

    /** As pointAppAt(baseUrl), with the quote socket at [socketUrl]. */
    public static void pointAppAt(String baseUrl, String socketUrl) {
        Context context = app();
        SharedPreferences prefs = context.getSharedPreferences(context.getPackageName() + "_preferences", Context.MODE_PRIVATE);
        prefs.edit()
                .putBoolean(context.getString(R.string.debug_setting_enabled), true)
                .putString(context.getString(R.string.server_url_debug), baseUrl)
                .putString(context.getString(R.string.data_server_url_debug), baseUrl)
                .putString(context.getString(R.string.websocket_server_url_debug), socketUrl)
                .putString(context.getString(R.string.broker_server_url_debug), baseUrl)
                .putBoolean(context.getString(R.string.debug_instant_enable), true)
                .putString(context.getString(R.string.debug_instant_option), "LongPolling")
                .commit();
    }

    /**
     * Opens the launcher that the manifest names and drives the app until an activity of [untilClassName] is
     * showing (then lets it settle for [settleMillis]) or [timeoutMillis] pass; answers the activity on top.
     */
    public Activity launch(String untilClassName, long timeoutMillis, long settleMillis) throws Exception {
        Intent launch = app().getPackageManager().getLaunchIntentForPackage(app().getPackageName());
        if (launch == null) throw new IllegalStateException("the manifest names no launcher activity");
        startActivity(null, launch);
        return drive(untilClassName, timeoutMillis, settleMillis);
    }

    /** Opens [className] from [from] with [extras], as the app's own intents do, and drives it. */
    public Activity open(Activity from, String className, Intent extras, long timeoutMillis, long settleMillis) throws Exception {
        Intent intent = new Intent().setClassName(app(), className);
        if (extras != null) intent.putExtras(extras);
        from.startActivity(intent);
        return drive(className, timeoutMillis, settleMillis);
    }

    /** Drives the app, as after a test's own tap, until an activity of [untilClassName] shows and settles. */
    public Activity drive(String untilClassName, long timeoutMillis, long settleMillis) throws Exception {
        long deadline = System.currentTimeMillis() + timeoutMillis;
        long settledAt = -1;
        while (System.currentTimeMillis() < deadline) {
            step();
            Activity top = top();
            if (top != null && untilClassName != null && top.getClass().getName().equals(untilClassName) && !top.isFinishing()) {
                if (settledAt < 0) settledAt = System.currentTimeMillis() + settleMillis;
                if (System.currentTimeMillis() >= settledAt) break;
            }
        }
        step();
        return top();
    }

    /** Runs the main looper as far as real time has gone, starts what was asked for, and answers results. */
    private void step() throws Exception {
        long now = System.currentTimeMillis();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(Math.max(1, now - clock)));
        clock = now;
        Intent next;
        while ((next = shadowOf(app()).getNextStartedActivity()) != null) {
            startActivity(top(), next);
        }
        List<Started> closing = new ArrayList<>();
        for (Started s : new ArrayList<>(started)) {
            Activity activity = s.controller.get();
            if (activity.isFinishing() && !s.resultHandled) {
                if (!s.seenFinishing) {
                    s.seenFinishing = true;
                    continue;
                }
                s.resultHandled = true;
                if (s.starter != null && !s.starter.isFinishing()) {
                    shadowOf(s.starter).receiveResult(s.intent, shadowOf(activity).getResultCode(), shadowOf(activity).getResultIntent());
                }
                closing.add(s);
            }
        }
        // As the host does, the activity below a finished one is resumed before the finished one stops.
        settleLifecycle();
        for (Started s : closing) s.controller.close();
        signIn();
        closeFirstUsePages();
        Thread.sleep(20);
    }

    private void startActivity(Activity starter, Intent intent) throws ClassNotFoundException {
        ComponentName component = intent.getComponent();
        if (component == null) {
            // A link (or another implicit intent) goes to the app's activity whose filter takes it, as the host
            // resolves it.
            ResolveInfo resolved = app().getPackageManager().resolveActivity(intent, 0);
            if (resolved != null && resolved.activityInfo.packageName.equals(app().getPackageName())) {
                component = new ComponentName(app(), resolved.activityInfo.name);
            }
        }
        if (component == null) {
            System.out.println("[start] not an activity of the app, left unopened: " + intent);
            return;
        }
        // A new task that clears the old one (as signing out returns to the launcher): the host finishes every
        // activity of the app's task first.
        int clearTask = Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK;
        if ((intent.getFlags() & clearTask) == clearTask) {
            for (Started s : started) s.controller.get().finish();
        }
        // A singleTask activity that runs already is brought to the front, the activities above it are finished,
        // and it gets the intent in onNewIntent, as the host does.
        ActivityInfo info = new Intent(intent).setComponent(component).resolveActivityInfo(app().getPackageManager(), 0);
        if (info != null && info.launchMode == ActivityInfo.LAUNCH_SINGLE_TASK) {
            for (int i = 0; i < started.size(); i++) {
                Started s = started.get(i);
                Activity running = s.controller.get();
                if (!running.getClass().getName().equals(component.getClassName()) || running.isFinishing()) continue;
                for (Started above : started.subList(i + 1, started.size())) above.controller.get().finish();
                // An activity gets a new intent while paused; it is resumed once it is on top.
                pause(s);
                s.controller.newIntent(intent);
                settleLifecycle();
                return;
            }
        }
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(component.getClassName());
        // The activity on top is paused before the new one is created over it.
        for (Started s : started) pause(s);
        started.add(new Started(Robolectric.buildActivity(type, new Intent(intent).setComponent(component)).setup(), starter, intent));
        settleLifecycle();
    }

    /**
     * The host's lifecycle over the activities that are not yet closed: the one on top resumed (restarted first
     * if it was stopped), any other paused, and stopped while an opaque activity covers it (a translucent or
     * floating one, such as a notice, leaves the one below it paused and showing). A finishing activity is paused
     * at once and resumes nothing below it until it is closed.
     */
    private void settleLifecycle() {
        boolean covered = false;
        boolean onTop = true;
        for (int i = started.size() - 1; i >= 0; i--) {
            Started s = started.get(i);
            Activity activity = s.controller.get();
            if (s.resultHandled || activity.isDestroyed()) continue;
            if (onTop && !activity.isFinishing()) {
                if (s.stopped) {
                    s.controller.restart();
                    activity.getWindow().getDecorView().setVisibility(View.VISIBLE);
                    s.stopped = false;
                }
                if (!s.resumed) s.controller.resume();
                s.resumed = true;
            } else {
                pause(s);
            }
            onTop = false;
            if (covered && !s.stopped) {
                s.controller.stop();
                // A stopped activity's window is hidden, as the host hides it.
                activity.getWindow().getDecorView().setVisibility(View.INVISIBLE);
                s.stopped = true;
            }
            if (!activity.isFinishing() && !translucent(activity)) covered = true;
        }
    }

    private static void pause(Started s) {
        if (!s.resumed || s.controller.get().isDestroyed()) return;
        s.controller.pause();
        s.resumed = false;
    }

    private static boolean translucent(Activity activity) {
        TypedArray style = activity.getTheme().obtainStyledAttributes(new int[] {android.R.attr.windowIsTranslucent});
        try {
            return style.getBoolean(0, false) || activity.getWindow().isFloating();
        } finally {
            style.recycle();
        }
    }

    /**
     * A push message as the host's messaging service hands it to the app: the app's messaging service
     * (ChipKFcmListenerService) gets it; answers the notification it posted, or null.
     */
    public Notification push(Map<String, String> data) {
        NotificationManager manager = (NotificationManager) app().getSystemService(Context.NOTIFICATION_SERVICE);
        List<Integer> before = new ArrayList<>();
        for (StatusBarNotification shown : manager.getActiveNotifications()) before.add(shown.getId());
        ServiceController<ChipKFcmListenerService> service = Robolectric.buildService(ChipKFcmListenerService.class).create();
        service.get().onMessageReceived(new RemoteMessage.Builder("chipk@push").setData(data).build());
        service.destroy();
        // Other notifications (the HTTP inspector's) may be posted again meanwhile, under their own ids.
        for (StatusBarNotification shown : manager.getActiveNotifications()) {
            if (!before.contains(shown.getId())) return shown.getNotification();
        }
        return null;
    }

    /** Taps [notification]: its content intent is sent, and the app is driven for [millis]; answers the activity on top. */
    public Activity tap(Notification notification, long millis) throws Exception {
        notification.contentIntent.send();
        return drive(null, millis, 0);
    }

    /** Opens [link] as a browser or another app does (an ACTION_VIEW intent), and drives the app for [millis]. */
    public Activity openLink(String link, long millis) throws Exception {
        app().startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(link)).addFlags(Intent.FLAG_ACTIVITY_NEW_TASK));
        return drive(null, millis, 0);
    }

    /** The user's taps on the login library's pages: guest registration, or account and password. */
    private void signIn() {
        Activity top = top();
        // A first open through the published config values shows the launcher's welcome pages: on by 註冊 or 登入
        // (tapped until the page takes it: it takes 登入 only a second after it shows).
        if (!byHand && top != null && top.getClass().getName().equals("com.privovio.chipk.screen.login.WelcomeActivity")) {
            tap(top, account == null ? R.id.register_welcome_constraintLayout : R.id.login_welcome_textView);
        }
        if (byHand || top == null || !top.getClass().getName().startsWith("com.privovio.loginlibrary.")) return;
        if (account == null) {
            // The first-use page and the login page each lead to registration, where the guest button is.
            if (!registryTapped && (tap(top, R.id.goTo_registry_button) || tap(top, R.id.registry_textView))) {
                registryTapped = true;
            }
            if (!guestTapped && tap(top, R.id.guest_button)) guestTapped = true;
        } else {
            if (!firstUseTapped && tap(top, R.id.touch_view)) firstUseTapped = true;
            View accountView = shown(top, R.id.account_editText);
            if (!loginTapped && accountView instanceof EditText && shown(top, R.id.login_button) != null) {
                ((EditText) accountView).setText(account);
                ((EditText) top.findViewById(R.id.password_editText)).setText(password);
                loginTapped = tap(top, R.id.login_button);
            }
        }
    }

    /**
     * The first-use tour and notices that the main page opens over itself, closed as a user closes them: the user
     * taps on to the tour's last page, which closes it; the new feature notice closes by its finish button, the
     * daily picture notice by its close (finish_button_view), the time-limited offer's page by 下次再說, and the
     * daily text notice (a dialog under the remote config's notificationTitle) by its confirm button.
     */
    private void closeFirstUsePages() {
        Activity top = top();
        if (top == null) return;
        String name = top.getClass().getName();
        if (name.equals("com.privovio.chipk.screen.intro.IntroActivity")) tap(top, R.id.next_step_textView);
        if (name.equals("com.privovio.chipk.screen.dialog.DialogActivity") && !tap(top, R.id.finish_button)) {
            tap(top, R.id.finish_button_view);
        }
        if (name.equals("com.privovio.chipk.screen.mainpage.event.TimeLimitEventDialogActivity")) {
            tap(top, R.id.trial_next_time_textView);
        }
        String notice = FirebaseRemoteConfig.getInstance().getString(RemoteConfigKey.NotificationTitle.getKey());
        for (View window : notice.isEmpty() ? new ArrayList<View>() : windows(top)) {
            TextView title = window.findViewById(R.id.alertTitle);
            View confirm = window.findViewById(android.R.id.button1);
            if (title != null && title.isShown() && notice.contentEquals(title.getText()) && confirm != null && confirm.isShown()) {
                confirm.performClick();
            }
        }
    }

    private static View shown(Activity activity, int id) {
        View view = activity.findViewById(id);
        return view != null && view.isShown() ? view : null;
    }

    private static boolean tap(Activity activity, int id) {
        View view = shown(activity, id);
        return view != null && view.performClick();
    }

    /** The newest activity that is not finishing. */
    public Activity top() {
        for (int i = started.size() - 1; i >= 0; i--) {
            Activity activity = started.get(i).controller.get();
            if (!activity.isFinishing() && !activity.isDestroyed()) return activity;
        }
        return null;
    }

    /** The windows on screen, bottom first: those of live activities and of the dialogs over them. */
    public static List<View> windows() {
        return windows(null);
    }

    /** The windows of [activity] (its own and its dialogs'), bottom first; null gives those of every live activity. */
    @SuppressWarnings("unchecked")
    public static List<View> windows(Activity activity) {
        try {
            Class<?> global = Class.forName("android.view.WindowManagerGlobal");
            Object instance = global.getMethod("getInstance").invoke(null);
            Field views = global.getDeclaredField("mViews");
            views.setAccessible(true);
            List<View> out = new ArrayList<>();
            for (View v : (List<View>) views.get(instance)) {
                Activity owner = activityOf(v.getContext());
                // An activity's decor view has a DecorContext, which hides the activity; the views
                // the window inflates into it carry the activity itself.
                if (owner == null && v instanceof ViewGroup && ((ViewGroup) v).getChildCount() > 0) {
                    owner = activityOf(((ViewGroup) v).getChildAt(0).getContext());
                }
                if (v.isShown() && owner != null && !owner.isFinishing() && !owner.isDestroyed()
                        && (activity == null || owner == activity)) out.add(v);
            }
            return out;
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
    }

    private static Activity activityOf(Context context) {
        while (context instanceof android.content.ContextWrapper) {
            if (context instanceof Activity) return (Activity) context;
            context = ((android.content.ContextWrapper) context).getBaseContext();
        }
        return null;
    }

    /** The texts a user can read, window by window, in drawing order. */
    public static List<String> textsOnScreen() {
        return textsOnScreen(null);
    }

    /** The texts of [activity]'s windows (null: of every live activity's), in drawing order. */
    public static List<String> textsOnScreen(Activity activity) {
        List<String> texts = new ArrayList<>();
        for (View window : windows(activity)) collectTexts(window, texts);
        return texts;
    }

    public static void collectTexts(View view, List<String> into) {
        if (!view.isShown()) return;
        if (view instanceof TextView) {
            CharSequence text = ((TextView) view).getText();
            if (text != null && text.toString().trim().length() > 0) into.add(text.toString().trim());
        }
        if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) collectTexts(group.getChildAt(i), into);
        }
    }

    /** Draws the activity's window and its dialogs' windows over it (centred, on a dimmed screen) into a PNG. */
    public static File screenshot(Activity activity, File file) throws IOException {
        View root = activity.getWindow().getDecorView();
        Bitmap bitmap = Bitmap.createBitmap(Math.max(1, root.getWidth()), Math.max(1, root.getHeight()), Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawColor(Color.WHITE);
        root.draw(canvas);
        for (View window : windows(activity)) {
            if (window == root || window.getWidth() == 0) continue;
            canvas.drawColor(0x99000000);
            int save = canvas.save();
            canvas.translate((bitmap.getWidth() - window.getWidth()) / 2f, (bitmap.getHeight() - window.getHeight()) / 2f);
            window.draw(canvas);
            canvas.restoreToCount(save);
        }
        file.getParentFile().mkdirs();
        try (FileOutputStream out = new FileOutputStream(file)) {
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        return file;
    }
}
