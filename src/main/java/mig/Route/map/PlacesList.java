/*
 * Holds a status string and a list of places for a result set.
 */
package mig.Route.map;

import java.io.Serializable;
import java.util.List;

public class PlacesList implements Serializable {

	public String status;
	public List<Place> results;
}
