package launcher;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ContentProvider;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ProviderInfo;
import android.content.res.Configuration;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayDeque;
import java.util.ArrayList;
import java.util.Deque;
import java.util.List;

/**
 * Does under Robolectric what Android does for the app: starts the manifest's content providers,
 * runs the main looper and its delayed tasks, opens each of the app's activities that the app
 * starts (and goes back to the one below when the top one finishes), and delivers taps.
 */
public class Host {
    public final Application app = RuntimeEnvironment.getApplication();
    /** Every intent the app started, in order, its own activities and outside ones. */
    public final List<Intent> started = new ArrayList<>();
    private final Deque<ActivityController<? extends Activity>> stack = new ArrayDeque<>();
    private int shown;

    @SuppressWarnings("unchecked")
    public Host() throws Exception {
        ProviderInfo[] providers = app.getPackageManager()
                .getPackageInfo(app.getPackageName(), PackageManager.GET_PROVIDERS).providers;
        for (ProviderInfo provider : providers) {
            Robolectric.buildContentProvider((Class<? extends ContentProvider>) Class.forName(provider.name)).create(provider);
        }
    }

    public Activity top() {
        return stack.isEmpty() ? null : stack.peek().get();
    }

    @SuppressWarnings("unchecked")
    public Activity launch(Intent intent) throws Exception {
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        stack.push(Robolectric.buildActivity(type, intent).setup());
        settle();
        return top();
    }

    /**
     * Runs the app until it has started and finished nothing for a second. The clock moves with
     * the real time that passes, so that work the libraries delay on their own threads comes due.
     */
    public void settle() throws Exception {
        long quiet = System.currentTimeMillis();
        long tick = quiet;
        while (System.currentTimeMillis() - quiet < 1000) {
            long now = System.currentTimeMillis();
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(now - tick));
            tick = now;
            shadowOf(Looper.getMainLooper()).runToEndOfTasks();
            Intent next = shadowOf(app).getNextStartedActivity();
            if (next != null) {
                started.add(next);
                if (next.getComponent() != null && next.getComponent().getPackageName().equals(app.getPackageName())) {
                    ActivityController<? extends Activity> below = stack.peek();
                    if (below.get().isFinishing()) stack.pop().pause().stop().destroy();
                    else below.pause().stop();
                    launch(next);
                }
                quiet = System.currentTimeMillis();
            } else if (stack.size() > 1 && top().isFinishing()) {
                stack.pop().pause().stop().destroy();
                stack.peek().restart().resume();
                quiet = System.currentTimeMillis();
            }
            Thread.sleep(20);
        }
    }

    /** Presses Back: it goes to the open dialog, else to the activity on top. */
    public void back() throws Exception {
        Dialog dialog = openDialog();
        if (dialog != null) dialog.onBackPressed();
        else top().onBackPressed();
        settle();
    }

    /** Turns the phone between portrait and landscape and hands the change to the activity on top. */
    public void turn() throws Exception {
        boolean land = app.getResources().getConfiguration().orientation == Configuration.ORIENTATION_LANDSCAPE;
        RuntimeEnvironment.setQualifiers(land ? "+port" : "+land");
        stack.peek().configurationChange(app.getResources().getConfiguration()).visible();
        settle();
    }

    /** Taps the shown view (in the open dialog, else on the screen) whose text is the given one. */
    public void tap(String text) throws Exception {
        View view = find(screen(), text);
        if (view == null) throw new IllegalArgumentException("Nothing shows \"" + text + "\"");
        while (!view.isClickable() && view.getParent() instanceof View) view = (View) view.getParent();
        view.performClick();
        settle();
    }

    private View screen() {
        Dialog dialog = openDialog();
        return dialog != null ? dialog.getWindow().getDecorView() : top().getWindow().getDecorView();
    }

    /** The dialog that shows over the screen, or null. */
    private static Dialog openDialog() {
        Dialog dialog = ShadowDialog.getLatestDialog();
        return dialog != null && dialog.isShowing() ? dialog : null;
    }

    private static View find(View view, String text) {
        if (view.getVisibility() != View.VISIBLE) return null;
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) return view;
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) return found;
            }
        }
        return null;
    }

    /** The texts that the screen on top shows, dialog and toast included. */
    public String describe() {
        StringBuilder out = new StringBuilder("== " + top().getClass().getSimpleName() + "\n");
        texts(top().getWindow().getDecorView(), out);
        Dialog dialog = openDialog();
        if (dialog != null) {
            out.append("-- dialog\n");
            texts(dialog.getWindow().getDecorView(), out);
        }
        if (ShadowToast.getTextOfLatestToast() != null) out.append("-- toast: ").append(ShadowToast.getTextOfLatestToast()).append('\n');
        for (; shown < started.size(); shown++) {
            Intent intent = started.get(shown);
            if (intent.getComponent() == null) out.append("-- opened outside the app: ").append(intent.toUri(0)).append('\n');
        }
        return out.toString();
    }

    private static void texts(View view, StringBuilder out) {
        if (view.getVisibility() != View.VISIBLE) return;
        if (view instanceof TextView && ((TextView) view).getText().length() > 0) {
            out.append(((TextView) view).getText()).append('\n');
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) texts(((ViewGroup) view).getChildAt(i), out);
        }
    }
}
