/*
 * Runs one interactive app session as a single JUnit test under AppTestRunner, on a Simplified
 * Chinese 360x640dp xhdpi screen with native graphics. It launches the app through AppHost, prints
 * the first screen and the help, then reads commands from standard input until quit or end of
 * input. Each command calls one AppHost action, several followed by a short wait so the screen can
 * settle, then prints "ok" with AppHost's description of the top.
 */
package start;

import android.view.View;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/** One session of the app, driven by commands read from standard input. */
@RunWith(AppTestRunner.class)
@Config(qualifiers = "zh-rCN-w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Session {
    private static final String HELP = "commands: tap <id|text> [n] | swipe <id|text> [n] <x,y> [<x,y> ...] | type <id|hint> [n] <text>"
            + " | back | home | restart | pick <file> | wait <ms> | screen | shot <file.png> | quit";

    @Test
    public void run() throws Exception {
        System.out.println("app host: " + System.getProperty("app.host"));
        AppHost host = AppHost.launch();
        // One second for the first screen, as restart also waits.
        host.waitFor(1000);
        System.out.println(host.screen());
        System.out.println(HELP);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        for (String line; (line = in.readLine()) != null; ) {
            line = line.trim();
            if (line.isEmpty() || line.startsWith("#")) continue;
            // Splits into the command word and the rest; the rest keeps its inner spaces, which
            // type needs for its text.
            String[] w = line.split("\\s+", 2);
            String arg = w.length > 1 ? w[1] : "";
            try {
                switch (w[0]) {
                    case "tap":
                        host.tap(view(host, arg));
                        host.waitFor(300);
                        break;
                    case "swipe":
                        // Splits the target from the coordinates at the first space followed by
                        // digits and a comma: "send 2 10,20 30,40" gives "send 2" and "10,20
                        // 30,40", so at is {10, 20, 30, 40}.
                        String[] p = arg.split("\\s+(?=[\\d.]+,)", 2);
                        String[] xy = p[1].trim().split("[\\s,]+");
                        float[] at = new float[xy.length];
                        for (int i = 0; i < xy.length; i++) at[i] = Float.parseFloat(xy[i]);
                        host.swipe(view(host, p[0]), at);
                        host.waitFor(300);
                        break;
                    case "pick":
                        host.pick(new File(arg));
                        host.waitFor(300);
                        break;
                    case "home":
                        host.home();
                        host.waitFor(300);
                        break;
                    case "restart":
                        host.restart();
                        host.waitFor(1000);
                        break;
                    case "type":
                        String[] t = arg.split("\\s+", 3);
                        // A number in second place counts as the index only when text follows it:
                        // "name 2 hi" types "hi" into the second "name", while "name 2" types "2"
                        // into the first.
                        boolean nth = t.length > 2 && t[1].matches("\\d+");
                        host.type(nth ? host.find(t[0], Integer.parseInt(t[1])) : host.find(t[0]),
                                nth ? t[2] : arg.substring(t[0].length()).trim());
                        break;
                    case "back":
                        host.back();
                        host.waitFor(300);
                        break;
                    case "wait":
                        host.waitFor(Long.parseLong(arg));
                        break;
                    case "screen":
                        System.out.print(host.screen());
                        break;
                    case "shot":
                        host.screenshot(new File(arg));
                        System.out.println("saved " + new File(arg).getAbsolutePath());
                        break;
                    case "quit":
                        return;
                    default:
                        System.out.println(HELP);
                        // Unknown words reprint the help and skip the "ok" line.
                        continue;
                }
                System.out.println("ok (" + host.describeTop() + ")");
            } catch (Throwable e) {
                // A failing command is reported with its trace, and the session goes on with the
                // next line.
                System.out.println("failed: " + e);
                e.printStackTrace(System.out);
            }
        }
    }

    /** The view named by "id-or-text", else by "id-or-text n": the n-th such view in screen order. */
    private static View view(AppHost host, String target) {
        String[] n = target.trim().split("\\s+(?=\\d+$)");
        // The full text is tried first, so a view labelled "Level 3" is found as it is; only when
        // none matches is "3" taken as the index among views named "Level".
        boolean nth = n.length > 1 && host.findOrNull(target.trim()) == null;
        return nth ? host.find(n[0], Integer.parseInt(n[1])) : host.find(target.trim());
    }
}
