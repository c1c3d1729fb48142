// Stand-in for the private helper ru.oleg543.utils.Window: static forms of Window.addFlags/setFlags.
package ru.oleg543.utils;

public final class Window {
    public static void addFlags(android.view.Window window, int flags) {
        window.addFlags(flags);
    }

    public static void setFlags(android.view.Window window, int flags, int mask) {
        window.setFlags(flags, mask);
    }
}
