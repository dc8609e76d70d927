package com.EVVEZO.laikeNewLife.tools;

public class PwdCheckUtil {

    /**
     * True when str holds only ASCII letters and digits, and at least one of each: "abc12345"
     * passes, "abcdefgh", "12345678" and "abc_1234" do not. Length is checked by the callers.
     */
    public static boolean isLetterDigit(String str) {
        if (str == null || str.isEmpty()) {
            return false;
        }
        boolean hasDigit = false;
        boolean hasLetter = false;
        for (int i = 0; i < str.length(); i++) {
            char c = str.charAt(i);
            if (c >= '0' && c <= '9') {
                hasDigit = true;
            } else if ((c >= 'a' && c <= 'z') || (c >= 'A' && c <= 'Z')) {
                hasLetter = true;
            } else {
                return false;
            }
        }
        return hasDigit && hasLetter;
    }
}
