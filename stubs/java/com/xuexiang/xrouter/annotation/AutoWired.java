// Stand-in for XRouter's @AutoWired: marks a field that XRouter.inject fills from the arguments.
package com.xuexiang.xrouter.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.CLASS)
public @interface AutoWired {
    /**
     * The argument key; empty means the field's name
     */
    String name() default "";
}
