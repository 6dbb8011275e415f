package cn.jcplay.common.entry;

/** Stand-in for the JCPLAY build's game-facing ChargeInfo (can't be had here): the FISH build's fields. */
public class ChargeInfo extends cn.fish.common.entry.ChargeInfo {
}
