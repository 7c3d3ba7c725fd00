package com.prinoria.layers;

/**
 * Tells W_BlackMask.tick how to move the alpha on each frame.
 */
enum AlphaChangeType {
	/* 不变 */
	NO_CHANGE,

	/* 不断增大 */
	INCREASE,

	/* 不断减小 */
	DECREASE,

	/* 不断增大又减小 */
	INC_AND_DEC,
}
