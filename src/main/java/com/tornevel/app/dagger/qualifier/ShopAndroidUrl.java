/*
 * Dagger qualifier, kept at runtime, that separates one injected binding from others of the same
 * type.
 */
package com.tornevel.app.dagger.qualifier;

import java.lang.annotation.Documented;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Qualifier;

@Documented
@Retention(RetentionPolicy.RUNTIME)
@Qualifier
public @interface ShopAndroidUrl {
}
