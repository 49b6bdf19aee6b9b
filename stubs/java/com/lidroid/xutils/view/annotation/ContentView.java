/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: the layout ViewUtils.inject(Activity) sets. */
package com.lidroid.xutils.view.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.TYPE)
@Retention(RetentionPolicy.RUNTIME)
public @interface ContentView {
	int value();
}
