/*
 * Four color values, declared in this order, so their ordinals run from 0 to 3.
 */
package com.prinoria.logic;

public enum W_Color {
	
	WHITE,
	GREEN,
	BLUE,
	PURPEL;
	
}
