/* Stand-in for xUtils 2 (com.lidroid.xutils), not served by any registry here: binds @ContentView, @ViewInject, @ResInject and @OnClick. */
package com.lidroid.xutils;

import android.app.Activity;
import android.view.View;

import com.lidroid.xutils.view.annotation.ContentView;
import com.lidroid.xutils.view.annotation.ResInject;
import com.lidroid.xutils.view.annotation.ViewInject;
import com.lidroid.xutils.view.annotation.event.OnClick;

import java.lang.reflect.Field;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

public class ViewUtils {

	/** Sets the activity's @ContentView layout, then binds it as inject(activity, its window). */
	public static void inject(Activity activity) {
		ContentView contentView = activity.getClass().getAnnotation(ContentView.class);
		if (contentView != null) {
			activity.setContentView(contentView.value());
		}
		inject(activity, activity.getWindow().getDecorView());
	}

	/** Binds the annotated fields and methods of handler and of its own superclasses to the views under view. */
	public static void inject(final Object handler, View view) {
		for (Class<?> type = handler.getClass(); type != null && !type.getName().startsWith("android.")
				&& !type.getName().startsWith("java."); type = type.getSuperclass()) {
			try {
				for (Field field : type.getDeclaredFields()) {
					ViewInject viewInject = field.getAnnotation(ViewInject.class);
					ResInject resInject = field.getAnnotation(ResInject.class);
					if (viewInject != null) {
						field.setAccessible(true);
						field.set(handler, view.findViewById(viewInject.value()));
					} else if (resInject != null) {
						// ResType has String only
						field.setAccessible(true);
						field.set(handler, view.getResources().getString(resInject.id()));
					}
				}
			} catch (IllegalAccessException e) {
				throw new RuntimeException(e);
			}
			for (final Method method : type.getDeclaredMethods()) {
				OnClick onClick = method.getAnnotation(OnClick.class);
				if (onClick == null) {
					continue;
				}
				method.setAccessible(true);
				for (int id : onClick.value()) {
					View target = view.findViewById(id);
					if (target != null) {
						target.setOnClickListener(new View.OnClickListener() {
							@Override
							public void onClick(View v) {
								try {
									method.invoke(handler, v);
								} catch (InvocationTargetException e) {
									if (e.getCause() instanceof RuntimeException) {
										throw (RuntimeException) e.getCause();
									}
									throw new RuntimeException(e.getCause());
								} catch (IllegalAccessException e) {
									throw new RuntimeException(e);
								}
							}
						});
					}
				}
			}
		}
	}
}
