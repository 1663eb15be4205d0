/*
 * Plain holder for a continent's name, its Country list, a price string and a purchased flag. The
 * constructor stores the given list reference as it is.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

import java.util.ArrayList;

public class Continent
{
	public String		name;
	public ArrayList<Country>	countryList	=	new ArrayList<Country>();
	public String		price;
	public boolean		purcheased;
	
	public Continent(String	name,ArrayList<Country>	countryList,String price,boolean purcheased)
	{
		this.name		=	name;
		this.countryList=	countryList;
		this.price		=	price;
		this.purcheased	=	purcheased;
	}
}
