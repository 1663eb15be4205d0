/*
 * Holds one place entry with every value stored as a string, including coordinates, distance and
 * signal strength.
 */
package mig.Route.map;

public class Place {

	public String Parent;
	public String Type;

	public String Name;
	public String distance ;
	public String placeName;
	public String referenceId;
	public String latitude;
	public String longitude;
	public String id;
	public String linkspeed;
	public String signalstrength;

	public String securityType;

}
