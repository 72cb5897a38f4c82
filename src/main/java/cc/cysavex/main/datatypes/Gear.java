/*
 * Holds one piece of gear's type, slot, point total and a map of stat names to values. Getters and
 * setters expose each field. Stats can only be raised through addStat, and points change by plain
 * addition or subtraction.
 */
package cc.cysavex.main.datatypes;

import java.util.HashMap;

public class Gear
{
    public String T;
    public String S;
    public int TSP;

    /**
     * Stored and returned by reference, so changes made through getStats or through the caller's
     * original map show up here.
     */
    public HashMap<String, Integer> st;


    public Gear(String Type, String Slot, int points, HashMap<String, Integer> stats)
    {
        this.T = Type;
        this.S = Slot;
        this.TSP = points;
        this.st = stats;
    }

    public String getType()
    {
        return this.T;
    }

    public void setType(String Type)
    {
        this.T = Type;
    }

    public String getSlot()
    {
        return this.S;
    }

    public void setSlot(String Slot)
    {
        this.S = Slot;
    }

    public int getPoints()
    {
        return this.TSP;
    }

    public void setPoints(int Points)
    {
        this.TSP = Points;
    }

    public HashMap<String, Integer> getStats()
    {
        return this.st;
    }

    public void setStats(HashMap<String, Integer> stats)
    {
        this.st = stats;
    }

    /**
     * Keeps the higher value and never adds a new key. With {Strength=3}, addStat("Strength", 5)
     * stores 5 and addStat("Strength", 2) leaves 3. A key that is not already in the map is
     * ignored.
     */
    public void addStat(String stat, int amount)
    {
        if (this.st.containsKey(stat))
        {
            if (this.st.get(stat) < amount)
            {
                this.st.remove(stat);
                this.st.put(stat, amount);
            }
        }
    }


    public void addPoints(int am)
    {
        this.TSP += am;
    }
    /**
     * Does the same subtraction as subractPoints, and the total can go below zero.
     */
    public void removePoints(int am)
    {
        this.TSP -= am;

    }
    public void subractPoints(int am)
    {
        this.TSP -= am;
    }



}
