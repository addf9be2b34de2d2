// Stand-in for Minecraft's mouse handler, not the real game: it keeps the raw cursor position and
// converts it to GUI-scaled coordinates; the game's own handling of a button is not rebuilt.
package net.minecraft;

public class class_312 {
    private double x;
    private double y;

    /** The cursor moved to window pixel (x, y). */
    public void method_1600(long window, double x, double y) {
        this.x = x;
        this.y = y;
    }

    /** A button was pressed or released. */
    public void method_1601(long window, class_11910 button, int action) {
    }

    public double method_1603() {
        return x;
    }

    public double method_1604() {
        return y;
    }

    public static double method_68880(class_1041 window, double x) {
        return x * window.method_4486() / window.method_4480();
    }

    public static double method_68884(class_1041 window, double y) {
        return y * window.method_4502() / window.method_4507();
    }
}
