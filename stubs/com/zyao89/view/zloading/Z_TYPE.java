// Stand-in for the ZLoading library (not served): the loading animation styles (all drawn as a spinner here).
package com.zyao89.view.zloading;

/**
 * Two of ZLoading's many styles.
 */
public enum Z_TYPE { CIRCLE_CLOCK, ROTATE_CIRCLE }
