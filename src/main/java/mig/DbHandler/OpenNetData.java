/*
 * Holds one row of used open networks: id, name, and date as a long.
 */
package mig.DbHandler;

public class OpenNetData {

	public int id;
	public String name;
	public long date;
	private String type;

}
