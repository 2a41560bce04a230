// Stand-in for the string-builder helper library (common.base.text.builder.Strings).
package common.base.text.builder;

public final class Strings {

    private Strings() {
    }

    public static StringBuilder builder(String start) {
        return new StringBuilder(start == null ? "null" : start);
    }
}
