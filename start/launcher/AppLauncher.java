package launcher;

import android.content.Intent;

import com.live.cricket.tv.live.cricket.score.activity.SplashActivity;

import org.junit.Test;
import org.junit.runner.JUnitCore;
import org.junit.runner.Result;
import org.junit.runner.RunWith;
import org.junit.runner.notification.Failure;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.nio.file.Paths;

import configserver.ConfigServer;

/**
 * Starts the app as a user would, with Robolectric as its host: the config server stand-in on
 * this machine (port 8080, where Utils.link points) with the sample config, then the launcher
 * activity. The texts given as arguments (or comma-separated in one) are then tapped in turn ("BACK" presses Back, "TURN" turns the phone); the screen on top is
 * printed after each step.
 */
public class AppLauncher {
    public static void main(String[] args) throws Exception {
        ConfigServer.start(8080, Paths.get("stubs/server/config.json"), Paths.get("stubs/server"));
        System.setProperty("launcher.taps", String.join(",", args));
        Result result = JUnitCore.runClasses(Run.class);
        for (Failure failure : result.getFailures()) System.out.println(failure.getTrace());
        System.exit(result.wasSuccessful() ? 0 : 1);
    }

    @RunWith(RobolectricTestRunner.class)
    public static class Run {
        @Test
        public void run() throws Exception {
            Host host = new Host();
            host.launch(new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                    .setClass(RuntimeEnvironment.getApplication(), SplashActivity.class));
            System.out.print(host.describe());
            for (String tap : System.getProperty("launcher.taps").split(",")) {
                if (tap.isEmpty()) continue;
                System.out.println(">> " + tap);
                if (tap.equals("BACK")) host.back();
                else if (tap.equals("TURN")) host.turn();
                else host.tap(tap);
                System.out.print(host.describe());
            }
        }
    }
}
