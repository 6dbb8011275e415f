package com.gionee.gsp;

/**
 * Stand-in for the Gionee platform's GnEFloatingBoxPositionModel (can't be had here): where the
 * floating box starts.
 */
public enum GnEFloatingBoxPositionModel {
    LEFT_TOP, LEFT_BOTTOM, RIGHT_TOP, RIGHT_BOTTOM
}
