// Stand-in for XAOP's @IOThread: marks a method meant for a background thread (no weaving here: it runs on the caller's thread).
package com.xuexiang.xaop.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.CLASS)
public @interface IOThread {
}
