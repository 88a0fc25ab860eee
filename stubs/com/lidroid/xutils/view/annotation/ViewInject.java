/*
 * Stand-in for xUtils 2 (com.lidroid.xutils), which no reachable registry serves: only the
 * members this project uses. ViewUtils sets a field marked with this id to the view found by it.
 */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ViewInject {
    int value();
}
