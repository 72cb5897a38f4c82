/*
 * Creates one AchievementManager on the first getManager call and returns that same instance on
 * every later call.
 */
package cc.cysavex.achievements;

public class AchievementHandler {

    AchievementManager manager = null;

    public AchievementManager getManager()
    {
        if(manager == null) manager = new AchievementManager();

        return manager;
    }
}
