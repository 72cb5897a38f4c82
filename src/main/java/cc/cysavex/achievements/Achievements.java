/*
 * Builds one advancement tab: a root advancement for joining the server plus quest, kill,
 * discovery, crafting, pay and combat advancements, each registered with an AchievementManager
 * under the "STSEcon" namespace. The constructor takes the manager and at once runs
 * createAdvancements, which calls one builder method per advancement in a fixed order, with a
 * refreshPlayers call on the manager before the first builder and after the last. Each builder
 * makes an icon, title, description, TASK frame and ALWAYS visibility, sets a background texture
 * and coordinates, then creates an Advancement with a one-criterion Criteria and hands it to the
 * manager. The fields Join, Jim, SecoviaHQ, Joe, Fred, Bob, Power and Tuff are the shared state:
 * each is set by its own builder and read by later builders as parent or position origin, so the
 * call order in createAdvancements decides where things attach and are drawn.
 */
package cc.cysavex.achievements;

import eu.endercentral.crazy_advancements.JSONMessage;
import eu.endercentral.crazy_advancements.NameKey;
import eu.endercentral.crazy_advancements.advancement.Advancement;
import eu.endercentral.crazy_advancements.advancement.AdvancementDisplay;
import eu.endercentral.crazy_advancements.advancement.AdvancementFlag;
import eu.endercentral.crazy_advancements.advancement.AdvancementVisibility;
import eu.endercentral.crazy_advancements.advancement.criteria.Criteria;

import net.md_5.bungee.api.chat.TextComponent;

import org.bukkit.Material;
import org.bukkit.inventory.ItemStack;

public class Achievements {
	
	/**
	 * Manager that every advancement is registered with; it is replaced by a new one in
	 * createAdvancements when the constructor was given null.
	 */
	AchievementManager AM = null;
	/**
	 * Kept so later builders can reach them: Join is the parent of every other advancement, and
	 * the rest serve as position origins. Each stays null until its builder has run. Advancements
	 * that no builder refers to are not stored here and are reachable only through the manager.
	 */
	Advancement Join, Jim, SecoviaHQ, Joe, Fred, Bob, Power, Tuff;

	/**
	 * Stores the given manager and builds and registers everything right away, so getAM returns a
	 * fully populated manager once the constructor returns. Passing null is allowed, because
	 * createAdvancements then supplies a fresh AchievementManager.
	 */
	public Achievements(AchievementManager MM) {
		AM = MM;
		createAdvancements();
	}
	
	
	/**
	 * Returns the manager actually in use, which is a newly created one when the constructor
	 * received null.
	 */
	public AchievementManager getAM() {
		return AM;
	}

	public void createAdvancements() {
		
	    // Fallback so the add calls made by the builders never run against a null manager.
	    if (AM == null) {
	    	AM = new AchievementManager();
	    }
	    // Called once before any advancement exists and again after the last one is added, so the
	    // second call follows every registration below.
	    AM.refreshPlayers();
	    // JoinServer must run first: it sets Join, which every later builder passes as parent and
	    // to addAdvancement. Moving it down would hand them null.
	    JoinServer();
	    // The order from here on carries dependencies: Jim before createFinalQuest and
	    // DiscoverSecoviaHQ, SecoviaHQ before JoeDown and DiscoverLazeroth, Joe before FredDown,
	    // Fred before BobDown, Bob before AbomDown and the four raid builders, Power before
	    // HeavyHit, and Tuff before UnKillable. Each of those reads its origin field at the moment
	    // it runs.
	    createJimAdvancement();
	    createFinalQuest();
	    DiscoverSecoviaHQ();
	    JoeDown();
	    FredDown();
	    BobDown();
	    GearSpec();
	    PayDay();
	    DiscoverLazeroth();
	    AbomDown();
	    ThePower();
	    HeavyHit();
	    TuffStuff();
	    UnKillable();
	    
	    // The four raid advancements all take Bob as origin, sit at x 2 and step y by one, from
	    // 7.5 to 10.5.
	    Abom();
	    Narc();
	    blood();
	    King();
	    
	    AM.refreshPlayers();
	   
	}
	
