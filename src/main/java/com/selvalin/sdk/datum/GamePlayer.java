package com.selvalin.sdk.datum;

/**
 * The player that statistics events are sent for.
 */
public class GamePlayer {
    public enum Gender { UNKNOWN, MALE, FEMALE }

    String uid;
    String roleID;
    int roleLevel;
    String roleName;
    String serverID;
    Gender gender = Gender.UNKNOWN;
    int age;

    public GamePlayer(String uid, String roleID, int roleLevel, String roleName, String serverID, Gender gender, int age) {
        this(roleID, roleLevel, roleName, serverID);
        this.uid = uid;
        this.gender = gender;
        this.age = age;
    }

    /** The role's own fields, as an update carries them. */
    public GamePlayer(String roleID, int roleLevel, String roleName, String serverID) {
        this.roleID = roleID;
        this.roleLevel = roleLevel;
        this.roleName = roleName;
        this.serverID = serverID;
    }
}
