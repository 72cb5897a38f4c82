// Stand-in for NuVotifier (no registry serves it): the Bukkit event of a received vote.
package com.vexsoftware.votifier.model;

public class Vote {
    private final String username;

    public Vote(String username) {
        this.username = username;
    }

    public String getUsername() {
        return username;
    }
}
