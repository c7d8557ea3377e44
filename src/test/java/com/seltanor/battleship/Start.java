package com.seltanor.battleship;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.concurrent.BlockingQueue;
import java.util.concurrent.LinkedBlockingQueue;

/**
 * The start: runs the program as its users do, with Robolectric as the Android host. Not a test
 * (Maven's test run leaves it out); start.sh runs it. Input comes line by line from standard
 * input:
 * <pre>
 * tap x y | drag x1 y1 x2 y2 | back | wait ms | shot name.png
 * dialog positive|negative|neutral|check     (the Android dialog on screen, e.g. ad consent)
 * result ok|cancel                           (answers the activity started for result)
 * </pre>
 * Toasts, dialogs, activities started for result and the log lines of the program and its
 * stand-ins are printed. The surface is 1920x1080 unless -Dbattleship.width/height say otherwise.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "land")
public class Start {

    @Test
    public void start() throws Exception {
        ShadowLog.stream = System.out;
        DeviceHost device = new DeviceHost(Integer.getInteger("battleship.width", 1920),
                Integer.getInteger("battleship.height", 1080), System.out);
        device.pump(500);
        // Input is read on its own thread, so the device keeps running while it waits for a line.
        final BlockingQueue<String> lines = new LinkedBlockingQueue<>();
        Thread reader = new Thread(() -> {
            try (BufferedReader in = new BufferedReader(new InputStreamReader(System.in))) {
                for (String l; (l = in.readLine()) != null; ) {
                    lines.add(l);
                }
            } catch (IOException ignored) {
            }
            lines.add(END);
        });
        reader.setDaemon(true);
        reader.start();
        String line;
        while ((line = next(lines, device)) != END) {
            String[] w = line.trim().split("\\s+");
            if (w[0].isEmpty() || w[0].startsWith("#")) {
                continue;
            }
            System.out.println("> " + line.trim());
            try {
                switch (w[0]) {
                    case "tap": device.tap(f(w[1]), f(w[2])); break;
                    case "drag": device.drag(f(w[1]), f(w[2]), f(w[3]), f(w[4])); break;
                    case "back": device.back(); break;
                    case "wait": device.pump(Long.parseLong(w[1])); break;
                    case "shot": device.shot(w[1]); System.out.println("saved " + w[1]); break;
                    case "dialog": device.dialog(w[1]); break;
                    case "result": device.answer(w[1].equals("ok")); break;
                    default: System.out.println("unknown input: " + line);
                }
            } catch (RuntimeException e) {
                System.out.println("input not applied: " + e);
            }
            device.pump(100);
        }
        System.out.println(device.activity.isFinishing() ? "the program finished" : "end of input");
    }

    private static final String END = new String("end of input");

    private static String next(BlockingQueue<String> lines, DeviceHost device) {
        String line;
        while ((line = lines.poll()) == null) {
            if (device.activity.isFinishing()) {
                return END;
            }
            device.pump(50);
        }
        return line;
    }

    private static float f(String s) {
        return Float.parseFloat(s);
    }
}
