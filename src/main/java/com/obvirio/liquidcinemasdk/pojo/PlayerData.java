/*
 * With no fields, Gson reads any player_data object as an empty instance.
 */
package com.obvirio.liquidcinemasdk.pojo;

public class PlayerData {

    public PlayerData() {
    }
}
