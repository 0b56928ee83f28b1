// Stand-in for the missing helper app.common.util.text.StringBuilders (called by
// models/LocalSong.java): newBuilder(s) starts a StringBuilder with s.
package app.common.util.text;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder newBuilder(String s) {
        return new StringBuilder(s);
    }
}
