// Stand-in for the missing helper shared.util.text.builder.StringBuilders (called by
// models/DataModule.java): builderOf(s) starts a StringBuilder with s.
package shared.util.text.builder;

public final class StringBuilders {
    private StringBuilders() {
    }

    public static StringBuilder builderOf(String s) {
        return new StringBuilder(s);
    }
}
