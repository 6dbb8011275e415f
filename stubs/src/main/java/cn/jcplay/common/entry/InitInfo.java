package cn.jcplay.common.entry;

/** Stand-in for the JCPLAY build's game-facing InitInfo (can't be had here): the FISH build's fields. */
public class InitInfo extends cn.fish.common.entry.InitInfo {
}
