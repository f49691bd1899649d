// Stand-in for Crashlytics, a crash-reporting service not rebuilt here: nothing is reported; the
// user name and e-mail the app sets are only kept.
package com.crashlytics.android;

public class Crashlytics {

    private static final Crashlytics INSTANCE = new Crashlytics();

    public final Core core = new Core();

    public static Crashlytics getInstance() {
        return INSTANCE;
    }

    public static class Core {
        private String userName;
        private String userEmail;

        public void setUserName(String userName) {
            this.userName = userName;
        }

        public void setUserEmail(String userEmail) {
            this.userEmail = userEmail;
        }
    }
}
