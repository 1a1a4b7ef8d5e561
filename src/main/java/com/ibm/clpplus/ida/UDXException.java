/*
 * Checked exception that carries only a message string to callers.
 */
package com.ibm.clpplus.ida;

public class UDXException extends Exception {

	public UDXException(String message) {
		super(message);
	}
}
