/*
 * Scales up living mobs that spawn far from a fixed point in their own world, leaving players and
 * a list of exempt creature types unchanged. onSpawn measures the distance to that point and,
 * beyond 2500 blocks, raises maximum health, armor and attack damage in proportion to the distance
 * past 2500, each with a cap. The extra health is stored as an attribute modifier on top of a
 * lowered base, and a mob that has an attack damage attribute is then named with a level derived
 * from its final maximum health. The public debug flag gates informational log lines at each step.
 */
package cc.cysavex.main.listener;

import java.util.UUID;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.Location;
import org.bukkit.attribute.Attribute;
import org.bukkit.attribute.AttributeInstance;
import org.bukkit.attribute.AttributeModifier;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntitySpawnEvent;

public class EntitySpawnListener implements Listener {
    /**
     * Off by default; when set, each stage of onSpawn writes an info line to the server log.
     */
    public boolean debug = false;

    @EventHandler
    public void onSpawn(EntitySpawnEvent e)
    {
        Entity entity = e.getEntity();
        // Only non-player living entities go further; all others are left untouched.
        if (entity instanceof LivingEntity && entity.getType().isAlive() && entity.getType() != EntityType.PLAYER )
        {
            LivingEntity livingEntity = (LivingEntity) entity;
            if(debug){
                Bukkit.getLogger().log(Level.INFO, "Entity Spawned");
            }
            Location entityLocation = livingEntity.getLocation();
            // The reference point takes the entity's own world, so the distance below is always
            // measured between two locations in one world.
            Location SpawnLoc = new Location(entityLocation.getWorld(), -935.0D, 72.0D, -1539.0D);
            double distance = entityLocation.distance(SpawnLoc);
            // Each exempt type returns here, before anything is changed, so these mobs keep their
            // normal stats and get no name tag.
            if (livingEntity.getType().equals(EntityType.COW)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.SHEEP)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.PIG)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.CHICKEN)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.HORSE)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.WOLF)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.VILLAGER)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.PHANTOM)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.CAMEL)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.FROG)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.WOLF)) {
                return;
            }

            if (livingEntity.getType().equals(EntityType.ALLAY)) {
                return;
            }
            if (livingEntity.getType().equals(EntityType.BEE)) {
                return;
            }
                if(debug){
                    Bukkit.getLogger().log(Level.INFO, "Entity Spawned NOT Exempt type");
                }
            // Mobs within 2500 blocks end here unchanged; only the distance beyond 2500 feeds the
            // scaling.
            if (distance > 2500.0D) {
                // Worked example: at distance 3000 the excess is 500, giving an armor and attack
                // modifier of 15 and a health increase of 50.
                double modifier = (distance - 2500.0D) * 0.03D;
                double healthIncrease = (distance - 2500.0D) * 0.1D;
                // maxHealth is computed from the uncapped increase, before the caps below; at
                // distance 22500 the increase reaches 2000 and a mob with 20 maximum health gets
                // 2020.
                double maxHealth = livingEntity.getMaxHealth() + healthIncrease;
                if (healthIncrease >= 2000.0D) {
                    healthIncrease = 2000.0D;
                }
                if (modifier >= 2000.0D) {
                    modifier = 2000.0D;
                }
                if (maxHealth >= 2040.0D) {
                    maxHealth = 2040.0D;
                }
                if(debug){
                    Bukkit.getLogger().log(Level.INFO, "Entity Spawned Setting Health");
                }
                // Maximum health is raised before current health so the new current value does not
                // exceed the old maximum.
                livingEntity.setMaxHealth(maxHealth);
                livingEntity.setHealth(maxHealth);
                try {
                    AttributeInstance Armorattribute = livingEntity.getAttribute(Attribute.GENERIC_ARMOR);
                    if (Armorattribute != null) {
                        // Armor is reset to a base of 10 and the distance modifier is added on
                        // top, so at distance 3000 the mob has 25 armor.
                        Armorattribute.setBaseValue(10.0D);
                        AttributeModifier Amodifier = new AttributeModifier(UUID.randomUUID(), "generic.armor", modifier, AttributeModifier.Operation
                                .ADD_NUMBER);
                        if (!Armorattribute.getModifiers().contains(Amodifier)) {
                            if(debug){
                                Bukkit.getLogger().log(Level.INFO, "Entity Spawned Setting Attack Damager");
                            }
                            Armorattribute.addModifier(Amodifier);
                        }
                    }
                } catch (IllegalArgumentException Ex) {
                    // A rejected modifier is swallowed here and logged only in debug mode; the
                    // armor base set above stays in place and the health step still runs.
                    if(debug){
                        Bukkit.getLogger().log(Level.INFO, "Entity Spawned Duplicated Attribute Error?");
                    }
                }
                try {
                    AttributeInstance MHattribute = livingEntity.getAttribute(Attribute.GENERIC_MAX_HEALTH);
                    if (MHattribute != null) {
                        // The base goes back below the value set above by healthIncrease, which the
                        // modifier adds on top, so the attribute still reads maxHealth.
                        MHattribute.setBaseValue(maxHealth - healthIncrease);
                        AttributeModifier Amodifier = new AttributeModifier(UUID.randomUUID(), "generic.maxHealth", healthIncrease, AttributeModifier.Operation
                                .ADD_NUMBER);
                        if (!MHattribute.getModifiers().contains(Amodifier)) {
                            if(debug){
                                Bukkit.getLogger().log(Level.INFO, "Entity Spawned Health Attribute");
                            }
                            MHattribute.addModifier(Amodifier);
                        }
                    }
                } catch (IllegalArgumentException Ex) {
                    if(debug){
                        Bukkit.getLogger().log(Level.INFO, "Entity Spawned Duplicated Attribute Error?");
                    }
                }

                if (distance > 1000.0D) {
                    try {
                        AttributeInstance attribute = livingEntity.getAttribute(Attribute.GENERIC_ATTACK_DAMAGE);
                        if (attribute == null) {
                            // Mobs with no attack damage attribute leave onSpawn here, so they
                            // keep their scaled health and armor but never receive the level name
                            // below.
                            return;
                        }
                        // Attack damage becomes 5 plus the same modifier as armor, for example 20
                        // at distance 3000.
                        attribute.setBaseValue(5.0D);
                        AttributeModifier Amodifier = new AttributeModifier(UUID.randomUUID(), "generic.attackDamage", modifier, AttributeModifier.Operation
                                .ADD_NUMBER);
                        if (!attribute.getModifiers().contains(Amodifier)) {
                            if(debug){
                                Bukkit.getLogger().log(Level.INFO, "Entity Spawned Damage Attribute");
                            }
                            attribute.addModifier(Amodifier);
                        }
                    } catch (IllegalArgumentException Ex) {
                        if(debug){
                            Bukkit.getLogger().log(Level.INFO, "Entity Spawned Duplicated Attribute Error?");
                        }
                    }
                }
                // Level is the final maximum health, modifier included, divided by 40 and rounded:
                // a 20-health mob at distance 3000 reaches 70, which gives 1.75 and shows as level
                // 2.
                double mobLevel = livingEntity.getMaxHealth() / 40.0D;
                livingEntity.setCustomName(livingEntity.getName() + " Level: " + Math.round(mobLevel));
                livingEntity.setCustomNameVisible(true);
            }
        }
    }
}
