// Stand-in for the GDT (Tencent) ad SDK's native method bridge (libgdtadv): the native library is not bundled, so each call does nothing and gives 0 or null.
package yaq;

public class gdtadv {
    public static int getIresult(int method, int kind, Object... args) {
        return 0;
    }

    public static void getVresult(int method, int kind, Object... args) {
    }

    public static Object getobjresult(int method, int kind, Object... args) {
        return null;
    }
}
