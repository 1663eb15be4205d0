/*
 * Declares an empty class with no fields or methods.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

public class EngineNotes {}
