// Stand-in for the missing helper common.helper.text.util.StringHelper (called by
// customClass/CustomTrimView.java): concat(s, n) is s followed by n, e.g. ("0", 5) -> "05".
package common.helper.text.util;

public final class StringHelper {
    private StringHelper() {
    }

    public static String concat(String s, int n) {
        return s + n;
    }
}
