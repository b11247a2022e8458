/*
 * Declares a single callback that takes no arguments and returns nothing.
 */
package com.velvizo.pengyouq;

/**
 * 广播到达时的回调
 *
 */
public interface BRInteraction {

	void setText();
}
