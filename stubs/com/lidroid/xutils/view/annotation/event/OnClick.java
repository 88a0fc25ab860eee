/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: only the
 * members this project uses. ViewUtils makes a click on each view of these ids call the method.
 */
package com.lidroid.xutils.view.annotation.event;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface OnClick {
    int[] value();
}
