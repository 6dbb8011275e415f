package com.immomo.gamesdk.util;

/**
 * Stand-in for the Momo game SDK's MDKLogoPlaceType (can't be had here): where the floating badge
 * sits.
 */
public enum MDKLogoPlaceType {
    MDKLogoPlaceLeftLower
}
