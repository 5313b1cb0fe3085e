// Stand-in for the channel host's API: a channel's parameters, as the adapter reads them from its config JSON.
package prj.chameleon.channelapi;

public class ChannelConfig {
    public String appID;
    public String appKey;
    public String cpID;
    public boolean landscape;

    @Override
    public String toString() {
        return "ChannelConfig{appID=" + appID + ", appKey=" + appKey + ", cpID=" + cpID + ", landscape=" + landscape + "}";
    }
}
