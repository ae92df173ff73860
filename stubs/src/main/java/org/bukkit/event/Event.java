package org.bukkit.event;

/**
 * Stand-in of Bukkit's Event for the stand-in server in stubs/. Every event here carries the
 * cancelled flag; the server only heeds it on those a real server lets listeners cancel.
 */
public abstract class Event {

    private boolean cancelled;

    public boolean isCancelled() {
        return cancelled;
    }

    public void setCancelled(boolean cancelled) {
        this.cancelled = cancelled;
    }
}
