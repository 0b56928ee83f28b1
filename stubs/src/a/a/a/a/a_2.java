// Stand-in for the missing helper a.a.a.a.a_2 (called by utils/ThemeUtils.java): q(s) starts a
// StringBuilder with s.
package a.a.a.a;

public final class a_2 {
    private a_2() {
    }

    public static StringBuilder q(String s) {
        return new StringBuilder(s);
    }
}
