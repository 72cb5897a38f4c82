// Stand-in for NuVotifier (no registry serves it): the Bukkit event of a received vote.
package com.vexsoftware.votifier.model;

import org.bukkit.event.Event;

/** Fired by the Votifier plugin on the server when a vote arrives. */
public class VotifierEvent extends Event {
    private final Vote vote;

    public VotifierEvent(Vote vote) {
        this.vote = vote;
    }

    public Vote getVote() {
        return vote;
    }
}
