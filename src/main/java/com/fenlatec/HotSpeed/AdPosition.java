/*
 * Enum of the two banner positions, top and bottom.
 */
package com.fenlatec.HotSpeed;

enum AdPosition {
	BP_TOP, BP_BOTTOM
}
