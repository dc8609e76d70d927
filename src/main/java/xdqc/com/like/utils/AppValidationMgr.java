package xdqc.com.like.utils;

/**
 * Checks of what users type.
 */
public final class AppValidationMgr {

    /** A login password: 8 to 16 characters, letters and digits only, with both in it. */
    public static boolean checkPassword(String password) {
        return password != null && password.matches("^(?=.*[0-9])(?=.*[A-Za-z])[0-9A-Za-z]{8,16}$");
    }
}
