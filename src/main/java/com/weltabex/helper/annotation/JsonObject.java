/*
 * Runtime method annotation naming the class used when an HTTP JSON response is turned into a
 * single object.
 */
package com.weltabex.helper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 将http返回的json字符串转换成对象的注解
 */
@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface JsonObject {
	public Class<?> type();
}
