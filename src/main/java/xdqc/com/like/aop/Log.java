package xdqc.com.like.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a method (mostly the static start() of a screen) whose calls are worth logging in debug
 * builds. This build weaves no aspects, so it is a plain marker: nothing depends on it doing any
 * work, and the annotated method runs as written.
 */
@Retention(RetentionPolicy.CLASS)
@Target({ElementType.METHOD, ElementType.CONSTRUCTOR})
public @interface Log {
}
