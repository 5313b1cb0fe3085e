// Stand-in for the channel host's API: the host's listener for account actions. The adapter
// only receives it, so it declares nothing.
package prj.chameleon.channelapi;

public interface IAccountActionListener {
}
