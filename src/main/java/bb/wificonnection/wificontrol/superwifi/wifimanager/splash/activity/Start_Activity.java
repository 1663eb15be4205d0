package bb.wificonnection.wificontrol.superwifi.wifimanager.splash.activity;

/**
 * The start's ad configuration: the unit ids of the interstitial ads, set by MyApplication
 * when the app starts.
 */
public class Start_Activity {

    public static AdModel adModel;

    public static class AdModel {
        private final String adMobInter;
        private final String fbInter;

        public AdModel(String adMobInter, String fbInter) {
            this.adMobInter = adMobInter;
            this.fbInter = fbInter;
        }

        public String getAdMobInter() {
            return adMobInter;
        }

        public String getFbInter() {
            return fbInter;
        }
    }
}