	/**
	 * Builds the root advancement. It is the only one registered through addrootAdvancement, the
	 * only one made without a parent, and the only one given no flags; it also has no position
	 * origin.
	 */
	public void JoinServer() {
        ItemStack icon = new ItemStack(Material.EXPERIENCE_BOTTLE);
        JSONMessage title = new JSONMessage(new TextComponent("SecoMC"));
        JSONMessage description = new JSONMessage(new TextComponent("Join SecoMC for the First Time"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");

        //Set advancement location
        display.setX(1f);
        display.setY(1.5f);

        //Create advancement
        Advancement a = new Advancement(new NameKey("STSEcon", "SecoMC"), display);
        // One criterion, as in every builder here, so awarding that single criterion completes the
        // advancement.
        a.setCriteria(new Criteria(1));
        AM.addrootAdvancement(a);
        // Stored only after registration; the builders that read Join all run later, so the order
        // of steps inside this method does not affect them.
        Join = a;
	}
	
	/**
	 * Child of Join and also positioned from Join; the result is stored in Jim, which
	 * createFinalQuest and DiscoverSecoviaHQ use as their origin.
	 */
	public void createJimAdvancement() {
        ItemStack icon = new ItemStack(Material.GOLD_INGOT);
        JSONMessage title = new JSONMessage(new TextComponent("Complete A Quest"));
        JSONMessage description = new JSONMessage(new TextComponent("Start the Quest line by talking to Jim"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        // With an origin set, the X and Y below are offsets from the origin's place: Join at (1,
        // 1.5) plus (1, 1.5) puts this one at (2, 3).
        display.setPositionOrigin(Join);
        display.setX(1f);
        display.setY(1.5f);
        // SHOW_TOAST and DISPLAY_MESSAGE are passed to every non-root advancement built in this
        // class.
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Complete_A_Quest"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
        Jim = a;
	}
	
	/**
	 * Parent is Join while the position origin is Jim; parent and origin are set separately, so an
	 * advancement can hang under one node and be drawn next to another. Not stored in a field, so
	 * no other builder can anchor to it.
	 */
	public void createFinalQuest() {
        ItemStack icon = new ItemStack(Material.DIAMOND);
        JSONMessage title = new JSONMessage(new TextComponent("Complete The Quest Chain"));
        JSONMessage description = new JSONMessage(new TextComponent("Finish the First Quest Chain by Killing Fred"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Jim);
        display.setX(1f);
        display.setY(1.8f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Complete_Quest_Chain"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Sets SecoviaHQ, the origin for JoeDown and DiscoverLazeroth. Drawn from Jim with the same x
	 * offset as createFinalQuest but a larger y offset, 2.8 against 1.8.
	 */
	public void DiscoverSecoviaHQ() {
        ItemStack icon = new ItemStack(Material.LEATHER_BOOTS);
        JSONMessage title = new JSONMessage(new TextComponent("Discover SecoviaHQ"));
        JSONMessage description = new JSONMessage(new TextComponent("Discover SecoviaHQ"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Jim);
        display.setX(1f);
        display.setY(2.8f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Discover_SecoviaHQ"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
        SecoviaHQ = a;
	}
	
	/**
	 * Step in the kill chain: origin SecoviaHQ, result stored in Joe for FredDown to use.
	 */
	public void JoeDown() {
        ItemStack icon = new ItemStack(Material.STONE_SWORD);
        JSONMessage title = new JSONMessage(new TextComponent("A Killing Joe"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Joe for Quest #7"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(SecoviaHQ);
        display.setX(1f);
        display.setY(2.7f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "A_Killing_Joe"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
        Joe = a;
	}
	
	/**
	 * Origin Joe; result stored in Fred, which BobDown needs as its origin.
	 */
	public void FredDown() {
        ItemStack icon = new ItemStack(Material.IRON_SWORD);
        JSONMessage title = new JSONMessage(new TextComponent("A Fred Down"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Fred for Quest #8"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Joe);
        display.setX(1f);
        display.setY(1.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "A_Fred_Down"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
        Fred = a;
	}
	
	/**
	 * Sets Bob, the origin shared by AbomDown and the four raid builders Abom, Narc, blood and
	 * King.
	 */
	public void BobDown() {
        ItemStack icon = new ItemStack(Material.DIAMOND_SWORD);
        JSONMessage title = new JSONMessage(new TextComponent("Bob?"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Bob"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Fred);
        display.setX(1f);
        display.setY(1.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Bob_is_Down"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
        Bob = a;
	}
	
	/**
	 * Registered under the key "Abom_is_Down", apart from the raid's "Abom" that the Abom method
	 * registers.
	 */
	public void AbomDown() {
        // Reads Bob for its origin below, which is why BobDown is called before it.
        ItemStack icon = new ItemStack(Material.NETHERITE_SWORD);
        JSONMessage title = new JSONMessage(new TextComponent("Abom?"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Abom"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Bob);
        display.setX(1f);
        display.setY(1.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Abom_is_Down"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Second builder anchored at SecoviaHQ besides JoeDown, set apart from it by a different y
	 * offset, 1.5 against 2.7.
	 */
	public void DiscoverLazeroth() {
        ItemStack icon = new ItemStack(Material.IRON_BOOTS);
        JSONMessage title = new JSONMessage(new TextComponent("Discover Lazeroth"));
        JSONMessage description = new JSONMessage(new TextComponent("Discover Lazeroth"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(SecoviaHQ);
        display.setX(1f);
        display.setY(1.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Discover_Lazeroth"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * No position origin, so X and Y here are not offsets from another advancement; PayDay,
	 * ThePower and TuffStuff skip the origin the same way.
	 */
	public void GearSpec() {
        ItemStack icon = new ItemStack(Material.ENCHANTED_BOOK);
        JSONMessage title = new JSONMessage(new TextComponent("A True Crafter"));
        JSONMessage description = new JSONMessage(new TextComponent("Spec your First Item"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setX(1f);
        display.setY(2.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "A_True_Crafter"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Same x as GearSpec, one unit further along y at 3.5, and likewise without an origin.
	 */
	public void PayDay() {
        ItemStack icon = new ItemStack(Material.PAPER);
        JSONMessage title = new JSONMessage(new TextComponent("PayDay"));
        JSONMessage description = new JSONMessage(new TextComponent("Be online for a PayCycle"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setX(1f);
        display.setY(3.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "PayDay"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Power is assigned before setCriteria and registration; HeavyHit only needs the reference,
	 * and it runs later.
	 */
	public void ThePower() {
        ItemStack icon = new ItemStack(Material.NETHERITE_SWORD);
        JSONMessage title = new JSONMessage(new TextComponent("Power Strike"));
        JSONMessage description = new JSONMessage(new TextComponent("Deal Over 20 Damage in a Single Hit"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setX(2f);
        display.setY(3.9f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "ThePower"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        Power = a;
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Origin Power. The 20 in ThePower's text and the 40 here are description text only; no damage
	 * threshold is checked anywhere in this class.
	 */
	public void HeavyHit() {
        ItemStack icon = new ItemStack(Material.TNT);
        JSONMessage title = new JSONMessage(new TextComponent("Heavy Hitter"));
        JSONMessage description = new JSONMessage(new TextComponent("Deal Over 40 Damage in a Single Hit"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Power);
        display.setX(1f);
        display.setY(4.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "HeavyHitter"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Sets Tuff for UnKillable. As with ThePower, the damage figure lives only in the description.
	 */
	public void TuffStuff() {
        ItemStack icon = new ItemStack(Material.SHIELD);
        JSONMessage title = new JSONMessage(new TextComponent("Tuff Stuff"));
        JSONMessage description = new JSONMessage(new TextComponent("Take a hit over 20 Damage and Survive!"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setX(2f);
        display.setY(5.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "TuffStuff"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        Tuff = a;
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Origin Tuff; with Tuff at (2, 5.5) and offsets (2, 6.5) this one lands at (4, 12).
	 */
	public void UnKillable() {
        ItemStack icon = new ItemStack(Material.BEDROCK);
        JSONMessage title = new JSONMessage(new TextComponent("UnKillable"));
        JSONMessage description = new JSONMessage(new TextComponent("Take a hit over 40 Damage and Survive!"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Tuff);
        display.setX(2f);
        display.setY(6.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "UnKillable"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Anchored to Bob and not stored in a field. Abom, Narc, blood and King share the BEDROCK icon
	 * and x 2, and differ in text, key and y offset.
	 */
	public void Abom() {
        ItemStack icon = new ItemStack(Material.BEDROCK);
        JSONMessage title = new JSONMessage(new TextComponent("An Abomination"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Abom of the Lazeroth Raid"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Bob);
        display.setX(2f);
        display.setY(7.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Abom"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Key "Narc"; one unit further along y than Abom at 8.5, from the same origin.
	 */
	public void Narc() {
        ItemStack icon = new ItemStack(Material.BEDROCK);
        JSONMessage title = new JSONMessage(new TextComponent("Narcine"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Narc in the Lazeroth Raid"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Bob);
        display.setX(2f);
        display.setY(8.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Narc"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Key "Blood"; y offset 9.5 from Bob, continuing the one-unit step.
	 */
	public void blood() {
        ItemStack icon = new ItemStack(Material.BEDROCK);
        JSONMessage title = new JSONMessage(new TextComponent("The Blood Knight"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill Blood of the Lazeroth Raid"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Bob);
        display.setX(2f);
        display.setY(9.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "Blood"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
	/**
	 * Last builder that createAdvancements calls; the final refreshPlayers runs right after it.
	 * Key "King", y offset 10.5 from Bob.
	 */
	public void King() {
        ItemStack icon = new ItemStack(Material.BEDROCK);
        JSONMessage title = new JSONMessage(new TextComponent("The Lazeroth King"));
        JSONMessage description = new JSONMessage(new TextComponent("Kill King of the Lazeroth Raid"));
        AdvancementDisplay.AdvancementFrame frame = AdvancementDisplay.AdvancementFrame.TASK;
        AdvancementVisibility visibility = AdvancementVisibility.ALWAYS;
        AdvancementDisplay display = new AdvancementDisplay(icon, title, description, frame, visibility);
        display.setBackgroundTexture("textures/block/yellow_concrete.png");
        display.setPositionOrigin(Bob);
        display.setX(2f);
        display.setY(10.5f);
        Advancement a = new Advancement(Join, new NameKey("STSEcon", "King"), display, AdvancementFlag.SHOW_TOAST, AdvancementFlag.DISPLAY_MESSAGE);
        a.setCriteria(new Criteria(1));
        AM.addAdvancement(Join, a);
	}
	
}
