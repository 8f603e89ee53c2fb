package com.zalnevan.platform.crypto.lib.helpers;

/**
 * Argument checks used across the library.
 *
 */
public final class Validate {

	/**
	 * Private, so the class only holds static checks and is never instantiated.
	 */
	private Validate() {
	}

	/**
	 * Checks that the given object is not null.
	 * @param object the object to check
	 * @throws IllegalArgumentException if the object is null
	 */
	public static void notNull(final Object object) {
		// Uses a fixed message, so both overloads throw the same exception type.
		notNull(object, "The validated object is null");
	}

	/**
	 * Checks that the given object is not null.
	 * @param object the object to check
	 * @param message the message of the exception
	 * @throws IllegalArgumentException if the object is null
	 */
	public static void notNull(final Object object, final String message) {
		// Only null is rejected; empty strings and other values pass.
		if (object == null) {
			throw new IllegalArgumentException(message);
		}
	}

}
