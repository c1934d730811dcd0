/*
 * Builds player rows for the booking screen as static helpers with no shared state.
 */
package com.normevo.larchmont.dao.teetime;

/**
 * Player rows for the booking screen.
 */
public class TeeTimeUtils {

    /**
     * An empty place: no one chosen yet, editable and deletable.
     */
    public static PlayerTeeTime getTeeTimePlayer() {
        PlayerTeeTime player = new PlayerTeeTime();
        // Reference id 0 and an empty display name together mean no player has been chosen for the
        // place yet.
        player.setReferenceId(0);
        player.setDisplayName("");
        // The TBD flag is explicitly cleared so a new empty place is not counted as a
        // to-be-decided player.
        player.setToBeDecided(false);
        return player;
    }

    /**
     * The given stored player, opened for editing on the booking screen.
     */
    public static PlayerTeeTime getTeeTimePlayerEditable(PlayerTeeTime player) {
        // This mutates and returns the same instance rather than a copy, so the caller's stored
        // player also becomes editable.
        player.setEditable(true);
        player.setDeletable(true);
        player.setHolesEditable(true);
        player.setResourceEditable(true);
        player.setEnablePlayerClick(true);
        return player;
    }
}
