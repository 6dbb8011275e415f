package com.anguotech.sdk.bean;

/**
 * Stand-in for the AnGuo (安果) SDK's PayInfo (can't be had here): the order handed to
 * AnGuoManager.Pay.
 */
public class PayInfo {
    private String game;
    private String dealSeq;
    private int fee;
    private String subject;
    private String gameUserServer;

    public void setGame(String game) {
        this.game = game;
    }

    public void setDealSeq(String dealSeq) {
        this.dealSeq = dealSeq;
    }

    public void setFee(int fee) {
        this.fee = fee;
    }

    public void setSubject(String subject) {
        this.subject = subject;
    }

    public void setGameUserServer(String gameUserServer) {
        this.gameUserServer = gameUserServer;
    }
}
