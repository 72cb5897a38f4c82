/*
 * Spawns a zombie at the given location and turns it into a raid boss. It sets 2048 as both its
 * maximum and its current health. It raises the base attack, armor and armor toughness, then adds
 * a flat modifier with a random UUID to each, giving 90 + 590 = 680 attack, 900 + 1990 = 2890
 * armor and 510 + 1990 = 2500 toughness before any limit the server applies. It tags the zombie
 * with metadata key Gillian (value true) and shows its name above it.
 */
package cc.cysavex.main.bosses;

import java.util.UUID;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.World;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.metadata.FixedMetadataValue;

public class Gillian {
	
	public void spawnGillian(Location l) {
		EntityType zombie = EntityType.ZOMBIE;
	    World world = l.getWorld();
	    LivingEntity raidBoss = (LivingEntity)world.spawnEntity(l, zombie);
	    raidBoss.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(2048.0D);
	    // Health is set after the maximum is raised, because Bukkit rejects a health value above
	    // the current maximum.
	    raidBoss.setHealth(2048.0D);
	    AttributeModifier A = new AttributeModifier(UUID.randomUUID(), "generic.attackDamage", 590D, AttributeModifier.Operation.ADD_NUMBER);
	    AttributeModifier AA = new AttributeModifier(UUID.randomUUID(), "generic.armor", 1990D, AttributeModifier.Operation.ADD_NUMBER);
	    AttributeModifier AAA = new AttributeModifier(UUID.randomUUID(), "generic.armorToughness", 1990D, AttributeModifier.Operation.ADD_NUMBER);
	    raidBoss.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(90D);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(900D);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).setBaseValue(510D);
	    raidBoss.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).addModifier(A);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR).addModifier(AA);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).addModifier(AAA);
	    raidBoss.setMetadata("Gillian",new FixedMetadataValue(Bukkit.getPluginManager().getPlugin("STSEcon") ,true));
	    raidBoss.setCustomName("Gillian");
	    raidBoss.setCustomNameVisible(true);
	}
}
