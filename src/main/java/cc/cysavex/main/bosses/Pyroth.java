/*
 * Spawns a skeleton at the given location as the Pyroth raid boss. It sets 2048 as both its
 * maximum and its current health. Flat modifiers are added on top of the base values, giving 90 +
 * 590 = 680 attack, 90 + 590 = 680 armor and 110 + 590 = 700 toughness before any limit the server
 * applies. It tags the skeleton with metadata key Pyroth (value true), which PyrothFight checks to
 * recognise the boss, and shows its name above it.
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

public class
Pyroth {

	public void spawnPyroth(Location l) {
		EntityType skeleton = EntityType.SKELETON;
	    World world = l.getWorld();
	    LivingEntity raidBoss = (LivingEntity)world.spawnEntity(l, skeleton);
	    raidBoss.getAttribute(Attribute.GENERIC_MAX_HEALTH).setBaseValue(2048.0D);
	    // Must come after the maximum is raised, because Bukkit rejects a health value above the
	    // current maximum.
	    raidBoss.setHealth(2048.0D);
	    AttributeModifier A = new AttributeModifier(UUID.randomUUID(), "generic.attackDamage", 590D, AttributeModifier.Operation.ADD_NUMBER);
	    AttributeModifier AA = new AttributeModifier(UUID.randomUUID(), "generic.armor", 590D, AttributeModifier.Operation.ADD_NUMBER);
	    AttributeModifier AAA = new AttributeModifier(UUID.randomUUID(), "generic.armorToughness", 590D, AttributeModifier.Operation.ADD_NUMBER);
	    raidBoss.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).setBaseValue(90D);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR).setBaseValue(90D);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).setBaseValue(110D);
	    raidBoss.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE).addModifier(A);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR).addModifier(AA);
	    raidBoss.getAttribute(Attribute.GENERIC_ARMOR_TOUGHNESS).addModifier(AAA);
	    raidBoss.setMetadata("Pyroth",new FixedMetadataValue(Bukkit.getPluginManager().getPlugin("STSEcon") ,true));
	    raidBoss.setCustomName("Pyroth");
	    raidBoss.setCustomNameVisible(true);
	}
		
}
