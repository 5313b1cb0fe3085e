package com.selvalin.sdk.common.util;

/**
 * The game's settings that SDKManager reads at init.
 */
public class SdkInfo {
    private static final SdkInfo instance = new SdkInfo();
    private String gameId;

    public static SdkInfo getInstance() {
        return instance;
    }

    public String getGameId() {
        return gameId;
    }

    public void setGameId(String gameId) {
        this.gameId = gameId;
    }
}
