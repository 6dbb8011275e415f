package com.kkwan.constants;

/**
 * Stand-in for the kkwan SDK's ToolBarPos (can't be had here): where the tool bar shows.
 */
public enum ToolBarPos {
    ToolBarMidLeft
}
