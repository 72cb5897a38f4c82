/*
 * Stores a zone type string and tests it case-insensitively against a given type or the fixed
 * codes ind, res, com and rec.
 */
package cc.cysavex.main.unknow;

public class Zone {
	public String Type;
	
	public String getType()
	{
		return Type;
	}
	
	public void setType(String type)
	{
		Type = type;
	}
	
	/**
	 * Type must be set first, because equalsIgnoreCase on a null Type throws NullPointerException,
	 * here and in the four fixed checks.
	 */
	public boolean isType(String type)
	{
		if(Type.equalsIgnoreCase(type))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isInd()
	{
		if(Type.equalsIgnoreCase("ind"))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isRes()
	{
		if(Type.equalsIgnoreCase("res"))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isCom()
	{
		if(Type.equalsIgnoreCase("com"))
		{
			return true;
		}
		
		return false;
	}
	
	public boolean isRec()
	{
		if(Type.equalsIgnoreCase("rec"))
		{
			return true;
		}
		
		return false;
	}
}
