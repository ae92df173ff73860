package org.bukkit.event.entity;

import org.bukkit.entity.Entity;
import org.bukkit.event.Event;

/** Stand-in of Bukkit's EntityPickupItemEvent for the stand-in server in stubs/. */
public class EntityPickupItemEvent extends Event {

    private final Entity entity;

    public EntityPickupItemEvent(Entity entity) {
        this.entity = entity;
    }

    public Entity getEntity() {
        return entity;
    }
}
