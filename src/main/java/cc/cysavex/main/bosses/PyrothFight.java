/*
 * Runs the Pyroth boss fight as an event listener. Each hit on a skeleton tagged Pyroth first caps
 * large damage, then advances at most one phase through the health thresholds 2000, 1600, 1300,
 * 900, 500, 300, 100 and 50. Entering a phase may yell to nearby players, start or stop the
 * repeating fire and TNT tasks, freeze or starve nearby players, or shield the boss. The phase
 * flags p1–p8 are instance state shared by every tagged boss this listener sees, and the boss's
 * death clears them. A task must be built by SkeletonFirePhase or SkeletonTNTPhase before its
 * start or stop method is called.
 */
package cc.cysavex.main.bosses;

import java.util.Random;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.ChatColor;
import org.bukkit.Location;
import org.bukkit.Material;
import org.bukkit.World;
import org.bukkit.entity.Entity;
import org.bukkit.entity.EntityType;
import org.bukkit.entity.LivingEntity;
import org.bukkit.entity.Player;
import org.bukkit.entity.TNTPrimed;
import org.bukkit.event.EventHandler;
import org.bukkit.event.Listener;
import org.bukkit.event.entity.EntityDamageByEntityEvent;
import org.bukkit.event.entity.EntityDeathEvent;
import org.bukkit.scheduler.BukkitRunnable;

public class PyrothFight implements Listener {
	/**
	 * While true, each hit on a tagged boss is logged at INFO level.
	 */
	boolean debug = true;
	public boolean p1 = false;
	public boolean p2 = false;
	public boolean p3 = false;
	public boolean p4 = false;
	public boolean p5 = false;
	public boolean p6 = false;
	public boolean p7 = false;
	public boolean p8 = false;
	public boolean p9 = false;
	public boolean p10 = false;
	/**
	 * Shared by the fire and TNT tasks to pick spawn offsets.
	 */
	Random random = new Random();
	/**
	 * Null until built; start and stop both dereference it, so a build must come first.
	 */
	BukkitRunnable firePhaseTask;
    BukkitRunnable TNTPhaseTask;
	
