package com.mivinex.plugin.statistics.common;

import java.lang.reflect.Field;
import java.lang.reflect.Modifier;

public class BeanUtils {

	private BeanUtils() {
	}

	/**
	 * Attempt to find a {@link Field field} on the supplied {@link Class} with the
	 * supplied <code>name</code>. Searches all superclasses up to {@link Object}.
	 * 
	 * @param clazz
	 *            the class to introspect
	 * @param name
	 *            the name of the field
	 * @return the corresponding Field object, or <code>null</code> if not found
	 */
	protected static Field getDeclaredField(Class<?> clazz, String name) {
		// The walk stops before Object, so fields declared on Object itself are never found, and
		// null comes back once the chain is exhausted.
		while (clazz != Object.class) {
			try {
				return clazz.getDeclaredField(name);
			} catch (NoSuchFieldException e) {
				// Each class level without the field prints a trace before moving up, so a field
				// found on a superclass still logs one trace per subclass searched.
				e.printStackTrace();
				clazz = clazz.getSuperclass();
			}
		}
		return null;
	}

	/**
	 * Attempt to find a {@link Field field} on the target object with the
	 * supplied <code>name</code>. Searches all superclasses up to {@link Object}.
	 * 
	 * @param target
	 *            the target object
	 * @param name
	 *            the name of the field
	 * @return the corresponding Field object, or <code>null</code> if not found
	 */
	protected static Field getDeclaredField(Object target, String name) {
		return getDeclaredField(target.getClass(), name);
	}

	protected static void makeAccessible(Field field) {
		// Access checks are lifted only when the field or its declaring class is not public.
		if (!Modifier.isPublic(field.getModifiers())
				|| !Modifier.isPublic(field.getDeclaringClass().getModifiers())) {
			field.setAccessible(true);
		}
	}

	/**
	 * Set the field with the supplied name on the specified target object
	 * to the specified value.
	 * 
	 * @param target
	 *            the target object on which to set the field
	 * @param name
	 *            the name of the field to set
	 * @param value
	 *            the value to set
	 */
	public static void setFieldValue(Object target, String name, Object value) {
		Field field = getDeclaredField(target, name);
		// A missing field throws, but an access failure below is only printed and leaves the field
		// unchanged.
		if (field == null) {
			throw new IllegalArgumentException(
					"Could not find field [" + name + "] on target [" + target + "]");
		}
		makeAccessible(field);
		
		try {
			field.set(target, value);
		} catch (IllegalAccessException ex) {
			ex.printStackTrace();
		}
	}

}
