/*
 * Wraps one crazy_advancements AdvancementManager stored under a fixed NameKey. On first use it
 * reuses a manager already registered under that key, or it creates a new one, builds the
 * advancements through Achievements and loads stored progress. Each public method other than the
 * save and load helpers repeats this setup, so whichever runs first sets the field and the others
 * skip it. Online players are attached and their progress is loaded. Grants and criteria updates
 * look advancements up by key and save per-player progress through the library.
 */
package cc.cysavex.achievements;

import eu.endercentral.crazy_advancements.NameKey;
import eu.endercentral.crazy_advancements.advancement.Advancement;
import eu.endercentral.crazy_advancements.manager.AdvancementManager;

import java.util.List;
import java.util.logging.Level;

import org.bukkit.Bukkit;
import org.bukkit.entity.Player;

public class AchievementManager {

    /**
     * The wrapped library manager; once the setup block assigns it, nothing in this class sets it
     * back to null.
     */
    AdvancementManager manager = null;

    public AchievementManager()
    {
        // If the library returns a manager already registered under the STSEcon key, it is reused
        // as is. Otherwise a new one is created, the advancements are built, and progress is
        // loaded for every online player.
        if(manager == null)
        {
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){
                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));
                // The field is assigned before Achievements runs, so calls it makes back into this
                // wrapper, such as addAdvancement, see a non-null manager and skip the setup
                // block.
                new Achievements(this).createAdvancements();
                load();
            }
        }

        // A player the manager already tracks is removed and added again before their progress is
        // loaded. An untracked player is just added. Either way, each online player ends up added
        // once and loaded.
        for(Player player : Bukkit.getOnlinePlayers()){
            if(manager.getPlayers().contains(player))
            {
                manager.removePlayer(player);
                manager.addPlayer(player);
                loadPlayer(player);
            } else {
                manager.addPlayer(player);
                loadPlayer(player);
            }
        }
    }

    /**
     * Runs the same setup and the same reattach-and-load pass over every online player as the
     * constructor.
     */
    public void addPlayer(Player pl)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
                load();
            }
        }

        for(Player player : Bukkit.getOnlinePlayers()){
            if(manager.getPlayers().contains(player))
            {
                manager.removePlayer(player);
                manager.addPlayer(player);
                loadPlayer(player);
            } else {
                manager.addPlayer(player);
                loadPlayer(player);
            }
        }
    }

    /**
     * Can be called any number of times. Each call leaves every online player registered once with
     * freshly loaded progress, because a tracked player is removed before being added again.
     */
    public void refreshPlayers()
    {

        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
                load();
            }
        }

        for(Player player : Bukkit.getOnlinePlayers()){
            if(manager.getPlayers().contains(player))
            {
                manager.removePlayer(player);
                manager.addPlayer(player);
                loadPlayer(player);
            } else {
                manager.addPlayer(player);
                loadPlayer(player);
            }
        }
    }

    /**
     * Detaches the player from the wrapped manager after the usual setup; this wrapper saves no
     * progress here.
     */
    public void removePlayer(Player p)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
                load();
            }
        }

        manager.removePlayer(p);
    }

    /**
     * Registers the advancement under the given root advancement, after the usual setup.
     */
    public void addAdvancement(Advancement root, Advancement advancement)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
                load();
            }
        }

        manager.addAdvancement(root, advancement);
    }

    /**
     * In this setup, unlike the constructor's, load() runs only when an existing manager is
     * reused, not after a new one is created. The same order appears in giveAdvancement,
     * giveCriteria, getAdvancements and addrootAdvancement.
     */
    public void removeAdvancement(Advancement advancement)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
                load();
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        manager.removeAdvancement(advancement);
    }

    /**
     * Looks the key up in the manager and grants the whole advancement to the player.
     */
    public void giveAdvancement(Player player, NameKey key)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
                load();
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        Advancement advancement = manager.getAdvancement(key);

        // An unknown key grants nothing. It logs the key and the name of each registered
        // advancement at INFO level, then returns.
        if(advancement==null)
        {
            Bukkit.getLogger().log(Level.INFO, "Got Null Advancement.");
            Bukkit.getLogger().log(Level.INFO, "Tried Finding " + key);
            Bukkit.getLogger().log(Level.INFO, "Avalible Are:");
            for(Advancement adv : manager.getAdvancements()){
                Bukkit.getLogger().log(Level.INFO, adv.getName() + " ");
            }
            return;
        }

        manager.grantAdvancement(player, advancement);
    }

    /**
     * Looks the key up the same way as giveAdvancement. Instead of granting the whole advancement,
     * it sets the player's criteria progress on it to 1 and saves that.
     */
    public void giveCriteria(Player player, NameKey key)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
                load();
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        Advancement advancement = manager.getAdvancement(key);

        if(advancement==null)
        {
            Bukkit.getLogger().log(Level.INFO, "Got Null Advancement.");
            Bukkit.getLogger().log(Level.INFO, "Tried Finding " + key);
            Bukkit.getLogger().log(Level.INFO, "Avalible Are:");
            for(Advancement adv : manager.getAdvancements()){
                Bukkit.getLogger().log(Level.INFO, adv.getName() + " ");
            }
            return;
        }

        // The player's stored progress for this advancement is loaded before the new value is set.
        // The value is then saved, first directly through the manager and then through
        // saveAdvancement.
        loadAdvancement(advancement, player);
        manager.setCriteriaProgress(player, advancement, 1);
        manager.saveProgress(player, advancement);
        saveAdvancement(advancement, player);
    }

    /**
     * Returns the manager's advancement list after the usual setup.
     */
    public List<Advancement> getAdvancements()
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
                load();
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        return manager.getAdvancements();
    }

    /**
     * The setup here calls load() in neither branch. The result is null when no advancement
     * matches the key.
     */
    public Advancement getAdvancement(NameKey key)
    {

        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        return manager.getAdvancement(key);
    }

    /**
     * Adds the advancement with no parent, as a root that addAdvancement calls can then name.
     */
    public void addrootAdvancement(Advancement a)
    {
        if(manager == null){
            //Check if AdvancementManager is existing and if not make it
            if(AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"))!= null){

                manager = AdvancementManager.getAccessibleManager(new NameKey("STSEcon", "STSEcon_Manager"));
                load();
            }else{
                manager = new AdvancementManager(new NameKey("STSEcon", "STSEcon_Manager"));

                new Achievements(this).createAdvancements();
            }
        }

        manager.addAdvancement(a);
    }

    /**
     * Neither this method nor any of the helpers below runs the setup block. They expect the
     * constructor or an earlier method to have already set manager.
     */
    public void save()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            manager.saveProgress(player);
        }
    }

    /**
     * Loads stored progress for every player online at the moment of the call; players who join
     * later need loadPlayer.
     */
    public void load()
    {
        for (Player player : Bukkit.getOnlinePlayers()) {
            manager.loadProgress(player);
        }
    }

    /**
     * Loads all stored progress for one player, as each pass over online players does after
     * attaching them.
     */
    public void loadPlayer(Player player)
    {
            manager.loadProgress(player);
    }

    public void savePlayer(Player player)
    {
        manager.saveProgress(player);
    }

    /**
     * Loads one player's stored progress for a single advancement; giveCriteria calls it before
     * changing that progress.
     */
    public void loadAdvancement(Advancement advancement, Player player)
    {
        manager.loadProgress(player, advancement);
    }

    public void saveAdvancement(Advancement advancement, Player player)
    {
        manager.saveProgress(player, advancement);
    }
}
