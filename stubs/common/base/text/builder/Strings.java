// Stand-in for the string-builder helper library.
package common.base.text.builder;

public final class Strings {

    public static StringBuilder builder(String start) {
        return new StringBuilder(String.valueOf(start));
    }
}
