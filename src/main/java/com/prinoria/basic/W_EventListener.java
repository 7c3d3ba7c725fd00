/*
 * Callback type whose event method does nothing unless a subclass overrides it.
 */
package com.prinoria.basic;

public class W_EventListener {
	public void event() {
	};
}
