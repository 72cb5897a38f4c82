// Stand-in for the Citizens API (no registry serves it): the event this plugin listens for.
package net.citizensnpcs.api.event;

import org.bukkit.event.Event;

public class NPCClickEvent extends Event {
}
