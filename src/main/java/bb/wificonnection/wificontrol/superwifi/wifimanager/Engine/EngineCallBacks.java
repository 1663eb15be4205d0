package bb.wificonnection.wificontrol.superwifi.wifimanager.Engine;

import java.util.List;

/**
 * Only groups listener interfaces; the class holds no state.
 */
public class EngineCallBacks
{

public interface NativeCompaingListener
{
public void status(List<String> videoListShow);

}

public interface ImageDownloadListenerEngine
{
public void sucess();
}

}