	@EventHandler
	public void onDamage(EntityDamageByEntityEvent e) {
		if(e.getEntity().hasMetadata("Pyroth")) {
			if(debug)Bukkit.getLogger().log(Level.INFO,"Pyroth Damaged");
			if(e.getEntity().isDead()) {return;}
			// Only skeletons count, so the Pyroth tag on any other entity type has no effect here.
			if(!e.getEntityType().equals(EntityType.SKELETON)) {return;}
			LivingEntity boss = (LivingEntity) e.getEntity();
			// Hits of 100 or more are cut to 10 until phase 4 starts, and hits of 200 or more until
			// phase 6 starts.
			if(e.getDamage() >= 100D) {
				if(p4) {}else {
					e.setDamage(10);
				}
			}
			// Checked after the first cap, so a hit already cut to 10 never triggers it. In phases
			// 4 and 5 a hit of 250 is cut to 10, while a hit of 150 passes unchanged.
			if(e.getDamage() >= 200) {
				if(p6) {}else {
					e.setDamage(10);
				}
			}
			// Health is read before this hit's damage is applied, and only one branch of this
			// chain is checked per hit. A single hit from 2100 health down to 800 therefore enters
			// only phase 1, and each later phase needs a further hit.
			if(!p1) {
				if (boss.getHealth() <= 2000D) {
					p1=true;
					yell("Pyroth","Ahh the fleshy wants to play",boss.getLocation());
				}
			}else {
				if(!p2 && p1) {
					if (boss.getHealth() <= 1600D) {
						p2=true;
						yell("Pyroth","You shall feel the burn!",boss.getLocation());
						// Builds firePhaseTask before starting it, since startFirePhase schedules
						// whatever that field holds.
						SkeletonFirePhase(boss);
						startFirePhase();
					}
				}else {
					if(!p3 && p2) {
						if (boss.getHealth() <= 1300D) {
							p3=true;
							yell("Pyroth","I like to play with fire, It warms my bones!",boss.getLocation());
						}
					}else {
						if(!p4 && p3) {
							if (boss.getHealth() <= 900D) {
								p4=true;
								yell("Pyroth","Your attacks tickle me, I shall return the favor",boss.getLocation());
								SkeletonTNTPhase(boss);
								// Phase 4 swaps fire for TNT: the fire task is cancelled and a
								// newly built TNT task is started.
								stopFirePhase();
								startTNTPhase();
							}
						}else {
							if(!p5&&p4) {
								if (boss.getHealth() <= 500D) {
									p5=true;
									yell("Pyroth","I see you like to run...... Not anymore you dont.",boss.getLocation());
									stopTNTPhase();
									freezePlayersInRadius(boss.getLocation(), 20D, 15);
								}
							}else {
								if(!p6&&p5) {
									if (boss.getHealth() <= 300D) {
										p6=true;
										yell("Pyroth","I really dont like you, You have too much meat on your bones....",boss.getLocation());
										setFoodLevelInRadius(boss.getLocation(),25D,2);
									}
								}else {
									if(!p7&&p6) {
										if (boss.getHealth() <= 100D) {
											p7=true;
											yell("Pyroth","Im not going down that easy! Lets Party!",boss.getLocation());
											// Cancelled tasks cannot be scheduled again, so build fresh ones
											SkeletonFirePhase(boss);
											SkeletonTNTPhase(boss);
											startFirePhase();
											startTNTPhase();
											// Makes the boss invulnerable for 20 seconds (400
											// ticks).
											sheildBoss(boss,20);
										}
									}else {
										if(!p8&&p7) {
											if (boss.getHealth() <= 50D) {
												p8=true;
												yell("Pyroth","I Will not be defeated!",boss.getLocation());
												// Cancels both tasks started in phase 7; no later
												// phase restarts them.
												stopFirePhase();
												stopTNTPhase();
											}
										}
									}
								}
							}
						}
					}
				}
			}
		}
	}
	@EventHandler
	public void onDeath(EntityDeathEvent e) {
		// A delay of zero clears the flags on the next tick rather than at once.
		if(e.getEntity().hasMetadata("Pyroth")) {resetBoss(e.getEntity(),0);}
	}
	/**
	 * Clears p1–p8 after durationSeconds × 20 ticks. It does not cancel the fire or TNT tasks;
	 * those cancel themselves once the boss is no longer valid.
	 */
	public void resetBoss(Entity boss,int durationSeconds) {
		new BukkitRunnable() {
            @Override
            public void run() {
            	p1=false;
				p2=false;
				p3=false;
				p4=false;
				p5=false;
				p6=false;
				p7=false;
				p8=false;

            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), durationSeconds * 20L); // Convert seconds to ticks
	}
	public void sheildBoss(Entity boss,int durationSeconds) {
		// Example: 20 seconds schedules the removal 400 ticks later.
		boss.setInvulnerable(true);
		new BukkitRunnable() {
            @Override
            public void run() {
            	boss.setInvulnerable(false);
            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), durationSeconds * 20L); // Convert seconds to ticks
	}
	public void setFoodLevelInRadius(Location center, double radius, int foodLevel) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location playerLocation = player.getLocation();
            // The same-world test comes first because Location.distance throws when the two
            // locations are in different worlds.
            if (playerLocation.getWorld() == center.getWorld() && playerLocation.distance(center) <= radius) {
                setFoodLevel(player, foodLevel);
            }
        }
    }

    public void setFoodLevel(Player player, int foodLevel) {
        player.setFoodLevel(foodLevel);
    }
    public void freezePlayersInRadius(Location center, double radius, int durationSeconds) {
        for (Player player : Bukkit.getOnlinePlayers()) {
            Location playerLocation = player.getLocation();
            if (playerLocation.getWorld() == center.getWorld() && playerLocation.distance(center) <= radius) {
                freezePlayer(player, durationSeconds);
            }
        }
    }

    /**
     * Sets walk and fly speed to zero. After durationSeconds × 20 ticks (15 seconds gives 300) it
     * restores them to 0.2 and 0.1, whatever they were before.
     */
    public void freezePlayer(Player player, int durationSeconds) {
        player.setWalkSpeed(0);
        player.setFlySpeed(0);
        new BukkitRunnable() {
            @Override
            public void run() {
                unfreezePlayer(player);
            }
        }.runTaskLater(Bukkit.getPluginManager().getPlugin("STSEcon"), durationSeconds * 20L); // Convert seconds to ticks
    }

    public void unfreezePlayer(Player player) {
        player.setWalkSpeed(0.2f);
        player.setFlySpeed(0.1f);
    }
	/**
	 * Only builds the repeating task; nothing is scheduled here. Each call replaces TNTPhaseTask
	 * and the shared Random.
	 */
	public void SkeletonTNTPhase(LivingEntity boss) {
    	random = new Random();
    	TNTPhaseTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (boss.isValid()) {
                    lightRandomTNTNearSkeleton(boss);
                } else {
                    cancel(); // Cancel the task if the skeleton despawns or is removed
                }
            }
        };
    }

    public void startTNTPhase() {
    	TNTPhaseTask.runTaskTimer(Bukkit.getPluginManager().getPlugin("STSEcon"), 20L, 20L); // TNT task runs every second (20 ticks)
    }

    public void stopTNTPhase() {
    	TNTPhaseTask.cancel(); // Stop spawning TNT
    }
    private void lightRandomTNTNearSkeleton(Entity skeleton) {
        Location skeletonLocation = skeleton.getLocation();
        
        int radius = 10; // Adjust this value to control the range around the skeleton

        // nextInt(21) gives 0 to 20, and subtracting 10 gives an offset of -10 to 10. The spot
        // therefore lies in a 21 by 21 square centred on the boss, at the boss's own Y.
        int offsetX = random.nextInt(radius * 2 + 1) - radius;
        int offsetZ = random.nextInt(radius * 2 + 1) - radius;

        Location fireLocation = new Location(skeletonLocation.getWorld(), skeletonLocation.getX() + offsetX, skeletonLocation.getY(), skeletonLocation.getZ() + offsetZ);

        World world = fireLocation.getWorld();
        TNTPrimed tnt = world.spawn(fireLocation, TNTPrimed.class);
        // A 60-tick fuse gives three seconds before the blast, and the boss is recorded as the
        // TNT's source.
        tnt.setFuseTicks(60);
        tnt.setSource(skeleton);
        tnt.setYield(4F);
        tnt.setFireTicks(0);
    }
    /**
     * Only builds the repeating fire task; each call replaces firePhaseTask and the shared Random.
     */
    public void SkeletonFirePhase(LivingEntity boss) {
    	random = new Random();
    	firePhaseTask = new BukkitRunnable() {
            @Override
            public void run() {
                if (boss.isValid()) {
                    lightRandomFireNearSkeleton(boss);
                } else {
                    cancel(); // Cancel the task if the skeleton despawns or is removed
                }
            }
        };
    }

    public void startFirePhase() {
    	firePhaseTask.runTaskTimer(Bukkit.getPluginManager().getPlugin("STSEcon"), 20L, 20L); // Fire lighting task runs every  second (20 ticks)
    }

    public void stopFirePhase() {
    	firePhaseTask.cancel(); // Stop fire lighting
    }
    private void lightRandomFireNearSkeleton(Entity skeleton) {
        Location skeletonLocation = skeleton.getLocation();
        
        int radius = 10; // Adjust this value to control the range around the skeleton

        int offsetX = random.nextInt(radius * 2 + 1) - radius;
        int offsetZ = random.nextInt(radius * 2 + 1) - radius;

        Location fireLocation = new Location(skeletonLocation.getWorld(), skeletonLocation.getX() + offsetX, skeletonLocation.getY(), skeletonLocation.getZ() + offsetZ);

        
        // Fire is placed only where the chosen block at the boss's Y level is air, so spots inside
        // solid blocks are skipped on that run.
        if (fireLocation.getBlock().getType().equals(Material.AIR) ) {
        	fireLocation.getBlock().setType(Material.FIRE);
        }
    }
	
	
	/**
	 * Sends to every online player within 35 blocks of l, prefixed with the speaker's name, all in
	 * red.
	 */
	public void yell(String Send,String Mes, Location l) {
		for(Player p : Bukkit.getOnlinePlayers()) {
			if(withinDistance(l,p.getLocation(),35)) {
				p.sendMessage(ChatColor.RED+Send+" "+Mes);
			}
		}
	}
    /**
     * Compares squared distances, so no square root is needed: offsets 3, 4, 0 give 25, which is
     * within 35 × 35 = 1225. Only coordinates are compared, not worlds.
     */
    public boolean withinDistance(Location loc1, Location loc2, double distance) {
        double xDiff = loc1.getX() - loc2.getX();
        double yDiff = loc1.getY() - loc2.getY();
        double zDiff = loc1.getZ() - loc2.getZ();

        double distanceSquared = xDiff * xDiff + yDiff * yDiff + zDiff * zDiff;

        return distanceSquared <= distance * distance;
    }
}
