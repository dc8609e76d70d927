package xdqc.com.like.aop;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Marks a click handler meant to ignore a second tap that comes within value() milliseconds.
 * This build weaves no aspects, so it is a plain marker: every click reaches the handler, and no
 * handler relies on the repeat being dropped.
 */
@Retention(RetentionPolicy.CLASS)
@Target(ElementType.METHOD)
public @interface SingleClick {

    /** Interval in milliseconds. */
    long value() default 1000;
}
