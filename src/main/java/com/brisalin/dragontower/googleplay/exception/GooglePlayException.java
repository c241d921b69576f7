/*
 * Checked exception that carries an optional message and no cause.
 */
package com.brisalin.dragontower.googleplay.exception;

public class GooglePlayException extends Exception {
	private static final long serialVersionUID = 1L;
	public GooglePlayException() {
		super();
	}
	public GooglePlayException(String message) {
		super(message);
	}
}
