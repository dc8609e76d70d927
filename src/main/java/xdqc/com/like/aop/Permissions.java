package xdqc.com.like.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Names the runtime permissions a method needs. This build weaves no aspects, so it is a plain
 * marker: the annotated methods request what they need themselves (MainActivity.getPersimmions
 * through requestPermissions, SettingUnValidPeopleActivity.getIdImage through XXPermissions).
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface Permissions {

    String[] value();
}
