package xdqc.com.like.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the runtime permissions a method needs. This build weaves no aspects, so it is a plain
 * marker and the annotated methods ask for what they use themselves:
 * SettingUnValidPeopleActivity.getIdImage through XXPermissions, MainActivity.getPersimmions
 * through requestPermissions; the install permission named on the latter is checked where an APK
 * is installed (UpdateDialog).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Permissions {

    String[] value();
}
