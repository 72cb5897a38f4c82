/*
 * Builds spell wand items. Each static factory returns a new single bone stack whose display name
 * and lore describe one spell. The last lore line of each wand is a spell tag, such as "MassDamage
 * 1" or "RapidEscape". The first two wands carry a description line before the tag. The last three
 * carry a level line and a timing line instead. No state is shared, so every call yields a
 * separate stack.
 */
package cc.cysavex.main.spellItems;

import java.util.ArrayList;
import java.util.List;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;
import org.bukkit.inventory.meta.ItemMeta;

public class DamageWands {
	
	public static ItemStack getMassDmage(){
		
		ItemStack wand = new ItemStack(Material.BONE, 1);
		// getItemMeta returns a copy, so the name and lore only reach the stack once setItemMeta
		// is called below.
		ItemMeta wm = wand.getItemMeta();
		List<String> lore = new ArrayList<>();
		wm.setDisplayName("Mass Damage");
		lore.add("Used by a Damage class to cause instant damge");
		lore.add("MassDamage 1");
		wm.setLore(lore);
		wand.setItemMeta(wm);
		return wand;
		
	}
	
	public static ItemStack getMassFire(){
		ItemStack wand = new ItemStack(Material.BONE, 1);
		ItemMeta wm = wand.getItemMeta();
		List<String> lore = new ArrayList<>();
		wm.setDisplayName("Mass Fire");
		lore.add("Used by a damage to set fire to nearby Mobs");
		lore.add("MassFire 1");
		wm.setLore(lore);
		wand.setItemMeta(wm);
		return wand;
	}
	
	/**
	 * Unlike the first two wands, this tag line has no number after the spell name, and a level
	 * line comes first.
	 */
	public static ItemStack getDamageImpulse(){
		ItemStack wand = new ItemStack(Material.BONE, 1);
		ItemMeta wm = wand.getItemMeta();
		List<String> lore = new ArrayList<>();
		wm.setDisplayName("Damage Impulse");
		lore.add("Level 5");
		lore.add("5 Second cast, 20 Second cooldown, 100 base damage");
		lore.add("DamageImpulse");
		wm.setLore(lore);
		wand.setItemMeta(wm);
		return wand;
	}

	public static ItemStack getMassStun(){
		ItemStack wand = new ItemStack(Material.BONE, 1);
		ItemMeta wm = wand.getItemMeta();
		List<String> lore = new ArrayList<>();
		wm.setDisplayName("Mass Stun");
		lore.add("Level 5");
		lore.add("3 Second cast, 5 Second cooldown, 10 Second base Stun");
		lore.add("MassStun");
		wm.setLore(lore);
		wand.setItemMeta(wm);
		return wand;
	}
	public static ItemStack getRapidEscape(){
		ItemStack wand = new ItemStack(Material.BONE, 1);
		ItemMeta wm = wand.getItemMeta();
		List<String> lore = new ArrayList<>();
		wm.setDisplayName("Rapid Escape");
		lore.add("Level 5");
		lore.add("Instant cast, 40 Second cooldown, 10 Second base Effect");
		lore.add("RapidEscape");
		wm.setLore(lore);
		wand.setItemMeta(wm);
		return wand;
	}
}
