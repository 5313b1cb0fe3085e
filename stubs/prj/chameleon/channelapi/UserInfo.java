// Stand-in for the channel host's API: the user that a channel login gives the host.
package prj.chameleon.channelapi;

public class UserInfo {
    public String uid;
    public String name;
    public String sessionID;
}
