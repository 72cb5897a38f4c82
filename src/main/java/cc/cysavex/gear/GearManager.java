/*
 * Keeps a stat sheet on each item in its persistent data container, under integer keys namespaced
 * to the STSEcon plugin, and mirrors it into the item's lore. beginStats seeds a fresh item with
 * five StatPoints and zero for every stat, XP and GearLevel. addStat, the StatPoints methods and
 * tradeXP then change those numbers, and apart from setStatPoints each write is followed by
 * updateLore. getLevel totals the stats of a player's armor and main-hand item. The plain getters
 * expect the keys to exist, so beginStats must have run first, as it does in getHaste, getXP,
 * getLevel and addStat.
 */
package cc.cysavex.gear;

import cc.cysavex.achievements.AchievementManager;

import eu.endercentral.crazy_advancements.NameKey;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Bukkit;
import org.bukkit.NamespacedKey;
import org.bukkit.entity.Player;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;
import org.bukkit.persistence.PersistentDataContainer;
import org.bukkit.persistence.PersistentDataType;
import org.bukkit.plugin.Plugin;

/**
 * Holds no stat values itself: every method looks the plugin up by name and rebuilds its keys on
 * each call, so all values live on the ItemStack, and an edit only lasts once setItemMeta writes
 * the changed meta back.
 */
public class GearManager {
	/**
	 * Used only by addStat, to refresh players and to grant the A_True_Crafter criterion.
	 */
	AchievementManager achievementManager = new AchievementManager();
	
