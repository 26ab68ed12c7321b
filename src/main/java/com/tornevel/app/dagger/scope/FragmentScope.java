/*
 * Dagger scope annotation used by FragmentModule.provideActivity to keep one Activity per
 * fragment-scoped component.
 */
package com.tornevel.app.dagger.scope;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

import javax.inject.Scope;

@Scope
@Retention(RetentionPolicy.RUNTIME)
public @interface FragmentScope {
}
