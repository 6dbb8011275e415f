package cn.jcplay.common.entry;

/** Stand-in for the JCPLAY build's game-facing ExtendData (can't be had here): the FISH build's fields. */
public class ExtendData extends cn.fish.common.entry.ExtendData {
}