	/**
	 * StatPoints acts as the marker, so an item that already has it is left untouched and repeated
	 * calls keep existing values. An item without meta is skipped.
	 */
	public void beginStats(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return;
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		NamespacedKey StrKey = new NamespacedKey(plugin, "Str");
		NamespacedKey RegKey = new NamespacedKey(plugin, "Regen");
		NamespacedKey ManaKey = new NamespacedKey(plugin, "Mana");
		NamespacedKey IntKey = new NamespacedKey(plugin, "Intelect");
		NamespacedKey ArmKey = new NamespacedKey(plugin, "Armor");
		NamespacedKey HasteKey = new NamespacedKey(plugin, "Haste");
		NamespacedKey XPKey = new NamespacedKey(plugin, "XP");
		NamespacedKey LevelKey = new NamespacedKey(plugin, "GearLevel");
		if (!meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, 5);
			meta.getPersistentDataContainer().set(StrKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(RegKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(ManaKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(IntKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(ArmKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(HasteKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(XPKey, PersistentDataType.INTEGER, 0);
			meta.getPersistentDataContainer().set(LevelKey, PersistentDataType.INTEGER, 0);
			// The meta must be stored before updateLore, which reads the item again; without the
			// keys it would find hasStats false and call back into beginStats.
			item.setItemMeta(meta);
			updateLore(item);
		}
		
	}
	/**
	 * Works only on items that already carry StatPoints; a negative amount lowers the count.
	 */
	public void addStatPoints(ItemStack item, int amount) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, meta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER)+amount);
			item.setItemMeta(meta);
			updateLore(item);
		}
		
	}
	/**
	 * Turns 1000 XP into one free point, once per call: 2500 XP becomes 1500 XP plus one point,
	 * and a second call leaves 500 XP and one more point. Below 1000 XP nothing changes.
	 */
	public void tradeXP(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey XPkey = new NamespacedKey(plugin, "XP");
		NamespacedKey Statkey = new NamespacedKey(plugin, "StatPoints");
		if (meta.getPersistentDataContainer().has(Statkey, PersistentDataType.INTEGER)) {
			// Unboxed directly, so this depends on beginStats having stored XP together with
			// StatPoints.
			int XP = meta.getPersistentDataContainer().get(XPkey, PersistentDataType.INTEGER);
			
			if (XP >= 1000) {
				meta.getPersistentDataContainer().set(Statkey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(Statkey, PersistentDataType.INTEGER)+1));
				meta.getPersistentDataContainer().set(XPkey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(XPkey, PersistentDataType.INTEGER)-1000));
				item.setItemMeta(meta);
				updateLore(item);
			}
			
		}
		
	}
	/**
	 * No lower bound is applied, so 2 points minus 3 stores -1.
	 */
	public void removeStatPoints(ItemStack item, int amount) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, meta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER)-amount);
			item.setItemMeta(meta);
			updateLore(item);
		}
		
	}
	public void removeStatPoint(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, meta.getPersistentDataContainer().get(key, PersistentDataType.INTEGER)-1);
			item.setItemMeta(meta);
			updateLore(item);
		}
		
	}
	/**
	 * Unlike the other point methods it does not call updateLore, so the StatPoints lore line
	 * shows the old number until the next refresh.
	 */
	public void setStatPoints(ItemStack item, int amount) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, amount);
			item.setItemMeta(meta);
			
		}
		
	}
	/**
	 * True only when StatPoints and at least one of the six stat keys exist; the else-if chain
	 * acts as an OR, and XP and GearLevel are not checked. The item is never modified here.
	 */
	public boolean hasStats(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		if (meta == null) return false;
		
		NamespacedKey key = new NamespacedKey(plugin, "StatPoints");
		NamespacedKey StrKey = new NamespacedKey(plugin, "Str");
		NamespacedKey RegKey = new NamespacedKey(plugin, "Regen");
		NamespacedKey ManaKey = new NamespacedKey(plugin, "Mana");
		NamespacedKey IntKey = new NamespacedKey(plugin, "Intelect");
		NamespacedKey ArmKey = new NamespacedKey(plugin, "Armor");
		NamespacedKey HasteKey = new NamespacedKey(plugin, "Haste");
		PersistentDataContainer PDC = meta.getPersistentDataContainer();
        
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			if (PDC.has(StrKey, PersistentDataType.INTEGER)) {
				return true;
			}
			else if (PDC.has(RegKey, PersistentDataType.INTEGER)) {
				return true;
			}
			else if (PDC.has(ManaKey, PersistentDataType.INTEGER)) {
				return true;
			}
			else if (PDC.has(IntKey, PersistentDataType.INTEGER)) {
				return true;
			}
			else if (PDC.has(ArmKey, PersistentDataType.INTEGER)) {
				return true;
			}
			else if (PDC.has(HasteKey, PersistentDataType.INTEGER)) {
				return true;
			}
			
		}else {return false;}
		return false;
		
	}
	/**
	 * The unguarded getters unbox the stored Integer, so on an unseeded item get returns null and
	 * the unboxing throws NullPointerException.
	 */
	public int getStatPoints(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey StatKey = new NamespacedKey(plugin, "StatPoints");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER);
		
	}
	public int getStr(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey StrKey = new NamespacedKey(plugin, "Str");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(StrKey, PersistentDataType.INTEGER);
		
	}
	public int getReg(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey RegKey = new NamespacedKey(plugin, "Regen");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(RegKey, PersistentDataType.INTEGER);
		
	}
	public int getMana(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey ManaKey = new NamespacedKey(plugin, "Mana");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(ManaKey, PersistentDataType.INTEGER);
		
	}
	public int getIntelect(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey IntKey = new NamespacedKey(plugin, "Intelect");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(IntKey, PersistentDataType.INTEGER);
		
	}
	public int getArm(ItemStack item) {
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey ArmKey = new NamespacedKey(plugin, "Armor");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(ArmKey, PersistentDataType.INTEGER);
		
	}
	/**
	 * Unlike the getters above, this seeds the item first when hasStats is false.
	 */
	public int getHaste(ItemStack item) {
		if (!(hasStats(item))) {
			beginStats(item);
		}
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey HasteKey = new NamespacedKey(plugin, "Haste");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(HasteKey, PersistentDataType.INTEGER);
		
	}
	public int getXP(ItemStack item) {
		if (!(hasStats(item))) {
			beginStats(item);
		}
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		NamespacedKey XPKey = new NamespacedKey(plugin, "XP");
		ItemMeta meta = item.getItemMeta();
		return meta.getPersistentDataContainer().get(XPKey, PersistentDataType.INTEGER);
		
	}
	/**
	 * Sums Str, Regen, Intelect, Armor, Haste and Mana over each armor piece, then the main-hand
	 * item; StatPoints and XP do not count. Each item's GearLevel gets the running total at the
	 * moment it is visited: pieces worth 2 and 3 store 2 and 5, and a hand item worth 4 stores 9,
	 * which is also returned.
	 */
	public int getLevel(Player player) {
		int GearLevel = 0;
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		  for (ItemStack is : player.getInventory().getArmorContents()){
              if (is != null){
            	  if (!(hasStats(is))) {
          			beginStats(is);
          		}
            	  // Read after seeding, so the meta written back below still holds the seeded
            	  // keys.
            	  ItemMeta meta = is.getItemMeta();
            	  GearLevel += getStr(is)+getReg(is)+getIntelect(is)+getArm(is)+getHaste(is)+getMana(is);
              	NamespacedKey key = new NamespacedKey(plugin, "GearLevel");
  		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
  			
  			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, GearLevel);
  			is.setItemMeta(meta);
  		}
              }
		  }
		  
		  // The main-hand item is checked for null like the armor slots, and an empty hand (AIR,
		  // which has no meta) is skipped. Its stats are added on top of the armor total.
		  ItemStack is = player.getInventory().getItemInMainHand();
		  if (is != null && is.getItemMeta() != null){
        	  if (!(hasStats(is))) {
      			beginStats(is);
      		}
        	  	ItemMeta meta = is.getItemMeta();
        	  GearLevel += getStr(is)+getReg(is)+getIntelect(is)+getArm(is)+getHaste(is)+getMana(is);
          	NamespacedKey key = new NamespacedKey(plugin, "GearLevel");
		if (meta.getPersistentDataContainer().has(key, PersistentDataType.INTEGER)) {
			
			meta.getPersistentDataContainer().set(key, PersistentDataType.INTEGER, GearLevel);
			is.setItemMeta(meta);
		}
          }
		  
		  
		return GearLevel;
		
	}
	/**
	 * Matches Stat case-insensitively against Str, Regen, Mana, Intelect, Armus and Haste, or XP.
	 * For a stat it returns "No StatPoints" unchanged when fewer points remain than amount;
	 * otherwise the stat rises by amount but exactly one point is taken, so 5 points and amount 3
	 * give a stat up by 3 and 4 points left. An unmatched name changes no value yet returns
	 * "Complete".
	 */
	public String addStat(Player player, ItemStack item, String Stat, int amount) {
		// Ensures StatKey holds a value for the unboxing below; has no effect on items already
		// seeded.
		beginStats(item);
		final Plugin plugin = Bukkit.getPluginManager().getPlugin("STSEcon");
		ItemMeta meta = item.getItemMeta();
		
		NamespacedKey StatKey = new NamespacedKey(plugin, "StatPoints");
		NamespacedKey StrKey = new NamespacedKey(plugin, "Str");
		NamespacedKey RegKey = new NamespacedKey(plugin, "Regen");
		NamespacedKey ManaKey = new NamespacedKey(plugin, "Mana");
		NamespacedKey IntKey = new NamespacedKey(plugin, "Intelect");
		NamespacedKey ArmKey = new NamespacedKey(plugin, "Armor");
		NamespacedKey HasteKey = new NamespacedKey(plugin, "Haste");
		NamespacedKey XPKey = new NamespacedKey(plugin, "XP");
		int SP = meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER);
		if (!(Stat.equalsIgnoreCase("XP"))) {
			if (SP < amount) {
				return "No StatPoints";
			}
		}
		if (Stat.equalsIgnoreCase("Str")) {
			meta.getPersistentDataContainer().set(StrKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StrKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			// Each stat branch refreshes players right after the change, before the meta is stored
			// on the item.
			achievementManager.refreshPlayers();
		}
		if (Stat.equalsIgnoreCase("Regen")) {
			meta.getPersistentDataContainer().set(RegKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(RegKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			achievementManager.refreshPlayers();
		}
		if (Stat.equalsIgnoreCase("Mana")) {
			meta.getPersistentDataContainer().set(ManaKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(ManaKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			achievementManager.refreshPlayers();
		}
		if (Stat.equalsIgnoreCase("Intelect")) {
			meta.getPersistentDataContainer().set(IntKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(IntKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			achievementManager.refreshPlayers();
		}
		// Armus selects the Armor key; the name Armor matches no branch.
		if (Stat.equalsIgnoreCase("Armus")) {
			meta.getPersistentDataContainer().set(ArmKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(ArmKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			achievementManager.refreshPlayers();
		}
		if (Stat.equalsIgnoreCase("Haste")) {
			meta.getPersistentDataContainer().set(HasteKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(HasteKey, PersistentDataType.INTEGER)+amount));
			meta.getPersistentDataContainer().set(StatKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(StatKey, PersistentDataType.INTEGER)-1));
			achievementManager.refreshPlayers();
		}
		// XP skips the point check above and never changes StatPoints.
		if (Stat.equalsIgnoreCase("XP")) {
			meta.getPersistentDataContainer().set(XPKey, PersistentDataType.INTEGER, (meta.getPersistentDataContainer().get(XPKey, PersistentDataType.INTEGER)+amount));
		}
		// While the GearSpeced flag under PlayerData.<player name> in the plugin config is false,
		// every stat spend saves the config and grants the criterion again, as nothing here sets
		// the flag.
		if (!(Stat.equalsIgnoreCase("XP"))) {
			if (!(plugin.getConfig().getBoolean("PlayerData." + player.getName() + ".GearSpeced"))) {
				plugin.saveConfig();
				achievementManager.giveCriteria(player, new NameKey("STSEcon", "A_True_Crafter"));
			}
		}
		// One write covers the stat and point changes; updateLore then re-reads this stored meta.
		item.setItemMeta(meta);
		updateLore(item);
		return "Complete";
		
	}
	/**
	 * Rebuilds the lore from scratch, dropping earlier lines except one infusion pair, kept when
	 * the old lore holds a marker line; Regen is checked before Str and Might, so only the first
	 * match survives. Seven stat lines follow, without Mana, and the Armor value is labelled
	 * Armus.
	 */
	public void updateLore(ItemStack item) {
		ItemMeta meta = item.getItemMeta();
		// getLore is only used after hasLore is true, since it returns null for items without
		// lore.
		List<String> Lore = meta.getLore();
		List<String> NewLore = new ArrayList<String>();
		if (meta.hasLore()) {
			if (Lore.contains("Regen Infusion 1")) {
				NewLore.add("Infused with Pure Regen");
				NewLore.add("Regen Infusion 1");
			}else if (Lore.contains("Str Infusion 1")) {
				NewLore.add("Infused with Pure Strength");
				NewLore.add("Str Infusion 1");
			}else if (Lore.contains("Might Infusion 1")) {
				NewLore.add("Infused with Pure Might");
				NewLore.add("Might Infusion 1");
			}
			
		}
		
		// getXP runs first so an uninitialised item gets its keys before the unguarded getters
		// below read them; the meta is read again after them so those keys are kept.
		NewLore.add("XP: " + getXP(item));
		NewLore.add("StatPoints: " + getStatPoints(item));
		NewLore.add("Strength: " + getStr(item));
		NewLore.add("Regen: " + getReg(item));
		NewLore.add("Intellect: " + getIntelect(item));
		NewLore.add("Haste: " + getHaste(item));
		NewLore.add("Armus: " + getArm(item));

		meta = item.getItemMeta();
		meta.setLore(NewLore);
		item.setItemMeta(meta);
	}


}
