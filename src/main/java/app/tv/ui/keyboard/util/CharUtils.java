package app.tv.ui.keyboard.util;

public class CharUtils {

    // true when the string is not empty and all digits
    public static boolean isNumeric(String str) {
        return str.matches("[0-9]+");
    }
}
