/*
 * Holds one skill's name, point total and level as a plain value; the set methods replace a field,
 * the add methods increase it by the argument, and no range is checked.
 */
package cc.cysavex.main.skills;

public class skill {
	
	public String name;
	public int points;
	public int level;
	
	public skill(String Name, int Points, int Level){
		this.name = Name;
		this.points = Points;
		this.level = Level;
	}
	
	public String getName(){
		return name;
	}
	
	public int getPoints(){
		return points;
	}
	
	public int getLevel(){
		return level;
	}
	
	public void setPoints(int Points){
		points = Points;
	}
	
	public void addPoints(int Points){
		points = points + Points;
	}
	
	public void setLevel(int Level){
		level = Level;
	}
	
	public void addLevel(int Level){
		level = Level + level;
	}
	
	

}
