/*
 * Callback with one method, called once an animation completes.
 */
package bb.wificonnection.wificontrol.superwifi.wifimanager.wifimanager;

public interface AnimationCompleteListener {
    public void animationCompleted();
}
