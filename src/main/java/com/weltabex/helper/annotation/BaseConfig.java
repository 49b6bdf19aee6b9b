/*
 * Runtime-retained class annotation with four flags: title bar, back button, database use and
 * login validation, defaulting to false, true, true and false.
 */
package com.weltabex.helper.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 基本控件设置的注解
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface BaseConfig {
	boolean hasTitle() default false;//是否显示标题栏
	boolean hasBack() default true;//是否显示返回键
	boolean useDb() default true;//是否使用数据库
	boolean isValidateUser() default false;//是否需要验证用户登录
}
