package cn.m4399.operate;

/**
 * Stand-in for the 4399 operate SDK's User (can't be had here): the signed-in account, with its
 * login state token and ID-card (real-name) state.
 */
public class User {
    private final String uid;
    private final String name;
    private final String nick;
    private final String state;
    private final int idCardState;

    User(String uid, String name, String nick, String state, int idCardState) {
        this.uid = uid;
        this.name = name;
        this.nick = nick;
        this.state = state;
        this.idCardState = idCardState;
    }

    public String getUid() {
        return uid;
    }

    public String getName() {
        return name;
    }

    public String getNick() {
        return nick;
    }

    public String getState() {
        return state;
    }

    public int getIdCardState() {
        return idCardState;
    }

    @Override
    public String toString() {
        return "User{uid=" + uid + ", name=" + name + "}";
    }
}
